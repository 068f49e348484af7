package app.main;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.renvolia.framework.lifecycle.AppLifecycleManager;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The same manager observes the process lifecycle and the activity lifecycles
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifecycleManager.INSTANCE);
        // Registered in onCreate, before any activity starts, so the manager gets callbacks for
        // every activity.
        registerActivityLifecycleCallbacks(AppLifecycleManager.INSTANCE);
    }

}
