/*
 * Contract for creating analytics events from an event name and class and then logging them. The
 * nested helper creates an event with the class left null.
 */
package com.renvolia.framework.base.analytics;

public interface AnalyticsEventFactory {
  AIMAnalyticEvent createEvent(AIMAnalyticEvent.EventNameProvider eventName, Class<?> clz);

  void logEvent(final AIMAnalyticEvent event);

  public final class AnalyticsEventHelper {
    public static AIMAnalyticEvent createEvent(AnalyticsEventFactory factory, AIMAnalyticEvent.EventNameProvider eventName) {
      return factory.createEvent(eventName, null);
    }
  }
}
