package app.download.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A two-button dialog. */
public final class TwoButtonDialog {
    public final Activity activity;
    public String title, message, positiveText, negativeText;
    public DialogInterface.OnClickListener positiveListener, negativeListener;

    public TwoButtonDialog(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).show();
    }
}
