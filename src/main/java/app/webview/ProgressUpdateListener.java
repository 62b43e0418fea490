/*
 * Animator update listener that copies each animated value into BrowserController's progressValue
 * and its progress bar; ProgressAnimatorListener reads that value when the animation ends.
 */
package app.webview;

import android.animation.ValueAnimator;

/** Puts the animated progress value into the progress bar. */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final BrowserController controller;

    public ProgressUpdateListener(int mode, BrowserController controller) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects an int animator; a float animator would make it throw
        // ClassCastException.
        controller.progressValue = (Integer) animation.getAnimatedValue();
        controller.progressBar.setProgress(controller.progressValue);
    }
}
