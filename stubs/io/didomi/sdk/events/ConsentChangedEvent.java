// Stand-in for the Didomi consent SDK's ConsentChangedEvent (not served): an event sent to the SDK's listeners.
package io.didomi.sdk.events;

public class ConsentChangedEvent extends Event {
}
