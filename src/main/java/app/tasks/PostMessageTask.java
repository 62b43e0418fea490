/*
 * Runs on the UI thread one of two jobs chosen by mode. Mode 2 grants every resource a page's
 * permission request asks for. Any other mode shows a dialog naming a downloaded file, with an
 * open button and a cancel button. The file field holds either the PermissionRequest or the File,
 * so mode must match the object passed in.
 */
package app.tasks;

import android.app.Activity;
import android.app.AlertDialog;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

import java.io.File;

import app.download.ui.R;
import dialogs.ActionClickListener;

/** Work for the UI thread: mode 0 offers to open a downloaded file, mode 2 grants a page's permission request. */
public final class PostMessageTask implements Runnable {
    public final Object context;
    public final int mode;
    public final Object file;

    public PostMessageTask(Object context, int mode, Object file) {
        this.context = context;
        this.mode = mode;
        this.file = file;
    }

    @Override
    public final void run() {
        // Mode 2 never reads context, so no activity is needed for a grant.
        if (mode == 2) {
            PermissionRequest request = (PermissionRequest) file;
            request.grant(request.getResources());
            return;
        }
        Activity activity = (Activity) context;
        // The open button's listener gets this task with mode 0, so it can reach the file and the
        // activity; cancel has a null listener, which only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(((File) file).getName())
                .setPositiveButton(activity.getString(R.string.open), new ActionClickListener(0, this))
                .setNegativeButton(activity.getString(R.string.cancel), null).show();
    }
}
