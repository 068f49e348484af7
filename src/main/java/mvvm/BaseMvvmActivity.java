package mvvm;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

/**
 * The base of a screen that shows the view model {@code T} through the data binding {@code B}
 * ({@code Z} is the type of what the screen's view model hands back to it); it opens the other screens of its flow.
 */
public abstract class BaseMvvmActivity<T, Z, B extends ViewDataBinding> extends AppCompatActivity {

    /** Opens the screen {@code activityClass} over this one. */
    public final void navigateTo(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
