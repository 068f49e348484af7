// Stand-in for the Didomi consent SDK's PreferencesClickVendorDisagreeEvent (not served): an event about one vendor.
package io.didomi.sdk.events;

public class PreferencesClickVendorDisagreeEvent extends Event {
    private final String vendorId;

    public PreferencesClickVendorDisagreeEvent(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorId() {
        return vendorId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(vendorId=" + vendorId + ")";
    }
}
