/*
 * Base activity that turns swipe off for every subclass, because isSwipeEnabled is final and
 * returns false; onCreate only delegates to the parent.
 */
package ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class ThemedActivity extends BaseActivity2 {

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }

}
