package com.bellavex.model.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.RelativeTextBinding;
import app.databinding.SeriesListBinding;

import com.bellavex.AppInstance;
import com.bellavex.AppStart;
import com.bellavex.model.categories.CategoryItem;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.view.activity.home.HomeActivity;
import com.bellavex.view.activity.player.PlayerActivity;
import com.bellavex.view.adapter.feed.FeedAdapter;
import com.bellavex.view.fragment.home.podcasts.PodcastsFragment;
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment;
import com.bellavex.view.fragment.home.podcasts.series.SeriesListFragment;
import com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesDetailFragmentVM;
import com.nornevan.c98fm.R;
import com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState;
import com.renvolia.framework.player.Player;
import com.renvolia.framework.player.PlayerService;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Podcasts: the series feed loaded at the start gives a category's series list; opening a series (its detail
 * screen's view model) shows its title and description and asks for its latest episodes; a series' page lists its
 * episodes, fetched over https. A Podcasts stack row's play and a series page's episode each play their episode, which
 * goes on playing, and the player screen shows it. The screen comes back when it is recreated with a series list open.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    @Test
    public void aStackRowsAndASeriesPagesEpisodePlayOnAndThePlayerShowsThem() throws InterruptedException {
        AppStart.launch();
        idleUntil(() -> SeriesRepo.INSTANCE.getSeriesItems().getValue() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the Podcasts tab's stack: a row's play plays its episode; Android starts and binds the player's service
        // (the tab is clicked, not tapped: home's tabs have no width yet)
        home.binding.tabShows.getRoot().performClick();
        idleUntil(() -> rowShowing(shown(home).getView(), "Harbour Weather at Dawn") != null);
        AppStart.tap(rowShowing(shown(home).getView(), "Harbour Weather at Dawn"));
        startPlayerService();
        assertPlaying("Harbour Weather at Dawn");
        // the player bar opens the player screen, which shows it (clicked: home's content frame stands over the bar)
        home.binding.drawerItem.getRoot().performClick();
        assertPlayerShows(home, "Harbour Weather at Dawn");

        // a tap on a series (in a stack, in search) opens its page, which lists its episodes (over https)
        home.openSeries(SeriesRepo.INSTANCE.getSeries(8));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
        assertTrue(page instanceof SeriesDetailFragment);

        FeedAdapter episodes = (FeedAdapter) ((RecyclerView) page.getView().findViewById(R.id.recItems)).getAdapter();
        idleUntil(() -> !episodes.getCurrentList().isEmpty());
        assertEquals(List.of("Owl Watch: Barn Owls", "Owl Watch: Snowy Owls"), episodes.getCurrentList().stream()
                .filter(PodcastItem.class::isInstance).map(item -> ((PodcastItem) item).getTitle()).collect(Collectors.toList()));
        // an episode's row, as wide as the screen, plays it (the next episode queued after it) and opens the player
        // screen, which shows it
        View row = rowShowing(page.getView(), "Owl Watch: Barn Owls");
        assertEquals(home.getWindow().getDecorView().getWidth(), row.getWidth());
        AppStart.tap(row);
        assertPlaying("Owl Watch: Barn Owls");
        assertPlayerShows(home, "Owl Watch: Barn Owls");
        assertPlaying("Owl Watch: Barn Owls");
    }

    @Test
    public void aCategorysAndAPublishersSeriesListedAndASeriesOpensAskingForItsEpisodes() throws InterruptedException {
        // (one start for the two: a third start in the class's process doesn't finish)
        AppStart.launch();
        idleUntil(() -> SeriesRepo.INSTANCE.getSeriesItems().getValue() != null);
        CategoryItem category = new CategoryItem();
        category.id = 2;
        List<SeriesItem> inCategory = SeriesRepo.INSTANCE.getSeries(category);
        assertEquals(1, inCategory.size());

        SeriesDetailFragmentVM detail = new SeriesDetailFragmentVM();
        detail.bindSeries(AppInstance.INSTANCE.getInstance().getPreferences(), SeriesRepo.INSTANCE.getSeries(inCategory.get(0).id));
        assertEquals("Quiz Nights", detail.getTitle().getValue());
        assertEquals("A quiz a week", detail.getDescription().getValue());
        // its episodes are asked for over https (SeriesDetailFragmentVM upgrades the feed's http://)
        assertEquals(AppStart.feeds().replace("http://", "https://") + "api/podcasts?sort=latest&type=podcast&series_id=5&size=20&trailer=1",
                detail.getPodcastFeed().getFeedConfig().getSource().getRequest().getUrl());

        // the Podcasts tab: a category's row and a publisher's row open their series
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        home.binding.tabShows.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PodcastsFragment podcasts = (PodcastsFragment) shown(home);

        // the Categories page lists the served category; its row opens the category's series
        podcasts.binding.pagerLayout.tabLayout.getTabAt(3).select();
        idleUntil(() -> rowNamed(podcasts, "Business") != null);
        rowNamed(podcasts, "Business").performClick();
        idleUntil(() -> shown(home) instanceof SeriesListFragment && !seriesShown(home).isEmpty());
        assertEquals(List.of("Market Talk"), seriesShown(home));

        // the Publishers page lists the served publisher; its row opens the publisher's series
        home.getSupportFragmentManager().popBackStackImmediate();
        podcasts.binding.pagerLayout.tabLayout.getTabAt(4).select();
        idleUntil(() -> rowNamed(podcasts, "Harbour Media") != null);
        rowNamed(podcasts, "Harbour Media").performClick();
        idleUntil(() -> shown(home) instanceof SeriesListFragment && !seriesShown(home).isEmpty());
        assertEquals(List.of("Market Talk"), seriesShown(home));

        // the screen recreated with the list open (a turn of the device) comes back
        HomeActivity again = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(again));
    }

    /** The player plays the episode, or is getting it ready to play: not paused, not stopped. */
    private static void assertPlaying(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, ((PodcastItem) Player.INSTANCE.getCurrentMedia()).getTitle());
        assertTrue("the player is " + Player.INSTANCE.getPlaybackState(), Player.INSTANCE.getPlaybackState() == PlaybackState.PLAYING
                || Player.INSTANCE.getPlaybackState() == PlaybackState.BUFFERING);
    }

    /** The player screen that home opened shows the episode; then the user leaves it. */
    private static void assertPlayerShows(HomeActivity home, String title) {
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, player).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, screen.get().binding.txtTitle.getText().toString());
        screen.pause().stop().destroy();
    }

    /** Android starts the player's service that the player asked for and binds it (the bind asks it to play). */
    private static void startPlayerService() {
        List<Intent> player = new ArrayList<>();
        for (Intent next; (next = AppStart.nextStartedService()) != null; ) {
            if (PlayerService.class.getName().equals(next.getComponent().getClassName())) player.add(next);
        }
        assertEquals("the player's service started and bound", 2, player.size());
        Robolectric.buildService(PlayerService.class, player.get(0)).create().startCommand(0, 1).withIntent(player.get(1)).bind();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row that shows the text, of the innermost list under the view that has one, or null. */
    private static View rowShowing(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
            if (row != null) return row;
        }
        for (int i = 0; view instanceof RecyclerView && i < ((RecyclerView) view).getChildCount(); i++) {
            if (texts(((RecyclerView) view).getChildAt(i)).contains(text)) return ((RecyclerView) view).getChildAt(i);
        }
        return null;
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
    }

    /** The row of a Podcasts tab's page that shows the text, or null. */
    private static View rowNamed(PodcastsFragment podcasts, String text) {
        for (Fragment page : podcasts.getChildFragmentManager().getFragments()) {
            RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.recItems);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The series of the series list shown on top (a row shows the series' logo). */
    private static List<String> seriesShown(HomeActivity home) {
        SeriesListFragment series = (SeriesListFragment) shown(home);
        List<String> titles = new ArrayList<>();
        RecyclerView list = ((SeriesListBinding) DataBindingUtil.getBinding(series.getView())).recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (DataBindingUtil.getBinding(list.getChildAt(i)) instanceof RelativeTextBinding) {
                titles.add(((RelativeTextBinding) DataBindingUtil.getBinding(list.getChildAt(i))).viewModel.series.getTitle());
            }
        }
        return titles;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
