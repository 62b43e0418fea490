package app.download.ui;

import android.view.View;

import app.common.UiHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** Pull to refresh: reloads the page of the web view (mode 0 X5, 1 system), then ends the refresh. */
public final class PullRefreshHandler implements PtrHandler {
    public final UiHandler handler;
    public final PtrClassicFrameLayout layout;
    public final int mode;

    public PullRefreshHandler(UiHandler handler, PtrClassicFrameLayout layout, int mode) {
        this.handler = handler;
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        WebViewActivity activity = (WebViewActivity) handler.target;
        if (mode == 0) {
            activity.x5WebView.reload();
        } else {
            activity.systemWebView.reload();
        }
        layout.refreshComplete();
    }
}
