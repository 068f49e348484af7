package com.bellavex.view.activity.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;

import com.bellavex.AppInstance;
import com.nornevan.c98fm.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Onboarding: the pages with their dots; the button ends onboarding (remembered) and leads on to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void theButtonEndsOnboardingAndLeadsToSignIn() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        LinearLayout dots = onboarding.findViewById(R.id.lytScrollIndicator);
        assertEquals(onboarding.getPageCount(), dots.getChildCount());

        onboarding.binding.button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppInstance.INSTANCE.getInstance().getPreferences().getBoolean("OnboardingShown", true));
        Application application = RuntimeEnvironment.getApplication();
        assertEquals("com.bellavex.view.activity.login.loginsignup.ATLoginSignUpActivity",
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }
}
