/*
 * Dialog button listener that opens a stored address with an ACTION_VIEW intent started from the
 * update checker's context.
 */
package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.message.UpdateChecker;

/** Opens the update's download address. */
public final class LinkButtonAction implements DialogInterface.OnClickListener {
    public final UpdateChecker checker;
    public final String url;
    public final int mode;

    public LinkButtonAction(UpdateChecker checker, String url, int mode) {
        this.checker = checker;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If no app handles the address, startActivity throws ActivityNotFoundException, and this
        // listener does not catch it.
        checker._context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
