// Stand-in for the Didomi consent SDK's PreferencesClickAgreeToAllVendorsEvent (not served): an event sent to the SDK's listeners.
package io.didomi.sdk.events;

public class PreferencesClickAgreeToAllVendorsEvent extends Event {
}
