// Stand-in for the Didomi consent SDK's vendor list adapter (shrunk v6): a list of vendors on screen.
package io.didomi.sdk;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class v6_2<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final List<Vendor> vendors = new ArrayList<>();

    /** Redraws the row of a vendor. */
    public void u(Vendor vendor) {
        int position = vendors.indexOf(vendor);
        if (position >= 0) notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return vendors.size();
    }
}
