/*
 * Binds a filter list screen made of an included banner carousel, two recycler views, a title, an
 * empty-state text and a shuffle image that opens the filter sort. Three LiveData values of the
 * view model drive the views: the item list sets the empty text's visibility, the filtering flag
 * sets the shuffle tint, and the has-items flag sets the title's visibility. executeBindings
 * registers each LiveData under local field id 1, 2 or 3. Its changes arrive through
 * onFieldChange, which sets one dirty bit, and the next pass recomputes only the views whose bits
 * are set. Lifecycle, invalidation and pending checks are forwarded to the included carousel
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;
import com.bellavex.model.BaseItem;
import com.renvolia.framework.mvvvm.view.AimTextView;

import java.util.List;

import app.binding.ViewExtensionsKt;
import likedlistenback.FilterViewModel;
import logging.Logger;
import listeners.ClickListener;

public final class FilterListBinding extends TabbedListBinding implements ClickListener.ClickHandler {
  /**
   * Sized for eight binding slots. The include declared inside slot 1's layout is placed in slot 5
   * and inflated from the banner carousel layout.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);

  /**
   * Maps the recycler view ids to slots 6 and 7. The constructor passes slot 7 as the
   * recyclerBecause argument and slot 6 as recyclerItems.
   */
  public static final SparseIntArray sViewIds;

  static {
    String[] includedLayouts = {"banner_carousel"};
    sIncludes.setIncludes(
        1, includedLayouts,
        new int[] {5},
        new int[] {R.layout.banner_carousel});
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.recItems, 6);
    sViewIds.put(R.id.rcyBecause, 7);
  }

  /**
   * Dirty bits are 0x1 carousel change, 0x2 item list, 0x4 filtering flag, 0x8 has-items flag,
   * 0x10 new view model and 0x20 full rebind. The field holds all ones until invalidateAll sets
   * 0x20.
   */
  public long dirtyFlags = -1L;

  public final ImageView shuffleButton;

  public final AimTextView emptyText;

  public final ClickListener shuffleClickListener;

  public FilterListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewIds));
  }
  private FilterListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (TabsPagerBinding) bindings[5]
        , (RecyclerView) bindings[7]
        , (RecyclerView) bindings[6]
        , (TextView) bindings[4]
        );
    // Registers the included binding as contained so that its changes reach this binding. The step
    // is skipped when slot 5 held no binding.
    if (this.bannerCarousel != null) {
      setContainedBinding(this.bannerCarousel);
    }
    ((ScrollView) bindings[0]).setTag(null);
    ((LinearLayout) bindings[1]).setTag(null);
    this.shuffleButton = (ImageView) bindings[2];
    this.shuffleButton.setTag(null);
    this.emptyText = (AimTextView) bindings[3];
    this.emptyText.setTag(null);
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Id 1 reaches onClick, which runs the same action whatever id it gets.
    this.shuffleClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void setViewModel(FilterViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // Bit 0x10 is part of all three masks in executeBindings. A new view model therefore
        // recomputes every dependent view and re-registers all three LiveData values.
        dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x20L;
    }
    // The carousel is invalidated as well, so its own full pass runs along with this one.
    bannerCarousel.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (bannerCarousel.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the carousel's LiveData observers follow the same lifecycle as this
    // binding's observers.
    bannerCarousel.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Local field ids match the registrations: 0 is the carousel, and 1 to 3 are the LiveData
    // values passed to updateLiveDataRegistration in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeBannerCarousel((TabsPagerBinding) variable, fieldId);
      case 1 :
        return onChangeViewModelFilterList((androidx.lifecycle.MutableLiveData) variable, fieldId);
      case 2 :
        return onChangeViewModelShuffle((androidx.lifecycle.MutableLiveData) variable, fieldId);
      case 3 :
        return onChangeViewModelShow((androidx.lifecycle.MutableLiveData) variable, fieldId);
    }
    return false;
  }
  /**
   * Each onChange helper sets its dirty bit only for field id 0 and returns true, which makes the
   * base class request a rebind. Any other field id returns false and changes nothing.
   */
  private boolean onChangeBannerCarousel(TabsPagerBinding BannerCarousel, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelFilterList(androidx.lifecycle.MutableLiveData ViewModelFilterList, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelShuffle(androidx.lifecycle.MutableLiveData ViewModelShuffle, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelShow(androidx.lifecycle.MutableLiveData ViewModelShow, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock. A change that arrives during the pass sets
    // fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    FilterViewModel viewModel = this.viewModel;
    int emptyTextVisibility;
    int shuffleColor;
    int titleTextVisibility;

    // 0x3e is the union of the three masks below (0x32, 0x34 and 0x38). When none of these bits is
    // set, for example when only 0x1 is dirty, no view is touched.
    if ((dirtyFlags & 0x3eL) != 0) {
        // 0x32 covers a full rebind, a new view model or an item-list change. For example, a list
        // update sets only 0x2, which matches only this mask, so only the empty text is updated.
        long filterListFlags = dirtyFlags & 0x32L;
        if (filterListFlags != 0) {
            androidx.lifecycle.MutableLiveData<List<BaseItem>> viewModelFilterList = null;
            if (viewModel != null) {
                viewModelFilterList = viewModel.getItems();
            }
            // Re-registering under id 1 moves the observer to the current LiveData, or removes it
            // when the view model is null.
            updateLiveDataRegistration(1, viewModelFilterList);
            List<BaseItem> viewModelFilterListGet = null;
            if (viewModelFilterList != null) {
                viewModelFilterListGet = viewModelFilterList.getValue();
            }
            // A null LiveData or a null list counts as non-empty, so the empty text stays hidden
            // until an actual empty list arrives.
            boolean viewModelFilterListEmpty = false;
            if (viewModelFilterListGet != null) {
                viewModelFilterListEmpty = viewModelFilterListGet.isEmpty();
            }
            if (filterListFlags != 0) {
                dirtyFlags |= viewModelFilterListEmpty ? 0x80L : 0x40L;
            }
            // the empty-state text is only shown while the list is empty
            if (!viewModelFilterListEmpty) {
                emptyTextVisibility = View.GONE;
            } else {
                emptyTextVisibility = View.VISIBLE;
            }
        } else {
            // This value is a placeholder. Visibility is applied under the same 0x32 mask, so it
            // is never written to the view.
            emptyTextVisibility = 0;
        }

        // 0x34 covers a full rebind, a new view model or a filtering change.
        long shuffleFlags = dirtyFlags & 0x34L;
        if (shuffleFlags != 0) {
            androidx.lifecycle.MutableLiveData<Boolean> viewModelShuffle = null;
            if (viewModel != null) {
                viewModelShuffle = viewModel.isFiltering();
            }
            updateLiveDataRegistration(2, viewModelShuffle);
            // safeUnbox turns a null Boolean into false, so a missing value gives the white tint.
            boolean viewModelShuffleOn = ViewDataBinding.safeUnbox(viewModelShuffle != null ? viewModelShuffle.getValue() : null);
            if (shuffleFlags != 0) {
                dirtyFlags |= viewModelShuffleOn ? 0x200L : 0x100L;
            }
            // Resolves the color resource through the button's context into the color int that
            // setImageTint receives.
            shuffleColor = ViewDataBinding.getColorFromResource(shuffleButton,
                viewModelShuffleOn ? R.color.shuffle_coral : R.color.shuffle_white);
        } else {
            shuffleColor = 0;
        }

        // 0x38 covers a full rebind, a new view model or a has-items change. A null value unboxes
        // to false and hides the title.
        long showFlags = dirtyFlags & 0x38L;
        if (showFlags != 0) {
            androidx.lifecycle.MutableLiveData<Boolean> viewModelShow = null;
            if (viewModel != null) {
                viewModelShow = viewModel.getHasItems();
            }
            updateLiveDataRegistration(3, viewModelShow);
            boolean viewModelShowOn = ViewDataBinding.safeUnbox(viewModelShow != null ? viewModelShow.getValue() : null);
            if (showFlags != 0) {
                dirtyFlags |= viewModelShowOn ? 0x800L : 0x400L;
            }
            titleTextVisibility = viewModelShowOn ? View.VISIBLE : View.GONE;
        } else {
            titleTextVisibility = 0;
        }
    } else {
        titleTextVisibility = 0;
        emptyTextVisibility = 0;
        shuffleColor = 0;
    }
    // Bit 0x20 is set only by invalidateAll, so the listener is attached on the first pass and
    // after a full invalidation, not on every update.
    if ((dirtyFlags & 0x20L) != 0) {
        this.shuffleButton.setOnClickListener(shuffleClickListener);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        ViewExtensionsKt.setImageTint(this.shuffleButton, shuffleColor);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        this.emptyText.setVisibility(emptyTextVisibility);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        this.titleText.setVisibility(titleTextVisibility);
    }
    // Runs the carousel's pending bindings after this binding's own views are set.
    executeBindingsOn(this.bannerCarousel);
  }

  @Override
  public final void onClick(int callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        FilterViewModel viewModel = this.viewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            Logger.logAction(viewModel, "onFilterSort()");
            // Nothing happens when the view model or its callbacks are null. Otherwise the
            // callbacks receive the view model's current filter sort info.
            FilterViewModel.FilterCallbacks listener = viewModel.getView();
            if (listener != null) {
                listener.showFilterSort(viewModel.getFilterSortInfo());
            }
        }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 51 matches the notifyPropertyChanged call in setViewModel.
        if (variableId == 51) {
            setViewModel((FilterViewModel) variable);
            return true;
        }
        return false;
    }
}
