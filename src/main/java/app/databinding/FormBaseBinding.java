/*
 * Abstract data-binding base for the sign-up form, exposing the name, title, email, phone and
 * password inputs and a SignUpFormModel that a subclass sets through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.auth.model.SignUpFormModel;

public abstract class FormBaseBinding extends ViewDataBinding {
    public final EditText nameInput;
    public final AppCompatEditText titleInput;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final EditText passwordInput;
    public SignUpFormModel viewModel;

    /**
     * Arguments map by position: the first goes to nameInput, the second, the only
     * AppCompatEditText, to titleInput, then email, phone and password; one local observable slot
     * is reserved.
     */
    public FormBaseBinding(Object _bindingComponent, View _root, EditText firstField, AppCompatEditText secondField, EditText thirdField, EditText fourthField, EditText fifthField) {
        super(_bindingComponent, _root, 1);
        this.nameInput = firstField;
        this.titleInput = secondField;
        this.emailInput = thirdField;
        this.phoneInput = fourthField;
        this.passwordInput = fifthField;
    }

    public abstract void setViewModel(SignUpFormModel viewModel);
}
