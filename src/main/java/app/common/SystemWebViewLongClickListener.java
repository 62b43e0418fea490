package app.common;

import android.view.View;
import android.webkit.WebView;

import app.download.ui.WebViewActivity;
import app.download.ui.web.SystemWebView;

/** Long press on an image in the system web view offers to save it. */
public final class SystemWebViewLongClickListener implements View.OnLongClickListener {
    public final WebViewActivity activity;
    public final SystemWebView webView;

    public SystemWebViewLongClickListener(WebViewActivity activity, SystemWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final boolean onLongClick(View v) {
        WebView.HitTestResult result = webView.getHitTestResult();
        return result != null && activity.showImageSaveDialog(result.getType(), result.getExtra());
    }
}
