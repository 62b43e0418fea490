/*
 * Robolectric tests of the QR scanner screen. A synthetic preview frame or a gallery image holding
 * a QR code of a local address must make the browser load that address and close the scan screen.
 * The torch button must toggle the flash, and an image without a code must still close the screen.
 * Camera state lives in the static CameraManager, so the preview test reads its resolution and
 * sets its framing rectangle there.
 */
package app.download.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.camera.CameraManager;
import app.download.ui.scan.activity.ScanActivity;
import app.scan.CaptureHandler;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    static final String ADDRESS = "http://127.0.0.1:9/scanned";

    /**
     * Scales a pixel of a size-by-size area onto the code's matrix; with a matrix 300 wide drawn
     * in 150 pixels, pixel 10 reads module 10 * 300 / 150 = 20.
     */
    static boolean black(BitMatrix code, int x, int y, int size) {
        int cx = x * code.getWidth() / size, cy = y * code.getHeight() / size;
        return code.get(cx, cy);
    }

    /**
     * Decoding and the return to the browser happen asynchronously, so this idles the main looper
     * until the screen starts finishing.
     */
    static void awaitFinishing(ScanActivity scan) throws InterruptedException {
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return scan.isFinishing();
        });
    }

    /** Opens the scan screen, picks the image from the gallery and waits for the screen to close. */
    static ScanActivity pickFromGallery(BufferedImage image) throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.album_button).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Writes the image as a real PNG so it can be read through a file address.
        File png = File.createTempFile("image", ".png");
        ImageIO.write(image, "png", png);
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        awaitFinishing(scan);
        return scan;
    }

    @Test
    public void previewFrameWithCodeLoadsAddressAndLeavingQuitsDecoder() throws Exception {
        WebViewActivity browser = BrowserTest.open();
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = controller.get();
        scan.surfaceCreated(scan.surfaceView.getHolder());
        CameraManager manager = CameraManager.instance;
        Point preview = manager.configManager.cameraResolution;
        int w = preview.x, h = preview.y;
        // The rectangle is h wide and w tall, matching the frame turned a quarter turn clockwise.
        manager.framingRect = new Rect(0, 0, h, w);
        // The code fills a square whose side is the shorter preview side.
        int size = Math.min(w, h);
        BitMatrix code = new QRCodeWriter().encode(ADDRESS, BarcodeFormat.QR_CODE, size, size);
        // Size of a YUV 4:2:0 frame: w*h brightness bytes, then half as many for colour; 640 by
        // 480 gives 460800. Only the brightness plane is filled.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Frame pixel (x, y) takes code pixel (h - 1 - y, x), so turning the frame a
                // quarter turn clockwise puts the code in the rectangle's top-left corner.
                int row = x, col = h - 1 - y;
                boolean dark = row < size && col < size && black(code, col, row, size);
                // Dark modules become brightness 0 and all others 255.
                frame[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Feeds the frame straight into the camera manager's preview callback, as the camera
        // would.
        manager.previewCallback.onPreviewFrame(frame, CameraManager.camera);
        awaitFinishing(scan);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ADDRESS, browser.x5WebView.getUrl());
        CaptureHandler handler = (CaptureHandler) scan.resultHandler;
        // Pausing should stop the decode thread within a second and release the camera, leaving
        // the static camera null.
        controller.pause();
        handler.decodeThread.join(1000);
        assertFalse(handler.decodeThread.isAlive());
        assertNull(CameraManager.camera);
    }

    @Test
    public void torchButtonSetsFlashMode() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.surfaceCreated(scan.surfaceView.getHolder());
        // The first click switches the torch on, and the second switches it back off.
        scan.findViewById(R.id.torch_button).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.camera.getParameters().getFlashMode());
        scan.findViewById(R.id.torch_button).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraManager.camera.getParameters().getFlashMode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryImageWithCodeLoadsAddress() throws Exception {
        WebViewActivity browser = BrowserTest.open();
        // Draws a 300 by 300 matrix one pixel per module into an RGB image, black on white.
        BitMatrix code = new QRCodeWriter().encode(ADDRESS, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        pickFromGallery(image);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ADDRESS, browser.x5WebView.getUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryImageWithoutCodeClosesScreen() throws Exception {
        // A new 50 by 50 RGB image is all black and holds no code; the screen must still close and
        // dismiss its progress dialog.
        ScanActivity scan = pickFromGallery(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB));
        assertTrue(scan.isFinishing());
        assertFalse(scan.progressDialog.isShowing());
    }
}
