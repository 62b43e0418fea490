/*
 * Runnable that shows a toast when run, so a background thread can post it with runOnUiThread, as
 * BackgroundTask does with error text.
 */
package dialogs;

import android.app.Activity;
import android.widget.Toast;

/** Shows a message as a toast; mode 0 short, otherwise long. */
public final class ShowMessageTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final int mode;

    public ShowMessageTask(Activity activity, String message, int mode) {
        this.activity = activity;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Any mode other than 0, such as 1 or -1, gives the long duration.
        Toast.makeText(activity, message, mode == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
