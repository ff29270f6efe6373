/*
 * Drives the channel plug-in through init, login and one purchase, in that order, each step
 * started only from the previous step's success callback. A non-zero retCode from init or login
 * sets done. Any answer from buy also sets done. A runner can poll isDone to see that the flow has
 * stopped. report prints each callback's step, code and data.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.ijunhai.sdk.common.util.SdkInfo;

import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.maoer.MaoerChannelAPI;

/**
 * A game's part, as the channel host does it for the plug-in: create the plug-in, init it, log in,
 * then buy one product, printing what each callback reports.
 */
public class ExampleActivity extends Activity {
    /**
     * Public so a runner can give the server it starts the same pay sign that onCreate puts into
     * SdkInfo.
     */
    public static final String PAY_SIGN = "example-pay-sign";

    private final MaoerChannelAPI channel = new MaoerChannelAPI();
    /**
     * Set once the flow stops: at the first init or login failure, or after the buy answer,
     * whatever its code.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Game id and pay sign are set on the SdkInfo singleton before channel.init is called.
        SdkInfo.getInstance().setGameId("1001");
        SdkInfo.getInstance().setPaySign(PAY_SIGN);
        channel.config.appID = "https://game.example/gift/notify";
        channel.mChannelId = "maoer";
        channel.mGameChannelId = "10086";

        channel.init(this, false, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                report("init", retCode, data);
                // Only retCode 0 moves on to login; any other code ends the run here.
                if (retCode == 0) {
                    login();
                } else {
                    done = true;
                }
            }
        });
    }

    private void login() {
        channel.login(this, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                report("login", retCode, data);
                // Only retCode 0 moves on to the purchase; any other code ends the run without
                // buying.
                if (retCode == 0) {
                    buy();
                } else {
                    done = true;
                }
            }
        }, new IAccountActionListener() {
            @Override
            public void onAccountLogout() {
                report("account logout", 0, null);
            }
        });
    }

    private void buy() {
        channel.buy(this, "order-1", "role-1", "hero", "s1", "60金币", "gold60", "", 1, 600,
                "https://game.example/pay/notify", new IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        report("buy", retCode, data);
                        // The run ends after the buy answer whether it reports success or failure.
                        done = true;
                    }
                });
    }

    public boolean isDone() {
        return done;
    }

    private static void report(String step, int retCode, JSONObject data) {
        // A null data, as in the logout report, prints nothing after the code; e.g. ("init", 0,
        // null) prints "[example] init -> 0".
        System.out.println("[example] " + step + " -> " + retCode + (data == null ? "" : " " + data));
    }
}
