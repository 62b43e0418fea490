/*
 * Drives the scan loop on the thread that creates it, exchanging messages with a DecodeThread.
 * Construction starts the decode thread and the camera preview, then calls requestDecode. That
 * call moves state from 2 to 1, hands the next preview frame to the decode thread's handler and
 * starts an autofocus loop that reports back here. The decode handler answers with a failure code,
 * which asks for another frame, or a success code, which returns state to 2, may vibrate, posts
 * the text on the EventBus and closes the activity. Two further codes open a URL or return an
 * Intent result.
 */
package app.scan;

import com.google.zxing.Result;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import app.camera.AutoFocusCallback;
import app.camera.CameraManager;
import app.camera.PreviewCallback;
import app.message.MessageEvent;
import app.download.ui.StringDecoder;
import app.download.ui.scan.activity.ScanActivity;
import app.viewfinder.ViewfinderResultPointCallback;

public final class CaptureHandler extends Handler {
	public final ScanActivity activity;
	public final DecodeThread decodeThread;
	/**
	 * 2 means no decode cycle is running, so requestDecode may start one; 1 means a frame request
	 * and the autofocus loop are active.
	 */
	public int state;

	public CaptureHandler(ScanActivity activity) {
		this.activity = activity;
		// The decode thread starts at once so that its handler exists by the time requestDecode
		// waits on the thread's latch.
		this.decodeThread = new DecodeThread(activity,
				new ViewfinderResultPointCallback(activity.viewfinderView));
		decodeThread.start();
		state = 2;
		CameraManager cameraManager = CameraManager.instance;
		Camera camera = CameraManager.camera;
		// Preview starts only if a camera is open and not already previewing, and the flag is set
		// so later checks skip this.
		if (camera != null) {
			if (!cameraManager.previewing) {
				camera.startPreview();
				cameraManager.previewing = true;
			}
		}
		requestDecode();
		markerString();
	}

	public static String markerString() {
		return "";
	}

	public static void traceStep(String bd, String file) {
	}

	@Override
	public final void handleMessage(Message message) {
		Camera camera;

		int id = message.what;
		switch (id) {
		// Asks for a new cycle; requestDecode ignores it unless state is 2.
		case 2131230881:
			requestDecode();
			break;
		case 2131230847:
			// Autofocus finished. While state is 1, focus is requested again with the same message
			// code, so focusing repeats until a success sets state to 2.
			if (state == 1) {
				CameraManager cameraManager = CameraManager.instance;
				camera = CameraManager.camera;
				if (camera != null) {
					if (cameraManager.previewing) {
						AutoFocusCallback callback = cameraManager.autoFocusCallback;
						callback.handler = this;
						callback.message = 2131230847;
						camera.autoFocus(callback);
					}
				}
			}
			break;
		case 2131230859:
			// Sent by DecodeHandler when a frame held no code, so another frame is requested. With
			// one-shot callbacks this re-registration is what keeps frames arriving.
			state = 1;
			CameraManager cameraManager = CameraManager.instance;
			try {
				decodeThread.readyLatch.await();
			} catch (InterruptedException ex) {
			}
			DecodeHandler decodeHandler = decodeThread.handler;
			camera = CameraManager.camera;
			if (camera != null) {
				if (cameraManager.previewing) {
					PreviewCallback callback = cameraManager.previewCallback;
					callback.handler = decodeHandler;
					callback.message = 2131230858;
					if (cameraManager.useOneShotPreview) {
						camera.setOneShotPreviewCallback(callback);
					} else {
						camera.setPreviewCallback(callback);
					}
				}
			}
			break;
		case 2131230860:
			// Decode success. State 2 stops the autofocus loop. A non-empty text is posted as a
			// MessageEvent with code 33221 on the default EventBus, an empty one shows a toast,
			// and the screen closes either way.
			state = 2;
			Bundle data = message.getData();
			Bitmap bitmap = null;
			if (data != null) {
				markerString();
				String bitmapKey = StringDecoder.decode("");
				bitmap = (Bitmap) data.getParcelable(bitmapKey);
			}
			Result rawResult = (Result) message.obj;
			if (activity.vibrateOnScan) {
				markerString();
				traceStep("", "");
				String vibratorService = StringDecoder.decode("");
				Vibrator vibrator = (Vibrator) activity.getSystemService(vibratorService);
				vibrator.vibrate(200L);
			}
			String barcodeString = rawResult.getText();
			if (TextUtils.isEmpty(barcodeString)) {
				markerString();
				traceStep("", "");
				String toastText = StringDecoder.decode("");
				Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
			} else {
				MessageEvent event = new MessageEvent(33221);
				event.content = barcodeString;
				org.greenrobot.eventbus.EventBus.getDefault().post(event);
			}
			activity.finish();
			break;
		case 2131230869:
			// Opens the URL in msg.obj with a decoded intent action; the flag makes the started
			// activity clear from the task when the task is reset.
			String url = (String) message.obj;
			markerString();
			traceStep("", "");
			String viewAction = StringDecoder.decode("");
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(viewAction, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			activity.startActivity(intent);
			break;
		case 2131230882:
			// Hands the Intent in msg.obj back to the caller with RESULT_OK, then closes.
			activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
			activity.finish();
			break;
		default:
			break;
		}
		markerString();
	}

	/**
	 * Starts a cycle only from state 2 and sets state to 1 at once, so a second call during a
	 * cycle does nothing and callbacks are never registered twice.
	 */
	public final void requestDecode() {
		if (state == 2) {
			state = 1;
			CameraManager cameraManager = CameraManager.instance;
			try {
				// Blocks this thread until DecodeThread.run has created the decode handler.
				decodeThread.readyLatch.await();
			} catch (InterruptedException ex) {
			}
			DecodeHandler decodeHandler = decodeThread.handler;
			Camera camera = CameraManager.camera;
			if (camera != null) {
				if (cameraManager.previewing) {
					PreviewCallback callback = cameraManager.previewCallback;
					// Frames go to the decode thread's handler, so decoding runs off this thread;
					// one-shot mode delivers a single frame per registration.
					callback.handler = decodeHandler;
					callback.message = 2131230858;
					if (cameraManager.useOneShotPreview) {
						camera.setOneShotPreviewCallback(callback);
					} else {
						camera.setPreviewCallback(callback);
					}
				}
			}
			cameraManager = CameraManager.instance;
			camera = CameraManager.camera;
			if (camera != null) {
				if (cameraManager.previewing) {
					// Autofocus results come back to this handler as message 2131230847, which
					// repeats focusing while state stays 1.
					AutoFocusCallback callback = cameraManager.autoFocusCallback;
					callback.handler = this;
					callback.message = 2131230847;
					camera.autoFocus(callback);
				}
			}
			this.activity.viewfinderView.invalidate();
		}
		markerString();
	}
}
