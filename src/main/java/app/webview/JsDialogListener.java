/*
 * Dialog button listener that settles a page's JavaScript dialog, choosing confirm or cancel by
 * the parity of its mode.
 */
package app.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

/** Answers a page's alert or confirm: odd modes confirm, even modes cancel. */
public final class JsDialogListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public final int mode;

    public JsDialogListener(JsResult result, int mode) {
        this.result = result;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 3 confirms and mode 2 cancels; a negative odd mode such as -1 has remainder -1, so
        // it cancels.
        if (mode % 2 == 1) {
            result.confirm();
        } else {
            result.cancel();
        }
    }
}
