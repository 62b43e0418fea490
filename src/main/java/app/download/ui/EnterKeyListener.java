package app.download.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener that triggers page load when ENTER is pressed.
 */
public final class EnterKeyListener implements View.OnKeyListener {

    public final WebViewActivity owner;

    public static String emptyString() { return ""; }
    public static void ignore(String first, String second) {}

    public EnterKeyListener(WebViewActivity owner) {
        this.owner = owner;
        emptyString();
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.loadUrl(owner.urlInput.getText().toString());
        }
        return false;
    }
}
