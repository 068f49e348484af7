// Stand-in for the Didomi consent SDK's UserStatus (not served): the user's recorded consent.
package io.didomi.sdk;

public class UserStatus {
    private final String consentString;

    public UserStatus(String consentString) {
        this.consentString = consentString;
    }

    public String getConsentString() {
        return consentString;
    }
}
