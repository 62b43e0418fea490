/*
 * Handles browser-chrome events for the view set up by BrowserController: script dialogs,
 * geolocation and media permission prompts, load progress, page titles, fullscreen video and file
 * pickers. It keeps no state of its own. The fullscreen view, its callback and the loading view
 * live in the controller's fields, and file callbacks are stored on the host activity. Fullscreen
 * video is a pair of calls: onShowCustomView moves the video view onto the window's decor view and
 * hides the page, and onHideCustomView undoes that. Dialogs are built with TwoButtonDialog, and
 * the button listeners receive the pending script result or permission callback.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;

import app.download.ui.AppApplication;
import app.download.ui.R;
import app.download.ui.StringDecoder;
import app.download.ui.TwoButtonDialog;
import app.download.ui.WebViewActivity;
import app.message.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import app.tasks.PostMessageTask;
import config.AppConfig;

public final class ChromeClient extends WebChromeClient {
    public final BrowserController controller;

    public ChromeClient(BrowserController controller) {
        this.controller = controller;
        emptyString();
    }

    public static String emptyString() {
        return "";
    }

    public static void ignore(String str, String str2) {
    }

    @Override
    public final android.view.View getVideoLoadingProgressView() {
        // Inflated without a parent and cached on the controller, so repeat requests return the
        // same view.
        if (controller.loadingView == null) {
            controller.loadingView = LayoutInflater.from(controller.activity).inflate(R.layout.video_loading_progress, null);
        }
        View view = controller.loadingView;
        emptyString();
        return view;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        emptyString();
        ignore("", "");
        String str = StringDecoder.decode("");
        // Any failure, such as a null or malformed page URL making the URL constructor throw,
        // drops the dialog silently; the super call below runs in every case.
        try {
            TwoButtonDialog dialog = new TwoButtonDialog(controller.activity);
            dialog.title = controller.activity.getString(R.string.location_permission);
            // The message names the host of the page currently loaded, not the requesting origin
            // passed in.
            StringBuilder host = new StringBuilder(str).append(new URL(controller.webView.getUrl()).getHost());
            emptyString();
            ignore("", "");
            dialog.message = host.append(StringDecoder.decode("")).toString();
            emptyString();
            String accept = StringDecoder.decode("");
            // Only the accept listener gets the origin and callback; the cancel listener is built
            // without them.
            GeolocationGrantListener grantListener = new GeolocationGrantListener(callback, origin, 0);
            dialog.positiveText = accept;
            dialog.positiveListener = grantListener;
            emptyString();
            String cancel = StringDecoder.decode("");
            ButtonAction buttonAction = new ButtonAction(0);
            dialog.negativeText = cancel;
            dialog.negativeListener = buttonAction;
            dialog.show();
        } catch (Exception e) {
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        emptyString();
    }

    @Override
    public final void onHideCustomView() {
        // With fullscreen video off, onShowCustomView never stores a view, so there is nothing to
        // undo.
        if (AppConfig.disableVideoFullscreen) {
            return;
        }
        if (controller.fullscreenView == null) {
            emptyString();
            return;
        }
        String orientation = AppConfig.screenOrientation;
        emptyString();
        // The configured orientation selects landscape or portrait as the orientation restored
        // after fullscreen.
        int requestedOrientation = orientation.equals("")
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Activity activity = controller.activity;
        activity.setRequestedOrientation(requestedOrientation);
        // The view is hidden, removed from the decor view and the field cleared before the
        // callback fires, so a nested hide call finds no view and returns.
        controller.fullscreenView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(controller.fullscreenView);
        controller.fullscreenView = null;
        controller.customViewCallback.onCustomViewHidden();
        controller.webView.setVisibility(View.VISIBLE);
        // Whether the activity stays fullscreen afterward follows the keepFullscreen setting.
        if (activity instanceof WebViewActivity) {
            ((WebViewActivity) activity).setFullscreen(AppConfig.keepFullscreen);
        }
        emptyString();
    }

    /**
     * Returning true tells the view the app shows its own alert, so a button listener must confirm
     * or cancel the JsResult before the page's script continues.
     */
    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        try {
            Activity activity = controller.activity;
            try {
                TwoButtonDialog dialog = new TwoButtonDialog(activity);
                dialog.title = activity.getString(R.string.app_name);
                dialog.message = message;
                String ok = activity.getString(R.string.ok);
                // Each button gets its own listener code: alert uses 1 and 0, confirm uses 3 and
                // 2.
                JsDialogListener okListener = new JsDialogListener(result, 1);
                dialog.positiveText = ok;
                dialog.positiveListener = okListener;
                String cancel = activity.getString(R.string.cancel);
                JsDialogListener cancelListener = new JsDialogListener(result, 0);
                dialog.negativeText = cancel;
                dialog.negativeListener = cancelListener;
                dialog.show();
            } catch (Exception e) {
                // If the dialog cannot be built or shown, the result is cancelled so the page
                // resumes; a failure in that cancel is swallowed by the outer catch.
                result.cancel();
            }
        } catch (Exception e2) {
        }
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        // There is no catch here, so an exception while building the dialog reaches the caller.
        TwoButtonDialog dialog = new TwoButtonDialog(controller.activity);
        Context context = controller.activity;
        dialog.title = context.getString(R.string.confirm_title);
        dialog.message = message;
        String ok = context.getString(R.string.ok);
        JsDialogListener okListener = new JsDialogListener(result, 3);
        dialog.positiveText = ok;
        dialog.positiveListener = okListener;
        String cancel = context.getString(R.string.cancel);
        JsDialogListener cancelListener = new JsDialogListener(result, 2);
        dialog.negativeText = cancel;
        dialog.negativeListener = cancelListener;
        dialog.show();
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        // The request is handed to the UI thread as a PostMessageTask with action code 2.
        this.controller.activity.runOnUiThread(new PostMessageTask(this, 2, permissionRequest));
        emptyString();
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        // Once the bar reads 95 or more and the page is at least 40% loaded, it animates to 100
        // over 100 ms; progressValue 96 with progress 50 runs 96 to 100, restarted on each such
        // callback.
        if (controller.progressValue >= 95 && progress >= 40) {
            controller.animateProgress(controller.progressValue, 100, 100);
        }
        // From 40% the progress bar is hidden, and from 60% the page is shown; the visibility
        // checks keep repeat callbacks from setting the same state again.
        if (progress >= 40 && controller.progressBar.getVisibility() == View.VISIBLE) {
            controller.progressBar.setVisibility(View.GONE);
        }
        if (progress >= 60 && controller.webView.getVisibility() != View.VISIBLE) {
            controller.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(webView, progress);
        emptyString();
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        WebViewActivity host = this.controller.host;
        // With no host the title is simply not shown.
        if (host != null) {
            host.setPageTitle(title);
        }
        emptyString();
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Posted before any fullscreen handling, so subscribers hear of every show request,
        // including ones turned away below.
        EventBus.getDefault().post(new MessageEvent(332341));
        String orientation = AppConfig.screenOrientation;
        emptyString();
        ignore("", "");
        // These app-wide flags are set on every show request, before the disable check.
        AppApplication.initialized = "".equals(orientation);
        AppApplication.debugMode = true;
        Activity activity = controller.activity;
        if (AppConfig.disableVideoFullscreen) {
            // With fullscreen video off, the player is told at once that its view is hidden and
            // nothing is added.
            callback.onCustomViewHidden();
        } else {
            if (activity instanceof WebViewActivity) {
                ((WebViewActivity) activity).setFullscreen(true);
            }
            controller.webView.setVisibility(View.GONE);
            // If a fullscreen view is already shown, the new one is turned away by reporting it
            // hidden, and the method returns without the popup step below.
            if (controller.fullscreenView != null) {
                callback.onCustomViewHidden();
                super.onShowCustomView(view, callback);
                emptyString();
                return;
            }
            // A view can have only one parent, and addView throws if it already has one, so it is
            // detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Stored so onHideCustomView can remove it and notify the callback.
            controller.fullscreenView = view;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(controller.fullscreenView, layoutParams);
            controller.customViewCallback = callback;
        }
        // This cast requires the activity to be a WebViewActivity whenever showPopup is set; the
        // popup drops below the menu button and is handed to PopupDismissThread.
        if (AppConfig.showPopup) {
            WebViewActivity webActivity = (WebViewActivity) activity;
            PopupWindow popupWindow = webActivity.menuPopup;
            popupWindow.showAsDropDown(webActivity.findViewById(R.id.menuDropBtn));
            new PopupDismissThread(popupWindow).start();
        }
        super.onShowCustomView(view, callback);
        emptyString();
    }

    /**
     * Returning true means the app, not the view, now owns the callback and must answer it; the
     * cast requires a WebViewActivity host.
     */
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        WebViewActivity webActivity = (WebViewActivity) this.controller.activity;
        webActivity.uploadCallbackX5 = valueCallback;
        webActivity.showFileChooserDialog();
        return true;
    }

    /**
     * Older picker entry point, stored in uploadCallback instead of uploadCallbackX5; the file
     * type and capture hints are not used.
     */
    @Override
    public final void openFileChooser(ValueCallback valueCallback, String fileType, String capture) {
        WebViewActivity webActivity = (WebViewActivity) this.controller.activity;
        webActivity.uploadCallback = valueCallback;
        webActivity.showFileChooserDialog();
        emptyString();
    }
}
