// Stand-in for the channel dispatcher host: told when the user logs out from the SDK's own UI.
package prj.chameleon.channelapi;

public interface IAccountActionListener {
    void onAccountLogout();
}
