/*
 * Abstract base for bindings that hold a CallbackHolder view model and a TemplateBindingBase
 * handler fixed at construction.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callback.CallbackHolder;

public abstract class ViewModelBinding2 extends ViewDataBinding {

	/**
	 * View Model
	 */
	public CallbackHolder viewModel;
	public final TemplateBindingBase handler;

	public ViewModelBinding2(final Object component, final View root, final TemplateBindingBase handler) {
		// 2 is the number of observable local fields the superclass reserves.
		super(component, root, 2);
		this.handler = handler;
	}

	/**
	 * Sets the View Model
	 */
	public abstract void setViewModel(final CallbackHolder viewModel);

}
