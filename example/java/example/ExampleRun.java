/*
 * Starts the local server and launches ExampleActivity under Robolectric, then loops for up to 30
 * seconds until the activity reports done. Each pass idles the main looper and finds the last
 * showing login or pay dialog. It then acts as the user: it taps the guest link once on the login
 * dialog. On each newly loaded pay page URL it hands the web view client a scheme URL, first
 * choosing a pay type, then ending the payment once the URL carries cno=. The server is stopped in
 * finally whether the flow finished or not.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.dialog.MrPayWebViewDialog;
import com.callaren.sdk.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Runs the example under Robolectric against the stand-in server, doing the user's part: the guest
 * link on the login dialog, then a pay type and the end of payment on the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        // The same value the activity writes into SdkInfo, so both sides use one pay sign.
        server.setPaySign(ExampleActivity.PAY_SIGN);
        try {
            ExampleActivity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            long end = System.currentTimeMillis() + 30000;
            String lastUrl = null;
            boolean guestTapped = false;
            while (!game.isDone() && System.currentTimeMillis() < end) {
                // Runs posted main-thread work, including callbacks from requests that finished
                // since the last pass.
                shadowOf(Looper.getMainLooper()).idle();
                Dialog dialog = null;
                // Keeps the last matching dialog that is still showing, so a later dialog wins
                // over one still showing beneath it.
                for (Dialog shown : ShadowDialog.getShownDialogs()) {
                    if (shown.isShowing() && (shown instanceof MrLoginDialog || shown instanceof MrPayWebViewDialog)) {
                        dialog = shown;
                    }
                }
                // guestTapped limits this to one tap even if the login dialog stays up over
                // several passes.
                if (dialog instanceof MrLoginDialog && !guestTapped) {
                    guestTapped = true;
                    System.out.println("[example] the login dialog is up; tapping its guest link");
                    dialog.findViewById(ResourceUtil.getIdIdentifier(game, "r2_guest_login_tv")).performClick();
                } else if (dialog instanceof MrPayWebViewDialog) {
                    WebView page = dialog.findViewById(ResourceUtil.getIdIdentifier(game, "mr_webview"));
                    String url = shadowOf(page).getLastLoadedUrl();
                    // Acts only on a URL different from the last one handled, so each page load
                    // gets exactly one answer.
                    if (url != null && !url.equals(lastUrl)) {
                        lastUrl = url;
                        System.out.println("[example] pay page: " + url);
                        // A URL containing cno= is treated as the page after the pay type was
                        // chosen. E.g. the first page gets mrgamepay:alipay, and the next page,
                        // whose URL has cno=, gets mrgamepayover:success.
                        String next = url.contains("cno=") ? "mrgamepayover:success" : "mrgamepay:alipay";
                        System.out.println("[example] tapping " + next);
                        // Calls the client directly instead of loading the URL, the way a tapped
                        // link in the page would reach it.
                        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, next);
                    }
                }
                // A short pause between passes gives background requests time to progress.
                Thread.sleep(20);
            }
            if (!game.isDone()) {
                System.out.println("[example] no answer within 30 s");
            }
        } finally {
            server.stop();
        }
    }
}
