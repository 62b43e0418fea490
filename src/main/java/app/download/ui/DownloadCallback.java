package app.download.ui;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

/** The image save's listener: scans the finished file, tells of a failure, and resets the dialog's buttons. */
public final class DownloadCallback extends DownloadListener2 {
    public final DownloadClickListener listener;

    public DownloadCallback(DownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void taskStart(DownloadTask task) {
    }

    @Override
    public final void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        WebViewActivity owner = listener.owner;
        if (cause == EndCause.COMPLETED) {
            MediaScannerConnection.scanFile(owner, new String[] {task.getFile().getAbsolutePath()}, null,
                    new MediaScanListener());
        } else if (cause != EndCause.CANCELED) {
            Toast.makeText(owner, String.valueOf(realCause != null ? realCause : cause), Toast.LENGTH_SHORT).show();
        }
        owner.saveImageButton.setEnabled(true);
        owner.cancelDownloadButton.setEnabled(false);
    }
}
