package com.bellavex.view.fragment.home.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import article.ArticleDetailFragment;
import com.bellavex.AppStart;
import com.bellavex.model.banners.BannerRepo;
import com.bellavex.view.activity.browser.BrowserActivity;
import com.bellavex.view.activity.home.HomeActivity;
import com.bellavex.view.adapter.stacks.StacksAdapter;
import com.nornevan.c98fm.R;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Discover after the start: it shows the served discover stack (a row of articles) and, below it, the served
 * banners; a tapped banner's address opens in the app's browser, a tapped article opens its page, which stays when a
 * link on it opens in no app.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void discoverListsTheServedArticlesAndBannersAndTheirTapsOpenTheirPages() throws InterruptedException {
        AppStart.launch();
        idleUntil(() -> BannerRepo.INSTANCE.getBannerItems() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView stacks = ((DiscoverFragment) shown(home)).binding.recyclerView;
        idleUntil(() -> row(stacks, 0) != null && row(((StacksAdapter.StackViewHolder) row(stacks, 0)).getBinding().recyclerView, 0) != null);

        // the banner carousel below the stacks: its page opens the banner's address in the app's browser
        ViewPager2 banners = ((StacksAdapter.BannerViewHolder) row(stacks, 1)).getBinding().viewPager;
        idleUntil(() -> row((RecyclerView) banners.getChildAt(0), 0) != null);
        AppStart.tap(row((RecyclerView) banners.getChildAt(0), 0).itemView);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppStart.feeds() + "competitions/win", page.getStringExtra("url"));

        // the article in the News row opens its page
        AppStart.tap(row(((StacksAdapter.StackViewHolder) row(stacks, 0)).getBinding().recyclerView, 0).itemView);
        assertTrue(shown(home) instanceof ArticleDetailFragment);
        assertEquals(AppStart.feeds() + "articles/summer-festival", shadowOf((WebView) shown(home).getView()).getLastLoadedUrl());

        // a link on the page that no app on the device opens leaves the page as it is
        shadowOf(home.getApplication()).checkActivities(true);
        WebView articlePage = (WebView) shown(home).getView();
        assertTrue(shadowOf(articlePage).getWebViewClient().shouldOverrideUrlLoading(articlePage, "podcast-app://episodes/42"));
        assertTrue(shown(home) instanceof ArticleDetailFragment);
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
