package app.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.download.ui.WebViewActivity;

/** The system web view client: web addresses stay in the view, others go to the app that takes them. */
public final class SystemWebViewClient extends WebViewClient {
    public final int mode;
    public final WebViewActivity activity;

    public SystemWebViewClient(int mode, WebViewActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openOutside(activity, url);
    }

    /** Leaves web addresses to the web view (false); hands any other to the app that takes it (true). */
    static boolean openOutside(Context context, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // no app takes this address
        }
        return true;
    }
}
