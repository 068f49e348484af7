package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;

/** Binding of equalizer_bar: a vertical seek bar with the band's frequency and its gain in dB as variables. */
public abstract class EqualizerBarBinding extends ViewDataBinding {
    public final VerticalSeekBar seekBar;
    @Bindable protected String mFrequencyText;
    @Bindable protected String mDbText;

    protected EqualizerBarBinding(Object bindingComponent, View root, int localFieldCount, VerticalSeekBar seekBar) {
        super(bindingComponent, root, localFieldCount);
        this.seekBar = seekBar;
    }

    public abstract void setFrequencyText(@Nullable String frequencyText);

    public abstract void setDbText(@Nullable String dbText);

    @Nullable
    public String getFrequencyText() {
        return mFrequencyText;
    }

    @Nullable
    public String getDbText() {
        return mDbText;
    }
}
