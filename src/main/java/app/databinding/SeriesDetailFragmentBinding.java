/*
 * Binds a SeriesDetailFragmentVM to a screen with artwork, a recycler view and three included
 * layouts: a premium hero, a regular hero and a trailer. Two Boolean live data from the view model
 * are observed in slots 0 and 1; the getTrialEligible value decides whether the trailer layout
 * shows, and the getPurchased value switches between the premium and regular heroes.
 * executeBindings hands each included binding its model, sets visibilities, then runs the included
 * bindings; invalidateAll, hasPendingBindings and setLifecycleOwner all reach the three of them
 * too. Clicking the artwork asks the model's listener to close.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.EpisodeViewModel;
import app.queue.SeriesListModel;
import com.nornevan.c98fm.R;
import com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesDetailFragmentVM;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import listeners.ClickListener;
import app.base.BaseViewModel;

public final class SeriesDetailFragmentBinding extends SeriesDetailBaseBinding implements ClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    public final ClickListener clickListener;
    public long dirtyFlags;
    public final AbstractTitleTextBinding premiumHeroBinding;
    public final SeriesDetailBinding heroBinding;
    public final ItemActionBinding trailerBinding;
    public final ImageView artwork;

    static {
        // The view at index 1 hosts three included layouts bound at indices 3, 4 and 5;
        // collapsingToolbar and recItems are mapped to 6 and 7, eight bindings in all.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"podcast_hero_premium", "podcast_hero", "trailer_episode"}, new int[]{3, 4, 5}, new int[]{com.nornevan.c98fm.R.layout.podcast_hero_premium, R.layout.podcast_hero, R.layout.trailer_episode});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.collapsingToolbar, 6);
        sparseIntArray.put(R.id.recItems, 7);
    }

    public SeriesDetailFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, INCLUDES, VIEW_IDS));
    }

    // The bound views are looked up once and then handed to the real constructor.
    private SeriesDetailFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (RecyclerView) bindings[7]);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) bindings[6];
        this.dirtyFlags = -1;

        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // setContainedBinding links each included binding to this one as its container, done only
        // when mapping returned it.
        this.premiumHeroBinding = (AbstractTitleTextBinding) bindings[3];
        if (premiumHeroBinding != null) {
            setContainedBinding(this.premiumHeroBinding);
        }
        this.heroBinding = (SeriesDetailBinding) bindings[4];
        if (heroBinding != null) {
            setContainedBinding(this.heroBinding);
        }
        this.trailerBinding = (ItemActionBinding) bindings[5];
        if (trailerBinding != null) {
            setContainedBinding(this.trailerBinding);
        }
        this.artwork = (ImageView) bindings[2];
        this.artwork.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is a full rebind, since every mask in executeBindings (15, 12, 13, 14,
            // 8) includes it; the included bindings are invalidated as well.
            this.dirtyFlags = 8;
        }
        this.premiumHeroBinding.invalidateAll();
        this.heroBinding.invalidateAll();
        this.trailerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding also counts as pending here.
        if (this.premiumHeroBinding.hasPendingBindings()) {
            return true;
        }
        if (this.heroBinding.hasPendingBindings()) {
            return true;
        }
        if (this.trailerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the trial-eligible data and slot 1 the purchased data, matching the
        // registrations in executeBindings; other slots are ignored.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeViewModelIsPurchased((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return onChangeViewModelIsTrialEligible((androidx.lifecycle.MutableLiveData) object, fieldId);
    }

    private boolean onChangeViewModelIsTrialEligible(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsPurchased(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public final void setViewModel(SeriesDetailFragmentVM seriesDetailFragmentVM) {
        // Bit 4 marks a new view model; masks 12 = 8+4, 13 = 8+4+1 and 14 = 8+4+2 all include it,
        // so both live data are re-read and the included bindings get new models.
        this.viewModel = seriesDetailFragmentVM;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override // listeners.ClickListener.ClickHandler
    public final void onClick(int index) {
        // The listener must be a SeriesDetailFragmentVM.SeriesView, since it is cast to that type
        // before close is called.
        BaseViewModel baseViewModel = this.viewModel;
        if ((baseViewModel != null ? 1 : 0) != 0) {
            SeriesDetailFragmentVM.SeriesView seriesView = (SeriesDetailFragmentVM.SeriesView) baseViewModel.listener;
            if (seriesView != null) {
                seriesView.close();
            }
        }
    }

    @Override
    public final void executeBindings() {
        EpisodeViewModel trailerVM;
        SeriesListModel paywallVM;
        long dirty;
        androidx.lifecycle.MutableLiveData<Boolean> purchasedData;
        androidx.lifecycle.MutableLiveData<Boolean> trialEligibleData;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SeriesDetailFragmentVM fragmentVM = this.viewModel;
        int heroVisibility = 0;
        int premiumVisibility = 0;
        int trailerVisibility = 0;
        // 15 covers bits 1, 2, 4 and 8. Included-layout models are fetched only on mask 12; each
        // live data is re-read on its own mask, 13 or 14, so a change in one flag skips the other.
        if ((dirty & 15) != 0) {
            if ((dirty & 12) == 0 || fragmentVM == null) {
                paywallVM = null;
                trailerVM = null;
            } else {
                trailerVM = fragmentVM.getMessages();
                paywallVM = fragmentVM.getPaywall();
            }
            if ((dirty & 13) != 0) {
                if (fragmentVM != null) {
                    trialEligibleData = fragmentVM.getTrialEligible();
                } else {
                    trialEligibleData = null;
                }
                updateLiveDataRegistration(0, trialEligibleData);
                // safeUnbox turns a null holder or null value into false, which hides the trailer:
                // false gives 8 (View.GONE) and true gives 0 (View.VISIBLE).
                boolean trialEligible = ViewDataBinding.safeUnbox(trialEligibleData != null ? trialEligibleData.getValue() : null);
                if ((dirty & 13) != 0) {
                    dirty |= trialEligible ? 32L : 16L;
                }
                trailerVisibility = trialEligible ? 0 : 8;
            }
            if ((dirty & 14) != 0) {
                if (fragmentVM != null) {
                    purchasedData = fragmentVM.getPurchased();
                } else {
                    purchasedData = null;
                }
                updateLiveDataRegistration(1, purchasedData);
                boolean purchased = ViewDataBinding.safeUnbox(purchasedData != null ? purchasedData.getValue() : null);
                if ((dirty & 14) != 0) {
                    dirty = purchased ? dirty | 128 | 512 : dirty | 64 | 256;
                }
                // Example: purchased true gives premiumVisibility 0 and heroVisibility 8; false,
                // including a null value, gives the reverse.
                heroVisibility = purchased ? 8 : 0;
                premiumVisibility = purchased ? 0 : 8;
            }
        } else {
            trailerVisibility = 0;
            paywallVM = null;
            trailerVM = null;
        }
        // heroBinding gets the fragment view model itself, the other two get the models from
        // getPaywall and getMessages; with no fragment model all three get null.
        if ((dirty & 12) != 0) {
            this.premiumHeroBinding.setViewModel(paywallVM);
            this.heroBinding.setViewModel(fragmentVM);
            this.trailerBinding.setViewModel(trailerVM);
        }
        if ((dirty & 14) != 0) {
            this.premiumHeroBinding.getRoot().setVisibility(premiumVisibility);
            this.heroBinding.getRoot().setVisibility(heroVisibility);
        }
        if ((dirty & 13) != 0) {
            this.trailerBinding.getRoot().setVisibility(trailerVisibility);
        }
        if ((dirty & 8) != 0) {
            this.artwork.setOnClickListener(this.clickListener);
        }
        // Included bindings run last, after their models and visibilities are set, so they bind
        // against the new state in this same pass.
        executeBindingsOn(this.premiumHeroBinding);
        executeBindingsOn(this.heroBinding);
        executeBindingsOn(this.trailerBinding);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner, so its live data observe under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.premiumHeroBinding.setLifecycleOwner(lifecycleOwner);
        this.heroBinding.setLifecycleOwner(lifecycleOwner);
        this.trailerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is handled and it must carry a SeriesDetailFragmentVM; any other id returns
        // false with no change.
        if (variableId == 51) {
            setViewModel((SeriesDetailFragmentVM) variable);
            return true;
        }
        return false;
    }
}
