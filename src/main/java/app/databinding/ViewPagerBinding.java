/*
 * Abstract data binding that exposes an onboarding button, a ViewPagify pager and a ViewPager, and
 * holds an OnboardingViewModel set through the subclass's setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPagerBinding extends ViewDataBinding {
    // variables
    public final com.renvolia.framework.mvvvm.view.AimButton button;
    public final com.escodro.viewpagify.ViewPagify pgrOnboarding;
    public final androidx.viewpager.widget.ViewPager pgrOnboardingText;
    @Bindable protected app.viewmodel.OnboardingViewModel mViewModel;

    protected ViewPagerBinding(Object _bindingComponent, View _root, com.renvolia.framework.mvvvm.view.AimButton button, com.escodro.viewpagify.ViewPagify viewPagify, androidx.viewpager.widget.ViewPager viewPager) {
        // One observable local field slot is reserved for subclasses.
        super(_bindingComponent, _root, 1);
        this.button = button;
        // The ViewPagify parameter is stored as pgrOnboarding and the ViewPager as
        // pgrOnboardingText.
        this.pgrOnboarding = viewPagify;
        this.pgrOnboardingText = viewPager;
    }
    public abstract void setViewModel(@Nullable app.viewmodel.OnboardingViewModel ViewModel);
}
