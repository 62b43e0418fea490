package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The camera of the scan screen. */
public final class CameraManager {
    public static CameraManager instance;
    public static Camera camera;
    public final CameraConfigurationManager configManager;
    public final PreviewCallback previewCallback;
    public final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();
    public final boolean useOneShotPreview = true;
    public Rect framingRect;
    public boolean previewing;

    public CameraManager(Context context) {
        configManager = new CameraConfigurationManager(context);
        previewCallback = new PreviewCallback(configManager);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            configManager.initFromCameraParameters(camera);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
            framingRect = null;
        }
    }

    /** The centred square that is decoded, in preview coordinates; DecodeHandler maps it onto the screen. */
    public Rect getFramingRectInPreview() {
        Point screen = configManager.screenResolution;
        Point preview = configManager.cameraResolution;
        int side = Math.min(screen.x, screen.y) * 5 / 8;
        int left = (screen.x - side) / 2;
        int top = (screen.y - side) / 2;
        return new Rect(left * preview.y / screen.x, top * preview.x / screen.y,
                (left + side) * preview.y / screen.x, (top + side) * preview.x / screen.y);
    }
}
