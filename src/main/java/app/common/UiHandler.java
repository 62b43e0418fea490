/*
 * Dispatches Android messages in one of three ways, chosen by the constructor used. With a
 * ScanActivity, held weakly, codes 101 and 102 show a toast, finish the screen and dismiss its
 * progress dialog. With no argument, dialog-button codes go to the OnClickListener in msg.obj, and
 * code 1 dismisses the dialog in msg.obj. With a WebViewActivity, code 1 builds the page's web
 * view: it picks BrowserWebView or SystemWebView from AppConfig.useX5 and wires listeners, a
 * controller, settings and a client into fields of the activity. It then may load the home page,
 * syncs cookies and sets up the matching pull-to-refresh frame.
 */
package app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.utils.TbsLog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.lang.ref.WeakReference;

import config.AppConfig;
import app.download.ui.ClipboardClearTask;
import app.download.ui.DownloadLinkListener;
import app.download.ui.LongClickListener;
import app.download.ui.PullRefreshHandler;
import app.download.ui.R;
import app.download.ui.StringDecoder;
import app.download.ui.WebViewActivity;
import app.download.ui.scan.activity.ScanActivity;
import app.download.ui.widget.BrowserWebView;
import app.download.ui.web.SystemWebView;
import app.webview.BrowserController;
import app.webview.SystemBrowserController;
import app.webview.SystemWebViewClient;
import app.webview.X5WebViewClient;

public final class UiHandler extends Handler {
  /**
   * Selects the branch of handleMessage: 0 for a weakly held ScanActivity, 1 for dialog-button
   * dispatch, and any other value (2 from the WebViewActivity constructor) for web view setup.
   */
  public final int mode;
  /**
   * Holds a WeakReference to the ScanActivity in mode 0 and the WebViewActivity itself in mode 2.
   * The no-argument constructor leaves it null, so in mode 1 a caller must store a WeakReference
   * to the dialog here before posting button codes, because dispatch casts it and calls get().
   */
  public Object target;

  public UiHandler() {
    mode = 1;
    placeholderString();
  }

  /**
   * The weak reference lets pending messages outlive a closed scan screen without holding it; once
   * it is collected, handleMessage drops mode-0 messages.
   */
  public UiHandler(ScanActivity activity) {
    mode = 0;
    target = new WeakReference<>(activity);
    placeholderString();
  }

  /**
   * Kept as a strong reference, since the setup code reads and writes many of the activity's
   * fields.
   */
  public UiHandler(WebViewActivity activity) {
    mode = 2;
    target = activity;
    placeholderString();
  }

  public static String placeholderString() {
    return "";
  }

  public static void traceCall(String className, String loaderName) {}

  @Override
  public final void handleMessage(Message msg) {
    switch (mode) {
      case 0:
        // A collected activity or a null msg makes this mode ignore the message.
        Object screen = ((WeakReference<?>) target).get();
        if (screen != null && msg != null) {
          ScanActivity activity = (ScanActivity) screen;
          placeholderString();
          String message = StringDecoder.decode("");
          // For 101 the toast appears only when msg.obj is a null or empty String; for 102 it
          // always appears. Both then finish the activity and dismiss its progress dialog if one
          // exists.
          switch (msg.what) {
            case 101:
              if (TextUtils.isEmpty((String) msg.obj)) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
              }
              activity.finish();
              if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
              }
              break;
            case 102:
              Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
              activity.finish();
              if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
              }
              break;
          }
        }
        break;
      case 1:
        switch (msg.what) {
          // The three button constants go to the listener carried in msg.obj, together with the
          // dialog from the weak reference, which is null once that dialog has been collected.
          case DialogInterface.BUTTON_NEGATIVE:
          case DialogInterface.BUTTON_NEUTRAL:
          case DialogInterface.BUTTON_POSITIVE:
            ((DialogInterface.OnClickListener) msg.obj).onClick(((WeakReference<DialogInterface>) target).get(), msg.what);
            break;
          case 1:
            // dismiss request for the dialog in msg.obj
            ((DialogInterface) msg.obj).dismiss();
            break;
        }
        break;
      default:
        switch (msg.what) {
          case 0:
            break;
          // Code 1 builds the web view. AppConfig.useX5 picks the BrowserWebView or SystemWebView
          // path, and the instanceof test after the branches follows the same choice to pick the
          // refresh frame.
          case 1:
            boolean useX5 = AppConfig.useX5;
            placeholderString();
            // The geolocation and database directory names are decoded once here and used by both
            // branches.
            String geolocationDir = StringDecoder.decode("");
            placeholderString();
            String databaseDir = StringDecoder.decode("");
            WebViewActivity activity = (WebViewActivity) target;
            if (useX5) {
              // altLayout picks the view that sits inside the pull-to-refresh frame. For example,
              // altLayout true gives ptr_web_view, and the block after the branches then hides
              // x5_web_view and shows ptr_frame, so the view configured here is the one on screen.
              activity.currentWebView = (ViewGroup) activity.findViewById(AppConfig.altLayout ? R.id.ptr_web_view : R.id.x5_web_view);
              activity.x5WebView = (BrowserWebView) activity.currentWebView;
              activity.x5WebView.setDrawingCacheEnabled(true);

              // RelativeLayout params make the view fill its parent in both directions.
              ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT
              );
              activity.currentWebView.setLayoutParams(params);

              // Only when showHint is false, a long-click listener is attached and a
              // ClipboardClearTask runs 2000 ms later on a new Handler bound to this thread's
              // Looper. The trailing 0 matches this branch; the system branch passes 1.
              if (!AppConfig.showHint) {
                activity.currentWebView.setOnLongClickListener(new LongClickListener(0));
                Handler handler = new Handler();
                handler.postDelayed(new ClipboardClearTask(activity, handler, 0), 2000L);
              }

              activity.initProgressBar();
              ((BrowserWebView) activity.currentWebView).setWebViewPage(activity);
              ((BrowserWebView) activity.currentWebView).setDownloadListener(new DownloadLinkListener(activity));
              // No reference to the controller is kept here; it receives the view, the progress
              // bar and activity.activity when it is constructed.
              new BrowserController(
                  activity,
                  ((BrowserWebView) activity.currentWebView),
                  activity.progressBar,
                  activity.activity
              );
              BrowserWebView browserWebView = (BrowserWebView) (activity.currentWebView);
              browserWebView.setOnLongClickListener(new ViewLongClickListener(activity, browserWebView));
              // Settings for the BrowserWebView: file access, JavaScript, DOM storage, database
              // and app cache on; zoom, zoom controls and multiple windows off; wide viewport with
              // overview mode.
              WebSettings settings = ((BrowserWebView) activity.currentWebView).getSettings();
              settings.setAllowFileAccess(true);
              settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
              settings.setSupportZoom(false);
              settings.setBuiltInZoomControls(false);
              settings.setDisplayZoomControls(false);
              settings.setUseWideViewPort(true);
              settings.setSupportMultipleWindows(false);
              settings.setLoadWithOverviewMode(true);
              settings.setAppCacheEnabled(true);
              settings.setDatabaseEnabled(true);
              settings.setDomStorageEnabled(true);
              settings.setJavaScriptEnabled(true);
              settings.setGeolocationEnabled(true);
              settings.setMixedContentMode(1);
              settings.setDisplayZoomControls(false);
              settings.setUseWideViewPort(true);
              settings.setLoadWithOverviewMode(true);
              // Long.MAX_VALUE leaves the app cache without a size limit of its own.
              settings.setAppCacheMaxSize(Long.MAX_VALUE);

              placeholderString();
              traceCall("", "");
              // getDir returns an app-private directory, creating it if needed, and its path
              // becomes the location of the app cache, the database and the geolocation store.
              settings.setAppCachePath(
                  activity.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath()
              );
              settings.setDatabasePath(
                  activity.getDir(databaseDir, Context.MODE_PRIVATE).getPath()
              );
              settings.setGeolocationDatabasePath(
                  activity.getDir(geolocationDir, Context.MODE_PRIVATE).getPath()
              );
              settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

              ((BrowserWebView) activity.currentWebView).setWebViewClient(new X5WebViewClient(1, activity));
              // The home URL is loaded here only when autoLoadHome is false.
              if (!AppConfig.autoLoadHome) {
                activity.loadHomeUrl();
              }

              // The logged value is the milliseconds between the two clock reads, which enclose
              // only the trace and decode calls, appended to the decoded tag.
              long time = System.currentTimeMillis();
              placeholderString();
              traceCall("", "");
              String tag = StringDecoder.decode("");
              String logMessage = tag + (System.currentTimeMillis() - time);
              placeholderString();
              TbsLog.d(StringDecoder.decode(""), logMessage);
              // createInstance must run before the getInstance call below. configureX5Extension
              // runs between them, and both branches end with this same sequence.
              CookieSyncManager.createInstance(activity);
              activity.configureX5Extension();
              CookieSyncManager.getInstance().sync();

            } else {
              // Same setup for SystemWebView with the system layout ids; with altLayout true it
              // takes ptr_system_web_view.
              activity.currentWebView = (ViewGroup) activity.findViewById(
                  AppConfig.altLayout ? R.id.ptr_system_web_view : R.id.system_web_view);
              activity.systemWebView = (SystemWebView) activity.currentWebView;
              activity.systemWebView.setDrawingCacheEnabled(true);
              ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT
              );
              activity.currentWebView.setLayoutParams(params);

              if (!AppConfig.showHint) {
                activity.currentWebView.setOnLongClickListener(new LongClickListener(1));
                Handler handler = new Handler();
                handler.postDelayed(new ClipboardClearTask(activity, handler, 1), 2000L);
              }

              activity.initProgressBar();
              ((SystemWebView) activity.currentWebView).setWebViewPage(activity);
              ((SystemWebView) activity.currentWebView).setDownloadListener(new DownloadLinkListener(activity));
              new SystemBrowserController(
                  activity,
                  ((SystemWebView) activity.currentWebView),
                  activity.progressBar,
                  activity.activity
              );
              SystemWebView systemWebView = (SystemWebView) (activity.currentWebView);
              systemWebView.setOnLongClickListener(new SystemWebViewLongClickListener(activity, systemWebView));
              ((SystemWebView) activity.currentWebView).setWebViewClient(new SystemWebViewClient(1, activity));

              // Unlike the other branch, this one configures no app cache, turns password saving
              // off and uses MIXED_CONTENT_NEVER_ALLOW, which blocks http content on https pages.
              android.webkit.WebSettings settings = ((SystemWebView) activity.currentWebView).getSettings();
              settings.setAllowFileAccess(true);
              settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
              settings.setSupportZoom(false);
              settings.setBuiltInZoomControls(false);
              settings.setDisplayZoomControls(false);
              settings.setUseWideViewPort(true);
              settings.setSupportMultipleWindows(false);
              settings.setDomStorageEnabled(true);
              settings.setJavaScriptEnabled(true);
              settings.setGeolocationEnabled(true);
              settings.setSavePassword(false);
              settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
              settings.setDisplayZoomControls(false);
              settings.setUseWideViewPort(true);
              settings.setLoadWithOverviewMode(true);
              settings.setDatabasePath(activity.getDir(databaseDir, Context.MODE_PRIVATE).getPath());
              settings.setGeolocationDatabasePath(activity.getDir(geolocationDir, Context.MODE_PRIVATE).getPath());
              settings.setPluginState(android.webkit.WebSettings.PluginState.ON_DEMAND);

              if (!AppConfig.autoLoadHome) {
                activity.loadHomeUrl();
              }

              CookieSyncManager.createInstance(activity);
              activity.configureX5Extension();
              CookieSyncManager.getInstance().sync();
            }

            // The container is chosen from the view's actual type: BrowserWebView pairs with
            // ptr_frame and x5_web_view, anything else with ptr_frame_system and system_web_view.
            // altLayout shows the refresh frame and hides the plain view, or the reverse, so
            // exactly one of the two is visible.
            if (activity.currentWebView instanceof BrowserWebView) {
              PtrClassicFrameLayout refreshLayout = (PtrClassicFrameLayout) activity.findViewById(R.id.ptr_frame);
              activity.findViewById(R.id.x5_web_view).setVisibility(
                  AppConfig.altLayout ? View.GONE : View.VISIBLE);
              refreshLayout.setVisibility(AppConfig.altLayout ? View.VISIBLE : View.GONE);
              // The frame's last-update time is tied to this handler object, and
              // PullRefreshHandler receives this handler, the frame and the branch index, 0 here
              // and 1 in the system branch.
              refreshLayout.setLastUpdateTimeRelateObject(this);
              refreshLayout.setPtrHandler(new PullRefreshHandler(this, refreshLayout, 0));
            } else {
              PtrClassicFrameLayout refreshLayout = (PtrClassicFrameLayout) activity.findViewById(R.id.ptr_frame_system);
              activity.findViewById(R.id.system_web_view).setVisibility(
                  AppConfig.altLayout ? View.GONE : View.VISIBLE);
              refreshLayout.setVisibility(AppConfig.altLayout ? View.VISIBLE : View.GONE);
              refreshLayout.setLastUpdateTimeRelateObject(this);
              refreshLayout.setPtrHandler(new PullRefreshHandler(this, refreshLayout, 1));
            }
            // fall through
          default:
            // Reached after the setup above and for any code other than 0 and 1; code 0 is
            // consumed without action.
            super.handleMessage(msg);
        }
        break;
    }
    placeholderString();
  }
}
