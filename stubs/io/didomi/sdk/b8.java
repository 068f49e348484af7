// Stand-in for the Didomi consent SDK's paged screen (shrunk b8): a fragment that steps through its pages.
package io.didomi.sdk;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class b8 extends Fragment {
    /** The pages (h: the page shown, i: its index). */
    public static class Pages {
        public final List<Object> items = new ArrayList<>();
        public Object h;
        public int i;

        public Object y0(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }
    }

    private final Pages pages = new Pages();
    public boolean animated;

    public Pages g3() {
        return pages;
    }

    /** Shows the current page. */
    public void f3(boolean animate) {
        animated = animate;
        if (getView() != null) getView().invalidate();
    }
}
