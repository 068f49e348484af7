// Stand-in for the Didomi consent SDK's PreferencesClickPurposeAgreeEvent (not served): an event about one purpose.
package io.didomi.sdk.events;

public class PreferencesClickPurposeAgreeEvent extends Event {
    private final String purposeId;

    public PreferencesClickPurposeAgreeEvent(String purposeId) {
        this.purposeId = purposeId;
    }

    public String getPurposeId() {
        return purposeId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(purposeId=" + purposeId + ")";
    }
}
