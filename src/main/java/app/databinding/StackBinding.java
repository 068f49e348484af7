/*
 * Binds one stack row to a StackItemViewModel: subtitle text, subtitle visibility, and the
 * container's padding and visibility from the checked flag. Three holders are observed under local
 * ids 0 to 2 with dirty bits 0x1 (visible), 0x2 (subtitle) and 0x4 (isChecked), while 0x8 marks a
 * new view model and 0x10 a full invalidation. executeBindings takes and clears the flags under
 * the lock, then recomputes and applies only the groups whose masks hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;

import adapters.BindingAdapters;
import app.items.viewmodel.StackItemViewModel;

public final class StackBinding extends ScrollListBinding2 {

    /**
     * Maps the RecyclerView's id to index 2 so mapBindings can find that view by id rather than by
     * binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;
    public final TextView subtitleText;
    public long mDirtyFlags = -1L;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.rcyStack, 2);
    }

    public StackBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for three views: the container at 0, the subtitle at 1 and the
        // RecyclerView at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, StackBinding.sViewsWithIds));
    }

    private StackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 lies in all three masks, so everything is recomputed.
            this.mDirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the local id used with updateLiveDataRegistration. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelVisible((w_2<Boolean>) object, fieldId);
            case 1:
                return this.onChangeViewModelSubtitle((w_2<String>) object, fieldId);
            case 2:
                return this.onChangeViewModelIsChecked((w_2<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelVisible(w_2<Boolean> ViewModelVisible, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(w_2<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsChecked(w_2<Boolean> ViewModelIsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(StackItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        // 51 is also the id setVariable routes here.
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        float mboundView0AndroidDimenSmallSpacingViewmboundView0AndroidDimenZeroAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenZero = 0.0f;
        float subtitleTextAndroidDimenSmallSpacingViewmboundView0AndroidDimenZeroAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenZero = 0.0f;
        String subtitleTextJavaLangObjectNullviewViewModelSubtitleInt0 = null;
        final w_2<Boolean> viewModelIsCheckedLiveData;
        boolean viewModelIsCheckedBoolean;
        int mboundView0ViewViewModelIsCheckedInt8 = 0;
        int subtitleTextViewViewModelVisibleInt8 = 0;
        final w_2<String> viewModelSubtitleLiveData;
        final w_2<Boolean> viewModelVisibleLiveData;
        final boolean viewModelVisibleBoolean;
        final StackItemViewModel viewModel = this.mViewModel;

        // 0x1F covers all five input bits. Each inner mask is one holder's bit plus 0x8 and 0x10.
        if ((dirtyFlags & 0x1FL) != 0L) {


            if ((dirtyFlags & 0x19L) != 0L) {

                    viewModelVisibleLiveData = (viewModel != null) ? viewModel.visible : null;
                    // Local id 0 is the visible holder.
                    this.updateLiveDataRegistration(0, viewModelVisibleLiveData);


                viewModelVisibleBoolean = ViewDataBinding.safeUnbox(viewModelVisibleLiveData != null ? viewModelVisibleLiveData.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0L) {
                    if (viewModelVisibleBoolean) {
                        dirtyFlags |= 0x40;
                    } else {
                        dirtyFlags |= 0x20;
                    }
                }


                    // 0 and 8 are View.VISIBLE and View.GONE. A null value unboxes to false, which
                    // hides the subtitle.
                    subtitleTextViewViewModelVisibleInt8 = (viewModelVisibleBoolean ? ((int) 0) : ((int) 8));
            }
            if ((dirtyFlags & 0x1AL) != 0L) {

                    viewModelSubtitleLiveData = (viewModel != null) ? viewModel.subtitle : null;
                    // Local id 1 is the subtitle holder.
                    this.updateLiveDataRegistration(1, viewModelSubtitleLiveData);


                    // Stays null when there is no view model or no value, and that null is passed
                    // to setText.
                    subtitleTextJavaLangObjectNullviewViewModelSubtitleInt0 = ((viewModelSubtitleLiveData != null) ? viewModelSubtitleLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1CL) != 0L) {

                    viewModelIsCheckedLiveData = (viewModel != null) ? viewModel.isChecked : null;
                    // Local id 2 is the isChecked holder.
                    this.updateLiveDataRegistration(2, viewModelIsCheckedLiveData);


                viewModelIsCheckedBoolean = ViewDataBinding.safeUnbox(viewModelIsCheckedLiveData != null ? viewModelIsCheckedLiveData.getValue() : null);
                if ((dirtyFlags & 0x1CL) != 0L) {
                    if (viewModelIsCheckedBoolean) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }


                    // Checked rows take large_spacing and unchecked rows the gone dimension. The
                    // same value is computed once for the container and once for the subtitle.
                    mboundView0AndroidDimenSmallSpacingViewmboundView0AndroidDimenZeroAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenZero = (viewModelIsCheckedBoolean ? mboundView0.getResources().getDimension(R.dimen.large_spacing) : mboundView0.getResources().getDimension(R.dimen.gone));
                    subtitleTextAndroidDimenSmallSpacingViewmboundView0AndroidDimenZeroAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenZero = (viewModelIsCheckedBoolean ? subtitleText.getResources().getDimension(R.dimen.large_spacing) : subtitleText.getResources().getDimension(R.dimen.gone));
                    // Unchecked hides the whole container with View.GONE, whatever the subtitle's
                    // own visibility.
                    mboundView0ViewViewModelIsCheckedInt8 = (viewModelIsCheckedBoolean ? ((int) 0) : ((int) 8));
            }
        }

        if ((dirtyFlags & 0x1CL) != 0) {
            // Round to whole pixels; a non-zero size never rounds down to zero
            int mboundView0Padding = (int) (mboundView0AndroidDimenSmallSpacingViewmboundView0AndroidDimenZeroAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenZero + 0.5F);
            // Example: 0.3 gives (int) 0.8 = 0, so it becomes 1; -0.3 becomes -1; 12.6 rounds to
            // 13.
            if (mboundView0Padding == 0 && mboundView0AndroidDimenSmallSpacingViewmboundView0AndroidDimenZeroAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenZero != 0.0F) {
                mboundView0Padding = mboundView0AndroidDimenSmallSpacingViewmboundView0AndroidDimenZeroAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenZero > 0.0F ? 1 : -1;
            }

            this.mboundView0.setPadding(this.mboundView0.getPaddingLeft(), mboundView0Padding,
                    this.mboundView0.getPaddingRight(), this.mboundView0.getPaddingBottom());
            // Must follow the first call: it reads the new top padding back, so both top and
            // bottom end up with the computed value.
            this.mboundView0.setPadding(this.mboundView0.getPaddingLeft(), this.mboundView0.getPaddingTop(),
                    this.mboundView0.getPaddingRight(), mboundView0Padding);

            this.mboundView0.setVisibility(mboundView0ViewViewModelIsCheckedInt8);

            int subtitleTextPadding = (int) (0.5F + subtitleTextAndroidDimenSmallSpacingViewmboundView0AndroidDimenZeroAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenZero);
            if (subtitleTextPadding == 0 && subtitleTextAndroidDimenSmallSpacingViewmboundView0AndroidDimenZeroAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenZero != 0.0F) {
                subtitleTextPadding = subtitleTextAndroidDimenSmallSpacingViewmboundView0AndroidDimenZeroAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenSmallSpacingViewsubtitleTextAndroidDimenZero > 0.0F ? 1 : -1;
            }
            // Only the subtitle's bottom padding changes. Its left, top and right paddings are
            // kept.
            subtitleText.setPadding(subtitleText.getPaddingLeft(), subtitleText.getPaddingTop(),
                    subtitleText.getPaddingRight(), subtitleTextPadding);
        }
        if ((dirtyFlags & 0x1AL) != 0) {
            BindingAdapters.setText(this.subtitleText, subtitleTextJavaLangObjectNullviewViewModelSubtitleInt0);
        }
        // Visibility is applied only when the visible bit, a new view model or an invalidation is
        // pending, so a subtitle or checked change alone leaves it as it was.
        if ((dirtyFlags & 0x19L) != 0) {
            this.subtitleText.setVisibility(subtitleTextViewViewModelVisibleInt8);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is rejected with false.
        if (variableId == 51) {
            setViewModel((StackItemViewModel) variable);
            return true;
        }
        return false;
    }
}
