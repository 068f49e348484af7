package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.auth.model.SignUpFormModel;

public abstract class FormBaseBinding extends ViewDataBinding {
    public final EditText firstField;
    public final AppCompatEditText secondField;
    public final EditText thirdField;
    public final EditText fourthField;
    public final EditText fifthField;
    public SignUpFormModel viewModel;

    public FormBaseBinding(Object _bindingComponent, View _root, EditText firstField, AppCompatEditText secondField, EditText thirdField, EditText fourthField, EditText fifthField) {
        super(_bindingComponent, _root, 1);
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.fifthField = fifthField;
    }

    public abstract void setViewModel(SignUpFormModel viewModel);
}
