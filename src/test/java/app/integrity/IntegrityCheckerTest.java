package app.integrity;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The integrity check asks Facebook's on-device integrity model (ModelManager's MTML_INTEGRITY_DETECT) about a
 * text. Nothing in the app calls it, and the Facebook SDK stays off in this build (no app id), so no model is ever
 * loaded: the model gives no answer, which the check takes as "none", and it flags nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrityCheckerTest {

    @Test
    public void withoutTheIntegrityModelTheCheckFlagsNothing() {
        assertFalse(IntegrityChecker.INSTANCE.detectIntegrityIssue("call me on 555 0100"));
    }
}
