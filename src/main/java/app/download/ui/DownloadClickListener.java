package app.download.ui;

import android.os.Environment;
import android.view.View;

import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

/**
 * Download‐button click listener.
 * On click:
 *  1) Cancels any existing task.
 *  2) Ensures Pictures directory exists.
 *  3) Builds a new DownloadTask for the given URL.
 *  4) Enqueues with DownloadCallback & updates button states.
 */
public final class DownloadClickListener implements View.OnClickListener {

    public final WebViewActivity owner;
    public final String url;

    public static String emptyString() { return ""; }
    public static void ignore(String first, String second) {}

    public DownloadClickListener(WebViewActivity owner, String url) {
        this.owner = owner;
        this.url   = url;
        emptyString();
    }

    @Override
    public final void onClick(View v) {
        // 1) Cancel existing download
        if (owner.downloadTask != null) {
            owner.downloadTask.cancel();
        }

        // 2) Ensure Pictures directory exists
        File pictures = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (!pictures.exists()) {
            pictures.mkdirs();
        }

        // 3) Build the download task
        String fileName = WebViewActivity.resolveFileName(url);
        owner.downloadTask = new DownloadTask.Builder(url, pictures)
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(100)
                .setPassIfAlreadyCompleted(false)
                .setAutoCallbackToUIThread(true)
                .build();

        // 4) Enqueue with callback and update buttons
        owner.downloadTask.enqueue(new DownloadCallback(this));
        owner.saveImageButton.setEnabled(false);
        owner.cancelDownloadButton.setEnabled(true);
        emptyString();
    }
}
