package consentsync

import consent.ConsentManager

/** Where the app reads the user's consent: the consent manager that the app configured. */
class ConsentSource(val manager: ConsentManager) {

    /** Whether the user still has to be asked (false until the consent SDK has started). */
    fun isConsentRequired(): Boolean = manager.isConsentRequired()
}
