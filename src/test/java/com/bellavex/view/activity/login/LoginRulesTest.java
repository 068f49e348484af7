package com.bellavex.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import app.databinding.LoginBinding2;
import app.util4.Pair2;
import com.bellavex.view.activity.login.account.ATAccountCreateActivity;
import com.bellavex.view.activity.login.loginsignup.ATLoginSignUpActivity;
import loginsignupui.LoginSignUpFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Log-in / sign-up: a malformed e-mail address is refused, by the button and by the keyboard's done, with the form's
 * message; an address for which the sign-in service has no list of sign-in methods goes on to sign up.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void aMalformedAddressIsRefused() {
        ATLoginSignUpActivity login = Robolectric.buildActivity(ATLoginSignUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginBinding2 binding = ((LoginSignUpFragment) login.getSupportFragmentManager()
                .findFragmentByTag(LoginSignUpFragment.class.getName())).getBinding();

        binding.getEmailField().setText("ana@example");
        binding.buttonAction.performClick();
        binding.getEmailField().onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please enter a valid email address", String.valueOf(binding.getEmailField().getError()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anAddressWithNoListOfSignInMethodsGoesOnToSignUp() {
        ATLoginSignUpActivity login = Robolectric.buildActivity(ATLoginSignUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((LoginSignUpFragment) login.getSupportFragmentManager().findFragmentByTag(LoginSignUpFragment.class.getName()))
                .getPresenter().handleProvidersResult(new Pair2<>(null, null), "ana@example.org");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ATAccountCreateActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
