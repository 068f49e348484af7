package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import app.databinding.ContactButtonsBinding;
import app.databinding.PlayerControlsBinding8;
import app.databinding.ScrollButtonBinding;
import com.bellavex.AppStart;
import com.bellavex.model.like.likeditems.LikedItemsRepo;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.model.shows.ShowRepo;
import com.bellavex.view.activity.browser.BrowserActivity;
import com.bellavex.view.activity.player.PlayerActivity;
import com.renvolia.framework.player.Player;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Contact and info: the player offers the contact ways of the playing episode's show (from the shows feed); WhatsApp
 * opens a message to the show's number, Twitter opens the show's page in the in-app browser; the info button shows
 * the show's info. A way the show lacks has no button; the info reads the episode's date and duration.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void thePlayerContactsThePlayingShow() throws InterruptedException {
        AppStart.launch();
        idleUntil(() -> LikedItemsRepo.INSTANCE.getEpisodes().getValue() != null && ShowRepo.INSTANCE.getShow(7) != null);
        // Quiz Night 3: an episode of show 7 (WhatsApp and Twitter, no text number), with its date and duration
        PodcastItem episode = (PodcastItem) LikedItemsRepo.INSTANCE.getEpisodes().getValue().stream()
                .filter(item -> "44".equals(item.getId())).findFirst().get();
        episode.play(Player.INSTANCE, null);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PlayerControlsBinding8 controls = (PlayerControlsBinding8) player.binding;

        AppStart.tap(controls.getContactButton());
        ContactButtonsBinding contact = DataBindingUtil.getBinding(shown(player, ContactDialog.class).requireView());
        // the show has no text number: its button is hidden
        assertEquals(View.GONE, contact.emailButton.getVisibility());
        assertEquals(View.VISIBLE, contact.twitterButton.getVisibility());
        assertEquals(View.VISIBLE, contact.whatsappButton.getVisibility());
        AppStart.tap(contact.whatsappButton);
        Intent whatsapp = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("+353 1 555 0198", whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        AppStart.tap(controls.getContactButton());
        contact = DataBindingUtil.getBinding(shown(player, ContactDialog.class).requireView());
        AppStart.tap(contact.twitterButton);
        Intent twitter = shadowOf(player).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), twitter.getComponent().getClassName());
        assertEquals("https://twitter.example/breakfast", twitter.getStringExtra("url"));

        AppStart.tap(controls.getInfoButton());
        ScrollButtonBinding info = DataBindingUtil.getBinding(shown(player, InfoDialog.class).requireView());
        assertEquals("Sat, 14 Mar 2026 - 1 hour 31 minutes", info.txtLine2.getText().toString());
    }

    private static <T extends Fragment> T shown(PlayerActivity player, Class<T> type) {
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
