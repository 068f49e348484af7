// Stand-in for the Didomi consent SDK's PreferencesClickAgreeToAllEvent (not served): an event sent to the SDK's listeners.
package io.didomi.sdk.events;

public class PreferencesClickAgreeToAllEvent extends Event {
}
