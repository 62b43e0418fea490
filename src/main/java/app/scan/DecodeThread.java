/*
 * Runs a Looper-backed thread that owns the DecodeHandler. The constructor builds ZXing hints for
 * 1D, QR and Data Matrix formats plus the viewfinder's result-point callback. run creates the
 * handler on this thread, releases readyLatch so that waiting callers can use it, and loops until
 * the handler quits the Looper.
 */
package app.scan;

import android.os.Looper;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import app.download.ui.scan.activity.ScanActivity;
import app.viewfinder.ViewfinderResultPointCallback;

public final class DecodeThread extends Thread {
	public DecodeHandler handler;
	public final ScanActivity activity;
	public final Hashtable hints;
	/**
	 * Counted down once the handler exists. CaptureHandler awaits it before reading handler, and
	 * the latch makes that write visible to the waiting thread.
	 */
	public final CountDownLatch readyLatch;

	public DecodeThread(ScanActivity activity, ViewfinderResultPointCallback resultPointCallback) {
		this.activity = activity;
		this.readyLatch = new CountDownLatch(1);
		this.hints = new Hashtable<>(3);
		Vector formats = new Vector<>();
		formats.addAll(DecodeFormats.ONE_D_FORMATS);
		formats.addAll(DecodeFormats.QR_CODE_FORMATS);
		formats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
		this.hints.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, formats);
		this.hints.put(com.google.zxing.DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
		initMarker();
	}

	public static String initMarker() {
		return "";
	}

	public static void traceInit(String bd, String file) {
	}

	@Override
	public final void run() {
		Looper.prepare();
		this.handler = new DecodeHandler(this.activity, this.hints);
		this.readyLatch.countDown();
		Looper.loop();
		initMarker();
	}
}
