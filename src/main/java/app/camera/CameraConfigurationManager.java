package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

/** Screen and preview sizes, and the preview format, of the open camera. */
public final class CameraConfigurationManager {
    public final Context context;
    public Point screenResolution, cameraResolution;
    public int previewFormat;
    public String previewFormatString;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    public void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        previewFormatString = parameters.get("preview-format");
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenResolution = new Point();
        display.getSize(screenResolution);
        Camera.Size best = parameters.getPreviewSize();
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        cameraResolution = new Point(best.width, best.height);
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }
}
