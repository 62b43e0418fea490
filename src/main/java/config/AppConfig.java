/*
 * Static, process-wide settings shared by start-up code and the browser screen. Every boolean flag
 * starts false except useX5, which starts true. Every string starts empty rather than null, so
 * readers need no null check.
 */
package config;

/** The app's settings: set by AppApplication.onCreate, read by the browser screen. */
public final class AppConfig {
    public static boolean debug, analyticsEnabled, splashEnabled, updateEnabled, testMode, crashReportEnabled,
            pushEnabled, shareEnabled, loginEnabled, adEnabled, payEnabled, offlineEnabled, cacheEnabled,
            logEnabled, webEnabled, vipEnabled, rootCheck, rememberLogin, autoUpdate, hotfixEnabled, nightMode,
            guestMode, altLayout, autoLoadHome, showHint, showPopup, disableVideoFullscreen, keepFullscreen;
    public static boolean useX5 = true;
    public static String channelId = "", appKey = "", umengAppKey = "", secret = "", host = "", region = "",
            baseUrl = "", proxyUrl = "", agentUrl = "", shareUrl = "", protocolAccepted = "", scheme = "",
            deepLink = "", screenOrientation = "", userAgent = "";
}
