package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;

import app.callback.CallbackHolder;

public final class ScrollAtTemplateBinding extends ViewModelBinding {
  public static final ViewDataBinding.e_2 sIncludes = new ViewDataBinding.e_2(3);

  static {
    String[] includedLayouts = {"activity_at_template"};
    sIncludes.a(
        1,
        new int[] {2},
        new int[] {R.layout.activity_at_template},
        includedLayouts);
  }
  public long mDirtyFlags = -1L;

  public ScrollAtTemplateBinding(androidx.databinding.f_2 bindingComponent, View root) {
    this(bindingComponent, root, n(bindingComponent, root, 3, sIncludes, null));
  }

  private ScrollAtTemplateBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (TemplateBindingBase) bindings[2]
        );
    if (this.mContainedBinding != null) {
      this.mContainedBinding.l = this;
    }
    ((ScrollView) bindings[0]).setTag(null);
    ((LinearLayout) bindings[1]).setTag(null);
    root.setTag(R.ViewIds.dataBinding, this);
    l();
  }

  @Override
  public final void f() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    CallbackHolder viewModel = mViewModel;
    boolean viewModelFlag = (dirtyFlags & 0x6L) != 0;
    if ((dirtyFlags & 0x4L) != 0) {
        this.mContainedBinding.setFlag(Boolean.TRUE);
    }
    if (viewModelFlag) {
        this.mContainedBinding.setItem(viewModel);
    }
    this.mContainedBinding.g();
  }

  @Override
  public final void l() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    this.mContainedBinding.l();
    t();
  }

  @Override
  public final boolean j() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (this.mContainedBinding.j()) {
        return true;
    }
    return false;
  }

  @Override
  public final void w(androidx.lifecycle.q_2 lifecycleOwner) {
    super.w(lifecycleOwner);
    this.mContainedBinding.w(lifecycleOwner);
  }

  @Override
  public final boolean p(int localFieldId, int fieldId, Object variable) {
    switch (localFieldId) {
      case 0 :
        return onChangeActivityAtTemplate((TemplateBindingBase) variable, fieldId);
      case 1 :
        return onChangeViewModel((CallbackHolder) variable, fieldId);
    }
    return false;
  }
  private boolean onChangeActivityAtTemplate(TemplateBindingBase ActivityAtTemplate, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModel(CallbackHolder ViewModel, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(CallbackHolder ViewModel) {
    z(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(51);
    super.t();
  }
}
