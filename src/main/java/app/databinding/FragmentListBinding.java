/*
 * Abstract data-binding base for a category list fragment: it exposes the frame container, the
 * header layout, the title text and the RecyclerView, and holds a CategoriesViewModel that a
 * subclass sets through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import category.CategoriesViewModel;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class FragmentListBinding extends ViewDataBinding {
    public final FrameLayout frameContainer;
    public final RecyclerView recyclerView;
    public final LinearLayout headerLayout;
    public final AimTextView titleText;
    public CategoriesViewModel viewModel;

    public FragmentListBinding(Object _bindingComponent, View _root, FrameLayout frameContainer, RecyclerView recyclerView, LinearLayout headerLayout, AimTextView titleText) {
        // Reserves four local observable field slots, so a subclass can register observables under
        // ids 0 to 3.
        super(_bindingComponent, _root, 4);
        this.frameContainer = frameContainer;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
    }

    public abstract void setViewModel(CategoriesViewModel viewModel);
}
