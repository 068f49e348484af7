package com.bellavex.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import accountcreateui.AccountCreateFragment;
import almostdoneui.AlmostDoneFragment;
import app.auth.AuthManager;
import app.auth.fragments.PasswordFragment;
import app.databinding.ButtonPairBinding;
import app.databinding.EditFormBinding;
import app.databinding.LoginBinding2;
import app.databinding.LoginFormBinding;
import com.bellavex.AppStart;
import com.bellavex.view.activity.home.HomeActivity;
import com.bellavex.view.activity.login.account.ATAccountCreateActivity;
import com.bellavex.view.activity.login.almostdone.ATAlmostDoneActivity;
import com.bellavex.view.activity.login.emailverif.ATEmailVerifActivity;
import com.bellavex.view.activity.login.loginsignup.ATLoginSignUpActivity;
import com.bellavex.view.activity.login.password.ATForgotPasswordActivity;
import com.bellavex.view.activity.login.password.ATPasswordActivity;
import com.bellavex.view.activity.onboarding.OnboardingActivity;
import com.bellavex.view.activity.profile.ProfileActivity;
import com.google.firebase.auth.internal.zzn;
import com.nornevan.c98fm.R;
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase;
import emailverifui.EmailVerifFragment;
import loginsignupui.LoginSignUpFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account, as a new user goes, by the screens' taps and the fields' hints: after onboarding the log-in screen takes a
 * new address, the new account's form refuses what is wrong with its messages, then makes the account; verification
 * doesn't go on before the address is verified, then almost done registers the user, home opens. The launcher opened again goes home, signed in, and the profile shows the user's name; the same address
 * then has the password log-in, which refuses a wrong password and goes home with the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void aNewUserSignsUpToHomeAndLogsInAgainWithThePassword() throws InterruptedException {
        AppStart.launch();
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        onboarding.binding.button.performClick();
        idle();
        Intent loginScreen = started(ATLoginSignUpActivity.class.getName());

        // the new account's form, filled in as its hints say: an empty first name, a short password and a new password
        // without its repeat are refused with their messages, which go once put right; then the account is made
        ATAccountCreateActivity account = open(ATAccountCreateActivity.class, submitAddress(loginScreen, "nora@example.org"));
        EditFormBinding form = ((AccountCreateFragment) fragment(account, AccountCreateFragment.class)).getBinding();
        type(form.getRoot(), "Last name", "Quinn");
        type(form.getRoot(), "Password", "quinn");
        type(form.getRoot(), "Confirm password", "quinn");
        type(form.getRoot(), "New password", "quinn77");
        AppStart.tap(form.submitButton);
        idle();
        assertEquals("Please enter a valid first name", String.valueOf(form.emailInput.getError()));
        assertEquals("Please enter a password of at least 6 characters", String.valueOf(form.passwordInput.getError()));
        assertEquals("Please ensure both new passwords match", String.valueOf(form.nameInput.getError()));
        assertNull(shadowOf(account).getNextStartedActivity());
        type(form.getRoot(), "First name", "Nora");
        type(form.getRoot(), "Password", "quinn77");
        type(form.getRoot(), "Confirm password", "quinn77");
        type(form.getRoot(), "New password", "");
        AppStart.tap(form.submitButton);
        ATEmailVerifActivity verification = open(ATEmailVerifActivity.class, next(account));
        assertNull(form.passwordInput.getError());
        assertNull(form.nameInput.getError());
        assertEquals("nora@example.org", AFBFirebase.getInstance().getCurrentUser().r1());

        // verification: going on before the address is verified says why not; the mailbox's part verifies it (the test
        // does it), and the screen's second button reloads the user and goes on
        ButtonPairBinding buttons = ((EmailVerifFragment) fragment(verification, EmailVerifFragment.class)).getBinding();
        assertEquals("Continue", String.valueOf(buttons.firstButton.getText()));
        AppStart.tap(buttons.firstButton);
        assertEquals("Please verify your e-mail address using the link we sent you", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verification).getNextStartedActivity());
        ((zzn) AFBFirebase.getInstance().getCurrentUser()).markEmailVerified();
        AppStart.tap(buttons.secondButton);
        ATAlmostDoneActivity almostDone = open(ATAlmostDoneActivity.class, next(verification));

        // almost done: the date of birth picked on the field's picker, the gender, then home
        View details = ((AlmostDoneFragment) fragment(almostDone, AlmostDoneFragment.class)).getBinding().getRoot();
        EditText dob = (EditText) labelled(details, "Date of birth (dd/mm/yyyy)");
        AppStart.tap(dob);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) AppStart.find(picker.getWindow().getDecorView(), v -> v instanceof DatePicker)).updateDate(1990, 2, 14);
        AppStart.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("14/03/1990", dob.getText().toString());
        ((Spinner) AppStart.find(details, v -> v instanceof Spinner)).setSelection(1);
        idle();
        AppStart.tap(labelled(details, "Done"));
        assertEquals(HomeActivity.class.getName(), next(almostDone).getComponent().getClassName());

        // the launcher again: home, signed in
        assertEquals(HomeActivity.class.getName(), AppStart.launch().getComponent().getClassName());
        assertTrue(AuthManager.getInstance().isAuthenticated());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Nora Quinn", String.valueOf(profile.binding.getTitleText().getText()));

        // onboarding's button again: on the log-in screen the address has the password log-in
        Robolectric.buildActivity(OnboardingActivity.class).setup().get().binding.button.performClick();
        idle();
        Intent passwordScreen = submitAddress(started(ATLoginSignUpActivity.class.getName()), "nora@example.org");
        assertEquals(ATPasswordActivity.class.getName(), passwordScreen.getComponent().getClassName());
        ATPasswordActivity password = open(ATPasswordActivity.class, passwordScreen);
        LoginFormBinding passwordForm = (LoginFormBinding) ((PasswordFragment) fragment(password, PasswordFragment.class)).getBinding();
        type(passwordForm.getRoot(), "Password", "quinn78");
        AppStart.tap(passwordForm.submitButton);
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.afb_firebase_invalid_password),
                String.valueOf(passwordForm.inputField.getError()));
        AppStart.tap(labelled(passwordForm.getRoot(), "Forgot your password?"));
        assertEquals(ATForgotPasswordActivity.class.getName(), next(password).getComponent().getClassName());
        type(passwordForm.getRoot(), "Password", "quinn77");
        AppStart.tap(passwordForm.submitButton);
        assertEquals(HomeActivity.class.getName(), next(password).getComponent().getClassName());
    }

    /** Types the address on the log-in / sign-up screen and continues; the screen it opens. */
    private static Intent submitAddress(Intent loginScreen, String address) throws InterruptedException {
        ATLoginSignUpActivity login = open(ATLoginSignUpActivity.class, loginScreen);
        LoginBinding2 binding = ((LoginSignUpFragment) fragment(login, LoginSignUpFragment.class)).getBinding();
        type(binding.getRoot(), "E-mail address", address);
        AppStart.tap(binding.buttonAction);
        return next(login);
    }

    /** Types {@code text} in the field of {@code form} whose hint names it, as a user fills in a form. */
    private static void type(View form, String hint, String text) {
        EditText field = (EditText) labelled(form, hint);
        AppStart.tap(field);
        field.setText(text);
    }

    /** The view under {@code root} that shows {@code label} as its text or its hint. */
    private static TextView labelled(View root, String label) {
        return (TextView) AppStart.find(root, v -> v instanceof TextView
                && (label.equals(String.valueOf(((TextView) v).getText())) || label.equals(String.valueOf(((TextView) v).getHint()))));
    }

    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The account screen's form: its content fragment, of the class that it names. */
    private static Fragment fragment(Activity screen, Class<? extends Fragment> content) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(content.getName());
    }

    /** Runs the main thread until the screen opens another (sign-in and feeds answer in the background); that one. */
    private static Intent next(Activity screen) throws InterruptedException {
        Intent next = null;
        for (long deadline = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < deadline; ) {
            idle();
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        if (next == null) throw new AssertionError(screen.getClass().getSimpleName() + " opened no screen");
        return next;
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
