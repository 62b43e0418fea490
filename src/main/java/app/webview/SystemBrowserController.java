/*
 * Chrome client for the system web view. The constructor sets the bar's range to 0–100 and
 * registers this client on the given view. After that, the page's progress drives the bar
 * directly, without animation, and each received title goes to the host activity.
 */
package app.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.download.ui.WebViewActivity;
import app.download.ui.web.SystemWebView;

/** The system web view's counterpart of BrowserController: progress and title. */
public final class SystemBrowserController extends WebChromeClient {
    public final WebViewActivity host;
    public final ProgressBar progressBar;
    public final Activity activity;

    public SystemBrowserController(WebViewActivity host, SystemWebView w, ProgressBar p, Activity activity) {
        this.host = host;
        this.progressBar = p;
        this.activity = activity;
        // This range matches the 0–100 progress values that the web view reports.
        p.setMax(100);
        w.setWebChromeClient(this);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        progressBar.setProgress(progress);
        // The bar hides at 100 and shows for any lower value, so it appears again when a new load
        // begins.
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        host.setPageTitle(title);
    }
}
