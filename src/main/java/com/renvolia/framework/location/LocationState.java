/*
 * Immutable state value pairing an activity provider with a list of location providers; EMPTY is a
 * shared instance with both fields null, so readers must handle null.
 */
package com.renvolia.framework.location;

import app.util.BaseState;

import com.renvolia.framework.lifecycle.AppLifecycleManager;

import java.util.List;

import lifecycle.ActivityProvider;

import location.LocationProvider;

public final class LocationState extends BaseState {
  public final ActivityProvider lifecycleManager;
  public final List<? extends LocationProvider> providers;
  public static final LocationState EMPTY = new LocationState(null, null);
  public LocationState(AppLifecycleManager lifecycleManager, List<? extends LocationProvider> providers) {
    super();
    this.lifecycleManager = lifecycleManager;
    this.providers = providers;
  }
}
