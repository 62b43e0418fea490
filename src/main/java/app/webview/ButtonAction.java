package app.webview;

import android.content.DialogInterface;

/** A dialog button: mode 5 quits the app, the others close the dialog. */
public final class ButtonAction implements DialogInterface.OnClickListener {
    public final int mode;

    public ButtonAction(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (mode == 5) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            dialog.dismiss();
        }
    }
}
