package app.camera;

import android.hardware.Camera;
import android.os.Handler;

/** Hands one preview frame, with its size, to the decode handler. */
public final class PreviewCallback implements Camera.PreviewCallback {
    public final CameraConfigurationManager configManager;
    public Handler handler;
    public int message;

    public PreviewCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (handler != null) {
            handler.obtainMessage(message, configManager.cameraResolution.x, configManager.cameraResolution.y, data)
                    .sendToTarget();
            handler = null;
        }
    }
}
