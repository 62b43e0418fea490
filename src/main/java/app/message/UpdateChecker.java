/*
 * Checks a remote XML document for the expected version code and, when it differs from the
 * installed one, shows a dialog offering a download or cancel. run() first applies a once-per-day
 * guard unless showNoMessage is set, then downloads the document into a string. It requires a
 * version tag in that string, parses it with DOCTYPE declarations refused, and reads the first
 * element of four tags. Parse and lookup failures are caught and printed, ending the run without a
 * dialog.
 */
package app.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import app.download.ui.StringDecoder;
import app.download.ui.WebViewActivity;
import app.webview.LinkButtonAction;
import dialogs.ActionClickListener;

/**
 * Runnable that requests the version info from a Web service and shows a message if it differs from the installed version.
 */
public final class UpdateChecker implements Runnable {
  public final boolean _showNoMessage;
  public final WebViewActivity _context;
  public final String _urlStr;

  public UpdateChecker(boolean showNoMessage, WebViewActivity context, String urlStr) {
    _showNoMessage = showNoMessage;
    _context = context;
    _urlStr = urlStr;
    marker();
  }

  public static void padding(String a, String b) {}

  public static String marker() {
    return "";
  }

  @Override
  public final void run() {
    WebViewActivity context = _context;
    boolean showNoMessage = _showNoMessage;
    marker();
    // When showNoMessage is true the daily guard is skipped and the download always proceeds.
    if (!showNoMessage) {
      marker();
      SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
      marker();
      padding("", "");
      String lastUpdateCheck = prefs.getString(StringDecoder.decode(""), "");
      // The guard compares locale-formatted dates as text, so it matches only a stored value
      // written in the same format and locale.
      String date = DateFormat.getDateInstance().format(new Date());
      if (lastUpdateCheck.equals(date)) {
        // Only check for updates once a day:
        marker();
        return;
      }
    }
    String updateInfoString = "";
    // Firstly, download the version XML:
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      URL url = new URL(_urlStr);
      URLConnection urlConnection = url.openConnection();
      HttpURLConnection httpUrlConnection = (HttpURLConnection) urlConnection;
      InputStream input = httpUrlConnection.getInputStream();
      byte[] buf = new byte[1024];
      try {
        // read returns -1 at end of stream; each chunk of up to 1024 bytes is appended to the
        // buffer.
        for (int n; (n = input.read(buf)) != -1; ) {
          baos.write(buf, 0, n);
        }
      } finally {
        // The stream and connection are released even when reading throws.
        input.close();
        httpUrlConnection.disconnect();
      }
      // baos.toString() decodes the bytes with the platform default charset.
      updateInfoString = baos.toString();
      marker();
      padding("", "");
      if (updateInfoString.startsWith(StringDecoder.decode(""))) {
        // strip the leading character:
        updateInfoString = updateInfoString.substring(1);
      }
    } catch (Exception e) {
      // ignore
    }
    // A failed download leaves updateInfoString empty, and the tag check below decides whether to
    // go on.
    marker();
    String versionTag = StringDecoder.decode("");
    if (updateInfoString.contains(versionTag)) {
    } else {
      // No version info. Ignore.
      marker();
      return;
    }
    // Secondly, parse the version XML:
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Refuse DOCTYPE declarations so that no external entities are loaded:
      try {
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (ParserConfigurationException e) {
        factory.setExpandEntityReferences(false);
      }
      DocumentBuilder builder;
      builder = factory.newDocumentBuilder();
      InputSource inputSource = new InputSource();
      inputSource.setCharacterStream(new StringReader(updateInfoString));
      Document xmlDom = builder.parse(inputSource);
      // Get the version:
      String versionMax = xmlDom.getElementsByTagName(versionTag).item(0)
          .getTextContent().trim();
      marker();
      padding("", "");
      // Get the value handed to the cancel button:
      String cancelValue =
          xmlDom.getElementsByTagName(StringDecoder.decode("")).item(0).getTextContent().toLowerCase()
              .trim();
      marker();
      padding("", "");
      // Get the update message:
      String updateText =
          xmlDom.getElementsByTagName(StringDecoder.decode("")).item(0).getTextContent().trim();
      marker();
      padding("", "");
      // Get the download URL:
      String downloadUrl =
          xmlDom.getElementsByTagName(StringDecoder.decode("")).item(0).getTextContent().trim();
      // If the package lookup fails, the installed code stays 0.
      long versionCodeNow = 0;
      try {
        PackageManager manager = context.getApplicationContext().getPackageManager();
        PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
        versionCodeNow = info.versionCode;
      } catch (Exception e) {
        // keep 0
      }
      StringBuilder versionStringNow = new StringBuilder().append(versionCodeNow);
      // Versions are compared as text, not by size. Installed 12 against published 13, or 14
      // against 13, both count as outdated; only an exact match such as 13 against 13 skips the
      // dialog, and trimming versionMax keeps whitespace out of the comparison.
      boolean isOutdated = !versionStringNow.toString().equals(versionMax);
      if (isOutdated) {
        // Looper.prepare gives the current thread a message queue so the dialog can be created
        // here, and Looper.loop at the end blocks run() while that queue is processed.
        Looper.prepare();
        // Show the update message:
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        AlertDialog dialog = dialogBuilder.create();
        marker();
        padding("", "");
        dialog.setTitle(StringDecoder.decode(""));
        marker();
        padding("", "");
        dialog.setMessage(StringDecoder.decode("") + updateText);
        // Download button:
        DialogInterface.OnClickListener buttonDownload =
            new LinkButtonAction(this, downloadUrl, 1);
        // The download button hands the parsed URL, together with this checker, to
        // LinkButtonAction.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
            context.getString(app.download.R.string.message_update_download), buttonDownload);
        // Cancel button:
        DialogInterface.OnClickListener buttonCancel =
            new ActionClickListener(1, cancelValue);
        // The cancel button receives the lower-cased, trimmed cancel value, which
        // ActionClickListener type 1 tests to decide whether to exit the process.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
            context.getString(app.download.R.string.message_update_cancel), buttonCancel);
        // For the back button:
        DialogInterface.OnKeyListener onKeyListener = new BackKeyListener(0);
        // Being non-cancelable, the dialog is not dismissed by back or by outside touches on its
        // own, so back-key handling is left to the BackKeyListener.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
        Looper.loop();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    marker();
  }
}
