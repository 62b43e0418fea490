package app.download.ui;

import org.robolectric.RuntimeEnvironment;

/** Starts the manifest's application as the host would, up to where onCreate stops (a hidden service name). */
public final class AppStart {
    public static Throwable start() {
        AppApplication app = new AppApplication();
        try {
            app.attachBaseContext(RuntimeEnvironment.getApplication());
            app.onCreate();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }
}
