package app.main;

import android.app.Application;

import androidx.lifecycle.a0_2;

import com.renvolia.framework.lifecycle.AppLifecycleManager;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The same manager observes the process lifecycle and the activity lifecycles
        a0_2.j.g.a(AppLifecycleManager.INSTANCE);
        registerActivityLifecycleCallbacks(AppLifecycleManager.INSTANCE);
    }

}
