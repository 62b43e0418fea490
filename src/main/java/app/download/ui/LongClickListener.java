package app.download.ui;

import android.view.View;

/**
 * Long‐click listener that consumes every long click.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final int mode;

    public static void ignore(String first, String second) {}
    public static String emptyString() { return ""; }

    public LongClickListener(int mode) {
        this.mode = mode;
        emptyString();
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
