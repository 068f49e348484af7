/*
 * Same sizing rule as PublisherItemSpanLookup, read from the same publisher list: two spans for
 * the position following the last item, otherwise one.
 */
package com.bellavex.view.adapter.feed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bellavex.model.publishers.PublisherItem;
import com.bellavex.model.publishers.PublisherRepo;

import java.util.List;

public final class PublisherSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        List<PublisherItem> list = (List) PublisherRepo.INSTANCE.getPublisherItems().d();
        // A null list makes every cell one span.
        return (list == null || position != list.size()) ? 1 : 2;
    }
}
