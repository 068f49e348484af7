/*
 * Binds a series card to a SeriesListModel through seven observed values. series gives the image,
 * second title and description; count caps the description's lines; hasMore picks the read-more or
 * read-less label; header, footer and title fill three text views; and loading hides the subtitle.
 * Each value owns one dirty bit from 0x1 to 0x40, 0x80 marks a new model and 0x100 a full refresh.
 * Clicking read more toggles count and hasMore on the model, and those changes flow back through
 * onFieldChange into another bind. Subscribe hands the current series to the model's view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;
import app.binding.ViewExtensionsKt;
import app.queue.SeriesListModel;
import com.nornevan.c98fm.R;
import com.bellavex.model.series.SeriesItem;
import com.renvolia.framework.mvvvm.view.AimTextView;
import listeners.ClickListener;

public final class SeriesItemBinding2 extends AbstractTitleTextBinding implements ClickListener.Listener {

    /**
     * These views are found by id rather than by tag: the header layout goes to slot 9, the image
     * layout to 10 and the description layout to 11 of the 12-slot bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lytHeader, 9);
        sViewsWithIds.put(R.id.imgSeries, 10);
        sViewsWithIds.put(R.id.lytDescription, 11);
    }
    /**
     * All bits are set initially; the constructor's invalidateAll then narrows this to the
     * full-refresh bit 0x100.
     */
    public long mDirtyFlags = -1L;
    // views for binding
    public final Button subscribeButton;
    public final TextView logoText;
    public final AimTextView readMoreText;
    public final AimTextView titleText2;
    public final ImageView imageView;
    public final AimTextView descriptionText;
    public final ClickListener mCallback72;
    public final ClickListener mCallback73;

    public SeriesItemBinding2(DataBindingComponent bindingComponent, View root) {
        // The 12 slots are: 0 root, 1 image, 2 second title, 3 description, 4 read-more text, 5 an
        // AimTextView and 8 a TextView both handed to the superclass, 6 logo text, 7 subscribe
        // button, and 9 to 11 the id-mapped layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private SeriesItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AimTextView) bindings[5], (TextView) bindings[8]);
        RelativeLayout seriesImageLayout = (RelativeLayout) bindings[10];
        LinearLayout descriptionLayout = (LinearLayout) bindings[11];
        RelativeLayout headerLayout = (RelativeLayout) bindings[9];
        this.subscribeButton = (Button) bindings[7];
        this.subscribeButton.setTag(null);
        this.logoText = (TextView) bindings[6];
        this.logoText.setTag(null);
        this.readMoreText = (AimTextView) bindings[4];
        this.readMoreText.setTag(null);
        this.titleText2 = (AimTextView) bindings[2];
        this.titleText2.setTag(null);
        // titleText and subtitleText come from the superclass, and their tags are cleared here
        // like the rest.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.descriptionText = (AimTextView) bindings[3];
        this.descriptionText.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback72 = new ClickListener(this, 1);
        // Source id 1 (mCallback72) goes on the read-more text and id 2 (mCallback73) on the
        // subscribe button; onClick switches on the same ids.
        mCallback73 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The full-refresh bit 0x100 is part of every group mask from 0x181 to 0x1c0, so the
            // next pass recomputes every view and reattaches the listeners.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field ids 0 to 6 match the registration slots used in executeBindings, in this
        // order: loading, series, count, hasMore, title, footer, header.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelSeries((MutableLiveData<SeriesItem>) object, fieldId);
            case 2:
                return onChangeViewModelCount((MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onChangeViewModelHasMore((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeViewModelFooter((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelHeader((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        // Field id 0 means the whole value changed. Each handler below sets only its own bit and
        // returns true, so a rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeries(MutableLiveData<SeriesItem> viewModelSeries, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(MutableLiveData<Integer> viewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasMore(MutableLiveData<Boolean> viewModelHasMore, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFooter(MutableLiveData<String> viewModelFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeader(MutableLiveData<String> viewModelHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final SeriesListModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x80 is part of every group mask, so a new model causes all seven values to be
            // re-read and re-registered.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and zeroed under the lock, so any change during this pass sets
            // new bits for the next one.
            mDirtyFlags = 0L;
        }
        String viewModelHeaderGet = null;
        String viewModelSeriesGetTitle = null;
        String viewModelTitleGet = null;
        String viewModelSeriesGetLogoUrl = null;
        String viewModelSeriesGetDescription = null;
        int viewModelCountGet = 0;
        String viewModelFooterGet = null;
        int viewModelLoadingViewVISIBLEViewGONE1 = 0;
        String viewModelHasMoreText = null;
        SeriesListModel viewModel = this.viewModel;

        // 0x1ff covers every input bit. When none is set nothing is read, and because each later
        // mask is a subset of it, nothing is written either.
        if ((dirtyFlags & 0x1ffL) != 0L) {

            // Each group mask is its own bit plus 0x80 and 0x100. For example, a count change
            // gives 0x4: 0x4 & 0x184 is nonzero while 0x4 & 0x181 is zero, so only the count group
            // runs.
            if ((dirtyFlags & 0x181L) != 0L) {
                MutableLiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // A null holder or null value unboxes to false. true makes the subtitle INVISIBLE,
                // so it keeps its space, while false leaves it VISIBLE.
                updateLiveDataRegistration(0, viewModelLoading);

                // read viewModel.loading.get()
                boolean viewModelLoadingGet1 = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if ((dirtyFlags & 0x181L) != 0L) {
                    if (viewModelLoadingGet1) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // read viewModel.loading.get() ? View.INVISIBLE : View.VISIBLE
                viewModelLoadingViewVISIBLEViewGONE1 = ((viewModelLoadingGet1) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                MutableLiveData<SeriesItem> viewModelSeries1 = null;
                if (viewModel != null) {
                    // read viewModel.series
                    viewModelSeries1 = viewModel.series;
                }
                updateLiveDataRegistration(1, viewModelSeries1);

                SeriesItem viewModelSeriesGet = null;
                if (viewModelSeries1 != null) {
                    // read viewModel.series.get()
                    viewModelSeriesGet = viewModelSeries1.getValue();
                }

                // With no series, all three strings stay null, and null is then passed to the
                // image loader and to both text setters.
                if (viewModelSeriesGet != null) {
                    // read viewModel.series.get().description
                    viewModelSeriesGetDescription = viewModelSeriesGet.getDescription();
                    // read viewModel.series.get().title
                    viewModelSeriesGetTitle = viewModelSeriesGet.getTitle();
                    // read viewModel.series.get().logoUrl
                    viewModelSeriesGetLogoUrl = viewModelSeriesGet.getLogoUrl();
                }
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                MutableLiveData<Integer> viewModelCount = null;
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.count;
                }
                // A missing count unboxes to 0, and that 0 is applied as the description's maximum
                // line count.
                updateLiveDataRegistration(2, viewModelCount);

                // read viewModel.count.get()
                viewModelCountGet = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null);
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                MutableLiveData<Boolean> viewModelHasMore = null;
                if (viewModel != null) {
                    // read viewModel.hasMore
                    viewModelHasMore = viewModel.hasMore;
                }
                // true shows the read-less string and false or null the read-more string; both
                // strings are read from readMoreText's resources at bind time.
                updateLiveDataRegistration(3, viewModelHasMore);

                // read viewModel.hasMore.get()
                boolean viewModelHasMoreGet = ViewDataBinding.safeUnbox(viewModelHasMore != null ? viewModelHasMore.getValue() : null);
                if ((dirtyFlags & 0x188L) != 0L) {
                    if (viewModelHasMoreGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // read viewModel.hasMore.get() ? R.string.misc_read_less : R.string.misc_read_more
                viewModelHasMoreText = ((viewModelHasMoreGet) ? (readMoreText.getResources().getString(R.string.misc_read_less)) : (readMoreText.getResources().getString(R.string.misc_read_more)));
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                MutableLiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateLiveDataRegistration(4, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                MutableLiveData<String> viewModelFooter = null;
                if (viewModel != null) {
                    // read viewModel.footer
                    viewModelFooter = viewModel.footer;
                }
                updateLiveDataRegistration(5, viewModelFooter);

                if (viewModelFooter != null) {
                    // read viewModel.footer.get()
                    viewModelFooterGet = viewModelFooter.getValue();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                MutableLiveData<String> viewModelHeader = null;
                if (viewModel != null) {
                    // read viewModel.header
                    viewModelHeader = viewModel.header;
                }
                updateLiveDataRegistration(6, viewModelHeader);

                if (viewModelHeader != null) {
                    // read viewModel.header.get()
                    viewModelHeaderGet = viewModelHeader.getValue();
                }
            }
        }
        // Each output is written only when its group ran in this pass, so an output whose group
        // was skipped keeps its current value rather than the local default.
        if ((dirtyFlags & 0x184L) != 0L) {
            this.descriptionText.setMaxLines(viewModelCountGet);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            BindingAdapters.setText(this.readMoreText, viewModelHasMoreText);
        }
        // Listeners are attached only on a full refresh.
        if ((dirtyFlags & 0x100L) != 0L) {
            this.readMoreText.setOnClickListener(mCallback72);
            this.subscribeButton.setOnClickListener(mCallback73);
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            BindingAdapters.setText(this.logoText, viewModelHeaderGet);
        }
        // The footer value fills titleText, the title value fills subtitleText, and the header
        // fills logoText.
        if ((dirtyFlags & 0x1a0L) != 0L) {
            BindingAdapters.setText(this.titleText, viewModelFooterGet);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            BindingAdapters.setText(this.subtitleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            this.subtitleText.setVisibility(viewModelLoadingViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            ViewExtensionsKt.loadImageDirect(this.imageView, viewModelSeriesGetLogoUrl);
            BindingAdapters.setText(this.titleText2, viewModelSeriesGetTitle);
            BindingAdapters.setText(this.descriptionText, viewModelSeriesGetDescription);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // localize variables for thread safety
        SeriesListModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Each case does nothing when the captured model is null.
        switch (sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    SeriesListModel.SeriesListView viewModelListener = viewModel.getView();
                    if (viewModelListener != null) {
                        // Passes the series value as it is at click time, which may be null.
                        viewModelListener.showSeries(viewModel.series.getValue());
                    }
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    MutableLiveData<Integer> viewModelCount = viewModel.count;
                    // Example: a count that is null or 100 becomes 2 with hasMore false, which
                    // collapses the description to two lines under a read-more label. A count of 2
                    // becomes 100 with hasMore true, which expands it under a read-less label.
                    // Both setValue calls then mark bits 0x4 and 0x8 through onFieldChange.
                    Integer viewModelCountGet = viewModelCount.getValue();
                    MutableLiveData<Boolean> viewModelHasMore = viewModel.hasMore;

                    // toggle between two lines and the full description
                    if (viewModelCountGet == null || viewModelCountGet.intValue() != 2) {
                        viewModelCount.setValue(2);
                        viewModelHasMore.setValue(Boolean.FALSE);
                    } else {
                        viewModelCount.setValue(100);
                        viewModelHasMore.setValue(Boolean.TRUE);
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; a non-SeriesListModel value for id 51 fails the cast.
        if (variableId == 51) {
            setViewModel((SeriesListModel) variable);
            return true;
        }
        return false;
    }
}
