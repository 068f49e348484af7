package info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * What a report says about the device: maker, model, Android version, screen and memory; and the device's and
 * this installation's ids and versions for the SDK's server requests.
 */
public final class DeviceInfo {

    private static final String PREFS = "device_info";
    private static final String KEY_INSTALL_ID = "install_id";

    public final String manufacturer;
    public final String brand;
    public final String model;
    public final String sdkVersion;
    public final String resolution;
    public final String screenSize;
    public final String density;
    public final String memory;

    public DeviceInfo(String manufacturer, String brand, String model, String sdkVersion, String resolution,
                      String screenSize, String density, String memory) {
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.model = model;
        this.sdkVersion = sdkVersion;
        this.resolution = resolution;
        this.screenSize = screenSize;
        this.density = density;
        this.memory = memory;
    }

    @Override
    public String toString() {
        return "Manufacturer: " + manufacturer + "\nBrand: " + brand + "\nModel: " + model + "\nSDK: " + sdkVersion
                + "\nResolution: " + resolution + "\nScreen: " + screenSize + "\nDensity: " + density
                + "\nMax memory: " + memory;
    }

    /** The device's Android API level. */
    public static String getSdkVersion(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The app's version name, or "" when the package manager does not know it. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's Android id. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** An id made on this installation's first request and kept until the app is removed. */
    public static synchronized String getInstallId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }
}
