// Stand-in for the channel dispatcher host: the callback a channel plug-in answers with a code.
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
