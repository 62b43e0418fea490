package app.download.ui;

import android.webkit.URLUtil;

import app.webview.BackgroundTask;

/** A page's download link, in the X5 or the system web view: the file is fetched by BackgroundTask. */
public final class DownloadLinkListener implements com.tencent.smtt.sdk.DownloadListener, android.webkit.DownloadListener {
    public final WebViewActivity activity;

    public DownloadLinkListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        activity.runOnUiThread(new BackgroundTask(activity, url, fileName, 1));
    }
}
