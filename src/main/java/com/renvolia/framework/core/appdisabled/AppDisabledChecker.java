package com.renvolia.framework.core.appdisabled;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import appinfo.PackageInfoUtil;
import app.config.ConfigStore;
import logging.Logger;
import app.startup.KeyValueStore;

import com.nornevan.c98fm.R;

import java.lang.ref.WeakReference;

import kotlin.collections.h_2;

/**
 * Facilitates decisions to determine of the app is disabled. Will establish if any of the
 * following is true:
 *
 * - The app has been globally disabled (for all devices).
 * - The minimum Android API required by the app exceeds the device.
 * - The device model reported by Build.MODEL is in the app's device blacklist.
 * - The minimum app version required by the app exceeds that of the installation.
 */
public final class AppDisabledChecker {

    /**
     * Stays null unless a check matches. The checks run as global flag, API, app version, then
     * device model, and a later match overwrites an earlier one, so the device model check wins.
     */
    public DisabledReason disabledReason;

    public final KeyValueStore remoteConfig;

    /**
     * All checks run once, here. The context is held weakly, and if it has been cleared the reason
     * carries an empty message.
     */
    public AppDisabledChecker(final ConfigStore remoteConfig,
            final WeakReference<Context> context) {

        this.remoteConfig = remoteConfig;

        // Establish if app has been globally disabled.
        final boolean appGloballyDisabled = Boolean.parseBoolean(remoteConfig.getValue("app", "disabled"));
        // parseBoolean is true only for "true", ignoring case. A missing or other value leaves the
        // app enabled.
        if (appGloballyDisabled) {
            final Context appContext = context.get();
            disabledReason = new DisabledReason(DisabledReason.Scope.ALL_DEVICES,
                    appContext != null ? appContext.getString(R.string.app_disabled_dialog_error_text) : "");
        }

        // Establish if the device Android API is adequate.
        if (remoteConfig.matches("app", "minAndroidAPI")) {
            try {
                // A non-numeric value throws NumberFormatException and skips only this check. For
                // example, "26" on a device with SDK_INT 24 disables the app.
                final String minimumAndroidAPIValue = remoteConfig.getValue("app", "minAndroidAPI");
                final Integer minimumAndroidAPI = minimumAndroidAPIValue != null ? Integer.parseInt(minimumAndroidAPIValue) : null;
                if (minimumAndroidAPI != null) {
                    if (Build.VERSION.SDK_INT < minimumAndroidAPI) {
                        final Context appContext = context.get();
                        disabledReason = new DisabledReason(DisabledReason.Scope.API_VERSION,
                                appContext != null ? appContext.getString(R.string.app_disabled_for_device_dialog_error_text) : "");
                    }
                } else {
                    Logger.logMessage(this, "Minimum Android API is null");
                }
            } catch(final NumberFormatException e) {
                Logger.logException(this, e, "Could not establish minimum Android API");
            }
        }

        // Establish if the app version code is adequate.
        if (this.remoteConfig.matches("app", "minAppVersionCode")) {
            try {
                final String minimumAppVersionCodeValue = this.remoteConfig.getValue("app", "minAppVersionCode");
                // The minimum is parsed as int, so a value beyond int range throws and this check
                // is skipped.
                final Integer minimumAppVersionCode = minimumAppVersionCodeValue != null ? Integer.parseInt(minimumAppVersionCodeValue) : null;
                final Long appVersionCode;
                // getLongVersionCode exists from API 28; older devices widen the int versionCode
                // to long.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    final Context appContext = context.get();
                    final PackageInfo info = appContext != null ? PackageInfoUtil.getPackageInfo(appContext) : null;
                    appVersionCode = info != null ? info.getLongVersionCode() : null;
                } else {
                    final Context appContext = context.get();
                    final PackageInfo info = appContext != null ? PackageInfoUtil.getPackageInfo(appContext) : null;
                    appVersionCode = info != null ? (long)info.versionCode : null;
                }
                // Both values are needed, and a missing one only logs. The comparison unboxes to
                // long: a minimum of 120 against an installed 118 disables the app.
                if (minimumAppVersionCode != null && appVersionCode != null) {
                    if (minimumAppVersionCode > appVersionCode) {
                        final Context appContext = context.get();
                        disabledReason = new DisabledReason(DisabledReason.Scope.APP_VERSION_CODE,
                                appContext != null ? appContext.getString(R.string.app_disabled_for_app_version_dialog_error_text) : "");
                    }
                } else {
                    Logger.logMessage(this, "Minimum app version code is null or version code could not be determined");
                }
            } catch(final NumberFormatException e) {
                Logger.logException(this, e, "Could not establish minimum app version code");
            }
        }

        // Establish if the device model is blacklisted.
        if(this.remoteConfig.containsKey("device_blacklist")) {
            final String[] blacklistedDevices = this.remoteConfig.getKeys();
            if (h_2.m0(Build.MODEL, blacklistedDevices)) {
                final Context appContext = context.get();
                disabledReason = new DisabledReason(DisabledReason.Scope.DEVICE_MODEL,
                        appContext != null ? appContext.getString(R.string.app_disabled_for_device_dialog_error_text) : "");
            }
        }
    }

}
