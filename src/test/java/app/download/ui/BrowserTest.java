/*
 * Robolectric tests of the browser screen. Each test starts the app, launches WebViewActivity,
 * then drives its clients, dialogs and settings directly. They cover address entry, titles, the
 * progress bar, text zoom, JavaScript dialogs, permissions, full-screen video, the clipboard, the
 * system-view branch, mixed content and the alternative layout. AppConfig is static, so a test
 * that changes it must do so between AppStart.start and launch; reset restores the two fields such
 * tests touch.
 */
package app.download.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.JsResult;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.message.ImageSaveUtil;
import app.webview.BrowserController;
import app.webview.ChromeClient;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Static configuration outlives each test; restoring useX5 and altLayout keeps later tests on
     * the default X5 layout.
     */
    @After
    public void reset() {
        AppConfig.useX5 = true;
        AppConfig.altLayout = false;
    }

    static WebViewActivity open() {
        // The Throwable from AppStart is ignored, so the activity launches even when start-up
        // stopped with an exception.
        AppStart.start();
        return launch();
    }

    /** Opens the launcher after the app's start; a test sets its configuration in between. */
    static WebViewActivity launch() {
        // setup runs create, start and resume, so the activity is fully shown.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Runs the tasks posted during setup, so assertions see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static BrowserController controller(WebViewActivity a) {
        // Builds a fresh controller on the activity's X5 view and bar; some tests rely on the
        // settings it applies when constructed.
        return new BrowserController(a, a.x5WebView, a.progressBar, a);
    }

    @Test
    public void enterLoadsTypedAddressWithHttpAdded() {
        WebViewActivity activity = open();
        activity.urlInput.setText("127.0.0.1:9/page");
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://127.0.0.1:9/page", activity.x5WebView.getUrl());
    }

    @Test
    public void receivedTitleReachesUrlField() {
        WebViewActivity activity = open();
        // A title received by the chrome client is expected to replace the text in the address
        // field.
        new ChromeClient(controller(activity)).onReceivedTitle(activity.x5WebView, "Page title");
        assertEquals("Page title", activity.urlInput.getText().toString());
    }

    @Test
    public void pageStartRunsProgressThenFullProgressHidesBar() {
        WebViewActivity activity = open();
        // A page start is expected to show the bar and begin a 2000 ms animation toward 95.
        activity.x5WebView.getWebViewClient().onPageStarted(activity.x5WebView, "http://127.0.0.1:9/", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // 2100 ms covers the 2000 ms animation, so the bar should rest at 95.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(95, activity.progressBar.getProgress());
        // Full progress starts a further run; after 500 ms it reaches 100, and the end listener
        // hides the bar.
        activity.x5WebView.getWebChromeClient().onProgressChanged(activity.x5WebView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void storedTextZoomBelowFiftyResetsToHundred() {
        WebViewActivity activity = open();
        // Points the shared preference holder at an activity preference file; 4 is
        // Context.MODE_MULTI_PROCESS.
        ImageSaveUtil.prefs = activity.getSharedPreferences("", 4);
        // Stores a zoom of 30, which is below the floor of 50; a new controller is expected to
        // replace it with 100 both in memory and in preferences.
        ImageSaveUtil.prefs.edit().putInt("", 30).commit();
        controller(activity);
        assertEquals(100, ImageSaveUtil.textZoom);
        assertEquals(100, ImageSaveUtil.prefs.getInt("", 0));
    }

    @Test
    public void jsConfirmDialogConfirmsOrCancels() {
        WebViewActivity activity = open();
        ChromeClient client = new ChromeClient(controller(activity));
        int[] answers = new int[2];
        // Counts calls: index 0 for cancel, index 1 for confirm.
        JsResult result = new JsResult() {
            public void cancel() { answers[0]++; }
            public void confirm() { answers[1]++; }
        };
        client.onJsConfirm(activity.x5WebView, "", "Sure?", result);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Sure?", shadowOf(dialog).getMessage().toString());
        // The first dialog's positive button should confirm, and the second dialog's negative
        // button should cancel, giving one of each.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        client.onJsConfirm(activity.x5WebView, "", "Sure?", result);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets any answer posted to the UI thread arrive before the counts are
        // checked.
        assertArrayEquals(new int[] {1, 1}, answers);
    }

    @Test
    public void geolocationPromptGrantsAndPermissionRequestIsGranted() {
        WebViewActivity activity = open();
        activity.loadUrl("http://127.0.0.1:9/map");
        ChromeClient client = new ChromeClient(controller(activity));
        java.util.List<Object> granted = new java.util.ArrayList<>();
        client.onGeolocationPermissionsShowPrompt("http://127.0.0.1:9", (origin, allow, retain) -> granted.add(origin + allow));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(granted.contains("http://127.0.0.1:9true"));
        // Asks for video capture; the test expects the same resource array to come back through
        // grant.
        client.onPermissionRequest(new com.tencent.smtt.export.external.interfaces.PermissionRequest() {
            public android.net.Uri getOrigin() { return null; }
            public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted.add(resources[0]); }
            public void deny() { }
        });
        // A grant posted to the UI thread runs during this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(granted.contains(com.tencent.smtt.export.external.interfaces.PermissionRequest.RESOURCE_VIDEO_CAPTURE));
    }

    @Test
    public void fullScreenVideoShowsAndHides() {
        WebViewActivity activity = open();
        ChromeClient client = new ChromeClient(controller(activity));
        View video = new View(activity);
        boolean[] hidden = new boolean[1];
        // Showing a custom view should hide the web view, attach the video view and set the
        // full-screen window flag; hiding it should undo each step and call the callback.
        client.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.GONE, activity.x5WebView.getVisibility());
        assertNotNull(video.getParent());
        assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        client.onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, activity.x5WebView.getVisibility());
    }

    @Test
    public void clipboardIsClearedEveryTwoSeconds() {
        WebViewActivity activity = open();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Puts a text clip in place; two seconds of idle time should leave it replaced by empty
        // text.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, "secret"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void systemBranchLoadsHomePage() {
        AppStart.start();
        // The switch comes after start-up because AppConfig is filled there and a value set
        // earlier could be overwritten.
        AppConfig.useX5 = false;
        AppConfig.baseUrl = "http://127.0.0.1:9/home";
        WebViewActivity activity = launch();
        assertSame(activity.systemWebView, activity.currentWebView);
        assertEquals(View.VISIBLE, activity.systemWebView.getVisibility());
        // The base URL is expected to be the system view's first load.
        assertEquals("http://127.0.0.1:9/home", shadowOf(activity.systemWebView).getLastLoadedUrl());
    }

    @Test
    public void bothWebViewsRefuseInsecureContentInSecurePages() {
        WebViewActivity activity = open();
        // The X5 view is checked at launch, then loosened and expected to be tightened again by a
        // new controller; the system view is checked after a relaunch.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.x5WebView.getSettings().getMixedContentMode());
        activity.x5WebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        controller(activity);
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.x5WebView.getSettings().getMixedContentMode());
        AppConfig.useX5 = false;
        activity = launch();
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.systemWebView.getSettings().getMixedContentMode());
    }

    @Test
    public void altLayoutShowsPullToRefreshFrame() {
        AppStart.start();
        // With the alternative layout, the pull-to-refresh frame should be visible and its web
        // view should become the activity's X5 view.
        AppConfig.altLayout = true;
        WebViewActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ptr_frame).getVisibility());
        assertSame(activity.findViewById(R.id.ptr_web_view), activity.x5WebView);
    }
}
