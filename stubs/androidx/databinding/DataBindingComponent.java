// Stands in for androidx.databinding.DataBindingComponent, the interface the data-binding compiler generates per app.
package androidx.databinding;

/**
 * The app's binding adapters are all static, so the generated component has no getters:
 * bindings receive it only to hand it on to included bindings and DataBindingUtil.
 */
public interface DataBindingComponent {
}
