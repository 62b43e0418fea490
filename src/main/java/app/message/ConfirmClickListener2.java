/*
 * Dialog button listener that forwards the activity and the two strings given at construction to
 * ImageSaveUtil.confirm on a click.
 */
package app.message;

import android.content.DialogInterface;

import app.download.ui.WebViewActivity;

// Hands the activity and both strings to ImageSaveUtil when clicked:
public final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
  public final WebViewActivity activity;
  public final String mailCrypt, emailHidden;

  public ConfirmClickListener2(WebViewActivity activity_, String mailCrypt_, String emailHidden_) {
    activity = activity_;
    mailCrypt = mailCrypt_;
    emailHidden = emailHidden_;
    marker();
  }

  public static void padding(String a, String b) {}

  public static String marker() {
    return "";
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The which argument is ignored, so every button wired to this listener confirms the same way.
    ImageSaveUtil.confirm(activity, mailCrypt, emailHidden);
    marker();
  }
}
