package app.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import app.download.ui.R;
import app.download.ui.StringDecoder;
import app.download.ui.WebViewActivity;

/** The text zoom setting, and the activation dialog with its device identifier. */
public final class ImageSaveUtil {
    public static int textZoom = 100;
    public static SharedPreferences prefs;

    public static String getIdentifier(WebViewActivity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Hands the identifier to a mail app, addressed to the given mail address. */
    public static void confirm(WebViewActivity activity, String identifier, String mailAddress) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailAddress));
        intent.putExtra(Intent.EXTRA_TEXT, identifier);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.request_code)));
    }

    /** Shows the activation dialog: code field, identifier field with its copy button, OK and request buttons. */
    public static AlertDialog showActivationDialog(WebViewActivity activity) {
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_activation, null);
        EditText code = layout.findViewById(R.id.code_input);
        EditText identifierField = layout.findViewById(R.id.identifier_input);
        String identifier = getIdentifier(activity);
        identifierField.setText(identifier);
        layout.findViewById(R.id.copy_button).setOnClickListener(new CopyTextListener(activity, identifierField));
        String mailAddress = StringDecoder.decode("");
        return new AlertDialog.Builder(activity).setTitle(R.string.activation).setView(layout)
                .setPositiveButton(R.string.ok, new ActivationDialog(code, activity, identifierField, mailAddress))
                .setNeutralButton(R.string.request_code, new ConfirmClickListener2(activity, identifier, mailAddress))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
