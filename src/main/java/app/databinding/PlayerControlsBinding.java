/*
 * Abstract base for a layout binding that exposes three AimButton views and a progress bar and
 * holds a LoginViewModel, whose setter each subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimButton;

public abstract class PlayerControlsBinding extends ViewDataBinding {
    public final AimButton firstButton;
    public final ProgressBar loadingBar;
    public login.LoginViewModel mViewModel;
    public final AimButton secondButton;
    public final AimButton thirdButton;

    public PlayerControlsBinding(Object obj, View view, AimButton aimButton, AimButton aimButton2, AimButton aimButton3, ProgressBar progressBar) {
        // The 0 tells ViewDataBinding that this layout observes no fields.
        super(obj, view, 0);
        this.firstButton = aimButton;
        this.secondButton = aimButton2;
        this.thirdButton = aimButton3;
        this.loadingBar = progressBar;
    }

    public abstract void setViewModel(login.LoginViewModel loginViewModel);

    public login.LoginViewModel getViewModel() {
        // Returns whatever the subclass's setViewModel last stored, or null before that.
        return mViewModel;
    }
}
