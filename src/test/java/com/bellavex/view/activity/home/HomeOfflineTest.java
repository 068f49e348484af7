package com.bellavex.view.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.databinding.ClickableLayoutBinding;
import app.home.OfflineDialogFragment;
import com.bellavex.AppStart;
import com.bellavex.view.fragment.home.podcasts.PodcastsFragment;
import com.nornevan.c98fm.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home without a network: it opens on Podcasts and shows the offline dialog, which asks to check the connection;
 * its text, tapped, closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOfflineTest {

    @Test
    public void withoutANetworkHomeOpensOnPodcastsWithTheOfflineDialog() throws InterruptedException {
        AppStart.launch();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown(home) instanceof PodcastsFragment);
        DialogFragment offline = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(OfflineDialogFragment.class.getSimpleName());
        assertTrue(offline.getDialog().isShowing());
        ClickableLayoutBinding dialog = DataBindingUtil.getBinding(offline.requireView());
        assertEquals(home.getString(R.string.connectivity_dialog_error_text), dialog.actionText.getText().toString());
        // tapped, the text tries again: the dialog goes
        dialog.actionText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offline.isAdded());
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
    }
}
