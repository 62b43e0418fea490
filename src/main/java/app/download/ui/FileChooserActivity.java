package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.smtt.sdk.ValueCallback;

import app.download.ui.widget.BrowserWebView;

/**
 * Activity that hosts an X5 WebView and hands file chooser results back to it.
 */
public class FileChooserActivity extends Activity {

    public ValueCallback filePathCallback;
    public BrowserWebView webView;

    public static String emptyString() { return ""; }
    public static void ignore(String first, String second) {}

    public FileChooserActivity() {
        emptyString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);

        webView = findViewById(R.id.web_view);
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        emptyString();
        ignore("", "");
        webView.loadUrl(StringDecoder.decode(""));
        emptyString();
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        emptyString();
    }

    /** Starts a chooser activity for a result with request code 0. */
    public static void openFileChooser(FileChooserActivity instance) {
        emptyString();
        ignore("", "");
        Intent intent = new Intent(StringDecoder.decode(""));
        emptyString();
        intent.addCategory(StringDecoder.decode(""));
        emptyString();
        ignore("", "");
        intent.setType("");
        emptyString();
        instance.startActivityForResult(Intent.createChooser(intent, StringDecoder.decode("")), 0);
        emptyString();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && filePathCallback != null) {
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            filePathCallback.onReceiveValue(resultCode == RESULT_OK ? new Uri[]{result} : null);
            filePathCallback = null;
        }
        emptyString();
    }
}
