/*
 * Base binding for a panel with two AimButtons, an icon, a title and progress views, driven by a
 * DigicelRestrictContentViewModel that subclasses apply in setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.subscription.DigicelRestrictContentViewModel;
import com.renvolia.framework.mvvvm.view.AimButton;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    public final AimButton primaryButton;
    public final LinearLayout firstPanel;
    public final FrameLayout frame;
    public final ImageView icon;
    public final LinearLayout panel;
    public final ProgressBar progress;
    public final AimButton secondaryButton;
    public final FrameLayout secondProgress;
    public final AimTextView title;
    public DigicelRestrictContentViewModel viewModel;

    /**
     * first and second become primaryButton and secondaryButton. The argument order differs from
     * the field order, so callers must pass views in parameter order.
     */
    public ButtonPanelBinding(Object bindingComponent, View root
            , AimButton first, AimButton second, ImageView icon, FrameLayout frame
            , FrameLayout secondProgress, LinearLayout firstPanel, LinearLayout panel
            , ProgressBar progress, AimTextView title) {
        // Zero observed local fields are reserved, so nothing here is tracked for change
        // notifications.
        super(bindingComponent, root, 0);
        this.primaryButton = first;
        this.secondaryButton = second;
        this.icon = icon;
        this.frame = frame;
        this.secondProgress = secondProgress;
        this.firstPanel = firstPanel;
        this.panel = panel;
        this.progress = progress;
        this.title = title;
    }

    public abstract void setViewModel(DigicelRestrictContentViewModel viewModel);
}
