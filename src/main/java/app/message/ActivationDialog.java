/*
 * Implements two unrelated roles, chosen by the mode field. Mode 0 is a dialog button listener
 * that validates an activation code, and mode 1 backs a spinner's dialog-style popup through the
 * T_2 methods. In mode 0, onClick trims the entered code and may split off a hex day count to
 * derive an expiry date. It then hashes the second EditText's text with the stored email and
 * compares the first six hex characters with the code, storing results in the activity's
 * preferences and showing a result dialog. In mode 1, e() builds and shows the popup, list clicks
 * reach onClick, and dismiss() clears it.
 */
package app.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import l.L_2;
import l.N_2;
import l.T_2;
import l.U_2;

import app.download.ui.StringDecoder;
import app.download.ui.WebViewActivity;
import app.webview.ButtonAction;
import dialogs.DeviceInfo;
import Z.d_2;
import f.h_2;
import f.e_2;

// Checks an entered activation code; also serves as the dialog popup of a spinner:
public final class ActivationDialog implements DialogInterface.OnClickListener, T_2 {
  /**
   * Set to 0 by the activation constructor and to 1 by the spinner constructor; onClick branches
   * on it, and any value other than 0 takes the spinner path.
   */
  public final int mode;
  /**
   * These four untyped fields change meaning with mode. In mode 0 they hold the code EditText, the
   * activity, the EditText read as validation input, and the email string. In mode 1, view holds
   * the shown popup dialog, value the hint text, adapter the list adapter and source the spinner.
   */
  public KeyEvent.Callback view;
  public Object value;
  public Object adapter;
  public final Object source;


    public ActivationDialog(
    EditText code_, WebViewActivity activity2, EditText delay, String email2) {
        this.mode = 0;
        this.view= code_;
        this.value= activity2;
        this.adapter=delay;
        this.source = email2;
        marker();
    }

    /**
     * Leaves view, value and adapter null, so e() builds nothing until n() supplies an adapter.
     */
    public ActivationDialog(U_2 spinner){
      this.mode=1;
      this.source=spinner;
      marker();
  }
  public static void padding(String a, String b) {}

  public static String marker() {
    return "";
  }

  @Override
  public void a(int resId) {
    marker();
    String linker_error2 = StringDecoder.decode("");
    marker();
    Log.e(linker_error2,
            StringDecoder.decode(""));
    marker();
  }

  @Override
  public boolean b() {
    Dialog dialog = (h_2) view;
    // Reports false before e() has built the popup and again once dismiss() has cleared view.
    return dialog != null ? dialog.isShowing() : false;
  }

  @Override
  public int d() {
    return 0;
  }

  @Override
  public void dismiss() {
    h_2 dialog = (h_2) view;
    if (dialog != null) {
      dialog.dismiss();
      // Clearing view lets b() report the popup as closed and lets a later e() build a fresh
      // dialog.
      this.view = null;
    }
    marker();
  }

  @Override
  public void e(int horizontalOffset, int verticalOffset) {
    // Without an adapter there is nothing to list, so no popup is built and view stays as it was.
    if ((N_2) adapter == null) {
      marker();
      return;
    }
    d_2 builder = new d_2(((U_2) source).getPopupContext());

    CharSequence hintText = (CharSequence) value;
    e_2 params = (e_2) builder.b;
    if (hintText != null) {
      params.d = hintText;
    }
    N_2 adapter = (N_2) this.adapter;
    // The spinner's current selection, the adapter and this object are stored in the builder
    // parameters before builder.a() creates the dialog.
    int initialSelection = ((U_2)source).getSelectedItemPosition();
    params.n = adapter;
    params.o = this;
    params.q = initialSelection;
    params.p = true;

    this.view = builder.a();

    // The offsets can only be applied after builder.a() has created the dialog, and they are set
    // before show().
    AlertController$RecycleListView dropDownList = ((h_2) this.view).e.f;
    L_2.d(dropDownList, horizontalOffset);
    L_2.c(dropDownList, verticalOffset);

    ((h_2) this.view).show();
    marker();
  }

  @Override
  public int g() {
    return 0;
  }

  @Override
  public Drawable h() {
    marker();
    return null;
  }

  @Override
  public CharSequence i() {
    CharSequence instanceHintText = (CharSequence) value;
    marker();
    return instanceHintText;
  }

  @Override
  public void k(CharSequence hintText) {
    this.value=hintText;
    marker();
  }

  @Override
  public void l(Drawable d) {
    marker();
    padding("", "");
    String linker_error = StringDecoder.decode("");
    marker();
    padding("", "");
    Log.e(linker_error,
            StringDecoder.decode(""));
    marker();
  }

  @Override
  public void m(int resId) {
    marker();
    String linker_error1 = StringDecoder.decode("");
    marker();
    Log.e(linker_error1,
            StringDecoder.decode(""));
    marker();
  }

  @Override
  public void n(ListAdapter adapter) {
    this.adapter=(N_2) adapter;
    marker();
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (mode) {
      case 0:
        // The entry is trimmed first, so leading or trailing spaces never shift the six-character
        // split below.
        String mailAddressEntered = ((EditText) view).getText().toString().trim();
        int mailAddrLength = mailAddressEntered.length();
        WebViewActivity act1 = (WebViewActivity) value;
        marker();
        String linker_error = StringDecoder.decode("");
        String email1 = (String) source;
        marker();
        String linker_error1 = StringDecoder.decode("");
        marker();
        String linker_error2 = StringDecoder.decode("");
        String warning3;
        // Characters after the sixth are read as a hex number that must be a multiple of 23. For
        // example, a suffix of 2e is 46, and 46 % 23 == 0, so daysDiff becomes 2. A suffix that is
        // not hex, or not a multiple of 23, keeps -1.
        if (mailAddrLength > 6) { // a day count has been appended to the code?
          int climit = 6;
          String timecode = mailAddressEntered.substring(climit);
          mailAddressEntered = mailAddressEntered.substring(0, climit);
          Calendar cal = Calendar.getInstance();
          marker();
          padding("", "");
          String linker_error4 = StringDecoder.decode("");
          cal.setTime(new Date(linker_error4));
          int daysDiff = -1; // wrong code by default
          try {
            int code = Integer.parseInt(timecode, 16);
            if (code % 23 == 0) {
              daysDiff = (code / 23);
            }
          } catch (NumberFormatException nfe) {
            // ignore
          }
          // The day count is added to the reference date; the default -1 moves it one day back,
          // and the result must still lie after the current time for the code to be accepted.
          cal.add(Calendar.DAY_OF_YEAR, daysDiff);
          Date upper = cal.getTime();
          // Only a future expiry is saved, as the Date's toString() text, and it is also formatted
          // into the success message.
          if (upper.compareTo(new Date()) > 0) {
            int curProtocolLevel = DeviceInfo.protocolLevel;
            // store the expiry date:
            SharedPreferences.Editor editor = act1.getPreferences(0).edit();
            marker();
            padding("", "");
            String key = StringDecoder.decode("");
            editor.putString(key, upper.toString());
            editor.commit();
            marker();
            String prefix = StringDecoder.decode("");
            marker();
            padding("", "");
            String upto = new SimpleDateFormat(StringDecoder.decode("")).format(upper);
            marker();
            warning3 = prefix
                    + upto
                    + StringDecoder.decode("");
          } else {
            // An expired or malformed day count ends the click here with an error dialog, so the
            // hash below is never checked.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(act1);
            AlertDialog dialog1 = dialogBuilder.create();
            dialog1.setMessage(linker_error);
            dialog1.setTitle(linker_error2);
            dialog1.setCancelable(false);
            DialogInterface.OnClickListener buttonCancel = new ButtonAction(2);
            dialog1.setButton(DialogInterface.BUTTON_NEGATIVE, linker_error1,
                    buttonCancel);
            dialog1.show();
            marker();
            return;
          }
        } else {
          marker();
          padding("", "");
          // Codes of six characters or fewer carry no expiry, and the whole trimmed entry is
          // compared with the hash.
          warning3 = StringDecoder.decode("");
        }
        // The field passed to the constructor as delay supplies the text that is hashed together
        // with the stored email.
        String validationCode = ((EditText) adapter).getText().toString();
        String hash = null;
        try {
          String toHash = validationCode + email1;
          marker();
          MessageDigest m = MessageDigest.getInstance("");
          m.update(toHash.getBytes());
          byte[] messageDigest = m.digest();
          StringBuilder hexString = new StringBuilder();
          for (int i = 0; i < messageDigest.length; i++) {
            // Adding 0x100 forces a three-digit hex string whose first digit is then dropped,
            // keeping leading zeros: byte 0x0a gives 266, then "10a", then "0a".
            hexString.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
          }
          // Only the first six hex characters are kept, matching the six-character code split off
          // above.
          hash = hexString.toString().substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
          e.printStackTrace();
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(act1);
        AlertDialog dialog1 = dialogBuilder.create();
        // The comparison is exact and case-sensitive, and Integer.toString produces lower-case hex
        // digits.
        if (hash.equals(mailAddressEntered)) {
          // hash has been entered:
          // Note the activation:
          int curProtocolLevel = DeviceInfo.protocolLevel;
          SharedPreferences.Editor editor = act1.getPreferences(0).edit();
          marker();
          String key = StringDecoder.decode("");
          marker();
          padding("", "");
          // On a match, the activation is stored under one decoded key and the value from
          // ImageSaveUtil.getIdentifier under a second key, each with its own commit.
          editor.putString(key, "");
          editor.commit();
          String okMail = ImageSaveUtil.getIdentifier(act1);
          SharedPreferences.Editor editor2 = act1.getPreferences(0).edit();
          marker();
          padding("", "");
          String keyOkMail = StringDecoder.decode("");
          editor2.putString(keyOkMail, okMail);
          editor2.commit();
          // warning3 is either the expiry message built above or the fixed text chosen for codes
          // without a day count.
          dialog1.setMessage(warning3);
          dialog1.setTitle(linker_error2);
          dialog1.setCancelable(false);
          DialogInterface.OnClickListener buttonOk = new ButtonAction(3);
          dialog1.setButton(DialogInterface.BUTTON_NEGATIVE,
                  linker_error1, buttonOk);
          dialog1.show();
        } else { // hash has NOT been entered:
          dialog1.setMessage(linker_error);
          dialog1.setTitle(linker_error2);
          dialog1.setCancelable(false);
          DialogInterface.OnClickListener buttonCancel = new ButtonAction(4);
          dialog1.setButton(DialogInterface.BUTTON_NEGATIVE,
                  linker_error1, buttonCancel);
          dialog1.show();
        }
        marker();
        return;
      default:
        // Spinner path: the clicked position becomes the selection, an item click fires only when
        // the spinner has a listener, and the popup is then closed.
        U_2 listPopupWindow = (U_2) source;
        listPopupWindow.setSelection(which);
        if (listPopupWindow.getOnItemClickListener() != null) {
          listPopupWindow.performItemClick(null, which, ((N_2) adapter).getItemId(which));
        }
        dismiss();
        marker();
        return;
    }
  }

  @Override
  public void p(int resId) {
    marker();
    String linker_error = StringDecoder.decode("");
    marker();
    Log.e(linker_error,
            StringDecoder.decode(""));
    marker();
  }
}
