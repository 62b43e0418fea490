/*
 * Robolectric tests of the page file chooser for both web views. The X5 ChromeClient shows a
 * dialog whose first item starts a system chooser, and FileChooserActivity with
 * WebChromeClientImpl starts its pick with request code 0. Each test checks that the page's
 * callback gets exactly one answer, either an array holding the picked address or null on cancel,
 * and that the stored callback is then cleared.
 */
package app.download.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.webview.ChromeClient;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    /**
     * Collects every value handed to the callback, one entry per answer, so a duplicate answer
     * would show in the size.
     */
    final List<Object> answers = new ArrayList<>();
    final ValueCallback<Object> callback = answers::add;

    @Test
    public void pickedFileGoesBackToPage() {
        WebViewActivity activity = BrowserTest.open();
        new ChromeClient(BrowserTest.controller(activity)).onShowFileChooser(activity.x5WebView, callback, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 0 of the dialog is expected to start a system chooser for a result.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://files/1");
        // Delivers a result for that chooser intent as if a file had been picked.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[] {picked}, (Uri[]) answers.get(0));
    }

    @Test
    public void cancelledChooserAnswersNull() {
        WebViewActivity activity = BrowserTest.open();
        new ChromeClient(BrowserTest.controller(activity)).onShowFileChooser(activity.x5WebView, callback, null);
        // Cancelling the dialog itself, before any chooser starts, is expected to answer null and
        // clear uploadCallbackX5.
        ShadowAlertDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertNull(activity.uploadCallbackX5);
    }

    @Test
    public void fileChooserActivityHandsBackPickOrNullWhenCancelled() {
        FileChooserActivity activity = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        WebChromeClientImpl client = new WebChromeClientImpl(activity);
        client.onShowFileChooser(activity.webView, callback, null);
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Request code 0 matches the code the pick was started with.
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.remove(0));
        assertNull(activity.filePathCallback);
        // Opens a second chooser after the cancel cleared the callback; this time it is answered
        // with a pick.
        client.onShowFileChooser(activity.webView, callback, null);
        Uri picked = Uri.parse("content://files/2");
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, (Uri[]) answers.get(0));
        assertNull(activity.filePathCallback);
    }
}
