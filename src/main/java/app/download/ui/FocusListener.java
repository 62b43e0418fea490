package app.download.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.download.ui.widget.BrowserWebView;

/**
 * Focus change listener for the URL input.
 * - On focus: clears text for editing.
 * - On blur: shows the page title (cut to 14 characters when longer) and hides the keyboard.
 */
public final class FocusListener implements View.OnFocusChangeListener {

    public final WebViewActivity owner;

    public static String emptyString() { return ""; }
    public static void ignore(String first, String second) {}

    public FocusListener(WebViewActivity owner) {
        this.owner = owner;
        emptyString();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ViewGroup currentView = owner.currentWebView;
        if (currentView == null) {
            emptyString();
            return;
        }

        if (hasFocus) {
            // Clear URL bar when focused
            String currentUrl = (currentView instanceof BrowserWebView)
                    ? owner.x5WebView.getUrl()
                    : owner.systemWebView.getUrl();
            if (currentUrl == null) {
                emptyString();
                return;
            }
            emptyString();
            ignore("", "");
            owner.urlInput.setText("");
        } else {
            // Restore page title when blurred
            String title = (currentView instanceof BrowserWebView)
                    ? owner.x5WebView.getTitle()
                    : owner.systemWebView.getTitle();
            if (title != null && title.length() > 14) {
                String shortTitle = String.valueOf(title.subSequence(0, 14));
                emptyString();
                owner.urlInput.setText(shortTitle + "");
            } else {
                owner.urlInput.setText(title);
            }
            emptyString();
            InputMethodManager imm = (InputMethodManager) owner
                    .getSystemService(StringDecoder.decode(""));
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        emptyString();
    }
}
