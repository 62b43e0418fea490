package app.download.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for the URL input; it reads the text but changes nothing.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final WebViewActivity owner;

    public static String emptyString() { return ""; }
    public static void ignore(String first, String second) {}

    public SearchTextWatcher(WebViewActivity owner) {
        this.owner = owner;
        emptyString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        emptyString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        emptyString();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String inputText = owner.urlInput.getText() != null
                ? owner.urlInput.getText().toString()
                : null;
        if (inputText != null) {
            String text = owner.urlInput.getText().toString();
            emptyString();
            text.equalsIgnoreCase("");
        }
        emptyString();
    }
}
