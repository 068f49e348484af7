/*
 * Binds a sign-in prompt to a SignInPromptViewModel. executeBindings formats a message from the
 * streamsTitle holder, linkifies the terms text from the view model's link keys and texts, and on
 * a full rebind attaches the close and sign-in listeners. The shared bits, guarded by
 * synchronized(this), are 0x1 for a streamsTitle change, 0x2 for a new view model and 0x4 for
 * invalidateAll. Clicks return through handleClick, which forwards them to the view model's
 * listener at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.w_2;

import adapters.BindingAdapters;
import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AIMLinkTextView;
import com.renvolia.framework.mvvvm.view.AIMLinkTextViewKt;
import com.renvolia.framework.mvvvm.view.AimTextView;
import listeners.ClickListener;
import signin.SignInPromptViewModel;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SignInBinding extends SimpleItemBinding implements ClickListener.ClickHandler {

  // Views with no expressions go into slots 5 to 8 of the 9-slot array. The private constructor
  // only casts them.
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.lytHeader, 5);
    viewIds.put(R.id.imgHeader, 6);
    viewIds.put(R.id.lytBulletPoints, 7);
    viewIds.put(R.id.lytSignInButtons, 8);
  }

  // views
  @NonNull
  public final AIMLinkTextView termsText;
  @NonNull
  public final AimTextView messageText;
  @NonNull
  public final ClickListener closeClickListener;
  @NonNull
  public final LinearLayout signInButtons;
  @NonNull
  public final ClickListener signInClickListener;
  @NonNull
  public final ImageView headerImage;
  // The initial -1 is replaced by 0x4 when the constructor ends with invalidateAll.
  public long dirtyFlags = -1;

  public SignInBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIds));
  }

  private SignInBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    super(bindingComponent, root);
    // views that are only mapped by id
    ImageView headerImageView = (ImageView) bindings[6];
    ScrollView bulletPointsView = (ScrollView) bindings[7];
    RelativeLayout headerLayout = (RelativeLayout) bindings[5];
    LinearLayout signInButtonsLayout = (LinearLayout) bindings[8];
    ((RelativeLayout) bindings[0]).setTag(null);
    this.headerImage = (ImageView) bindings[1];
    this.headerImage.setTag(null);
    this.messageText = (AimTextView) bindings[2];
    this.messageText.setTag(null);
    this.signInButtons = (LinearLayout) bindings[3];
    this.signInButtons.setTag(null);
    this.termsText = (AIMLinkTextView) bindings[4];
    this.termsText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    signInClickListener = new ClickListener(this, 2);
    // In handleClick, id 2 calls onSignInClicked and id 1 calls close. executeBindings puts id 1
    // on headerImage and id 2 on signInButtons.
    closeClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void setViewModel(@Nullable SignInPromptViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x2 makes streamsTitle and both link lists be read again but does not reattach listeners,
      // which only 0x4 does.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @SuppressWarnings("all")
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStreamsTitle((w_2<Integer>) object, fieldId);
    }
    return false;
  }
  // Only fieldId 0 marks bit 0x1. That bit alone refreshes the message text but not the terms
  // links, whose mask is 0x6.
  private boolean onChangeViewModelStreamsTitle(w_2<Integer> viewModelStreamsTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SignInPromptViewModel viewModel = this.mViewModel;
    // 0x7 is every stored bit, so any pending change rebuilds the message.
    long messageFlags = dirtyFlags & 0x7L;
    String viewModelStreamsTitleMessage = null;
    List<String> viewModelLoginLinkKeys = null;
    List<String> viewModelLoginLinkTexts = null;

    if (messageFlags != 0) {
        w_2<Integer> viewModelStreamsTitle = null;
        if (viewModel != null) {
          // read viewModel.streamsTitle
          viewModelStreamsTitle = viewModel.streamsTitle;
        }
        updateLiveDataRegistration(0, viewModelStreamsTitle);


        // A missing holder or value passes null as the format argument of sign_in_music.
        Integer viewModelStreamsTitleData = viewModelStreamsTitle != null ? viewModelStreamsTitle.getValue() : null;
        viewModelStreamsTitleMessage = messageText.getResources().getString(R.string.sign_in_music, viewModelStreamsTitleData);
        // The link lists are read only for a new view model or a full rebind. With no view model
        // they stay null, and null is what reaches linkifyText.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
          // read viewModel.loginLinkKeys
          viewModelLoginLinkKeys = viewModel.getLoginLinkKeys();
          // read viewModel.loginLinkTexts
          viewModelLoginLinkTexts = viewModel.getLoginLinkTexts();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {
      // Attached once per full rebind: close on headerImage and sign-in on signInButtons.
      this.headerImage.setOnClickListener(closeClickListener);
      this.signInButtons.setOnClickListener(signInClickListener);
    }
    if (messageFlags != 0) {
      BindingAdapters.setText(this.messageText, viewModelStreamsTitleMessage);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // Runs under 0x6 even when the lists are null, always with the login_terms_and_privacy
      // string as the base text.
      AIMLinkTextViewKt.linkifyText(this.termsText, viewModelLoginLinkTexts, viewModelLoginLinkKeys, this.termsText.getResources().getString(R.string.login_terms_and_privacy));
    }
  }
  @Override
  public final void handleClick(int sourceId) {
    // Both cases cast viewModel.listener and do nothing when the view model or that listener is
    // null.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SignInPromptViewModel viewModel = this.mViewModel;
        // viewModel.view != null
        boolean viewModelGetViewJavaLangObjectNull = false;
        // viewModel.view
        SignInPromptViewModel.SignInPromptView viewModelGetView = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelGetView = (SignInPromptViewModel.SignInPromptView) viewModel.listener;

          viewModelGetViewJavaLangObjectNull = (viewModelGetView) != (null);
          if (viewModelGetViewJavaLangObjectNull) {


            viewModelGetView.close();
          }
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel.view != null
        boolean viewModelGetViewJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.view
        SignInPromptViewModel.SignInPromptView viewModelGetView = null;
        // viewModel
        SignInPromptViewModel viewModel = this.mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelGetView = (SignInPromptViewModel.SignInPromptView) viewModel.listener;

          viewModelGetViewJavaLangObjectNull = (viewModelGetView) != (null);
          if (viewModelGetViewJavaLangObjectNull) {


            viewModelGetView.onSignInClicked();
          }
        }
        break;
      }
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 51 matches the id in setViewModel's notifyPropertyChanged call. Any other id returns
        // false.
        if (variableId == 51) {
            setViewModel((SignInPromptViewModel) variable);
            return true;
        }
        return false;
    }
}
