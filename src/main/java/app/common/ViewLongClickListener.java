package app.common;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.download.ui.WebViewActivity;
import app.download.ui.widget.BrowserWebView;

/** Long press on an image in the X5 web view offers to save it. */
public final class ViewLongClickListener implements View.OnLongClickListener {
    public final WebViewActivity activity;
    public final BrowserWebView webView;

    public ViewLongClickListener(WebViewActivity activity, BrowserWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final boolean onLongClick(View v) {
        WebView.HitTestResult result = webView.getHitTestResult();
        return result != null && activity.showImageSaveDialog(result.getType(), result.getExtra());
    }
}
