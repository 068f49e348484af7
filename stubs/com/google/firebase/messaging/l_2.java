// Stand-in for Firebase messaging's shrunk FcmBroadcastProcessor (l_2): hands a message intent to the app's
// messaging service; c guards the binding to it.
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class l_2 {
    public static final Object c = new Object();

    private l_2() {
    }

    /** Starts the messaging service with the intent: -1 when it started, 404 when there is none. */
    public static Task<Integer> a(Context context, Intent intent) {
        synchronized (c) {
            Intent service = new Intent(intent).setPackage(context.getPackageName());
            service.setAction("com.google.firebase.MESSAGING_EVENT");
            ComponentName started = context.startService(service);
            return Tasks.forResult(started != null ? -1 : 404);
        }
    }
}
