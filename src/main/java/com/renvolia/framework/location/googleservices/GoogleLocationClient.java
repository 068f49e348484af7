/*
 * Subclass of DrawableUtils that only stores the lifecycle manager passed in, exposed through its
 * ActivityProvider type.
 */
package com.renvolia.framework.location.googleservices;

import com.renvolia.framework.lifecycle.AppLifecycleManager;

import lifecycle.ActivityProvider;

import services.DrawableUtils;

public final class GoogleLocationClient extends DrawableUtils {
  public final ActivityProvider lifecycleManager;

  public GoogleLocationClient(AppLifecycleManager manager) {
    lifecycleManager = manager;
  }
}
