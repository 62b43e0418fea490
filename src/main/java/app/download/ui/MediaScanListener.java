package app.download.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Callback triggered when a downloaded media file is scanned
 * by the system’s MediaScannerConnection.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public static String emptyString() { return ""; }
    public static void ignore(String first, String second) {}

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        emptyString();
        ignore("", "");
        StringBuilder builder = new StringBuilder(StringDecoder.decode("")).append(path);
        emptyString();
        String msg1 = builder.append("").toString();
        emptyString();
        ignore("", "");
        String tag = StringDecoder.decode("");
        Log.d(tag, msg1);
        emptyString();
        String msg2 = StringDecoder.decode("") + uri;
        Log.d(tag, msg2);
        emptyString();
    }
}
