package mvvm;

import android.app.Activity;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity;
import screen.ScreenViewModel;

/**
 * The base of an account screen whose presenter is {@code T}, shown through the data binding {@code B}
 * ({@code Z} is the type of what the screen's presenter hands back to it); it opens the other screens of its flow.
 */
public abstract class BaseMvvmActivity<T, Z, B extends ViewDataBinding> extends AuthBaseActivity<ScreenViewModel, B, Class<? extends Fragment>> {

    /** Opens the screen {@code activityClass} over this one. */
    public final void navigateTo(Class<? extends Activity> activityClass) {
        open(activityClass);
    }
}
