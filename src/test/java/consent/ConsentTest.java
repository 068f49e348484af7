package consent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvolia.framework.base.consent.AIMConsentEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Consent: the consent step completes (no consent SDK ready) and the app records it. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void theConsentStepCompletesAndIsRecorded() {
        assertFalse(settings().getBoolean("consent_complete", false));

        ConsentManager.INSTANCE.showConsentUi();

        assertTrue(settings().getBoolean("consent_complete", false));
    }

    @Test
    public void consentIsNotAskedForBeforeTheConsentSdkIsReady() {
        assertFalse(AIMConsentEvent.ConsentInitState.INITIALISED == ConsentManager.INSTANCE.getInitState());
        assertFalse(ConsentManager.INSTANCE.isConsentRequired());
    }

    private static android.content.SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings_app", Context.MODE_PRIVATE);
    }
}
