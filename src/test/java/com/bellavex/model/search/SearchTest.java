package com.bellavex.model.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellavex.AppStart;
import com.bellavex.model.BaseItem;
import com.bellavex.model.misc.ButtonItem;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.model.series.SeriesItem;
import com.bellavex.model.series.SeriesListItem;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search: the search screen's query goes to the search feed; the results list the series found, then the episodes
 * (the first three, and a "see more" button that leads to all of them).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aSearchListsTheSeriesAndEpisodesFound() throws InterruptedException {
        AppStart.launch();

        SearchRepo.INSTANCE.executeSearch("quiz");
        List<BaseItem> results = null;
        for (long deadline = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < deadline; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            results = SearchRepo.INSTANCE.getSearchItems().getValue();
            if (results != null && results.stream().anyMatch(PodcastItem.class::isInstance)) break;
        }

        assertNotNull(results);
        SeriesListItem series = (SeriesListItem) results.stream().filter(SeriesListItem.class::isInstance).findFirst().get();
        assertEquals("Quiz Nights", ((SeriesItem) series.getList().get(0)).getTitle());
        Object[] episodes = results.stream().filter(PodcastItem.class::isInstance).map(p -> ((PodcastItem) p).getTitle()).toArray();
        assertEquals(List.of("Quiz Night 1", "Quiz Night 2", "Quiz Night 3"), List.of(episodes));
        assertTrue(results.get(results.size() - 1) instanceof ButtonItem);
        assertEquals(4, SearchRepo.INSTANCE.getPodcasts().size());
    }
}
