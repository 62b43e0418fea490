/*
 * Wires a Tencent X5 browser view, its settings and a page-load progress bar together for one host
 * activity. The constructor does all setup in one pass. It registers the script bridge and
 * restores a persisted text zoom. It then applies page, cache and storage settings, tunes the X5
 * extension when present, and attaches the page and chrome clients last. The chrome client and
 * listeners reach back into the public fields, so fullscreen, loading-view and progress-animation
 * state is shared through this object.
 */
package app.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import app.download.ui.AppApplication;
import app.download.ui.StringDecoder;
import app.download.ui.WebViewActivity;
import app.download.ui.widget.BrowserWebView;
import app.message.ImageSaveUtil;
import config.AppConfig;

public final class BrowserController {
    public final Activity activity;
    public final WebViewActivity host;
    public final BrowserWebView webView;
    public final ProgressBar progressBar;
    public final WebSettings settings;
    /**
     * Only one progress animation exists at a time; animateProgress cancels the previous one
     * before storing the next.
     */
    public ValueAnimator progressAnimator;
    /**
     * Read by the chrome client as the starting point of the final animation to 100.
     */
    public int progressValue = 0;

    /**
     * Non-null only while page video is shown fullscreen; set in onShowCustomView and cleared in
     * onHideCustomView, which returns early when it is null.
     */
    public View fullscreenView;
    /**
     * Callback of the current fullscreen view, notified when onHideCustomView removes it.
     */
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Inflated on the first request for a video loading view and reused after that.
     */
    public View loadingView;


    public BrowserController(WebViewActivity host, BrowserWebView w, ProgressBar p, Activity activity) {
        // Both clients get this reference before the fields are assigned, which works because they
        // are only attached to the view at the end of the constructor, after every field is set.
        X5WebViewClient webViewClient = new X5WebViewClient(0, this);
        ChromeClient chromeClient = new ChromeClient(this);

        this.host = host;
        this.webView = w;
        this.progressBar = p;
        this.activity = activity;
        this.settings = w.getSettings();

        JsBridge bridge = new JsBridge(this);
        emptyString();
        w.addJavascriptInterface(bridge, StringDecoder.decode(""));

        settings.setBlockNetworkImage(false);

        // Preferences come from the application instance, so setup fails fast with
        // IllegalStateException if it is not yet available.
        Context context = AppApplication.instance;
        if (context == null) {
            throw new IllegalStateException();
        }
        // The in-memory zoom is the default when nothing is stored, and the preferences handle is
        // created lazily and cached in a static for later callers.
        int current = ImageSaveUtil.textZoom;
        if (ImageSaveUtil.prefs == null) {
            ImageSaveUtil.prefs = context.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
        }
        emptyString();
        ImageSaveUtil.textZoom = ImageSaveUtil.prefs.getInt("", current);
        // A stored text zoom below 50% is reset to 100% and saved back
        if (ImageSaveUtil.textZoom < 50) {
            ImageSaveUtil.textZoom = 100;
            context = AppApplication.instance;
            if (context == null) {
                throw new IllegalStateException();
            }
            int newZoom = ImageSaveUtil.textZoom;
            if (ImageSaveUtil.prefs == null) {
                ImageSaveUtil.prefs = context.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
            }
            // commit writes synchronously, so the corrected zoom is on disk before it is applied
            // below.
            ImageSaveUtil.prefs.edit().putInt("", newZoom).commit();
            emptyString();
        }
        settings.setTextZoom(ImageSaveUtil.textZoom);

        // This local shadows the settings field with a fresh lookup from the view, and the rest of
        // the configuration goes through it.
        WebSettings settings = w.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(1);
        String userAgent = AppConfig.userAgent;
        emptyString();
        if (!"".equals(userAgent)) {
            settings.setUserAgentString(AppConfig.userAgent);
        }
        // The same flag drives both the HTTP cache mode and the app cache below, so turning it off
        // makes every load bypass the cache.
        if (AppConfig.cacheEnabled) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setAppCacheEnabled(AppConfig.cacheEnabled);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Cache and database folders are private app directories that getDir creates on demand;
        // the cache path uses the application context and the database path the view's own
        // context.
        Context webContext = w.getContext().getApplicationContext();
        emptyString();
        settings.setAppCachePath(webContext.getDir(StringDecoder.decode(""), Context.MODE_MULTI_PROCESS).getPath());
        Context dbContext = w.getContext();
        emptyString();
        settings.setDatabasePath(dbContext.getDir(StringDecoder.decode(""), Context.MODE_MULTI_PROCESS).getPath());
        settings.setMixedContentMode(1);
        settings.setLoadsImagesAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Misc tuning is sent only when the X5 extension is available; a null extension skips both
        // this block and the scrollbar tweak below.
        if (w.getX5WebViewExtension() != null) {
            Bundle bundle = new Bundle();
            emptyString();
            bundle.putBoolean(StringDecoder.decode(""), true);
            emptyString();
            bundle.putBoolean(StringDecoder.decode(""), false);
            emptyString();
            bundle.putInt(StringDecoder.decode(""), 1);
            IX5WebViewExtension extension = w.getX5WebViewExtension();
            emptyString();
            ignore("", "");
            extension.invokeMiscMethod(StringDecoder.decode(""), bundle);
        }
        IX5WebViewExtension extension2 = w.getX5WebViewExtension();
        if (extension2 != null) {
            extension2.setScrollBarFadingEnabled(false);
        }
        // Focus is requested in several ways so the view holds input focus in both key and touch
        // mode.
        w.setEnabled(true);
        w.requestFocus();
        w.requestFocus(View.FOCUS_DOWN);
        w.requestFocusFromTouch();

        // The bar spans 0 to 100, the same range the chrome client reports; the negative side
        // padding extends the track past the bar's edges.
        p.setProgress(0);
        p.setMax(100);
        p.setBackgroundColor(Color.rgb(0x56, 0x92, 0xA5));
        p.setPadding(-5, 0, -5, 0);
        p.setSecondaryProgress(0);
        // Clients are attached last, so no page callback can arrive before the settings above are
        // in place.
        w.setWebViewClient(webViewClient);
        w.setWebChromeClient(chromeClient);
        emptyString();
    }

    public static String emptyString() {
        return "";
    }

    public static void ignore(String str, String str2) {
    }

    /**
     * Animates the bar's value between two points with deceleration, for example 96 to 100 over
     * 100 ms when a load is nearly done.
     */
    public final void animateProgress(int from, int to, int durationMillis) {
        // Update listeners are removed before cancel so the replaced animation stops writing
        // values; its lifecycle listener still receives the cancel.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(1, this));
        progressAnimator.addListener(new ProgressAnimatorListener(1, this));
        progressAnimator.setDuration(durationMillis);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
        emptyString();
    }

}
