/*
 * Analytics provider whose typed configuration is read and replaced through abstract getter and
 * setter.
 */
package com.renvolia.framework.base.analytics;

import analyticsbase.AnalyticsProviderConfig;

public abstract class ConfigurableAnalytics<PConfig extends AnalyticsProviderConfig> implements AnalyticsProvider {

   public abstract PConfig getConfig();

   public abstract void setConfig(PConfig config);
}
