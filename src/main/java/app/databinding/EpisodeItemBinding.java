/*
 * Binds a SeriesHeaderModel to a list item showing a thumbnail image, a title and a subtitle, and
 * forwards taps on the whole item to the model's listener. The bits of dirtyFlags are: image 0x1,
 * subtitle 0x2, title 0x4, model swap 0x8 and full invalidation 0x10. Change callbacks and setData
 * only set bits and request a rebind. executeBindings takes and clears the bits, re-reads the
 * model's public holder fields, and updates only the views whose masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;
import app.binding.ViewExtensionsKt;
import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;
import listeners.ClickListener;
import logging.Logger;
import app.queue.SeriesHeaderModel;

public final class EpisodeItemBinding extends ImageTextBinding implements ClickListener.ClickHandler {

    /**
     * Maps layout ids that carry no binding expression to slots in the mapBindings array: the
     * thumbnail container goes to slot 4 and the date/duration view to slot 5.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.lytThumbnail, 4);
        viewIdMap.put(R.id.txtDateDuration, 5);
    }
    public final LinearLayout root;
    public final ClickListener clickListener;
    public long dirtyFlags = -1;

    public EpisodeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    /**
     * Slot 0 is the root LinearLayout, 1 the image, 2 and 3 the text views, and 4 the thumbnail
     * container taken from viewIdMap.
     */
    private EpisodeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent, root, (ImageView) bindings[1], (FrameLayout) bindings[4],
                (AimTextView) bindings[3], (AimTextView) bindings[2]);
        this.imageView.setTag(null);
        // The field named root is the LinearLayout in slot 0. Inside this constructor, the bare
        // name root still means the View parameter, which is what receives the binding tag below.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Creates a single listener with source id 1. onClick ignores the id because this is the
        // only source.
        clickListener = new ClickListener(this, 1);
        // Sets 0x10 so the first pass attaches the listener and reads all three values.
        invalidateAll();
    }

    /**
     * True while any bit is set; the check runs under the same lock as the writers.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * localFieldId matches the slot given to updateLiveDataRegistration: 0 image, 1 subtitle, 2
     * title. Unknown slots return false and cause no rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onImageUrlChange((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onSubtitleChange((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onTitleChange((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onImageUrlChange(MutableLiveData imageUrl, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the bit. Repeated notifications before
        // a pass leave the bit set and cost a single refresh.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChange(MutableLiveData subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChange(MutableLiveData title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step, so changes made during this pass
        // schedule a new one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            SeriesHeaderModel data = this.data;
            // data != null
            boolean dataJavaLangObjectNull = (data) != (null);
            MutableLiveData<String> dataImageUrl = null;
            MutableLiveData<String> dataSubtitle = null;
            MutableLiveData<String> dataTitle = null;
            String dataImageUrlGet = null;
            String dataSubtitleGet = null;
            String dataTitleGet = null;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 = invalidation 0x10 + model swap 0x08 + image 0x01. Example: setData sets 0x08,
            // which 0x19, 0x1a and 0x1c all contain, so a model swap re-reads all three values.
            if (((dirtyFlags & 0x19L) != 0)) {
                if (dataJavaLangObjectNull) {
                        // read data.imageUrl
                        dataImageUrl = data.imageUrl;
                }
                // Moves slot 0 to the current model's holder, so later changes in it reach
                // onImageUrlChange. When no model is bound, null is registered.
                updateLiveDataRegistration(0, dataImageUrl);
                if (dataImageUrl != null) {
                        // read data.imageUrl.get()
                        dataImageUrlGet = dataImageUrl.getValue();
                }
            }
            if (((dirtyFlags & 0x1aL) != 0)) {
                if (dataJavaLangObjectNull) {
                        // read data.subtitle
                        dataSubtitle = data.subtitle;
                }
                updateLiveDataRegistration(1, dataSubtitle);
                if (dataSubtitle != null) {
                        // read data.subtitle.get()
                        dataSubtitleGet = dataSubtitle.getValue();
                }
            }
            if (((dirtyFlags & 0x1cL) != 0)) {
                if (dataJavaLangObjectNull) {
                        // read data.title
                        dataTitle = data.title;
                }
                updateLiveDataRegistration(2, dataTitle);
                if (dataTitle != null) {
                        // read data.title.get()
                        dataTitleGet = dataTitle.getValue();
                }
            }
        }
        // Runs on invalidation, model swap or image change. A null URL is still passed to
        // loadImageDirect.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewExtensionsKt.loadImageDirect(this.imageView, dataImageUrlGet);
        }
        // Only full invalidation attaches the listener. onClick reads this.data at tap time, so a
        // model swap needs no new listener.
        if ((dirtyFlags & 0x10L) != 0) {
            this.root.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.setText(this.titleView, dataTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setText(this.subtitleView, dataSubtitleGet);
        }
    }

    /**
     * Sets the item model bound to this layout; may be null.
     *
     * @param data the item model
     */
    @Override
    public final void setData(SeriesHeaderModel data) {
        this.data = data;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // Uses id 51, the same id that setVariable routes to this setter, then schedules the pass
        // driven by bit 0x08.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Logs the tap, then asks the model's listener to show data.series. Nothing happens if no
     * model or no listener is set.
     */
    @Override
    public final void onClick(int sourceId) {

        SeriesHeaderModel data = this.data;
        boolean dataJavaLangObjectNull = ((data) != (null));
        if (dataJavaLangObjectNull) {
            Logger.log(data, "onClick()");
            SeriesHeaderModel.SeriesHeaderView listener = data.listener;
            if (listener != null) {
                listener.showSeries(data.series);
            }
        }
    }

    /**
     * Only id 51 is handled, through setData; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setData((SeriesHeaderModel) variable);
            return true;
        }
        return false;
    }
}
