/*
 * Checks that starting the application sets its static instance, handler and login flag. It also
 * checks that the browser activity then shows x5WebView as its current web view.
 */
package app.download.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsAndBrowserScreenShowsItsWebView() {
        AppStart.start();
        assertNotNull(AppApplication.instance);
        assertNotNull(AppApplication.mainHandler);
        assertTrue(AppConfig.loginEnabled);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Queued main-looper work must run before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.x5WebView, activity.currentWebView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.x5_web_view).getVisibility());
        // The ptr_frame view stays hidden while the x5 view is the current one.
        assertEquals(View.GONE, activity.findViewById(R.id.ptr_frame).getVisibility());
    }
}
