/*
 * Declares the views of a player-controls layout, namely a container, a vertical seek bar, a
 * subtitle text view and a vertical text view, along with title and subtitle strings for a
 * subclass to render. The constructor passes 0 as the count of tracked observable fields.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import com.renvolia.framework.mvvvm.view.AIMVerticalTextView;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class PlayerControlsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final VerticalSeekBar seekBar;
    @NonNull
    public final AimTextView subtitleView;
    @NonNull
    public final AIMVerticalTextView verticalTextView;
    public String title;
    public String subtitle;

    public PlayerControlsBinding(Object _bindingComponent, View _root, LinearLayout container, VerticalSeekBar seekBar, AimTextView subtitleView, AIMVerticalTextView verticalTextView) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.seekBar = seekBar;
        this.subtitleView = subtitleView;
        this.verticalTextView = verticalTextView;
    }

    /**
     * In the implementation both setters store the value, set a dirty bit and request a rebind;
     * the views are updated later, not immediately.
     */
    public abstract void setTitle(@Nullable String title);

    public abstract void setSubtitle(@Nullable String subtitle);
}
