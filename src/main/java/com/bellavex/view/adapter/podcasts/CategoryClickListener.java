package com.bellavex.view.adapter.podcasts;

import com.bellavex.model.categories.CategoryItem;

/** Hears of a category being picked in a category list. */
public interface CategoryClickListener {

    void selectCategory(CategoryItem item);

    /** The list's name for picking a category. */
    default void showCategory(CategoryItem category) {
        selectCategory(category);
    }
}
