package com.bellavex.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import app.auth.AuthManager;
import app.auth.fragments.PasswordFragment;
import app.databinding.LoginBinding2;
import app.databinding.LoginFormBinding;
import com.bellavex.AppStart;
import com.bellavex.view.activity.login.account.ATAccountCreateActivity;
import com.bellavex.view.activity.login.loginsignup.ATLoginSignUpActivity;
import com.bellavex.view.activity.login.password.ATPasswordActivity;
import com.bellavex.view.activity.onboarding.OnboardingActivity;
import com.nornevan.c98fm.R;
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase;
import loginsignupui.LoginSignUpFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Account: after onboarding the log-in / sign-up screen takes an e-mail address; a new one goes on to the new
 * account's form. With a password the account is made and signed in through AuthManager; the same address then
 * leads to the password log-in, which refuses a wrong password with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void aNewAddressSignsUpAndThenHasThePasswordLogIn() throws InterruptedException {
        AppStart.launch();
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        onboarding.binding.button.performClick();
        idle();
        Intent loginScreen = started(ATLoginSignUpActivity.class.getName());

        assertEquals(ATAccountCreateActivity.class.getName(),
                submitAddress(loginScreen, "ana@example.com").getComponent().getClassName());

        // the password screen for that address (the new account's form leads nowhere yet): the account is made
        // and signed in
        passwordForm(new Intent(), "secret1");
        assertEquals("ana@example.com", AFBFirebase.getInstance().getCurrentUser().r1());
        assertEquals(AFBFirebase.getInstance().getCurrentUser().t1(), AuthManager.Companion.getCurrentUser().getUid());

        // the address now has an account: the password log-in, which refuses a wrong password
        Intent passwordScreen = submitAddress(loginScreen, "ana@example.com");
        assertEquals(ATPasswordActivity.class.getName(), passwordScreen.getComponent().getClassName());
        LoginFormBinding form = passwordForm(passwordScreen, "secret2");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.afb_firebase_invalid_password),
                String.valueOf(form.inputField.getError()));
    }

    /** Opens the password screen, types the password and submits it; the screen's form. */
    private static LoginFormBinding passwordForm(Intent passwordScreen, String typed) {
        ATPasswordActivity password = Robolectric.buildActivity(ATPasswordActivity.class, passwordScreen).setup().get();
        idle();
        LoginFormBinding form = (LoginFormBinding) ((PasswordFragment) password.getSupportFragmentManager()
                .findFragmentByTag(PasswordFragment.class.getName())).getBinding();
        form.inputField.setText(typed);
        form.submitButton.performClick();
        idle();
        return form;
    }

    /** Types the address on the log-in / sign-up screen and continues; the screen it opens. */
    private static Intent submitAddress(Intent loginScreen, String address) {
        ATLoginSignUpActivity login = Robolectric.buildActivity(ATLoginSignUpActivity.class, loginScreen).setup().get();
        idle();
        LoginBinding2 binding = ((LoginSignUpFragment) login.getSupportFragmentManager()
                .findFragmentByTag(LoginSignUpFragment.class.getName())).getBinding();
        binding.getEmailField().setText(address);
        binding.buttonAction.performClick();
        idle();
        return shadowOf(login).getNextStartedActivity();
    }

    private static Intent started(String screen) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen + " was not opened");
    }

    /** Runs what the main thread has to do, with the next frame (the forms' bindings are redrawn in it). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
