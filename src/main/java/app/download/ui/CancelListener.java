package app.download.ui;

import android.content.DialogInterface;

/**
 * Dialog cancel listener that forwards the cancellation to the owning activity.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {

    public final WebViewActivity owner;

    public static String emptyString() { return ""; }
    public static void ignore(String first, String second) {}

    public CancelListener(WebViewActivity owner) {
        this.owner = owner;
        emptyString();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.cancelFileChooser();
        emptyString();
    }
}
