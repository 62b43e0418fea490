package app.download.ui;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.Util;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import config.AppConfig;
import app.message.ConfigStore;
import app.message.ScreenInfo;
import message.X5InitListener;
import patch.ClassLoaderPatch;

import java.io.File;
import java.util.Map;

public class AppApplication extends Application {
    public static AppApplication instance;
    public static boolean DEBUG = true;
    public static boolean initialized;
    public static boolean debugMode;
    public static int mainThreadId;
    public static Handler mainHandler;

    public AppApplication() {
        emptyString();
    }

    public static String emptyString()
    { return ""; }
    public static void ignore(String first, String second)
    { }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        emptyString();
        ignore("", "");
        String message1 = StringDecoder.decode("");
        emptyString();
        String TAG = StringDecoder.decode("");
        Log.i(TAG, message1);
        patching:
        {
            if (ClassLoaderPatch.disabled) {
                emptyString();
                ignore("", "");
                Log.i(TAG, StringDecoder.decode(""));
            } else {
                try {
                    ApplicationInfo ainfo;
                    try {
                        ainfo = getApplicationInfo();
                    } catch (RuntimeException ex) {
                        emptyString();
                        Log.w(TAG, StringDecoder.decode(""), ex);
                        ainfo = null;
                    }

                    if (ainfo == null) {
                        emptyString();
                        Log.i(TAG, StringDecoder.decode(""));
                        break patching;
                    }
                    File sourceFile = new File(ainfo.sourceDir);
                    File dataDir = new File(ainfo.dataDir);
                    ClassLoaderPatch.apply(this, sourceFile, dataDir);
                } catch (Exception e) {
                    emptyString();
                    Log.e(TAG, StringDecoder.decode(""), e);
                    emptyString();
                    String notify = StringDecoder.decode("");
                    emptyString();
                    ignore(").", ").");
                    throw new RuntimeException(notify + e.getMessage() + ").");
                }

                emptyString();
                ignore("", "");
                Log.i(TAG, StringDecoder.decode(""));
            }
        }
        emptyString();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        emptyString();
        AppConfig.debug = Boolean.parseBoolean("true");
        emptyString();
        ignore("true", "true");
        AppConfig.analyticsEnabled = Boolean.parseBoolean("true");
        emptyString();
        ignore("true", "true");
        AppConfig.splashEnabled = Boolean.parseBoolean("true");
        emptyString();
        AppConfig.updateEnabled = Boolean.parseBoolean(StringDecoder.decode(""));
        emptyString();
        AppConfig.testMode = Boolean.parseBoolean("false");
        emptyString();
        ignore("", "");
        AppConfig.channelId = StringDecoder.decode("");
        emptyString();
        ignore("", "");
        AppConfig.appKey = "";
        emptyString();
        ignore("false", "false");
        AppConfig.crashReportEnabled = Boolean.parseBoolean("false");
        emptyString();
        ignore("false", "false");
        AppConfig.pushEnabled = Boolean.parseBoolean("false");
        emptyString();
        ignore("false", "false");
        AppConfig.shareEnabled = Boolean.parseBoolean("false");
        emptyString();
        ignore("true", "true");
        AppConfig.loginEnabled = Boolean.parseBoolean("true");
        emptyString();
        ignore("false", "false");
        AppConfig.adEnabled = Boolean.parseBoolean("false");
        emptyString();
        ignore("false", "false");
        AppConfig.payEnabled = Boolean.parseBoolean("false");
        emptyString();
        ignore("", "");
        AppConfig.umengAppKey = "";
        emptyString();
        AppConfig.offlineEnabled = Boolean.parseBoolean("false");
        emptyString();
        AppConfig.secret = "";
        emptyString();
        AppConfig.host = StringDecoder.decode("");
        emptyString();
        AppConfig.cacheEnabled = Boolean.parseBoolean("false");
        emptyString();
        AppConfig.region = StringDecoder.decode("");
        emptyString();
        AppConfig.logEnabled = Boolean.parseBoolean("false");
        emptyString();
        ignore("", "");
        AppConfig.baseUrl = "";
        emptyString();
        ignore("", "");
        AppConfig.proxyUrl = "";
        emptyString();
        AppConfig.agentUrl = StringDecoder.decode("");
        emptyString();
        ignore("", "");
        AppConfig.shareUrl = StringDecoder.decode("");
        emptyString();
        ignore("false", "false");
        AppConfig.webEnabled = Boolean.parseBoolean("false");
        emptyString();
        ignore("true", "true");
        AppConfig.protocolAccepted = "true";
        emptyString();
        AppConfig.vipEnabled = Boolean.parseBoolean("true");
        emptyString();
        ignore("false", "false");
        AppConfig.rootCheck = Boolean.parseBoolean("false");
        emptyString();
        ignore("false", "false");
        AppConfig.rememberLogin = Boolean.parseBoolean("false");
        emptyString();
        AppConfig.autoUpdate = Boolean.parseBoolean("true");
        emptyString();
        AppConfig.hotfixEnabled = Boolean.parseBoolean("false");
        emptyString();
        ignore("", "");
        AppConfig.scheme = "";
        emptyString();
        AppConfig.deepLink = "";
        emptyString();
        ignore("false", "false");
        AppConfig.nightMode = Boolean.parseBoolean("false");
        emptyString();
        ignore("false", "false");
        AppConfig.guestMode = Boolean.parseBoolean("false");
        String umengAppKey = AppConfig.umengAppKey;
        emptyString();
        if (!umengAppKey.equals("")) {
            UMConfigure.preInit(this,
                    AppConfig.umengAppKey, getString(R.string.channel));
        }
        instance = this;
        mainThreadId = android.os.Process.myTid();
        mainHandler = new Handler();
        emptyString();
        ignore("", "");
        String str = StringDecoder.decode("");
        ScreenInfo.screenWidth = ((WindowManager) getSystemService(str))
                .getDefaultDisplay().getWidth();
        try {
            emptyString();
            ignore("", "");
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Object r = clazz.newInstance();
            emptyString();
            String resourceIdText = clazz.getField(StringDecoder.decode("")).get(r).toString();

            int resourceId = Integer.parseInt(resourceIdText);
            int pixelSize = getResources().getDimensionPixelSize(resourceId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        Map<String, ?> preferences;
        emptyString();
        final String name = StringDecoder.decode("");
        preferences = getSharedPreferences(name, MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : preferences.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            ConfigStore.values.put(key, value);
        }

        QbSdk.initX5Environment(this, new X5InitListener());
        // Set singleton instance
        OkDownload.setSingletonInstance(new OkDownload.Builder(this).downloadStore(Util.createDefaultDatabase(this)).build());
        emptyString();
    }
}
