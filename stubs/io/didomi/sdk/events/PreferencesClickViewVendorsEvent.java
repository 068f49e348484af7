// Stand-in for the Didomi consent SDK's PreferencesClickViewVendorsEvent (not served): an event sent to the SDK's listeners.
package io.didomi.sdk.events;

public class PreferencesClickViewVendorsEvent extends Event {
}
