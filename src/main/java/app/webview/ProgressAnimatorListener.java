/*
 * Animator end listener that hides BrowserController's progress bar and resets its shared
 * progressValue, but only when the animation left the value at 100 or more.
 */
package app.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides the progress bar once the progress has run to its end. */
public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final BrowserController controller;

    public ProgressAnimatorListener(int mode, BrowserController controller) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // An animation that ends short of 100, such as the run from 0 to 95 on page start, leaves
        // the bar visible for a later run to finish.
        if (controller.progressValue >= 100) {
            controller.progressBar.setVisibility(View.GONE);
            // The reset makes the next page's progress start from zero.
            controller.progressValue = 0;
        }
    }
}
