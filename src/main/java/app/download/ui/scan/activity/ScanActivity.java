package app.download.ui.scan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;

import app.camera.CameraManager;
import app.common.UiHandler;
import app.download.ui.R;
import app.listener.ActionClickListener;
import app.message.MessageEvent;
import app.scan.CaptureHandler;

/** The QR scan screen: camera preview, or an image picked from the gallery. */
public class ScanActivity extends Activity implements SurfaceHolder.Callback {
    public Dialog progressDialog;
    public boolean torchEnabled;
    public boolean vibrateOnScan;
    public View viewfinderView;
    public Handler resultHandler;
    public SurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        CameraManager.init(getApplicationContext());
        viewfinderView = findViewById(R.id.viewfinder_view);
        surfaceView = findViewById(R.id.preview_view);
        findViewById(R.id.close_button).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.torch_button).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.album_button).setOnClickListener(new ActionClickListener(this, 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            CameraManager.instance.openDriver(holder);
        } catch (Exception e) {
            finish();
            return;
        }
        if (resultHandler == null) {
            resultHandler = new CaptureHandler(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onPause() {
        surfaceView.getHolder().removeCallback(this);
        if (resultHandler != null) {
            CaptureHandler handler = (CaptureHandler) resultHandler;
            Message.obtain(handler.decodeThread.handler, 2131230880).sendToTarget();
            try {
                handler.decodeThread.join(500L);
            } catch (InterruptedException e) {
                // go on closing
            }
            handler.removeCallbacksAndMessages(null);
            resultHandler = null;
        }
        CameraManager.instance.closeDriver();
        super.onPause();
    }

    public void toggleTorch() {
        Camera camera = CameraManager.camera;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(torchEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /** An image picked from the gallery (request 100) is decoded off the UI thread. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100 || resultCode != RESULT_OK || data == null) {
            return;
        }
        progressDialog = ProgressDialog.show(this, null, getString(R.string.scan));
        UiHandler handler = new UiHandler(this);
        new Thread(() -> {
            String text = null;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            } catch (Exception e) {
                // no code in the image
            }
            if (text != null) {
                MessageEvent event = new MessageEvent(33221);
                event.content = text;
                EventBus.getDefault().post(event);
                handler.obtainMessage(101, text).sendToTarget();
            } else {
                handler.sendEmptyMessage(102);
            }
        }).start();
    }
}
