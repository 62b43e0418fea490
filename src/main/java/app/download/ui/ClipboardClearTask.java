package app.download.ui;

import android.os.Handler;

/**
 * A Runnable that calls the activity's clearClipboard()
 * and then reschedules itself every 2 seconds.
 */
public final class ClipboardClearTask implements Runnable {

    public final WebViewActivity owner;
    public final Handler handler;
    public final int mode;

    public static String emptyString() { return ""; }
    public static void ignore(String first, String second) {}

    public ClipboardClearTask(WebViewActivity owner, Handler handler, int mode) {
        this.mode = mode;
        this.owner     = owner;
        this.handler   = handler;
        emptyString();
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.clearClipboard();
                handler.postDelayed(this, 2000);
                emptyString();
                return;
            default:
                owner.clearClipboard();
                handler.postDelayed(this, 2000);
                emptyString();
                return;
        }
    }
}
