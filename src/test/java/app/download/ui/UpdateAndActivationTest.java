/*
 * Drives the browser activity's update check, quit dialog and two menu entries. Each is checked
 * through Robolectric's records of dialogs, started activities and killed processes rather than
 * through real effects.
 */
package app.download.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import app.download.ui.scan.activity.ScanActivity;
import config.AppConfig;
import dialogs.ActionClickListener;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndActivationTest {
    /**
     * AppConfig fields are static, so the values a test sets are put back here for the tests after
     * it.
     */
    @After
    public void reset() {
        AppConfig.updateEnabled = false;
        AppConfig.host = "";
    }

    @Test
    public void updateCheckAsksTheConfiguredHost() throws Exception {
        // TestServer answers any path starting with /file with these bytes, so the version.xml URL
        // below gets a 200.
        try (TestServer server = new TestServer("<update/>".getBytes())) {
            AppStart.start();
            AppConfig.updateEnabled = true;
            AppConfig.host = server.url("/file/version.xml");
            BrowserTest.launch();
            // Polls at most 100 times at 50 ms, about 5 s. The equality then shows the check made
            // exactly one request, not just at least one.
            TestServer.await(() -> server.requests.get() > 0);
            assertEquals(1, server.requests.get());
        }
    }

    @Test
    public void quitDialogQuitsTheApp() {
        WebViewActivity activity = BrowserTest.open();
        new ActionClickListener(2, activity).onClick(null, 0);
        // The latest dialog shown is the one the listener's click opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void menuOpensScanScreen() {
        WebViewActivity activity = BrowserTest.open();
        activity.menuPopup.getContentView().findViewById(R.id.menu_scan).performClick();
        // The shadow records the started Intent without launching ScanActivity.
        assertEquals(ScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activationDialogShowsIdentifierAndMailsIt() {
        WebViewActivity activity = BrowserTest.open();
        // Written before the menu click so that the dialog reads this identifier.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        activity.menuPopup.getContentView().findViewById(R.id.menu_activation).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("device-42", ((EditText) dialog.findViewById(R.id.identifier_input)).getText().toString());
        assertNotNull(dialog.findViewById(R.id.code_input));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started Intent carries the mail Intent in its EXTRA_INTENT extra, so that inner
        // Intent is the one checked.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("device-42", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
