package com.renvolia.framework.base.analytics;

import contexts.ContextUtils;

public abstract class BaseAnalyticsTracker<PConfig extends ContextUtils> implements AnalyticsEventFactory {

}
