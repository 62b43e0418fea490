/*
 * Decodes camera preview frames on the DecodeThread's Looper and reports each outcome to the
 * ScanActivity's resultHandler. Each frame message is rotated a quarter turn, cropped to a framing
 * rectangle cached on CameraManager and passed to a ZXing MultiFormatReader. A found code is sent
 * back with a grayscale snapshot of the cropped area. A miss sends a code that makes
 * CaptureHandler request another frame, and a separate code quits the Looper, which ends the
 * thread.
 */
package app.scan;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Hashtable;

import app.camera.CameraConfigurationManager;
import app.camera.CameraManager;
import app.camera.PlanarYUVLuminanceSource;
import app.download.ui.StringDecoder;
import app.download.ui.scan.activity.ScanActivity;

public final class DecodeHandler extends Handler {
    public final ScanActivity activity;
    /**
     * One reader is reused for every frame, configured once with the hints passed in.
     */
    public final MultiFormatReader multiFormatReader;

    public DecodeHandler(ScanActivity activity, Hashtable hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
        emptyMarker();
    }

    public static void traceDecode(String peer, String status) {
    }

    public static String emptyMarker() {
        return "";
    }

    @Override
    public final void handleMessage(Message msg) {
        Result result;
        switch (msg.what) {
            case 2131230858:
                // The frame bytes arrive in obj, the width in arg1 and the height in arg2.
                byte[] data = (byte[]) msg.obj;
                int width = msg.arg1;
                int height = msg.arg2;

                // rotate the preview frame by 90 degrees
                byte[] rotatedData = new byte[data.length];
                // Rotates the first width*height bytes, the luminance plane, clockwise: pixel (x,
                // y) goes to row x, column height-1-y. With width 4 and height 3, (1, 0) at index
                // 1 lands at 1*3+3-0-1 = 5. Bytes beyond that plane stay zero.
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        rotatedData[x * height + height - y - 1] = data[(y * width) + x];
                    }
                }

                // Width and height swap to match the rotated buffer.
                int tmp = width;
                width = height;
                height = tmp;
                data = rotatedData;

                CameraManager cameraManager = CameraManager.instance;
                Rect framingRect = cameraManager.framingRect;
                CameraConfigurationManager configManager = cameraManager.configManager;

                // The crop rectangle is computed once and cached on CameraManager, so later frames
                // reuse it. Axes are crossed because the frame was rotated: left 100, with screen
                // y 1920 and preview x 1280, becomes 100*1920/1280 = 150, and integer division
                // truncates.
                if (framingRect == null) {
                    Rect rect = cameraManager.getFramingRectInPreview();
                    Rect r = new Rect(rect);
                    Point screenResolution = configManager.screenResolution;
                    Point previewResolution = configManager.cameraResolution;

                    r.left = r.left * screenResolution.y / previewResolution.x;
                    r.right = r.right * screenResolution.y / previewResolution.x;
                    r.top = r.top * screenResolution.x / previewResolution.y;
                    r.bottom = r.bottom * screenResolution.x / previewResolution.y;
                    framingRect = r;
                    cameraManager.framingRect = framingRect;
                }

                int format = cameraManager.configManager.previewFormat;
                String strFormat = cameraManager.configManager.previewFormatString;
                PlanarYUVLuminanceSource source = null;
                // NV16 and NV21 are accepted directly. Any other format must match the decoded
                // format name; otherwise an IllegalArgumentException naming the format code and
                // string escapes handleMessage on the decode thread.
                switch (format) {
                    case ImageFormat.NV16:
                    case ImageFormat.NV21:
                        source = new PlanarYUVLuminanceSource(data, width, height,
                                framingRect.left, framingRect.top,
                                framingRect.width(), framingRect.height());
                        break;
                    default:
                        emptyMarker();
                        String expectedFormat = StringDecoder.decode("");
                        if (expectedFormat.equals(strFormat)) {
                            source = new PlanarYUVLuminanceSource(data, width, height,
                                    framingRect.left, framingRect.top,
                                    framingRect.width(), framingRect.height());
                            break;
                        } else {
                            emptyMarker();
                            traceDecode("", "");
                            String decodingStr = StringDecoder.decode("");
                            String msgError = decodingStr + format + '/' + strFormat;
                            throw new IllegalArgumentException(msgError);
                        }
                }
                // HybridBinarizer turns the cropped luminance into black and white for the reader.
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                result = null;
                try {
                    // decodeWithState reuses the hints set in the constructor. The reset in
                    // finally clears per-frame state whether or not a code was found.
                    result = multiFormatReader.decodeWithState(binaryBitmap);
                } catch (NotFoundException ex) {
                    // nothing decoded in this frame
                } finally {
                    multiFormatReader.reset();
                }
                // On success the Result goes to the activity's resultHandler, with a grayscale
                // Bitmap of the crop attached under a decoded key.
                if (result != null) {
                    Message resultMessage = Message.obtain(activity.resultHandler, 2131230860, result);
                    Bundle bundle = new Bundle();
                    int w = source.width;
                    int h = source.height;
                    int[] pixels = new int[w * h];
                    // Starts at the crop's top-left byte and advances one source row, dataWidth
                    // bytes, per output row.
                    int yTop = source.top * source.dataWidth + source.left;
                    for (int k = 0; k < h; k++) {
                        int inputOffset = yTop;
                        int outputOffset = k * w;
                        for (int l = 0; l < w; l++) {
                            int p = source.data[inputOffset + l] & 0xff;
                            // Each luminance byte, masked to 0..255, becomes an opaque gray ARGB
                            // pixel: p = 0x80 gives 0xFF808080.
                            pixels[outputOffset + l] = (p << 16) | 0xff000000 | (p << 8) | p;
                        }
                        yTop = source.dataWidth + inputOffset;
                    }
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                    emptyMarker();
                    traceDecode("", "");
                    String bitmapKey = StringDecoder.decode("");
                    bundle.putParcelable(bitmapKey, bitmap);
                    resultMessage.setData(bundle);
                    resultMessage.sendToTarget();
                    break;
                }
                // No code in this frame, so the result handler is told to request another frame.
                Message.obtain(activity.resultHandler, 2131230859).sendToTarget();
                break;
            case 2131230880:
                // Quits this thread's Looper, which lets DecodeThread.run return from Looper.loop.
                Looper.myLooper().quit();
                break;
        }
        emptyMarker();
    }
}
