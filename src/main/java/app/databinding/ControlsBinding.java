/*
 * Abstract binding for the row_schedule layout. It holds an action button, an icon, a container
 * and two text views, plus a ScheduleDetailModel that a subclass binds through setViewModel;
 * inflate creates it with the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;

import app.queue.ScheduleDetailModel;

public abstract class ControlsBinding extends ViewDataBinding {

  public static final int DEFAULT_POSITION = 0;

  public final ImageButton actionButton;

  public final FrameLayout containerLayout;

  public final ImageView iconView;

  public final AimTextView subtitleText;

  public final AimTextView titleText;

  public ScheduleDetailModel mViewModel;

  public ControlsBinding(Object _bindingComponent, View _root,
      ImageButton actionButton, ImageView iconView, FrameLayout containerLayout,
      AimTextView titleText, AimTextView subtitleText) {
    // Reserves four local field slots for observables that a subclass registers.
    super(_bindingComponent, _root, 4);
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(ScheduleDetailModel viewModel);

    public static ControlsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates row_schedule with the default component; attachToRoot decides whether the row
        // is added to root at once.
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_schedule, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
