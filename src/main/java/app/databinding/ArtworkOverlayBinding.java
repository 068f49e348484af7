/*
 * Binds an ArtworkViewModel to an image, a title and a subtitle. The image gets an overlay
 * drawable chosen from the overlay type and is hidden when that type is null, and a click on the
 * image goes to the view model's listener. setViewModel and the change handlers only set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and writes only the views whose inputs changed. Bits 1, 2 and 4 mark the overlay type,
 * title and subtitle, 8 a new view model and 16 a full refresh, while higher bits record which
 * branch a test took.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import adapters.BindingAdapters;
import utils.DrawableUtils;
import artwork.ArtworkViewModel;
import app.base.BaseViewModel;
import com.nornevan.c98fm.R;
import listeners.ClickListener;

/**
 * Gets its image and text views from the superclass and routes its single click callback through a
 * ClickListener built with id 1.
 */
public final class ArtworkOverlayBinding extends ImageTextBinding3 implements ClickListener.ClickHandler {
    public final ClickListener clickListener;
    /**
     * Read and zeroed atomically at the start of executeBindings, so a change flagged during a
     * rebind is kept for the next pass; while nonzero, hasPendingBindings reports true.
     */
    public long dirtyFlags;

    public ArtworkOverlayBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots from the tagged views: index 0 is the root RelativeLayout,
        // 1 the ImageView, and 2 and 3 TextViews, in the order the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ArtworkOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        // Starts with every bit set until invalidateAll below narrows it to the full-refresh bit.
        this.dirtyFlags = -1;
        this.imageView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // The id 1 is what onClick receives; only the image uses this listener, so onClick does
        // not check the id.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration calls in executeBindings: 0 overlay
        // type, 1 title, 2 subtitle; returning true asks the framework for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVmOverlayType((w_2<Integer>) object, fieldId);
            case 1:
                return onChangeVmTitle((w_2<String>) object, fieldId);
            case 2:
                return onChangeVmSubtitle((w_2<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVmOverlayType(w_2<Integer> liveData, int fieldId) {
        // Only field id 0, a change of the held value itself, marks the binding dirty; any other
        // id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTitle(w_2<String> liveData, int fieldId) {
        // Bit 2 is part of mask 26, which rewrites only the title.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmSubtitle(w_2<String> liveData, int fieldId) {
        // Bit 4 is part of mask 28, which rewrites only the subtitle.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(ArtworkViewModel artworkViewModel) {
        // A new view model may hold different w_2 instances, so bit 8 forces every value to be
        // re-read and re-registered.
        this.viewModel = artworkViewModel;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        // 51 is the same variable id that setVariable routes here.
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void onClick(int viewId) {
        // The view model is read at click time, so a click before setViewModel does nothing; a
        // null listener is skipped as well.
        BaseViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            ArtworkViewModel.Callback callback = (ArtworkViewModel.Callback) viewModel.listener;
            if (callback != null) {
                callback.onItemClick();
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the bits in one synchronized block means a change flagged while the
        // views update lands in a fresh set and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArtworkViewModel artworkViewModel = this.viewModel;
        Drawable drawable = null;
        w_2<Integer> overlayType;
        Integer overlayTypeValue;
        boolean vmOverlayTypeInt0IDIK;
        String titleViewJavaLangStringTitle0;
        String titleViewJavaLangStringSubtitle0;
        int imageViewAndroidViewViewGONE;
        int overlayTypeInt;
        // 31 covers bits 1 to 16; with none of them set, every derived value keeps its default and
        // no view is written below.
        if ((31 & dirtyFlags) != 0) {
            // 25 is the overlay type (1) plus a new view model (8) plus a full refresh (16); any
            // of these means the overlay image must be recomputed.
            long overlayTypeFlags = dirtyFlags & 25;
            if (overlayTypeFlags != 0) {
                if (artworkViewModel != null) {
                    overlayType = artworkViewModel.overlayType;
                } else {
                    overlayType = null;
                }
                // Registering under local field 0 moves the observer to the current w_2, or drops
                // it when that is null, so later value changes come back through onFieldChange
                // case 0.
                updateLiveDataRegistration(0, overlayType);
                if (overlayType != null) {
                    overlayTypeValue = overlayType.getValue();
                } else {
                    overlayTypeValue = null;
                }
                // safeUnbox turns a null value into 0, so a null type still selects the type-0
                // drawable, but the image is then set to GONE below.
                overlayTypeInt = ViewDataBinding.safeUnbox(overlayTypeValue);
                boolean overlayTypeIsNull;
                if (overlayTypeValue == null) {
                    overlayTypeIsNull = true;
                } else {
                    overlayTypeIsNull = false;
                }
                if (overlayTypeFlags != 0) {
                    if (overlayTypeIsNull) {
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }
                vmOverlayTypeInt0IDIK = overlayTypeInt == 0;
                // 8 is View.GONE and 0 is View.VISIBLE, so an unset overlay type hides the image
                // entirely.
                if (overlayTypeIsNull) {
                    imageViewAndroidViewViewGONE = 8;
                } else {
                    imageViewAndroidViewViewGONE = 0;
                }
                // Bit 8192 marks a type other than 0 and starts the chain below, where each failed
                // test sets the next bit (2048, 512, 128) until a type matches.
                if ((dirtyFlags & 25) != 0) {
                    if (vmOverlayTypeInt0IDIK) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
            } else {
                vmOverlayTypeInt0IDIK = false;
                overlayTypeInt = 0;
                imageViewAndroidViewViewGONE = 0;
                overlayType = null;
                overlayTypeValue = null;
            }
            if ((dirtyFlags & 26) != 0) {
                w_2<String> title;
                if (artworkViewModel != null) {
                    title = artworkViewModel.title;
                } else {
                    title = null;
                }
                updateLiveDataRegistration(1, title);
                if (title != null) {
                    titleViewJavaLangStringTitle0 = title.getValue();
                } else {
                    titleViewJavaLangStringTitle0 = null;
                }
            } else {
                titleViewJavaLangStringTitle0 = null;
            }
            if ((28 & dirtyFlags) != 0) {
                w_2<String> subtitle;
                if (artworkViewModel != null) {
                    subtitle = artworkViewModel.subtitle;
                } else {
                    subtitle = null;
                }
                updateLiveDataRegistration(2, subtitle);
                if (subtitle != null) {
                    titleViewJavaLangStringSubtitle0 = subtitle.getValue();
                } else {
                    titleViewJavaLangStringSubtitle0 = null;
                }
            } else {
                titleViewJavaLangStringSubtitle0 = null;
            }
        } else {
            vmOverlayTypeInt0IDIK = false;
            imageViewAndroidViewViewGONE = 0;
            overlayTypeInt = 0;
            overlayType = null;
            titleViewJavaLangStringSubtitle0 = null;
            titleViewJavaLangStringTitle0 = null;
            overlayTypeValue = null;
        }
        long podcastFlags = dirtyFlags & 8192;
        boolean vmOverlayTypeInt2IDIK;
        // Reached only when the type is not 0; 4096 records a type-2 match, and 2048 passes the
        // test on to type 1.
        if (podcastFlags != 0) {
            if (artworkViewModel != null) {
                overlayType = artworkViewModel.overlayType;
            }
            updateLiveDataRegistration(0, overlayType);
            if (overlayType != null) {
                overlayTypeValue = overlayType.getValue();
            }
            overlayTypeInt = ViewDataBinding.safeUnbox(overlayTypeValue);
            vmOverlayTypeInt2IDIK = overlayTypeInt == 2;
            if (podcastFlags != 0) {
                if (vmOverlayTypeInt2IDIK) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
        } else {
            vmOverlayTypeInt2IDIK = false;
        }
        long radioFlags = dirtyFlags & 2048;
        boolean vmOverlayTypeInt1IDIK;
        // Reached only when the type is neither 0 nor 2; 1024 records a type-1 match, and 512
        // passes the test on to type 3.
        if (radioFlags != 0) {
            if (artworkViewModel != null) {
                overlayType = artworkViewModel.overlayType;
            }
            updateLiveDataRegistration(0, overlayType);
            if (overlayType != null) {
                overlayTypeValue = overlayType.getValue();
            }
            overlayTypeInt = ViewDataBinding.safeUnbox(overlayTypeValue);
            vmOverlayTypeInt1IDIK = overlayTypeInt == 1;
            if (radioFlags != 0) {
                if (vmOverlayTypeInt1IDIK) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
        } else {
            vmOverlayTypeInt1IDIK = false;
        }
        long musicFlags = dirtyFlags & 512;
        boolean vmOverlayTypeInt3IDIK;
        if (musicFlags != 0) {
            if (artworkViewModel != null) {
                overlayType = artworkViewModel.overlayType;
            }
            updateLiveDataRegistration(0, overlayType);
            overlayTypeInt = ViewDataBinding.safeUnbox(overlayType != null ? overlayType.getValue() : overlayTypeValue);
            vmOverlayTypeInt3IDIK = overlayTypeInt == 3;
            if (musicFlags != 0) {
                if (vmOverlayTypeInt3IDIK) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
        } else {
            vmOverlayTypeInt3IDIK = false;
        }
        long likedFlags = dirtyFlags & 128;
        Drawable k;
        // Reached only after types 0, 2, 1 and 3 all failed, so the liked drawable becomes the
        // fallback for any other value; the type-4 test only sets a record bit.
        if (likedFlags != 0) {
            boolean vmOverlayTypeInt4IDIK = overlayTypeInt == 4;
            if (likedFlags != 0) {
                if (vmOverlayTypeInt4IDIK) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            k = DrawableUtils.getDrawable(this.imageView.getContext(), R.drawable.liked_overlay_android);
        } else {
            k = null;
        }
        // Overlay by type: 0 home, 2 podcast, 1 radio, 3 music, anything else liked
        if ((512 & dirtyFlags) != 0) {
            if (vmOverlayTypeInt3IDIK) {
                k = DrawableUtils.getDrawable(this.imageView.getContext(), R.drawable.music_overlay_android);
            }
        } else {
            // With 512 unset the chain stopped at an earlier stage, so the fallback is dropped and
            // that stage or the type-0 check supplies the drawable.
            k = null;
        }
        if ((2048 & dirtyFlags) != 0) {
            if (vmOverlayTypeInt1IDIK) {
                k = DrawableUtils.getDrawable(this.imageView.getContext(), R.drawable.radio_overlay_android);
            }
        } else {
            k = null;
        }
        // Example: type 1 sets 8192, fails the type-2 test (2048) and passes the type-1 test
        // (1024); 512 stays unset, so k is cleared, the 2048 stage loads the radio drawable, this
        // stage keeps it, and because the type is not 0 it is the one shown.
        if ((8192 & dirtyFlags) != 0) {
            if (vmOverlayTypeInt2IDIK) {
                k = DrawableUtils.getDrawable(this.imageView.getContext(), R.drawable.podcast_overlay_android);
            }
        } else {
            k = null;
        }
        // Type 0, including a null type, takes the home drawable; any other type takes the
        // drawable the chain left in k.
        long imageFlags = 25 & dirtyFlags;
        Drawable drawableJavaLangBooleanFalseK = imageFlags != 0
                ? vmOverlayTypeInt0IDIK ? DrawableUtils.getDrawable(this.imageView.getContext(), R.drawable.home_overlay_android) : k
                : drawable;
        if (imageFlags != 0) {
            this.imageView.setImageDrawable(drawableJavaLangBooleanFalseK);
            this.imageView.setVisibility(imageViewAndroidViewViewGONE);
        }
        // Bit 16 comes only from invalidateAll, so the listener is attached on a full refresh and
        // not on every data change.
        if ((dirtyFlags & 16) != 0) {
            this.imageView.setOnClickListener(this.clickListener);
        }
        // 26 is the title (2) plus a new view model plus a full refresh; a null title is passed
        // straight to BindingAdapters.setText.
        if ((dirtyFlags & 26) != 0) {
            BindingAdapters.setText(this.titleView, titleViewJavaLangStringTitle0);
        }
        // 28 is the subtitle (4) plus a new view model plus a full refresh.
        if ((dirtyFlags & 28) != 0) {
            BindingAdapters.setText(this.subtitleView, titleViewJavaLangStringSubtitle0);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from any change or invalidateAll until the next executeBindings clears
            // the bits.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The bits are replaced rather than added to; bit 16 alone is enough because every
            // mask in executeBindings includes it.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves the binding unchanged.
        if (variableId == 51) {
            setViewModel((ArtworkViewModel) variable);
            return true;
        }
        return false;
    }
}
