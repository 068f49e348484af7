package com.bellavex;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import app.core.BellaVexApplication;
import feedserver.FeedServer;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The app's Application as Android starts it: the manifest's normal permissions are granted at install, and its providers (the debug tools, androidx.startup's
 * initializers) are created before the Application's onCreate. Robolectric leaves that step out
 * (robolectric/robolectric#8461), so this does it, then hands on to the app. The config feed is the feed server's on this
 * machine, serving src/test/resources/feeds (one server for the whole run).
 */
public class HostApplication extends BellaVexApplication {

    /** The manifest's permissions of normal protection, which Android grants when the app is installed. */
    private static final String[] INSTALL_TIME_PERMISSIONS = {
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED
    };

    static final String CONFIG_FEED = "c98fm.configFeed";

    @Override
    public void onCreate() {
        if (System.getProperty(CONFIG_FEED) == null) {
            try {
                FeedServer feeds = new FeedServer(0, new File(HostApplication.class.getResource("/feeds").toURI()));
                System.setProperty(CONFIG_FEED, feeds.getAddress() + "startup/config.xml");
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        Shadows.shadowOf(this).grantPermissions(INSTALL_TIME_PERMISSIONS);
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                Robolectric.setupContentProvider(
                        Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
