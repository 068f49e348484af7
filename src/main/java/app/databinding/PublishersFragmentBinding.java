/*
 * Binds a podcast-network screen to a PodcastNetworkFragmentVM. The screen has a cover image, a
 * header, price and description text, a free-listen panel, an included item layout and three click
 * targets. Five LiveData values from the view model are observed as local fields 0 to 4, and a
 * change in field i sets dirty bit 1 << i. Bit 32 marks a new view model and bit 64 a full
 * invalidation. executeBindings re-reads and re-applies only the values whose masks hit the dirty
 * bits. Clicks come back through handleClick, which forwards them to the view model's listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;
import com.bellavex.viewmodel.fragment.home.podcasts.publishers.PodcastNetworkFragmentVM;

import adapters.BindingAdapters;
import app.base.BaseViewModel;
import app.binding.ViewExtensionsKt;
import listeners.ClickListener;
import app.queue.ErrorModel;

public final class PublishersFragmentBinding extends PublisherListBinding implements ClickListener.ClickHandler {
    /**
     * Sixteen slots in all. The included layout sits inside the LinearLayout at slot 4 and takes
     * slot 10.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views are known only by id, at slots 11 to 15, with no expressions bound. Slot 15
     * becomes the RecyclerView passed to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    public final Button mboundView1;
    public final ImageView mboundView11;
    public final LinearLayout mboundView2;
    public final TextView mboundView3;
    public final TextView mboundView5;
    public final RelativeLayout mboundView7;
    public final SingleItemBinding2 freeListenBinding;
    public final ClickListener mCallback1;
    public final ClickListener mCallback2;
    public final ClickListener mCallback50;
    /**
     * Bits 1, 2, 4, 8 and 16 follow LiveData fields 0 to 4. Bit 32 is the view model and bit 64 a
     * full rebind.
     */
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(4, new String[]{"free_listen"}, new int[]{10}, new int[]{R.layout.free_listen});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lytHeader, 11);
        sViewsWithIds.put(R.id.lytDescription, 12);
        sViewsWithIds.put(R.id.lytPerMonth, 13);
        sViewsWithIds.put(R.id.tlbMain, 14);
        sViewsWithIds.put(R.id.recStack, 15);
    }

    public PublishersFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PublishersFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 15 become the superclass's cover image, header layout and RecyclerView.
        super(bindingComponent, root, (ImageView) bindings[1], (RelativeLayout) bindings[2], (RecyclerView) bindings[15]);
        this.mDirtyFlags = -1L;
        // Tags that mapBindings used to find each view are cleared once the view is captured.
        this.coverImage.setTag(null);
        this.headerLayout.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        TextView textView = (TextView) bindings[3];
        this.mboundView3 = textView;
        textView.setTag(null);
        ((LinearLayout) bindings[4]).setTag(null);
        // The included layout's binding is registered as a child, so this binding can run and
        // query it.
        this.freeListenBinding = (SingleItemBinding2) bindings[10];
        if (this.freeListenBinding != null) {
            setContainedBinding(this.freeListenBinding);
        }
        TextView textView2 = (TextView) bindings[5];
        this.mboundView5 = textView2;
        textView2.setTag(null);
        Button button = (Button) bindings[6];
        this.mboundView1 = button;
        button.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[8];
        this.mboundView2 = linearLayout;
        linearLayout.setTag(null);
        this.mboundView11 = (ImageView) bindings[9];
        this.mboundView11.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Each ClickListener carries an id that handleClick switches on. Id 1 goes to the button
        // at slot 6, id 2 to the LinearLayout at slot 8, and id 3 to the ImageView at slot 9, as
        // executeBindings attaches them.
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback50 = new ClickListener(this, 3);
        this.mCallback1 = new ClickListener(this, 1);
        // Sets bit 64, so the first pass binds every value and attaches the click listeners.
        invalidateAll();
    }

    @Override // app.databinding.PublisherListBinding
    public final void setViewModel(PodcastNetworkFragmentVM podcastNetworkFragmentVM) {
        this.mViewModel = podcastNetworkFragmentVM;
        synchronized (this) {
            // Bit 32 is in every value mask (97, 98, 100, 104, 112 and 96), so a new view model
            // re-reads all of them.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override // listeners.ClickListener.ClickHandler
    public final void handleClick(int sourceId) {
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    BaseViewModel publishersFragmentVM = this.mViewModel;
                    if (publishersFragmentVM != null) {
                        // The listener is cast to PodcastNetworkView, so a listener of another
                        // type throws here.
                        PodcastNetworkFragmentVM.PodcastNetworkView listener = (PodcastNetworkFragmentVM.PodcastNetworkView) publishersFragmentVM.listener;
                        if (listener != null) {
                            listener.onStackFeedClick();
                        }
                    }
                }
            } else {
                BaseViewModel publishersFragmentVM = this.mViewModel;
                if (publishersFragmentVM != null) {
                    PodcastNetworkFragmentVM.PodcastNetworkView listener = (PodcastNetworkFragmentVM.PodcastNetworkView) publishersFragmentVM.listener;
                    if (listener != null) {
                        listener.onFreeListenClick();
                    }
                }
            }
        } else {
            BaseViewModel publishersFragmentVM = this.mViewModel;
            if (publishersFragmentVM != null) {
                PodcastNetworkFragmentVM.PodcastNetworkView listener = (PodcastNetworkFragmentVM.PodcastNetworkView) publishersFragmentVM.listener;
                if (listener != null) {
                    listener.onPurchaseClick();
                }
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        Boolean boolValue;
        int headerVisibility;
        int panelVisibility;
        String description;
        String imageUrl;
        String title;
        ErrorModel errorModel;
        synchronized (this) {
            // Flags are snapshotted and cleared under the lock. LiveData changes during this pass
            // set bits again and cause another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PodcastNetworkFragmentVM publishersFragmentVM = this.mViewModel;
        // 127 covers bits 1 through 64. When none of them is set, all locals take defaults and no
        // view below is touched.
        if ((127 & dirtyFlags) != 0) {
            // 97 is 64 + 32 + 1, so the description is re-read on a full rebind, a new view model,
            // or a change to LiveData field 0.
            if ((dirtyFlags & 97) != 0) {
                androidx.lifecycle.MutableLiveData<String> descriptionData = publishersFragmentVM != null ? publishersFragmentVM.getDescription() : null;
                // Hooks this LiveData to local field 0, so its changes reach onFieldChange.
                updateLiveDataRegistration(0, descriptionData);
                if (descriptionData != null) {
                    description = descriptionData.getValue();
                } else {
                    description = null;
                }
            } else {
                description = null;
            }
            // Starts at 8 (View.GONE), so the free-listen panel shows only when its flag is true.
            panelVisibility = 8;
            if ((98 & dirtyFlags) != 0) {
                androidx.lifecycle.MutableLiveData<Boolean> headerHiddenData = publishersFragmentVM != null ? publishersFragmentVM.isPurchaseHidden() : null;
                updateLiveDataRegistration(1, headerHiddenData);
                if (headerHiddenData != null) {
                    boolValue = headerHiddenData.getValue();
                } else {
                    boolValue = null;
                }
                // safeUnbox turns a missing value into false, so a null or unset flag leaves the
                // header visible.
                boolean headerHidden = ViewDataBinding.safeUnbox(boolValue);
                if ((dirtyFlags & 98) != 0) {
                    if (headerHidden) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                // Example: isPurchaseHidden holding true gives 8 (gone), and false or null gives 0
                // (visible).
                if (headerHidden) {
                    headerVisibility = 8;
                } else {
                    headerVisibility = 0;
                }
            } else {
                headerVisibility = 0;
            }
            if ((dirtyFlags & 100) != 0) {
                androidx.lifecycle.MutableLiveData<String> imageUrlData = publishersFragmentVM != null ? publishersFragmentVM.getImageUrl() : null;
                updateLiveDataRegistration(2, imageUrlData);
                if (imageUrlData != null) {
                    imageUrl = imageUrlData.getValue();
                } else {
                    imageUrl = null;
                }
            } else {
                imageUrl = null;
            }
            if ((104 & dirtyFlags) != 0) {
                // Field 3 says whether free listening is available, which decides the panel at
                // slot 7.
                androidx.lifecycle.MutableLiveData<Boolean> panelShownData = publishersFragmentVM != null ? publishersFragmentVM.getCanUseFreeListen() : null;
                updateLiveDataRegistration(3, panelShownData);
                if (panelShownData != null) {
                    boolValue = panelShownData.getValue();
                } else {
                    boolValue = null;
                }
                boolean panelShown = ViewDataBinding.safeUnbox(boolValue);
                if ((dirtyFlags & 104) != 0) {
                    if (panelShown) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                // Example: true gives 0 (visible), and false or null keeps 8 (gone).
                if (panelShown) {
                    panelVisibility = 0;
                }
            } else {
                panelVisibility = 0;
            }
            // The error model is read directly, not observed. It refreshes only on a new view
            // model or a full rebind (mask 96).
            if ((dirtyFlags & 96) != 0) {
                if (publishersFragmentVM != null) {
                    errorModel = publishersFragmentVM.getErrorModel();
                } else {
                    errorModel = null;
                }
            } else {
                errorModel = null;
            }
            if ((dirtyFlags & 112) != 0) {
                // Field 4 feeds the text view at slot 3.
                androidx.lifecycle.MutableLiveData<String> titleData = publishersFragmentVM != null ? publishersFragmentVM.getPriceText() : null;
                updateLiveDataRegistration(4, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
        } else {
            // Defaults only: none of the view updates below runs, since each is gated by a bit
            // within 127.
            headerVisibility = 0;
            panelVisibility = 0;
            errorModel = null;
            description = null;
            imageUrl = null;
            title = null;
        }
        if ((100 & dirtyFlags) != 0) {
            // Example: only the image URL changes, so bit 4 is set. 100 & 4 is nonzero while 98,
            // 112, 97 and 104 miss, so only the cover image reloads.
            ViewExtensionsKt.loadImageDirect(this.coverImage, imageUrl);
        }
        if ((98 & dirtyFlags) != 0) {
            this.headerLayout.setVisibility(headerVisibility);
        }
        if ((112 & dirtyFlags) != 0) {
            BindingAdapters.setText(this.mboundView3, title);
        }
        if ((dirtyFlags & 96) != 0) {
            // The included layout takes the error model as its item.
            this.freeListenBinding.setItem(errorModel);
        }
        if ((97 & dirtyFlags) != 0) {
            BindingAdapters.setText(this.mboundView5, description);
        }
        // Listeners are attached only on a full rebind, because their targets never change. A new
        // view model is picked up at click time instead.
        if ((dirtyFlags & 64) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback1);
            this.mboundView2.setOnClickListener(this.mCallback2);
            this.mboundView11.setOnClickListener(this.mCallback50);
        }
        if ((dirtyFlags & 104) != 0) {
            // Panel visibility applies to the RelativeLayout at slot 7.
            this.mboundView7.setVisibility(panelVisibility);
        }
        // Must come after setItem so the included binding applies the new item in this same pass.
        executeBindingsOn(this.freeListenBinding);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work in the included binding, so a caller waiting on this binding
        // sees the child too.
        if (this.freeListenBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 64 alone already covers every mask in
            // executeBindings.
            this.mDirtyFlags = 64;
        }
        // Invalidating the child as well makes it rebind fully along with this binding.
        this.freeListenBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Maps observed field i (0 to 4) to dirty bit 1 << i and accepts only field id 0. Any
        // other id, or an unknown field, returns false.
        if (localFieldId != 0) {
            switch (localFieldId) {
                case 1:
                    if (fieldId != 0) {
                        return false;
                    }
                    synchronized (this) {
                        mDirtyFlags |= 2;
                    }
                    return true;
                case 2:
                    if (fieldId != 0) {
                        return false;
                    }
                    synchronized (this) {
                        mDirtyFlags |= 4;
                    }
                    return true;
                case 3:
                    if (fieldId != 0) {
                        return false;
                    }
                    synchronized (this) {
                        mDirtyFlags |= 8;
                    }
                    return true;
                case 4:
                    if (fieldId != 0) {
                        return false;
                    }
                    synchronized (this) {
                        mDirtyFlags |= 16;
                    }
                    return true;
                default:
                    return false;
            }
        } else if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData in the included layout is observed with the same owner.
        this.freeListenBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This is the same variable id 51 that setViewModel announces. Any other id returns false.
        if (variableId == 51) {
            setViewModel((PodcastNetworkFragmentVM) variable);
            return true;
        }
        return false;
    }
}
