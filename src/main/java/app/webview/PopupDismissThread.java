/*
 * Background thread that waits two seconds and then closes a popup on the UI thread.
 */
package app.webview;

import android.widget.PopupWindow;

/** Closes the menu popup after a pause. */
public final class PopupDismissThread extends Thread {
    public final PopupWindow popup;

    public PopupDismissThread(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupt during the wait cancels the close, so the popup stays open.
            return;
        }
        // dismiss is posted through the content view so that it runs on the UI thread.
        popup.getContentView().post(popup::dismiss);
    }
}
