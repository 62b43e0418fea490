/*
 * Callback for X5 core start-up that only writes two debug log lines, the second saying whether
 * the X5 core is in use.
 */
package message;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/** Logs the end of the X5 core's initialisation. */
public final class X5InitListener implements QbSdk.PreInitCallback {
    @Override
    public void onCoreInitFinished() {
        Log.d("X5InitListener", "core init finished");
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        Log.d("X5InitListener", "view init finished, x5: " + isX5);
    }
}
