package com.bellavex.model.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.IconPairBaseBinding;
import app.databinding.PlayerControlsBinding4;
import com.bellavex.AppStart;
import com.bellavex.model.BaseItem;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.model.series.SeriesItem;
import com.bellavex.model.series.SeriesListItem;
import com.bellavex.view.activity.home.HomeActivity;
import com.bellavex.view.adapter.feed.FeedAdapter;
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment;
import com.bellavex.view.fragment.search.SearchFragment;
import com.nornevan.c98fm.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Search: the words typed in the search screen go to the search feed; the results list the series found (a row of
 * series, whose tap opens the series' page), then the episodes found; other words, other results, and the rows on
 * screen show them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void twoSearchesListTheirOwnSeriesAndEpisodes() throws InterruptedException {
        AppStart.launch();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the search screen over home (as the header's search icon opens it)
        home.addFragmentOnTop(new SearchFragment());
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment search = (SearchFragment) shown(home);

        assertEquals(List.of("Harbour Weather", "Harbour Weather at Dawn"), search(search, "harbour weather"));
        assertEquals(List.of("Night Owls", "Owl Watch: Barn Owls", "Owl Watch: Snowy Owls"), search(search, "owl"));

        // the series found show as a row of series (below the list's title); a series' tap opens its page
        search.binding.recyclerView.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView seriesRow = (RecyclerView) ((FeedAdapter.SeriesListViewHolder) row(search.binding.recyclerView, 1)).itemView;
        row(seriesRow, 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof SeriesDetailFragment);
    }

    /** Types the words in the search screen and submits them; the titles of the series and episodes then shown. */
    private static List<String> search(SearchFragment search, String typed) throws InterruptedException {
        List<String> before = results(search);
        search.binding.searchView.setQuery(typed, true);
        idleUntil(() -> !results(search).isEmpty() && !results(search).equals(before));
        return onScreen(search.binding.recyclerView);
    }

    /** The titles that the list's rows show: a series cell's series (the cell shows its logo), an episode row's title. */
    private static List<String> onScreen(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (list.getChildAt(i) instanceof RecyclerView) {
                titles.addAll(onScreen((RecyclerView) list.getChildAt(i)));
            } else if (row instanceof IconPairBaseBinding) {
                titles.add(((IconPairBaseBinding) row).viewModel.series.getTitle());
            } else if (row instanceof PlayerControlsBinding4) {
                titles.add(((PlayerControlsBinding4) row).titleText.getText().toString());
            }
        }
        return titles;
    }

    private static List<String> results(SearchFragment search) {
        List<String> titles = new ArrayList<>();
        for (BaseItem item : ((FeedAdapter) search.binding.recyclerView.getAdapter()).getCurrentList()) {
            if (item instanceof SeriesListItem) {
                ((SeriesListItem) item).getList().forEach(series -> titles.add(((SeriesItem) series).getTitle()));
            } else if (item instanceof PodcastItem) {
                titles.add(((PodcastItem) item).getTitle());
            }
        }
        return titles;
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
