// Stand-in for the channel dispatcher host: the logged-in user a plug-in reports.
package prj.chameleon.channelapi;

public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;

    @Override
    public String toString() {
        return "UserInfo [uid=" + uid + ", name=" + name + ", sessionID=" + sessionID + "]";
    }
}
