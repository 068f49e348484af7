/*
 * An AuthBaseActivity base class that fills the layout's lytContentFrame with the fragment
 * createFragmentFor builds for the current section's string key, using a fragment transaction that
 * CallHelpers creates from the support fragment manager.
 */
package app.ui;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nornevan.c98fm.R;
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity;

import helpers.CallHelpers;
import screen.ScreenViewModel;

public abstract class ContentFragmentActivity<T extends ScreenViewModel, B extends ViewDataBinding, FC extends Class<? extends Fragment>> extends AuthBaseActivity<T, B, FC> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the content frame with the fragment for the current section
     */
    public final void replaceContentFragment() {
        // The section's toString() is the only key createFragmentFor receives, so two sections
        // with the same string get the same kind of fragment.
        String key = getCurrentSection().toString();
        FragmentManager fm = getSupportFragmentManager();
        // The same FragmentManager is passed as both arguments of CallHelpers.createTransaction.
        androidx.fragment.app.a_2 fTransaction = CallHelpers.createTransaction(fm, fm);
        fTransaction.e(R.id.lytContentFrame, createFragmentFor(key), null);
        fTransaction.h();
    }
}
