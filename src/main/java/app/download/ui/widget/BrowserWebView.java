package app.download.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import app.download.ui.WebViewActivity;

/** The X5 web view of the browser screen. */
public class BrowserWebView extends WebView {
    public WebViewActivity page;

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewPage(WebViewActivity page) {
        this.page = page;
    }
}
