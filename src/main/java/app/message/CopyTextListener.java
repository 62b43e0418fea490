/*
 * View click listener that puts the EditText's current text on the system clipboard and confirms
 * it with a short toast.
 */
package app.message;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.download.ui.StringDecoder;
import app.download.ui.WebViewActivity;

// Copies the text of the EditText to the clipboard and shows a toast:
public final class CopyTextListener implements View.OnClickListener {
  public final WebViewActivity activity;
  public final EditText mail;

  public CopyTextListener(WebViewActivity activity_, EditText mail_) {
    activity = activity_;
    mail = mail_;
    marker();
  }

  public static void padding(String a, String b) {}

  public static String marker() {
    return "";
  }

  @Override
  public final void onClick(View view) {
    Activity activity1 = activity;
    marker();
    padding("", "");
    ClipboardManager clipboard =
        (ClipboardManager) activity1.getSystemService(StringDecoder.decode(""));
    // The field's text serves as both the clip label and its content and is read at click time, so
    // the copy reflects any edits made before the click.
    ClipData clip = ClipData.newPlainText(mail.getText(), mail.getText());
    clipboard.setPrimaryClip(clip);
    marker();
    padding("", "");
    Toast.makeText(activity1,
            StringDecoder.decode("")
            , Toast.LENGTH_SHORT).show();
    marker();
  }
}
