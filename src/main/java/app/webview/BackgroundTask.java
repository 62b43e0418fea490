/*
 * Downloads an address into a file in the public Downloads folder, then hands the outcome back to
 * the UI thread. Mode 1 only starts a new thread that runs a mode 0 copy of this task, so the
 * caller is not blocked by the network; mode 0 does the fetch. On success, a PostMessageTask
 * offers to open the file. Any exception, including an HTTP error status raised by getInputStream,
 * ends in a short toast of the exception text.
 */
package app.webview;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import app.download.ui.DefaultTrustManager;
import app.tasks.PostMessageTask;
import dialogs.ShowMessageTask;

/** A file download: mode 1 starts it on a thread of its own, mode 0 fetches the file into Downloads. */
public final class BackgroundTask implements Runnable {
    public final Activity activity;
    public final String url;
    public final String fileName;
    public final int mode;

    public BackgroundTask(Activity activity, String url, String fileName, int mode) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 1) {
            new Thread(new BackgroundTask(activity, url, fileName, 0)).start();
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] {new DefaultTrustManager()}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The result of mkdirs is ignored; if the folder still does not exist, opening the
            // output stream throws and the toast path reports it.
            dir.mkdirs();
            File file = new File(dir, fileName);
            // The input opens first, so a server error throws before the local file is created;
            // both streams close whether the copy ends or fails.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            activity.runOnUiThread(new PostMessageTask(activity, 0, file));
        } catch (Exception e) {
            activity.runOnUiThread(new ShowMessageTask(activity, e.toString(), 0));
        }
    }
}
