/*
 * Contract for a named analytics destination that sends one event with its content type,
 * placeholder values and custom dimensions.
 */
package com.renvolia.framework.base.analytics;

import java.util.HashMap;

public interface AnalyticsProvider {
  String getName();

  void sendEvent(final String contentType, final AIMAnalyticEvent.EventNameProvider eventName, final HashMap<AIMAnalyticEvent.PlaceHolderNameProvider, String> values, final HashMap<String, String> customDimensions);
}
