// Stand-in for the Didomi consent SDK's Didomi (not served): no consent notice screen; it keeps the SDK's state,
// runs the ready/error callbacks and sends the notice events to its listeners.
package io.didomi.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.events.Event;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Didomi {
    /** Whether the next notice is to be skipped once (a). */
    public static class UiStateRepository {
        public boolean a;
    }

    public static final class Companion {
        private Companion() {
        }

        public Didomi getInstance() {
            return Didomi.getInstance();
        }
    }

    public static final Companion Companion = new Companion();
    private static Didomi instance;

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private final List<DidomiCallable> errorCallbacks = new ArrayList<>();
    private final UiStateRepository uiStateRepository = new UiStateRepository();
    private DidomiInitializeParameters parameters;
    private boolean ready;
    private boolean failed;
    private boolean noticeShown;
    private String consentString = "";

    public static synchronized Didomi getInstance() {
        if (instance == null) instance = new Didomi();
        return instance;
    }

    /** As the SDK does, it initialises in the background: the ready or error callbacks run later, on the main thread. */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (parameters.apiKey == null || parameters.apiKey.isEmpty()) {
                failed = true;
                runAll(errorCallbacks);
                return;
            }
            this.parameters = parameters;
            ready = true;
            runAll(readyCallbacks);
        });
    }

    /** As the SDK does, a callback added once it is ready (or has failed) still runs, later, on the main thread. */
    public void onReady(DidomiCallable callable) throws Exception {
        readyCallbacks.add(callable);
        if (ready) new Handler(Looper.getMainLooper()).post(() -> runAll(readyCallbacks));
    }

    public void onError(DidomiCallable callable) throws Exception {
        errorCallbacks.add(callable);
        if (failed) new Handler(Looper.getMainLooper()).post(() -> runAll(errorCallbacks));
    }

    public boolean isInitialized() {
        return parameters != null;
    }

    public boolean isReady() {
        return ready;
    }

    public UserStatus getUserStatus() {
        return new UserStatus(consentString);
    }

    public UiStateRepository getUiStateRepository() {
        return uiStateRepository;
    }

    /** Consent is to be collected until the notice has been shown and closed once. */
    public boolean shouldConsentBeCollected() throws DidomiNotReadyException {
        checkReady();
        return !noticeShown;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setupUI(FragmentActivity activity) throws DidomiNotReadyException {
        if (shouldConsentBeCollected()) showNotice(activity);
    }

    /** There is no notice screen: the notice is shown and, with no choice made, closed again. */
    public void showNotice(FragmentActivity activity) throws DidomiNotReadyException {
        checkReady();
        send(new ShowNoticeEvent());
        hideNotice();
    }

    public void forceShowNotice(FragmentActivity activity) throws DidomiNotReadyException {
        noticeShown = false;
        showNotice(activity);
    }

    public void hideNotice() throws DidomiNotReadyException {
        checkReady();
        noticeShown = true;
        send(new HideNoticeEvent());
    }

    private void checkReady() throws DidomiNotReadyException {
        if (!ready) throw new DidomiNotReadyException();
    }

    private void send(Event event) {
        for (EventListener listener : listeners) listener.dispatch(event);
    }

    private static void runAll(List<DidomiCallable> callables) {
        List<DidomiCallable> copy = new ArrayList<>(callables);
        callables.clear();
        for (DidomiCallable callable : copy) {
            try {
                callable.call();
            } catch (Exception e) {
                Log.e("Error in a Didomi callback", e);
            }
        }
    }
}
