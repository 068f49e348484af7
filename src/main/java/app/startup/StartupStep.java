package app.startup;

import com.bellavex.model.startup.StartupHelper$startup$1;

import com.renvolia.framework.core.CoreConfig;

public interface StartupStep<Config> {
    public boolean isReady();

    public void start(CoreConfig configObject, StartupHelper$startup$1 resultHandler);
}
