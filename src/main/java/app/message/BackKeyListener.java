package app.message;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** The back key closes the dialog it is set on. */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public BackKeyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
