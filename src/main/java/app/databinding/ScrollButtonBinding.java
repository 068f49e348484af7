/*
 * Binds a scrolling close screen: three text lines follow observable title, subtitle and footer
 * holders on a CloseViewModel, and the action button closes through the view model's listener.
 * Each holder has a local field slot and dirty bit (title 0/0x1, footer 1/0x2, subtitle 2/0x4);
 * setting the view model marks 0x8 and a full rebind 0x10. executeBindings re-reads and
 * re-registers only the holders whose own bit, the view-model bit or the full-rebind bit is set,
 * then writes their text.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.w_2;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimButton;
import com.renvolia.framework.mvvvm.view.AimTextView;

import adapters.BindingAdapters;
import logging.Logger;
import app.base.BaseViewModel;
import close.CloseViewModel;
import listeners.ClickListener;

public final class ScrollButtonBinding extends ButtonBinding implements ClickListener.ClickHandler {

    public final AimTextView txtLine1;
    public final AimTextView txtLine2;
    public final AimTextView txtLine3;

    public final ClickListener clickListener;

    public long dirtyFlags = -1L;

    public ScrollButtonBinding(
        DataBindingComponent bindingComponent,
        View root) {
        // Five slots: the root scroll view at 0, the text lines at 1 to 3 and the button at 4, all
        // found from binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5 , null, null));
    }

    private ScrollButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AimButton) bindings[4]);
        // кэшированные ссылки на дочерние вью

        // шрифт semi-bold передаётся через тег
        actionButton.setTag(actionButton.getResources().getString(R.string.font_semi_bold));

        ((ScrollView) bindings[0]).setTag(null);
        // 1: txtLine1 AimTextView
        txtLine1 = (AimTextView) bindings[1];
        txtLine1.setTag(null);

        // 2: txtLine2 AimTextView
        txtLine2 = (AimTextView) bindings[2];
        txtLine2.setTag(null);

        // 3: txtLine3 AimTextView
        txtLine3 = (AimTextView) bindings[3];
        txtLine3.setTag(null);

        // связываем корневую вью с биндингом
        root.setTag(R.id.dataBinding, this);

        // Only one clickable view exists, so the id is fixed at 1 and onClick ignores it.
        this.clickListener = new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 stands for everything: every mask in executeBindings includes it.
                dirtyFlags = 0x10L;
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
        // Local field numbers match the slots given to updateLiveDataRegistration in
        // executeBindings.
        switch (localField) {
        case 0 :
            return onChangeViewModelTitle((w_2<String>) object, fieldId);
        case 1 :
            return onChangeViewModelFooter((w_2<String>) object, fieldId);
        case 2 :
            return onChangeViewModelSubtitle((w_2<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void setViewModel(CloseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    private boolean onChangeViewModelTitle(w_2<String> ViewModelTitle, int fieldId) {
        // Field id 0 means the whole value changed; any other id is reported as not handled.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFooter(w_2<String> ViewModelFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(w_2<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId) {
        // Logs the close request, then calls onClose when a view model with a listener is present;
        // otherwise the tap does nothing.
        final BaseViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            Logger.log(viewModel, "close()");
            CloseViewModel.CloseListener listener =
                    (CloseViewModel.CloseListener) viewModel.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Values stay null unless their branch runs, and a null view model keeps them null, which
        // clears the registration and passes null text.
        w_2<String> ViewModelTitle = null;
        String viewModelTitleGet = null;
        w_2<String> ViewModelFooter = null;
        String viewModelFooterGet = null;
        CloseViewModel viewModel = this.viewModel;
        w_2<String> ViewModelSubtitle = null;
        String viewModelSubtitleGet = null;

        // Если данные изменились
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is title (0x1), view model (0x8) or full rebind (0x10); the footer and subtitle
            // masks 0x1a and 0x1c follow the same pattern.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        ViewModelTitle = viewModel.title;
                    }
                    // Re-registering points slot 0 at the current title holder, so a new view
                    // model ends observation of the old one; it runs even when the holder is null.
                    updateLiveDataRegistration(0, ViewModelTitle);

                if (ViewModelTitle != null) {
                    viewModelTitleGet = ViewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        ViewModelFooter = viewModel.footer;
                    }
                    updateLiveDataRegistration(1, ViewModelFooter);

                if (ViewModelFooter != null) {
                    viewModelFooterGet = ViewModelFooter.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        ViewModelSubtitle = viewModel.subtitle;
                    }
                    updateLiveDataRegistration(2, ViewModelSubtitle);

                if (ViewModelSubtitle != null) {
                    viewModelSubtitleGet = ViewModelSubtitle.getValue();
                }
            }
        }

        // при полной перерисовке назначаем обработчик клика
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on a full rebind, since it reads the view model at
            // click time.
            this.actionButton.setOnClickListener(this.clickListener);

        }
        // Example: a subtitle change sets only 0x4, so just the 0x1c branches run and only
        // txtLine2 is rewritten.
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdapters.setText(this.txtLine1, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            BindingAdapters.setText(this.txtLine2, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // txtLine3 shows the footer, while txtLine2 above shows the subtitle.
            BindingAdapters.setText(this.txtLine3, viewModelFooterGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 51 is the view-model variable id, as in setViewModel.
        if (variableId == 51) {
            setViewModel((CloseViewModel) variable);
            return true;
        }
        return false;
    }
}
