/*
 * Concrete binding for the home layout, which wraps an included home_header_layout binding and
 * tints the root LinearLayout from the view model. setViewModel, invalidateAll and onFieldChange
 * each set bits in dirtyFlags under the object lock. executeBindings later swaps the flags out and
 * reads the title; when the title equals the radio tab string it reads the station's brand accent,
 * then crossfades the root background to that accent or to the fixed string "232427". The header
 * gets the same view model and lifecycle owner, and its bindings run after this layout's.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.binding.ViewExtensionsKt;
import app.queue.StationDetailModel;
import com.nornevan.c98fm.R;
import com.bellavex.model.stations.StationItem;

public final class HomeBinding4 extends HomeBaseBinding {

    /**
     * Sized 2 to match the two binding slots that mapBindings fills; the static block records that
     * the view in slot 0 includes home_header_layout, whose binding goes into slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(2);

    static {
        String[] layouts = new String[]{"home_header_layout"};
        includes.setIncludes(0, layouts, new int[]{1}, new int[]{R.layout.home_header_layout});
    }

    /**
     * Bits: 1 station changed, 2 title changed, 4 header changed, 8 view model replaced, 16 full
     * rebind; executeBindings adds 32 or 64 to its local copy for the non-radio or radio branch.
     * Starts at -1 until the constructor's invalidateAll sets it to 16.
     */
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    public HomeBinding4(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, includes, null));
    }

    // bindings holds the layout's views and the included header binding by index
    private HomeBinding4(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (MediaRouteBinding) bindings[1]);
        this.dirtyFlags = -1;
        ViewDataBinding header = this.appBarBinding;
        if (header != null) {
            setContainedBinding(header);
        }

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(StationDetailModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }

        this.notifyPropertyChanged(51);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and resets the flags under the lock, so changes that arrive during binding
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        StationDetailModel viewModel = this.viewModel;
        boolean radio = false;
        // Mask 27 covers bits 1, 2, 8 and 16, so a station change also re-runs the title test; a
        // header change (bit 4) alone does not.
        if ((dirtyFlags & 27L) != 0L) {
            MutableLiveData<String> titleLiveData;
            if (viewModel != null) {
                titleLiveData = viewModel.title;
            } else {
                titleLiveData = null;
            }

            // Registers the title as local field 1, so its later changes reach onFieldChange case
            // 1 and set bit 2; a null value clears that slot's registration.
            this.updateLiveDataRegistration(1, titleLiveData);
            String title = titleLiveData != null ? titleLiveData.getValue() : null;
            // A null title never equals the resource string, so a missing model or title takes the
            // non-radio branch.
            radio = this.rootLayout.getResources().getString(R.string.main_navbar_radio).equals(title);
            if ((dirtyFlags & 27L) != 0L) {
                if (radio) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        }

        // the station's accent is only read while the radio tab is shown
        String brandAccent;
        if ((dirtyFlags & 64) != 0) {
            MutableLiveData<StationItem> station = viewModel != null ? viewModel.station : null;
            this.updateLiveDataRegistration(0, station);
            StationItem item = station != null ? station.getValue() : null;
            if (item != null) {
                brandAccent = item.getBrandAccent();
            } else {
                brandAccent = null;
            }
        } else {
            brandAccent = null;
        }

        long titleFlags = dirtyFlags & 27L;
        // The theme is null when none of bits 1, 2, 8 and 16 are set; otherwise it is the brand
        // accent (possibly null) on the radio branch, or the literal "232427".
        String theme = titleFlags != 0L ? radio ? brandAccent : "232427" : null;

        // Mask 24 is bits 8 and 16: the header receives the model only when the model was replaced
        // or a full rebind was requested.
        if ((dirtyFlags & 24L) != 0L) {
            this.appBarBinding.setViewModel(viewModel);
        }

        if (titleFlags != 0L) {
            ViewExtensionsKt.crossfadeBackgroundColor(this.rootLayout, theme);
        }

        executeBindingsOn(this.appBarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included header also counts, even when this binding's own flags are
        // clear.
        return this.appBarBinding.hasPendingBindings() ? true : false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; since bit 16 lies in every mask, the next pass runs every
            // block, and the header is invalidated as well.
            this.dirtyFlags = 16L;
        }

        this.appBarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object valueObj, int id) {
        boolean flag = false;
        switch (localFieldId) {
            // Local field ids match the registrations: 0 is the station (bit 1), 1 is the title
            // (bit 2) and 2 is the header (bit 4); only id 0 marks a bit, and every other case
            // returns false.
            case 0:
                MutableLiveData viewModelStationLiveData = (MutableLiveData) valueObj;
                if (id == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }

                    flag = true;
                }
                break;
            case 1:
                MutableLiveData viewModelTitleLiveData = (MutableLiveData) valueObj;
                if (id == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2;
                    }

                    flag = true;
                }
                break;
            case 2:
                MediaRouteBinding headerBinding = (MediaRouteBinding) valueObj;
                if (id == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }

                    flag = true;
                }
                break;
            default:
                flag = false;
        }

        return flag;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.appBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((StationDetailModel) variable);
            return true;
        }
        return false;
    }
}
