// Stand-in for appcompat's internal view helper that sets a list's padding offsets.
package l;

import android.view.View;

public final class L_2 {
    public static void c(View view, int offset) {
        view.setPadding(view.getPaddingLeft(), offset, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void d(View view, int offset) {
        view.setPadding(offset, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
