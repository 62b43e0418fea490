/*
 * Robolectric tests of the download paths, run against a local TestServer. They cover a JavaScript
 * bridge download into Downloads followed by the open dialog, a long-press image save into
 * Pictures, and a request for a missing file that ends in a toast. Downloads run off the main
 * thread, so each test polls with TestServer.await while idling the main looper to let posted UI
 * work run.
 */
package app.download.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.webview.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Test
    public void jsBridgeDownloadFetchesFileAndOffersToOpenIt() throws Exception {
        byte[] body = "report contents".getBytes();
        try (TestServer server = new TestServer(body)) {
            WebViewActivity activity = BrowserTest.open();
            JsBridge bridge = new JsBridge(BrowserTest.controller(activity));
            bridge.down("report.pdf", server.url("/file"));
            // Runs the UI work that starts the download; the fetch itself continues on another
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
            TestServer.await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                // The test waits for the open dialog before it reads the file.
                return ShadowAlertDialog.getLatestDialog() instanceof AlertDialog;
            });
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(activity).getNextStartedActivity();
            // The open intent is expected to carry a content address built from a fixed prefix
            // plus the absolute path, with the type guessed from the .pdf name.
            assertEquals("content://app.download/root" + file.getAbsolutePath(), open.getData().toString());
            assertEquals("application/pdf", open.getType());
        }
    }

    @Test
    public void longPressOnImageSavesItIntoPictures() throws Exception {
        byte[] body = "png bytes".getBytes();
        try (TestServer server = new TestServer(body)) {
            WebViewActivity activity = BrowserTest.open();
            // the host creates the manifest's okdownload provider, which hands okdownload its context
            org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class,
                    "app.download.com.liulishuo.okdownload");
            activity.showImageSaveDialog(android.webkit.WebView.HitTestResult.IMAGE_TYPE, server.url("/file/cat.png"));
            activity.saveImageButton.performClick();
            // The button is disabled while the save runs and enabled again when it ends; the wait
            // below relies on that.
            assertFalse(activity.saveImageButton.isEnabled());
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cat.png");
            TestServer.await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return activity.saveImageButton.isEnabled();
            });
            // Once the save has ended, cancelling is no longer offered.
            assertFalse(activity.cancelDownloadButton.isEnabled());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void missingFileEndsInMessage() throws Exception {
        // The test expects /missing.zip to get an HTTP error status, which HttpURLConnection
        // raises as FileNotFoundException and the error path shows as a toast.
        try (TestServer server = new TestServer(new byte[0])) {
            WebViewActivity activity = BrowserTest.open();
            new DownloadLinkListener(activity).onDownloadStart(server.url("/missing.zip"), "", "", "application/zip", 0);
            shadowOf(Looper.getMainLooper()).idle();
            TestServer.await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return ShadowToast.getLatestToast() != null;
            });
            assertTrue(ShadowToast.getTextOfLatestToast().contains("FileNotFoundException"));
        }
    }
}
