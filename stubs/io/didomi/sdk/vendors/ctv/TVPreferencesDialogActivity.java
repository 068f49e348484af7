// Stand-in for the Didomi consent SDK's TV preferences screen (not served): an activity over its view model.
package io.didomi.sdk.vendors.ctv;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.events.Event;
import io.didomi.sdk.events.EventListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public class TVPreferencesDialogActivity extends FragmentActivity {
    /** Sends the screen's events to the listeners (b). */
    public static class EventSender {
        public final List<EventListener> listeners = new ArrayList<>();

        public void b(Event event) {
            for (EventListener listener : listeners) listener.dispatch(event);
        }
    }

    /** The screen's state: which choices were made. */
    public static class Model {
        public final EventSender i = new EventSender();
        public final Lazy<Didomi> o = LazyKt.lazy(Didomi::getInstance);
        public boolean purposesAgreed;
        public boolean vendorsAgreed;
        public boolean saved;

        /** Agrees to every purpose. */
        public void D1() {
            purposesAgreed = true;
        }

        /** Agrees to every vendor. */
        public void C1() {
            vendorsAgreed = true;
        }

        /** Keeps the choices. */
        public void J2() {
            saved = true;
        }
    }

    private final Model model = new Model();

    public Model T1() {
        return model;
    }
}
