/*
 * Binds an ImageTextViewModel to a row with a thumbnail, title and subtitle and makes the whole
 * row clickable. The model exposes three w_2 holders; executeBindings registers each in its own
 * observed slot (0 image URL, 1 title, 2 subtitle), so a change to any comes back through
 * onFieldChange as one dirty bit. Bit 8 marks a new model and bit 16 a full rebind;
 * executeBindings reads and clears the bits, then loads the image, sets the texts and attaches the
 * click listener as needed. A row click calls the model's onItemClick.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.queue.ImageTextViewModel;
import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;
import listeners.ClickListener;
import utils.ContextUtils;

public final class PodcastItemBinding5 extends ThumbnailItemBaseBinding implements ClickListener.ClickHandler {
    public long dirtyFlags;
    public final ClickListener clickListener;
    public final LinearLayout container;

    public PodcastItemBinding5(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped, indices 0 to 3, with no included layouts or extra view ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    // The bound views are looked up once and then handed to the real constructor.
    private PodcastItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (AimTextView) bindings[3], (AimTextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.thumbnail.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 alone passes every mask test in executeBindings, since 25, 26, 28 and 16 all
            // contain it, so a full rebind refreshes image, texts and click listener.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are filled by updateLiveDataRegistration in executeBindings; each handler marks
        // bit 1, 2 or 4 for its slot.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImageUrl((androidx.lifecycle.w_2) object, fieldId);
            case 1:
                return onChangeViewModelTitle((androidx.lifecycle.w_2) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((androidx.lifecycle.w_2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelImageUrl(androidx.lifecycle.w_2 liveData, int fieldId) {
        // Only field id 0 counts as a change of the held value; other ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.w_2 liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeViewModelSubtitle(androidx.lifecycle.w_2 liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public final void setViewModel(ImageTextViewModel itemViewModel) {
        // No registration happens here; bit 8 makes executeBindings fetch the three holders from
        // the new model and register them in the same slots.
        this.viewModel = itemViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override // listeners.ClickListener.ClickHandler
    public final void onClick(int index) {
        ImageTextViewModel itemViewModel = this.viewModel;
        if ((itemViewModel != null ? 1 : 0) != 0) {
            itemViewModel.onItemClick();
        }
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ImageTextViewModel itemViewModel = this.viewModel;
        String imageUrl = null;
        String title = null;
        String subtitle = null;
        // 31 covers all five bits. Each mask joins a value's own bit with 8 (new model) and 16
        // (full rebind): 25 = 16+8+1 for the image, 26 = 16+8+2 for the title, 28 = 16+8+4 for the
        // subtitle. Example: a title change sets bit 2, so only the 26 branches run.
        if ((31 & dirty) != 0) {
            androidx.lifecycle.w_2<String> subtitleData = null;
            androidx.lifecycle.w_2<String> titleData = null;
            androidx.lifecycle.w_2<String> imageUrlData = null;
            if ((dirty & 25) != 0) {
                if (itemViewModel != null) {
                    imageUrlData = itemViewModel.imageUrl;
                }
                // Registration is refreshed even when the holder is null, so slot 0 tracks the
                // current model's holder.
                updateLiveDataRegistration(0, imageUrlData);
                if (imageUrlData != null) {
                    // A null model, holder or value leaves imageUrl null, which is still handed to
                    // loadImage below.
                    imageUrl = imageUrlData.getValue();
                }
            }
            if ((dirty & 26) != 0) {
                if (itemViewModel != null) {
                    titleData = itemViewModel.title;
                }
                updateLiveDataRegistration(1, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                }
            }
            if ((dirty & 28) != 0) {
                if (itemViewModel != null) {
                    subtitleData = itemViewModel.subtitle;
                }
                updateLiveDataRegistration(2, subtitleData);
                if (subtitleData != null) {
                    subtitle = subtitleData.getValue();
                }
            }
        }
        if ((dirty & 25) != 0) {
            ContextUtils.loadImage(this.thumbnail, imageUrl);
        }
        if ((dirty & 16) != 0) {
            // The click listener is attached only on a full rebind.
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirty & 26) != 0) {
            BindingAdapters.setText(this.titleText, title);
        }
        if ((dirty & 28) != 0) {
            BindingAdapters.setText(this.subtitleText, subtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is handled and it must carry an ImageTextViewModel; any other id returns
        // false with no change.
        if (variableId == 51) {
            setViewModel((ImageTextViewModel) variable);
            return true;
        }
        return false;
    }
}
