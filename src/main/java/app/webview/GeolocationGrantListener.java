/*
 * Dialog button listener that answers a geolocation prompt for one origin, passing the origin it
 * was built with back to the page's callback.
 */
package app.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/** Grants a page's geolocation request. */
public final class GeolocationGrantListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissionsCallback callback;
    public final String origin;
    public final int mode;

    public GeolocationGrantListener(GeolocationPermissionsCallback callback, String origin, int mode) {
        this.callback = callback;
        this.origin = origin;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Allow is true whichever button was pressed; retain false means the grant is not kept for
        // later requests.
        callback.invoke(origin, true, false);
    }
}
