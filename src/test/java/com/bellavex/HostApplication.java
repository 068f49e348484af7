package com.bellavex;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import app.core.BellaVexApplication;
import org.robolectric.Robolectric;

/**
 * The app's Application as Android starts it: the manifest's providers (the debug tools, androidx.startup's
 * initializers) are created before the Application's onCreate. Robolectric leaves that step out
 * (robolectric/robolectric#8461), so this does it, then hands on to the app.
 */
public class HostApplication extends BellaVexApplication {

    @Override
    public void onCreate() {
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
