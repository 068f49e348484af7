/*
 * Base for a binding over ten menu rows, each a LinearLayout, with an InfoPresenter variable set
 * through setViewModel. Subclasses pass the mapped rows in order, and each is kept in its own
 * final field from lytMenu1 to lytMenu10.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.info.InfoPresenter;

public abstract class AbstractMenuBinding extends ViewDataBinding {

    public final LinearLayout lytMenu1;
    public final LinearLayout lytMenu2;
    public final LinearLayout lytMenu3;
    public final LinearLayout lytMenu4;
    public final LinearLayout lytMenu5;
    public final LinearLayout lytMenu6;
    public final LinearLayout lytMenu7;
    public final LinearLayout lytMenu8;
    public final LinearLayout lytMenu9;
    public final LinearLayout lytMenu10;
    /**
     * Not final, so the presenter can be replaced after construction, unlike the row views.
     */
    public InfoPresenter viewModel;

    public abstract void setViewModel(InfoPresenter viewModel);

    public AbstractMenuBinding(
            Object bindingComponent, View root, LinearLayout lytMenu1, LinearLayout lytMenu2,
            LinearLayout lytMenu3, LinearLayout lytMenu4, LinearLayout lytMenu5,
            LinearLayout lytMenu6, LinearLayout lytMenu7, LinearLayout lytMenu8,
            LinearLayout lytMenu9, LinearLayout lytMenu10
    ) {
        // The base binding tracks two observable local fields; the ten rows are then stored
        // unchanged in parameter order.
        super(bindingComponent, root, 2);
        this.lytMenu1 = lytMenu1;
        this.lytMenu2 = lytMenu2;
        this.lytMenu3 = lytMenu3;
        this.lytMenu4 = lytMenu4;
        this.lytMenu5 = lytMenu5;
        this.lytMenu6 = lytMenu6;
        this.lytMenu7 = lytMenu7;
        this.lytMenu8 = lytMenu8;
        this.lytMenu9 = lytMenu9;
        this.lytMenu10 = lytMenu10;
    }
}
