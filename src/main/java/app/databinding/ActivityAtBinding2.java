package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.lifecycle.q_2;

import app.callback.CallbackHolder;
import com.nornevan.c98fm.R;

public final class ActivityAtBinding2 extends BaseViewBinding {
    public static final ViewDataBinding.e_2 sIncludes;

    public long mDirtyFlags = -1L;

    static {
        (sIncludes = new ViewDataBinding.e_2(3)).a(1, new int[] { 2 }, new int[] { R.layout.activity_at_template }, new String[] { "activity_at_template" });
    }

    public ActivityAtBinding2(final f_2 bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.n(bindingComponent, view, 3, ActivityAtBinding2.sIncludes, null));
    }

    private ActivityAtBinding2(final f_2 bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, (TemplateBindingBase)bindings[2]);
        final ViewDataBinding component = this.component;
        if (component != null) {
            component.l = this;
        }
        final ScrollView scrollView = (ScrollView)bindings[0];
        scrollView.setTag(null);
        ((LinearLayout)bindings[1]).setTag(null);
        view.setTag(R.ViewIds.dataBinding, this);
        this.l();
    }

    @Override
    public void f() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final CallbackHolder viewModel = super.viewModel;
        final long dirtyBlock2 = mDirtyFlags & 0x6L;
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.component.setFlag(Boolean.TRUE);
        }
        if (dirtyBlock2 != 0L) {
            this.component.setItem(viewModel);
        }
        this.component.g();
    }

    @Override
    public boolean j() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.component.j()) {
            return true;
        }
        return false;
    }

    @Override
    public void l() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.component.l();
        this.t();
    }

    @Override
    public boolean p(final int n, final int n2, final Object o) {
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeViewModel((CallbackHolder)o, n2);
            }
            case 0: {
                return this.onChangeComponent((TemplateBindingBase)o, n2);
            }
        }
    }

    @Override
    public void w(final q_2 lifecycleOwner) {
        super.w(lifecycleOwner);
        this.component.w(lifecycleOwner);
    }

    @Override
    public void setViewModel(final CallbackHolder viewModel) {
        this.z(1, viewModel);
        super.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(51);
        this.t();
    }

    private boolean onChangeComponent(final TemplateBindingBase templateBindingBase, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(final CallbackHolder callbackHolder, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
}
