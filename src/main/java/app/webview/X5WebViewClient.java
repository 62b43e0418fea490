/*
 * X5 web view client. It routes URLs through SystemWebViewClient.openOutside, and on each page
 * start it shows the progress bar and animates it from 0 to 95 over two seconds. Mode chooses the
 * BrowserController: mode 0 uses the owner itself; any other mode reads the controller from the
 * view's ChromeClient, which must be set before a page starts.
 */
package app.webview;

import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** The X5 web view client: mode 0 for BrowserController, mode 1 for WebViewActivity (runs its web view's controller). */
public final class X5WebViewClient extends WebViewClient {
    public final int mode;
    public final Object owner;

    public X5WebViewClient(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return SystemWebViewClient.openOutside(view.getContext(), url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        // Any non-zero mode takes the ChromeClient path; if the view's chrome client is not a
        // ChromeClient, the cast throws.
        BrowserController controller =
                mode == 0 ? (BrowserController) owner : ((ChromeClient) view.getWebChromeClient()).controller;
        controller.progressBar.setVisibility(View.VISIBLE);
        controller.animateProgress(0, 95, 2000);
        super.onPageStarted(view, url, favicon);
    }
}
