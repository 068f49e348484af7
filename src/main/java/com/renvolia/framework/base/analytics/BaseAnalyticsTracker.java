/*
 * Abstract event factory over a ContextUtils subtype, declaring no members itself.
 */
package com.renvolia.framework.base.analytics;

import utils.ContextUtils;

public abstract class BaseAnalyticsTracker<PConfig extends ContextUtils> implements AnalyticsEventFactory {

}
