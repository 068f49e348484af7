/*
 * Abstract base for the home layout binding, keeping the included header's MediaRouteBinding as
 * appBarBinding, plus a StationDetailModel; its three observable slots are the ones HomeBinding4
 * handles in onFieldChange as ids 0, 1 and 2.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.queue.StationDetailModel;

public abstract class HomeBaseBinding extends ViewDataBinding {
    public final MediaRouteBinding appBarBinding;
    public StationDetailModel viewModel;

    public HomeBaseBinding(Object _bindingComponent, View _root, MediaRouteBinding headerBinding) {
        super(_bindingComponent, _root, 3);
        this.appBarBinding = headerBinding;
    }

    public abstract void setViewModel(StationDetailModel viewModel);
}
