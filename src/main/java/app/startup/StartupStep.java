/*
 * A startup unit that reports whether it is ready and initializes from a CoreConfig with a result
 * callback.
 */
package app.startup;

import com.renvolia.framework.base.core.startup.AIMFrameworkStartupCallback;

import com.renvolia.framework.core.CoreConfig;

public interface StartupStep<Config> {
    public boolean isReady();

    public void init(CoreConfig configObject, AIMFrameworkStartupCallback resultHandler);
}
