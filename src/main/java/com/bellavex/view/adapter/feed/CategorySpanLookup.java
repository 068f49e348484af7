/*
 * Sizes grid cells by the category count: one span each, two for the position right after the last
 * category.
 */
package com.bellavex.view.adapter.feed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bellavex.model.categories.CategoryItem;
import com.bellavex.model.categories.CategoryRepo;

import java.util.List;

public final class CategorySpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        List<CategoryItem> list = (List) CategoryRepo.INSTANCE.getCategoryItems().getValue();
        // With 5 items, position 5 gets 2 spans; a null list gives 1 everywhere.
        return (list == null || position != list.size()) ? 1 : 2;
    }
}
