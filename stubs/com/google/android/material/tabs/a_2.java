// Stand-in for the shrunk com.google.android.material.tabs.TabIndicatorInterpolator (a_2): a is the indicator bounds for a tab, b moves the indicator between two tabs.
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class a_2 extends TabIndicatorInterpolator {

    /** The indicator's bounds under the tab's content (calculateIndicatorWidthForTab). */
    public static RectF a(TabLayout tabLayout, View tab) {
        return calculateIndicatorWidthForTab(tabLayout, tab);
    }

    /** Places the indicator between the start and end tabs at the fraction (updateIndicatorForOffset). */
    public void b(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        super.updateIndicatorForOffset(tabLayout, startTitle, endTitle, fraction, indicator);
    }

    @Override
    void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        b(tabLayout, startTitle, endTitle, fraction, indicator);
    }
}
