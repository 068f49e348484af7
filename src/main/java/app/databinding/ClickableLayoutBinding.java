/*
 * Binds a two-view layout, a container and an action text, to an ActionViewModel so that taps
 * reach the view model's listener. The constructor maps both views, tags the root with this
 * binding, creates one ClickListener per view and schedules a full bind, during which
 * executeBindings attaches them. onClick tells the sources apart by id: 1 opens Wi-Fi settings and
 * 2 retries.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;

import app.base.BaseViewModel;
import home.ActionViewModel;
import listeners.ClickListener;

public final class ClickableLayoutBinding extends FragmentOfflineDialogBinding implements ClickListener.ClickHandler {

    public final LinearLayout container;
    public final AimTextView actionText;

    public final ClickListener clickListener1;
    public final ClickListener clickListener2;

    /**
     * Only bit 0x1 (new view model) and 0x2 (full rebind) are used; the -1 start is replaced by
     * invalidateAll in the constructor.
     */
    public long dirtyFlags = -1L;

    public ClickableLayoutBinding(
            DataBindingComponent bindingComponent,
            View root) {
        // Two slots: 0 is the root container and 1 the action text, both found from binding tags
        // without an id index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2 , null, null));
    }

    private ClickableLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        // кэшированные ссылки на дочерние вью

        this.container = (LinearLayout) bindings[0];
        container.setTag(null);
        // 1: actionText AimTextView
        actionText = (AimTextView) bindings[1];
        actionText.setTag(null);

        // связываем корневую вью с биндингом
        root.setTag(R.id.dataBinding, this);

        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener2 = new ClickListener(this, 2);
        // Runs last so the scheduled bind finds both listeners already created.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localField, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setViewModel(ActionViewModel viewModel) {
        // Only the reference and a dirty bit change; the view model is read at click time, so no
        // view has to be redrawn for it.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        final BaseViewModel viewModel;
        switch (sourceId) {
            case 1: {
                // Both cases ignore the tap when there is no view model or its listener is null,
                // and unknown ids do nothing.
                viewModel = this.viewModel;

                            if ((viewModel) != (null)) {
                                        ActionViewModel.ActionListener listener =
                                                (ActionViewModel.ActionListener) viewModel.listener;
                                        if (listener != null) {
                                            listener.openWifiSettings();
                                        }
                                    }

                return;
            }
            case 2: {
                viewModel = this.viewModel;

                            if ((viewModel) != (null)) {
                                        ActionViewModel.ActionListener listener =
                                                (ActionViewModel.ActionListener) viewModel.listener;
                                        if (listener != null) {
                                            listener.onRetry();
                                        }
                                    }

                return;
            }
        }
    }

    @Override
    public final void executeBindings() {
        // Flags are read and cleared under the lock, so a concurrent change schedules a new pass
        // instead of being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // при полной перерисовке назначаем обработчики кликов
        if ((dirtyFlags & 0x2L) != 0) {

            // Container taps arrive as source 1 and action-text taps as source 2.
            this.container.setOnClickListener(this.clickListener1);
            this.actionText.setOnClickListener(this.clickListener2);

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 51, the view model, belongs to this layout.
        if (variableId == 51) {
            setViewModel((ActionViewModel) variable);
            return true;
        }
        return false;
    }
}
