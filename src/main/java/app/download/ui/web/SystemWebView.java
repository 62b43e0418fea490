package app.download.ui.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.download.ui.WebViewActivity;

/** The system web view of the browser screen, used when AppConfig.useX5 is off. */
public class SystemWebView extends WebView {
    public WebViewActivity page;

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewPage(WebViewActivity page) {
        this.page = page;
    }
}
