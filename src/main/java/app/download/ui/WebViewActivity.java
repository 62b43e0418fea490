package app.download.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.liulishuo.okdownload.DownloadTask;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.ValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.common.UiHandler;
import app.download.ui.scan.activity.ScanActivity;
import app.download.ui.web.SystemWebView;
import app.download.ui.widget.BrowserWebView;
import app.message.ImageSaveUtil;
import app.message.MessageEvent;
import app.message.UpdateChecker;
import config.AppConfig;

/** The launcher: the browser screen. */
public class WebViewActivity extends Activity {
    /** Runtime permissions the jobs need: camera, storage for downloads, location for pages. */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] URL_SCHEMES = {"http://", "https://", "file://"};

    public Activity activity;
    public ViewGroup currentWebView;
    public BrowserWebView x5WebView;
    public SystemWebView systemWebView;
    public ProgressBar progressBar;
    public EditText urlInput;
    public PopupWindow menuPopup;
    public DownloadTask downloadTask;
    public View saveImageButton, cancelDownloadButton;
    public ValueCallback uploadCallback, uploadCallbackX5;

    public static String resolveFileName(String url) {
        return URLUtil.guessFileName(url, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_main);
        urlInput = findViewById(R.id.url_input);
        urlInput.setOnKeyListener(new EnterKeyListener(this));
        urlInput.setOnFocusChangeListener(new FocusListener(this));
        urlInput.addTextChangedListener(new SearchTextWatcher(this));
        View menu = getLayoutInflater().inflate(R.layout.menu_popup, null);
        menuPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.findViewById(R.id.menu_scan).setOnClickListener(v -> {
            menuPopup.dismiss();
            startActivity(new Intent(this, ScanActivity.class));
        });
        menu.findViewById(R.id.menu_activation).setOnClickListener(v -> {
            menuPopup.dismiss();
            ImageSaveUtil.showActivationDialog(this);
        });
        findViewById(R.id.menuDropBtn).setOnClickListener(v -> menuPopup.showAsDropDown(v));
        requestPermissions(PERMISSIONS, 0);
        new UiHandler(this).sendEmptyMessage(1);
        EventBus.getDefault().register(this);
        if (AppConfig.updateEnabled) {
            new Thread(new UpdateChecker(false, this, AppConfig.host)).start();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A scanned text (event 33221) is loaded as an address. */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.code == 33221) {
            runOnUiThread(() -> loadUrl(event.content));
        }
    }

    public void initProgressBar() {
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void loadHomeUrl() {
        loadUrl(AppConfig.baseUrl);
    }

    /** Loads an address in the web view in use; one without a scheme is taken as http. */
    public void loadUrl(String url) {
        String address = url.trim();
        boolean hasScheme = false;
        for (String scheme : URL_SCHEMES) {
            hasScheme |= address.startsWith(scheme);
        }
        if (!hasScheme && !address.isEmpty()) {
            address = URL_SCHEMES[0] + address;
        }
        if (currentWebView instanceof BrowserWebView) {
            x5WebView.loadUrl(address);
        } else if (systemWebView != null) {
            systemWebView.loadUrl(address);
        }
    }

    public void configureX5Extension() {
        IX5WebViewExtension extension = x5WebView != null ? x5WebView.getX5WebViewExtension() : null;
        if (extension != null) {
            extension.setVerticalTrackDrawable(null);
        }
    }

    public void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
    }

    public void setPageTitle(String title) {
        urlInput.setText(title);
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Offers the file picker for a page's file input; cancelling answers the page with nothing. */
    public void showFileChooserDialog() {
        new AlertDialog.Builder(this).setItems(new CharSequence[] {getString(R.string.choose_file)}, (dialog, which) -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_file)), 1);
        }).setOnCancelListener(new CancelListener(this)).show();
    }

    public void cancelFileChooser() {
        answerFileChooser(null);
    }

    private void answerFileChooser(Uri uri) {
        if (uploadCallbackX5 != null) {
            uploadCallbackX5.onReceiveValue(uri == null ? null : new Uri[] {uri});
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(uri);
        }
        uploadCallbackX5 = null;
        uploadCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            answerFileChooser(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }

    /**
     * Long press: on an image (hit-test type 5 or 8, the same in both web views) a dialog whose first button
     * saves it into Pictures and whose second cancels the download; false for anything else.
     */
    public boolean showImageSaveDialog(int hitType, String url) {
        if (hitType != android.webkit.WebView.HitTestResult.IMAGE_TYPE
                && hitType != android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(url)
                .setPositiveButton(R.string.save_image, null).setNegativeButton(R.string.cancel, null).show();
        saveImageButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        cancelDownloadButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        saveImageButton.setOnClickListener(new DownloadClickListener(this, url));
        cancelDownloadButton.setOnClickListener(v -> {
            if (downloadTask != null) {
                downloadTask.cancel();
            }
            dialog.dismiss();
        });
        return true;
    }
}
