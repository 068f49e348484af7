package com.bellavex.view.adapter.podcasts;

import com.bellavex.model.series.SeriesItem;

/** Hears of a series being picked in the series rows of a category list. */
public interface CategoryListener {

    void onSeriesClicked(SeriesItem serieItem);
}
