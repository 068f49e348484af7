// Stand-in for the Didomi consent SDK's PreferencesClickDisagreeToAllEvent (not served): an event sent to the SDK's listeners.
package io.didomi.sdk.events;

public class PreferencesClickDisagreeToAllEvent extends Event {
}
