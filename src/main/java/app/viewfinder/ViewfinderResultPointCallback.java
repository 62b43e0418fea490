/*
 * Links the ZXing decoder to the viewfinder view: each possible result point only schedules a
 * redraw, and the point itself is not read.
 */
package app.viewfinder;

import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/** Redraws the viewfinder when the decoder finds a point. */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
    public final View view;

    public ViewfinderResultPointCallback(View view) {
        this.view = view;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // postInvalidate may be called from any thread, so the decoder need not call back on the
        // UI thread.
        view.postInvalidate();
    }
}
