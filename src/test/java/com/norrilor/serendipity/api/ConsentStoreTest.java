package com.norrilor.serendipity.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.store.PreferenceStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Serendipity's preference store: the user's consent, given and withdrawn through the SDK, is kept encrypted and
 * read back by the store that its consumption and upload work checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentStoreTest {

    @Test
    public void theConsentIsKeptEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        Serendipity sdk = new Serendipity(context);
        PreferenceStore store = new PreferenceStore(context);

        sdk.consentsGranted(true);
        assertTrue(store.isUserConsentGranted());
        assertTrue(store.getSecurePrefs().getBoolean("IS_USER_CONSENT_GRANTED", false));
        // the secure file holds neither the name nor the value in the clear
        String file = store.getSecurePrefs().preferences().getAll().toString();
        assertFalse(file, file.contains("IS_USER_CONSENT_GRANTED") || file.contains("true"));

        sdk.consentsGranted(false);
        assertFalse(store.isUserConsentGranted());
    }
}
