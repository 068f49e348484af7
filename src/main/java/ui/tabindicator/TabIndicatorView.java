package ui.tabindicator;

import android.content.Context;
import android.view.View;

/**
 * A view with no drawing or behaviour of its own.
 */
public final class TabIndicatorView extends View {

    /**
     * Only a Context constructor exists, so this view cannot be inflated from XML.
     */
    public TabIndicatorView(Context context) {
        super(context);
    }
}
