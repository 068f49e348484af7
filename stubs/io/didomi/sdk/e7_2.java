// Stand-in for the Didomi consent SDK's notice dialog (shrunk e7): a dialog with its title and logo.
package io.didomi.sdk;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class e7_2 extends DialogFragment {
    public TextView K0;
    public ImageView L0;

    public void W2() {
        dismiss();
    }
}
