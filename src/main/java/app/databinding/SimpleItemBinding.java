/*
 * Abstract base for a layout binding that holds a SignInPromptViewModel and declares one observed
 * field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleItemBinding extends ViewDataBinding {

    public signin.SignInPromptViewModel mViewModel;

    public SimpleItemBinding(Object obj, View view) {
        super(obj, view, 1);
    }

    public abstract void setViewModel(signin.SignInPromptViewModel signInPromptViewModel);
}
