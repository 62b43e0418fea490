/*
 * Starts the application as the test host does and prints where its onCreate stopped. It then
 * serves a one-page site from a local HTTP server and opens the browser activity against it.
 * Results are printed rather than asserted, so the run fails only on an exception.
 */
package app.download.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;

/** The README's start: the application as the host creates it, then the launcher behind where onCreate stops. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // The returned Throwable is only printed; the run goes on whatever it holds.
        Throwable stop = AppStart.start();
        System.out.println("AppApplication.onCreate stopped at: " + stop);
        System.out.println("AppApplication.instance set: " + (AppApplication.instance != null));
        // Port 0 lets the system pick a free port, which getAddress reads back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html><title>Home</title><body>Hello</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // This is set before the activity is built, so its setup sees the local server's address.
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Runs the tasks queued on the main looper during setup before any state is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("URL field: '" + activity.urlInput.getText() + "'");
        System.out.println("Web view shown: " + activity.currentWebView.getClass().getName() + ", visible: "
                + (activity.currentWebView.getVisibility() == View.VISIBLE));
        System.out.println("Page loaded: " + activity.x5WebView.getUrl());
        server.stop(0);
    }
}
