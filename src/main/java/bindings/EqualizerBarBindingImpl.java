package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;

import databinding.EqualizerBarBinding;

/**
 * Binding of equalizer_bar: the bound views are the root (0), the band's frequency text (1), its gain text (2)
 * and the band's vertical seek bar (3).
 */
public final class EqualizerBarBindingImpl extends EqualizerBarBinding {

    private final TextView frequencyView;
    private final TextView dbView;
    private long mDirtyFlags = -1L;

    public EqualizerBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private EqualizerBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (VerticalSeekBar) bindings[3]);
        ((FrameLayout) bindings[0]).setTag(null);
        this.frequencyView = (TextView) bindings[1];
        this.frequencyView.setTag(null);
        this.dbView = (TextView) bindings[2];
        this.dbView.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFrequencyText(@Nullable String frequencyText) {
        this.mFrequencyText = frequencyText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setDbText(@Nullable String dbText) {
        this.mDbText = dbText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    /** The layout's variables are set through their setters; no id of the app's BR names them. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            frequencyView.setText(mFrequencyText);
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            dbView.setText(mDbText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L | 0x1L | 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
