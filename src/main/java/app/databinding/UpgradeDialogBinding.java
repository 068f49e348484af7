/*
 * Binds an upgrade prompt dialog. Four views get click listeners on the first binding pass, and
 * onClick dispatches on the listener id to close the dialog, start an upgrade or check the
 * subscription over the network. Id 1 starts the upgrade, id 2 runs the check, and ids 3 and 4
 * both close. Each action reads the current view model at click time and does nothing when it is
 * null. The check posts to the user check URL with a bearer token, and its reply goes to
 * SubscriptionCheckCallback on OkHttp's own threads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;
import com.bellavex.model.api.Api;
import com.bellavex.model.user.ReportingManager;
import com.renvolia.framework.mvvvm.view.AimButton;
import com.renvolia.framework.mvvvm.view.AimTextView;

import logging.Logger;
import app.subscription.DigicelRestrictContentViewModel;
import app.subscription.SubscriptionCheckCallback;
import listeners.ClickListener;

public final class UpgradeDialogBinding extends ButtonPanelBinding implements ClickListener.ClickHandler {
  /**
   * Maps five layout ids to slots 5 to 9 of the ten-slot bindings array. Slots 0 to 4 hold the
   * frame, buttons, icon and title.
   */
  public static final SparseIntArray sViewIdIndex;

  static {
    sViewIdIndex = new SparseIntArray();
    sViewIdIndex.put(R.id.lytDigicelLogin, 5);
    sViewIdIndex.put(R.id.lytFreeTrial, 6);
    sViewIdIndex.put(R.id.lytUpgrade, 7);
    sViewIdIndex.put(R.id.lytRequires, 8);
    sViewIdIndex.put(R.id.prgLoading, 9);
  }

  /**
   * Bit 0x1 marks a new view model and 0x2 a full rebind. Only 0x2 changes what the binding pass
   * does.
   */
  public long dirtyFlags = -1L;

  public final FrameLayout frameContainer;

  public final ClickListener closeClickListener;

  public final ClickListener closeFooterClickListener;

  public final ClickListener upgradeClickListener;

  public final ClickListener requiresClickListener;

  public UpgradeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewIdIndex));
  }
  private UpgradeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed out of ascending order. The position in this argument list, not the slot
    // number, decides which superclass view each slot becomes.
    super(bindingComponent, root,
        (AimButton) bindings[3],
        (AimButton) bindings[1],
        (ImageView) bindings[4],
        (FrameLayout) bindings[5],
        (FrameLayout) bindings[6],
        (LinearLayout) bindings[8],
        (LinearLayout) bindings[7],
        (ProgressBar) bindings[9],
        (AimTextView) bindings[2]
        );
    // Unlike the other views, the two buttons keep a tag: the font string resource replaces the
    // layout's binding tag instead of null.
    this.primaryButton.setTag(primaryButton.getResources().getString(R.string.font_semi_bold));
    this.secondaryButton.setTag(secondaryButton.getResources().getString(R.string.font_semi_bold));
    this.icon.setTag(null);
    this.frameContainer = (FrameLayout) bindings[0];
    this.frameContainer.setTag(null);
    this.title.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // These ids come back as onClick's argument: 3 and 4 close, 1 upgrades and 2 runs the
    // subscription check.
    this.closeClickListener = new ClickListener(this, 3);
    this.closeFooterClickListener = new ClickListener(this, 4);
    this.upgradeClickListener = new ClickListener(this, 1);
    this.requiresClickListener = new ClickListener(this, 2);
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
  public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // the click listeners are only attached on the initial binding pass
    if ((dirtyFlags & 0x2L) != 0) {
        // The primary button and the icon both close, the secondary button upgrades, and the title
        // starts the subscription check. onClick reads this.viewModel at click time, so a later
        // setViewModel needs no new listeners.
        this.primaryButton.setOnClickListener(closeClickListener);
        this.secondaryButton.setOnClickListener(upgradeClickListener);
        this.icon.setOnClickListener(closeFooterClickListener);
        this.title.setOnClickListener(requiresClickListener);
    }
  }

  @Override
  public final void setViewModel(DigicelRestrictContentViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public final void onClick(int callbackArg_0) {
        switch(callbackArg_0) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                DigicelRestrictContentViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    Logger.logCall(viewModel, "onUpgrade()");
                    DigicelRestrictContentViewModel.Listener listener =
                        (DigicelRestrictContentViewModel.Listener) viewModel.getView();
                    if (listener != null) {
                        listener.upgrade();
                    }
                }
                break;
            }
            case 2: {
                DigicelRestrictContentViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    Api api = Api.INSTANCE;
                    // Without an authorization token the check is skipped entirely: no loading
                    // indicator is shown and no request is sent.
                    String authorizationToken = api.getAuthorizationToken();
                    if (authorizationToken != null) {
                        // RequestBody.create takes the content first and the media type second, so
                        // getJSON supplies the media type of the posted body.
                        okhttp3.RequestBody body = okhttp3.RequestBody.Companion.create("", ReportingManager.INSTANCE.getJSON());
                        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                        String userCheckUpdateUrl = api.getUserCheckUpdateUrl();
                        requestBuilder.url(userCheckUpdateUrl != null ? userCheckUpdateUrl : "");
                        // The token is sent as a bearer credential, and a JSON Content-Type header
                        // is added as well.
                        requestBuilder.addHeader("Authorization", "Bearer ".concat(authorizationToken));
                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.post(body);
                        okhttp3.Request request = requestBuilder.build();
                        // Loading is shown before the call is enqueued, because the response
                        // arrives later on another thread.
                        DigicelRestrictContentViewModel.Listener listener = viewModel.getView();
                        if (listener != null) {
                            listener.showLoading();
                        }
                        // enqueue returns at once and runs the call on OkHttp's dispatcher
                        // threads. SubscriptionCheckCallback is built with the view model and
                        // receives the response or failure.
                        new okhttp3.OkHttpClient().newCall(request).enqueue(new SubscriptionCheckCallback(viewModel));
                    }
                }
                break;
            }
            case 3: {
                boolean viewModelJavaLangObjectNull = false;
                DigicelRestrictContentViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    Logger.logCall(viewModel, "onClose()");
                    DigicelRestrictContentViewModel.Listener listener =
                        (DigicelRestrictContentViewModel.Listener) viewModel.getView();
                    if (listener != null) {
                        listener.close();
                    }
                }
                break;
            }
            // Id 4 comes from the icon. It behaves exactly like id 3 and logs the same onClose()
            // call, so the two close paths look identical in the log.
            case 4: {
                boolean viewModelJavaLangObjectNull = false;
                DigicelRestrictContentViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    Logger.logCall(viewModel, "onClose()");
                    DigicelRestrictContentViewModel.Listener listener =
                        (DigicelRestrictContentViewModel.Listener) viewModel.getView();
                    if (listener != null) {
                        listener.close();
                    }
                }
                break;
            }
        }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 51 is the id that setViewModel passes to notifyPropertyChanged.
        if (variableId == 51) {
            setViewModel((DigicelRestrictContentViewModel) variable);
            return true;
        }
        return false;
    }
}
