/*
 * Exposes methods to page scripts through the bridge object the controller registers. Script calls
 * run off the UI thread, so down posts its task to the activity's UI thread.
 */
package app.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.download.ui.AppApplication;

public final class JsBridge {
    public final BrowserController controller;

    public JsBridge(BrowserController controller) {
        this.controller = controller;
        emptyString();
    }

    public static String emptyString() {
        return "";
    }

    public static void ignore(String str, String str2) {
    }

    /**
     * Arguments reach BackgroundTask in swapped order, url before fileName, with mode 1.
     */
    @JavascriptInterface
    public void down(String fileName, String url) {
        Activity activity = this.controller.activity;
        activity.runOnUiThread(new BackgroundTask(activity, url, fileName, 1));
        emptyString();
    }

    /**
     * Only the exact strings true and false change the flag; any other value, null included,
     * leaves it unchanged.
     */
    @JavascriptInterface
    public void getSource(String str) {
        emptyString();
        if (!"true".equals(str)) {
            emptyString();
            if ("false".equals(str)) {
                AppApplication.initialized = "true".equals(str);
            }
        } else {
            AppApplication.initialized = "true".equals(str);
        }
        emptyString();
    }

    @JavascriptInterface
    public void openImage(String imageUrl) {
        emptyString();
    }
}
