/*
 * Dispatches dialog button clicks on the action type given at construction, and the target's type
 * depends on that action. Type 0 opens a downloaded file from a PostMessageTask, and type 1 may
 * end the process depending on a string. Any other value shows a non-cancelable quit dialog for a
 * WebViewActivity.
 */
package dialogs;

import app.webview.ButtonAction;
import app.tasks.PostMessageTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.download.ui.StringDecoder;
import app.download.ui.WebViewActivity;

// OnClickListener for dialog buttons; the action type selects what a click does:
public final class ActionClickListener implements DialogInterface.OnClickListener {
  public final int _actionType;
  public final Object _target;

  public ActionClickListener(int actionType, Object target) {
    _actionType = actionType;
    _target = target;
    filler();
  }

  public static void placeholder(String a, String b) {}

  public static String filler() {
    return "";
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (_actionType) {
      case 0:
        // The task's context is cast to Context to start the activity, and to Activity when no app
        // handles the intent.
        PostMessageTask task = (PostMessageTask) _target;
        // dismiss the dialog:
        dialog.dismiss();
        try {
          filler();
          Intent showDownload =
              new Intent(StringDecoder.decode(""));
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filler();
            placeholder("", "");
            Uri fileUri = FileProvider.getUriForFile((Context) task.context,
                    ((Context) task.context).getPackageName() + StringDecoder.decode(""),
                    (File) task.file);

            showDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showDownload.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            showDownload.setDataAndType(
                    fileUri,
                    DeviceInfo.getMimeType((File) task.file));
          } else {
            showDownload.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showDownload.setDataAndType(
                    Uri.fromFile((File) task.file),
                    DeviceInfo.getMimeType((File) task.file));
          }
          ((Context) task.context).startActivity(showDownload);
        } catch (ActivityNotFoundException e) {
          // The exception text is shown by a ShowMessageTask posted with runOnUiThread.
          Activity activity = (Activity) task.context;
          String message = e.toString();
          activity.runOnUiThread(
                  new ShowMessageTask(activity, message, 0));
        }
        filler();
        break;
      case 1:
        String cancelValue = (String) _target;
        filler();
        placeholder("", "");
        // Only a matching value exits with status 0; otherwise the click does nothing beyond the
        // dialog's own dismissal.
        if (cancelValue.equals("")) {
          System.exit(0);
        }
        filler();
        break;
      default:
        // The quit dialog's only button is a negative one wired to ButtonAction(5), and
        // setCancelable(false) keeps back from closing it.
        WebViewActivity activity = (WebViewActivity) _target;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        AlertDialog quitDialog = dialogBuilder.create();
        filler();
        placeholder("", "");
        quitDialog.setMessage(StringDecoder.decode(""));
        filler();
        quitDialog.setTitle(StringDecoder.decode(""));
        quitDialog.setCancelable(false);
        ButtonAction buttonQuit = new ButtonAction(5);
        filler();
        placeholder("", "");
        quitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, StringDecoder.decode(""), buttonQuit);
        quitDialog.show();
        filler();
        break;
    }
  }
}
