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

public interface FeedAdapterListener {
    void onArticleOpen(ArticleItem article);

    void onArticlePlay(ArticleItem article);

    void onButtonClick(ButtonItem buttonItem);

    void onCategoryClick(CategoryItem category);

    void onEventClick(EventItem event);

    void onIntentAction(Intent intent);

    void onItemSelected(DownloadState downloadState);

    void onLiveClick(LiveItem live);

    void onMoodClick(MoodItem mood);

    void onPodcastClick(PodcastItem podcast);

    void onPodcastOpen(PodcastItem podcast);

    void onPodcastPlay(PodcastItem podcast);

    void onPublisherClick(PublisherItem publisher);

    void onRefresh();

    void onSeriesClick(SeriesItem series);

    void onSeriesPlay(SeriesItem series);

    void onShowClick(ShowItem showItem);

    void onTitleClick(TitleItem title);

    void onTitleHeaderClick(TitleItem titleItem);

    void onTitleSeeAll(TitleItem titleItem);
}
