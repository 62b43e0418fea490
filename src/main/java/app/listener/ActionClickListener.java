/*
 * Handles clicks on ScanActivity controls, with the behaviour fixed by the action passed at
 * construction: 0 closes the screen, 1 toggles the torch and any other value opens a chooser. The
 * chooser wraps an intent built from a decoded action and MIME type. It is started for a result
 * with request code 100, so the reply reaches the activity's onActivityResult under that code.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.download.ui.StringDecoder;
import app.download.ui.scan.activity.ScanActivity;

public final class ActionClickListener implements View.OnClickListener {
	public final int action;
	public final ScanActivity activity;

	public ActionClickListener(ScanActivity activity, int action) {
		this.action = action;
		this.activity = activity;
		placeholderText();
	}

	public static void traceSend(String bd, String file) {
	}

	public static String placeholderText() {
		return "";
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
		case 0:
			activity.finish();
			placeholderText();
			break;
		case 1:
			// The flag is flipped before toggleTorch runs, so the call sees the new value.
			activity.torchEnabled = !activity.torchEnabled;
			activity.toggleTorch();
			placeholderText();
			break;
		default:
			placeholderText();
			traceSend("", "");
			String intentAction = StringDecoder.decode("");
			Intent intent = new Intent(intentAction);
			placeholderText();
			traceSend("", "");
			String mimeType = StringDecoder.decode("");
			intent.setType(mimeType);
			placeholderText();
			String chooserTitle = StringDecoder.decode("");
			intent = Intent.createChooser(intent, chooserTitle);
			this.activity.startActivityForResult(intent, 100);
			placeholderText();
			break;
		}
	}
}
