/*
 * Wires the market-chooser screen's views to a ChooseMarketActivityVM and routes its two clicks
 * back to that view model. The constructor maps the inflated layout into a fixed slot array, tags
 * the root with this binding, creates two ClickListeners and schedules a full bind, during which
 * executeBindings attaches them. onClick holds the behaviour: source 1 asks the view model's
 * listener to retry, while source 2 shows loading, stores the chosen market id and then logs in
 * the existing user or starts a new anonymous one. dirtyFlags is guarded by this object's monitor.
 */
package app.databinding;

import android.content.SharedPreferences;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;
import com.bellavex.AppInstance;
import com.bellavex.model.market.MarketItem;
import com.bellavex.viewmodel.activity.choosemarket.ChooseMarketActivityVM;
import com.renvolia.framework.mvvvm.view.AimTextView;

import app.auth.AuthManager;
import app.auth.model2.User2;
import logging.Logger;
import app.base.BaseViewModel;
import listeners.ClickListener;

public final class ChooseMarketBinding extends ChooseMarketBaseBinding implements ClickListener.ClickHandler {
    
    /**
     * Maps layout view ids to their slots in the array mapBindings returns; slots 0, 1 and 2 are
     * not listed and are filled from the views' binding tags.
     */
    public static final SparseIntArray viewIdIndex;

    
    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.tlbMain, 3);
        viewIdIndex.put(R.id.txtTitle, 4);
        viewIdIndex.put(R.id.imgWorld, 5);
        viewIdIndex.put(R.id.imgCaret, 6);
        viewIdIndex.put(R.id.txtSelect, 7);
        viewIdIndex.put(R.id.lytButton, 8);
        viewIdIndex.put(R.id.lytItems, 9);
        viewIdIndex.put(R.id.imgCaret2, 10);
        viewIdIndex.put(R.id.txtSelect2, 11);
        viewIdIndex.put(R.id.recItems, 12);
        viewIdIndex.put(R.id.lytLoading, 13);
        viewIdIndex.put(R.id.prgLoading, 14);
    }

    
    /**
     * Ids 1 and 2 come back as the sourceId argument of onClick, which is how one handler tells
     * the two clickable views apart.
     */
    public final ClickListener clickListener1;
    public final ClickListener clickListener2;

    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full rebind; starting at -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll replaces it.
     */
    public long dirtyFlags = -1L;

    public ChooseMarketBinding(
            DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15 , null, viewIdIndex));
    }

    private ChooseMarketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base binding receives eight of the mapped views by slot number, so a slot changed in
        // viewIdIndex must change here too.
        super(bindingComponent, root, (AimTextView) bindings[2], (RelativeLayout) bindings[8], (LinearLayout) bindings[9], (LinearLayout) bindings[13],
                (LinearLayout) bindings[1], (RecyclerView) bindings[12], (AimTextView) bindings[7]);
        // кэшированные ссылки на дочерние вью
        

        // 2: txtDescription AimTextView
        AimTextView txtDescription = (AimTextView) bindings[2];
        // 6: imgCaret ImageView
        ImageView imgCaret = (ImageView) bindings[6];
        // 10: imgCaret2 ImageView
        ImageView imgCaret2 = (ImageView) bindings[10];
        // 5: imgWorld ImageView
        ImageView imgWorld = (ImageView) bindings[5];
        // 8: lytButton RelativeLayout
        RelativeLayout lytButton = (RelativeLayout) bindings[8];
        // 9: lytItems LinearLayout
        LinearLayout lytItems = (LinearLayout) bindings[9];
        // 13: lytLoading LinearLayout
        LinearLayout lytLoading = (LinearLayout) bindings[13];
        // 1: lytText LinearLayout
        LinearLayout lytText = (LinearLayout) bindings[1];
        // 14: prgLoading ProgressBar
        ProgressBar prgLoading = (ProgressBar) bindings[14];
        // 12: recItems RecyclerView
        RecyclerView recItems = (RecyclerView) bindings[12];
        // 4: txtTitle AimTextView
        AimTextView txtTitle = (AimTextView) bindings[4];
        // 7: txtSelect AimTextView
        AimTextView txtSelect = (AimTextView) bindings[7];
        // 11: txtSelect2 AimTextView
        AimTextView txtSelect2 = (AimTextView) bindings[11];
        // 3: tlbMain Toolbar
        Toolbar tlbMain = (Toolbar) bindings[3];

        // строим биндинг с элементами view

        // шрифт semi-bold передаётся через тег
        titleText.setTag(titleText.getResources().getString(R.string.font_semi_bold));
        // Once mapped, the binding tags are no longer needed and are cleared; titleText instead
        // keeps the font name set above.
        rightPanel.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);

        // связываем корневую вью с биндингом
        root.setTag(R.id.dataBinding, this);

        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener2 = new ClickListener(this, 2);
        // Runs last, after both listeners exist, because the scheduled executeBindings attaches
        // them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assigns rather than ORs, so a pending 0x1 is folded into the full rebind, which covers
        // all that executeBindings does.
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
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public final void setViewModel(ChooseMarketActivityVM viewModel) {
        // The reference is stored before the flag is set, so the scheduled pass sees the new
        // value; 51 is the id setVariable also routes here.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                // Source 1 needs only the listener; with no view model or no listener the click is
                // ignored, as is any id other than 1 or 2.
                BaseViewModel baseViewModel = this.viewModel;
                if (baseViewModel != null) {
                    ChooseMarketActivityVM.ChooseMarketView listener =
                            (ChooseMarketActivityVM.ChooseMarketView) baseViewModel.listener;
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
                return;
            }
            case 2: {
                ChooseMarketActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    ChooseMarketActivityVM.ChooseMarketView listener =
                            (ChooseMarketActivityVM.ChooseMarketView) viewModel.listener;
                    if (listener != null) {
                        listener.showLoading();
                    }
                    // сохраняем выбранный рынок в настройках
                    AppInstance.State settings = AppInstance.INSTANCE.getInstance();
                    if (settings != null) {
                        SharedPreferences preferences = settings.getPreferences();
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            if (editor != null) {
                                MarketItem selectedMarket = viewModel.getMarket();
                                editor.putInt("settings_market_selected", selectedMarket != null ? selectedMarket.getId() : -1).apply();
                            }
                        }
                    }
                    // вход или регистрация анонимного пользователя
                    AuthManager.getInstance();
                    // If the firebase provider is linked, the stored user logs in with the view
                    // model's register callback; otherwise the session is signed out, a new user
                    // object gets the firebase provider and is stored on the view model, and only
                    // then is registerAnonymousUser called.
                    if (AuthManager.Companion.isProviderLinked("firebase")) {
                        Logger.log(viewModel, "AFB:- login anonymously");
                        AuthManager.getInstance().login(viewModel.getUser(), viewModel.getRegisterCallback());
                    } else {
                        Logger.log(viewModel, "AFB:- begin anonymous user sign up");
                        AuthManager.getInstance().signOut();
                        AuthManager.getInstance();
                        User2 user = AuthManager.getInstance().getUserClass().newInstance();
                        viewModel.setUser(user);
                        if (user != null) {
                            user.setProvider("firebase");
                        }
                        viewModel.registerAnonymousUser();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock, so a change made during this pass sets a
        // fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // при полной перерисовке назначаем обработчики кликов
        if ((dirtyFlags & 0x2L) != 0) {

            // Listeners are attached only on a full rebind (0x2); a new view model (0x1) needs no
            // view update, since both cases read this.viewModel at click time.
            this.titleText.setOnClickListener(this.clickListener2);
            this.rightPanel.setOnClickListener(this.clickListener1);

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 51 returns false, telling the caller the variable is not part of this
        // layout.
        if (variableId == 51) {
            setViewModel((ChooseMarketActivityVM) variable);
            return true;
        }
        return false;
    }
}
