package ui.base;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens that the user may close with a swipe, when the screen allows it. */
public abstract class BaseActivity2 extends AppCompatActivity {

    /** Whether a swipe closes this screen. */
    public abstract boolean isSwipeEnabled();
}
