package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.lifecycle.q_2;

import com.nornevan.c98fm.R;
import app.callback.CallbackHolder;

public final class ScrollIncludeBinding extends ModelIncludeBinding {

    public static final ViewDataBinding.e_2 INCLUDES = new ViewDataBinding.e_2(3);

    static {
        String[] layouts = {"activity_at_template"};
        INCLUDES.a(1, new int[]{2}, new int[]{R.layout.activity_at_template}, layouts);
    }

    public long mDirtyFlags = -1L;

    public ScrollIncludeBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 3, INCLUDES, null));
    }

    private ScrollIncludeBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TemplateBindingBase) bindings[2]);
        ViewDataBinding pager = this.pager;
        if (pager != null) {
            pager.l = this;
        }
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        l();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (pager.j()) {
            return true;
        }
        return false;
    }

    @Override
    public final void l() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        pager.l();
        t();
    }

    @Override
    public final boolean p(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                return onChangePager((TemplateBindingBase) object, fieldId);
            case 1:
                return onChangeModel((CallbackHolder) object, fieldId);
        }
        return false;
    }

    private boolean onChangePager(TemplateBindingBase Pager, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModel(CallbackHolder Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void w(q_2 lifecycleOwner) {
        super.w(lifecycleOwner);
        this.pager.w(lifecycleOwner);
    }

    @Override
    public final void setModel(CallbackHolder Model) {
        z(1, Model);
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.t();
    }

    @Override
    public final void f() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CallbackHolder model = this.model;
        long modelFlags = dirtyFlags & 0x6L;
        if ((dirtyFlags & 0x4L) != 0L) {
            this.pager.setFlag(Boolean.TRUE);
        }
        if (modelFlags != 0L) {
            this.pager.setItem(model);
        }
        this.pager.g();
    }
}
