package app.download.ui;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** FileChooserActivity's chrome client: keeps the page's callback and opens the chooser. */
public final class WebChromeClientImpl extends WebChromeClient {
    public final FileChooserActivity activity;

    public WebChromeClientImpl(FileChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback callback, FileChooserParams params) {
        activity.filePathCallback = callback;
        FileChooserActivity.openFileChooser(activity);
        return true;
    }
}
