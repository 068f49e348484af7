/*
 * Declares the callbacks a feed adapter can raise, one per item type and action, each an empty
 * default method so an implementation overrides only what it needs. Several names cover the same
 * item and action with no forwarding between them, so a listener must override the exact method
 * its caller invokes; onSeriesClick is the one default that delegates.
 */
package com.bellavex.view.adapter.feed;

import android.content.Intent;

import com.bellavex.model.articles.ArticleItem;
import com.bellavex.model.categories.CategoryItem;
import com.bellavex.model.events.EventItem;
import com.bellavex.model.live.LiveItem;
import com.bellavex.model.misc.ButtonItem;
import com.bellavex.model.misc.TitleItem;
import com.bellavex.model.moods.MoodItem;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.model.publishers.PublisherItem;
import com.bellavex.model.series.SeriesItem;
import com.bellavex.model.shows.ShowItem;

import download.DownloadState;

/** Hears the taps on a feed's items; a listener overrides the events it acts on and the rest are let go. */
public interface FeedAdapterListener {
    default void onArticleOpen(ArticleItem article) {
    }

    default void onArticlePlay(ArticleItem article) {
    }

    /**
     * Not linked to onButtonClicked; each must be overridden on its own.
     */
    default void onButtonClick(ButtonItem buttonItem) {
    }

    /**
     * Separate from onCategoryClicked below; overriding one does not catch calls made to the
     * other.
     */
    default void onCategoryClick(CategoryItem category) {
    }

    default void onEventClick(EventItem event) {
    }

    /**
     * Intents arrive through three unlinked hooks, this one, onIntent and onIntentResult; handling
     * one leaves the other two empty.
     */
    default void onIntentAction(Intent intent) {
    }

    default void onItemSelected(DownloadState downloadState) {
    }

    default void onLiveClick(LiveItem live) {
    }

    default void onMoodClick(MoodItem mood) {
    }

    /**
     * Unlinked to onPodcastClicked, onPodcastClickWithList and onPodcastDetailClicked; each has
     * its own empty default.
     */
    default void onPodcastClick(PodcastItem podcast) {
    }

    default void onPodcastOpen(PodcastItem podcast) {
    }

    default void onPodcastPlay(PodcastItem podcast) {
    }

    default void onPublisherClick(PublisherItem publisher) {
    }

    default void onRefresh() {
    }

    /**
     * The only default with a body: it forwards to onSeriesClicked, so a listener overriding just
     * onSeriesClicked also hears onSeriesClick calls.
     */
    default void onSeriesClick(SeriesItem series) {
        onSeriesClicked(series);
    }

    default void onSeriesPlay(SeriesItem series) {
    }

    default void onShowClick(ShowItem showItem) {
    }

    default void onTitleClick(TitleItem title) {
    }

    default void onTitleHeaderClick(TitleItem titleItem) {
    }

    default void onTitleSeeAll(TitleItem titleItem) {
    }

    default void onMoodSelected(MoodItem item) {
    }

    default void onLiveSelected(LiveItem item) {
    }

    default void onPublisherSelected(PublisherItem item) {
    }

    default void onEventSelected(EventItem item) {
    }

    default void onTitleSelected(TitleItem item) {
    }

    default void onShowSelected(ShowItem item) {
    }

    default void onCollectionSelected(DownloadState item) {
    }

    default void onPodcastClicked(PodcastItem item) {
    }

    /**
     * onTitleClicked, onTitleTapped and onTitleClick are three unlinked defaults for the same item
     * type.
     */
    default void onTitleClicked(TitleItem item) {
    }

    default void onPodcastOptionsClicked(PodcastItem item) {
    }

    default void onButtonClicked(ButtonItem item) {
    }

    default void onArticleClicked(ArticleItem item) {
    }

    /**
     * Also reached through onSeriesClick's default, unless an implementation overrides
     * onSeriesClick without calling this.
     */
    default void onSeriesClicked(SeriesItem item) {
    }

    default void onTitleMoreClicked(TitleItem item) {
    }

    default void onSeriesDetailClicked(SeriesItem item) {
    }

    default void onPodcastDetailClicked(PodcastItem item) {
    }

    default void onIntent(Intent item) {
    }

    default void onLoginRequired() {
    }

    default void onArticleLongClicked(ArticleItem item) {
    }

    default void onCategoryClicked(CategoryItem item) {
    }

    default void onPodcastBound(PodcastItem item) {
    }

    default void onFeedChanged(DownloadState item) {
    }

    default void onPodcastClickWithList(PodcastItem item) {
    }

    default void onTitleTapped(TitleItem item) {
    }

    default void onTitleLongClick(TitleItem item) {
    }

    /**
     * Separate from onArticleClicked and onArticleOpen, with no forwarding between them.
     */
    default void onArticleClick(ArticleItem item) {
    }

    /**
     * Matches onArticleLongClicked in shape only; the two are not linked.
     */
    default void onArticleLongClick(ArticleItem item) {
    }

    default void onSeriesLongClick(SeriesItem item) {
    }

    default void onPodcastShare(PodcastItem item) {
    }

    default void onActionClick(DownloadState item) {
    }

    default void onIntentResult(Intent item) {
    }

    default void onRetry() {
    }

    default void onNotificationClick(TitleItem item) {
    }

    default void onFilterByDateClick(TitleItem item) {
    }

    default void onFilterSortClick(TitleItem item) {
    }
}
