/*
 * Binds an ItemListViewModel to a playback row: text views, a thumbnail, and a state icon that
 * shows play, pause or stop from the view model's PlaybackViewModel. Each observed holder is
 * registered under a local id (0 isPlaying, 1 title, 2 playback state, 3 subtitle, 4 date, 5
 * isVisible). When one fires, onFieldChange maps it to a bit in mDirtyFlags. executeBindings later
 * takes the bits, recomputes only the values whose masks they hit and pushes them into the views.
 * Setting the view model (0x40) or calling invalidateAll (0x80) makes every mask hit, and clicks
 * on the container go to the view model's onItemClick.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.binding.ViewExtensionsKt;
import app.items.viewmodel.ItemListViewModel;
import app.player.PlaybackViewModel;
import com.nornevan.c98fm.R;
import com.renvolia.framework.base.player.AIMPlayerEvent;
import utils.DrawableUtils;
import listeners.ClickListener;

public final class PlaybackStackBinding extends TitleBlockBinding implements ClickListener.ClickHandler {

    // views
    public final RelativeLayout container;
    public final ImageView thumbnail;
    public final ImageView stateIcon;
    // listeners
    public final ClickListener clickListener;

    /**
     * Bits 0x1 to 0x20 follow local ids 0 to 5, 0x40 marks a new view model and 0x80 a full
     * rebind. The constructor's invalidateAll replaces the initial all-ones value with 0x80.
     */
    public long mDirtyFlags = -1L;

    public PlaybackStackBinding(final DataBindingComponent bindingComponent, final View root) {
        // With no id map, all six views are found by their tags, so each one has its tag cleared
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private PlaybackStackBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
        this.rootLayout.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.thumbnail = (ImageView) bindings[2];
        this.thumbnail.setTag(null);
        this.stateIcon = (ImageView) bindings[5];
        this.stateIcon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        // Stores this binding on the root view under R.id.dataBinding so it can be looked up from
        // the view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 alone is enough: every mask in executeBindings includes it, so
                // the next pass refreshes every view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(final ItemListViewModel viewModel) {
        // The field is written before the bit is set, so a pass triggered by this call sees the
        // new view model. 0x40 is in every mask, so every value is re-read from it.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Announces the change under id 51, the same id setVariable accepts for the view model.
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each case pairs a local id with the bit its handler sets. The ids must match
                // those passed to updateLiveDataRegistration in executeBindings.
                return onChangeViewModelPlaybackIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPlaybackPlaybackState((androidx.lifecycle.MutableLiveData<com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPlaybackIsPlaying, int fieldId) {
        // Only field id 0 marks the holder dirty; other ids return false with the flags unchanged.
        // Each handler below follows the same rule with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackPlaybackState(androidx.lifecycle.MutableLiveData<com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState> ViewModelPlaybackPlaybackState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int callbackId) {
        // localize variables for thread safety
        final ItemListViewModel viewModel = this.viewModel;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel) != null;
        // A click with no view model does nothing. callbackId is not consulted, because the
        // container listener is the only ClickListener here.
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick();
        }
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step lets a change that lands mid-update
            // set a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ItemListViewModel viewModel = this.viewModel;
        PlaybackViewModel viewModelPlayback = null;
        boolean viewModelPlaybackStateIsPlaying = false;
        java.lang.String viewModelTitleText = null;
        java.lang.String viewModelSubtitleText = null;
        int viewModelSubtitleTextVisibility = 0;
        java.lang.String viewModelDateTextValue = null;
        int viewModelDateTextVisibility = 0;
        int viewModelIsVisibleVisibility = 0;
        // 0xff is the union of all eight stored bits. The higher bits set below live only in this
        // local copy and are never stored back.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc5 covers view model, full rebind, playback state and isPlaying. The state icon
            // depends on both holders, so a change to isPlaying alone (0x1) also re-reads the
            // state.
            if ((dirtyFlags & 0xc5L) != 0) {
                if (viewModel != null) {
                    viewModelPlayback = viewModel.getPlayback();
                }
                androidx.lifecycle.MutableLiveData<AIMPlayerEvent.PlaybackState> viewModelPlaybackPlaybackState = null;
                if (viewModelPlayback != null) {
                    viewModelPlaybackPlaybackState = viewModelPlayback.getPlaybackState();
                }
                // Re-registering on every pass keeps local id 2 pointed at the current view
                // model's state holder, so a replaced view model's holder is observed instead of
                // the old one.
                updateLiveDataRegistration(2, viewModelPlaybackPlaybackState);

                // A null playback, a null holder or a null value all compare unequal to PLAYING,
                // which later selects the play icon.
                viewModelPlaybackStateIsPlaying = (viewModelPlaybackPlaybackState != null ? viewModelPlaybackPlaybackState.getValue() : null) == AIMPlayerEvent.PlaybackState.PLAYING;
                if (viewModelPlaybackStateIsPlaying) {
                        // 0x200 is set exactly when the state is PLAYING in this pass, and it
                        // gates the isPlaying read further down.
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitleTextObj = null;
                if (viewModel != null) {
                    viewModelTitleTextObj = viewModel.getTitleText();
                }
                updateLiveDataRegistration(1, viewModelTitleTextObj);

                if (viewModelTitleTextObj != null) {
                    viewModelTitleText = viewModelTitleTextObj.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubtitleTextObj = null;
                if (viewModel != null) {
                    viewModelSubtitleTextObj = viewModel.getSubtitleText();
                }
                updateLiveDataRegistration(3, viewModelSubtitleTextObj);

                if (viewModelSubtitleTextObj != null) {
                    viewModelSubtitleText = viewModelSubtitleTextObj.getValue();
                }
                // Only null hides the subtitle; an empty string still counts as text and leaves it
                // VISIBLE.
                final boolean hasSubtitleText = (viewModelSubtitleText) != null;
                if (hasSubtitleText) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                viewModelSubtitleTextVisibility = (hasSubtitleText) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateText = null;
                if (viewModel != null) {
                    viewModelDateText = viewModel.getDateText();
                }
                updateLiveDataRegistration(4, viewModelDateText);

                viewModelDateTextValue = viewModelDateText != null ? viewModelDateText.getValue() : null;
                // The same rule applies to the date: null gives GONE, and any non-null string,
                // even an empty one, gives VISIBLE.
                final boolean hasDateText = viewModelDateTextValue != null;
                if (hasDateText) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                viewModelDateTextVisibility = (hasDateText) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsVisible = null;
                if (viewModel != null) {
                    viewModelIsVisible = viewModel.isVisible();
                }
                updateLiveDataRegistration(5, viewModelIsVisible);

                // safeUnbox turns a missing holder or a null value into false, so the icon is GONE
                // until the view model reports true.
                final boolean isVisible = ViewDataBinding.safeUnbox(viewModelIsVisible != null ? viewModelIsVisible.getValue() : null);
                if (isVisible) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                viewModelIsVisibleVisibility = (isVisible) ? (View.VISIBLE) : (View.GONE);
            }
        }
        // pause or stop icon, only read while the playback state is PLAYING
        Drawable isPlayingDrawable = null;
        // isPlaying is only registered and read while the state is PLAYING. For example, state
        // PLAYING with isPlaying false gives ic_stop_stack, and isPlaying true gives
        // ic_pause_stack.
        if ((dirtyFlags & 0x200L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPlaybackIsPlaying = null;
            if (viewModelPlayback != null) {
                viewModelPlaybackIsPlaying = viewModelPlayback.isPlaying();
            }
            updateLiveDataRegistration(0, viewModelPlaybackIsPlaying);

            final boolean isPlaying = ViewDataBinding.safeUnbox(viewModelPlaybackIsPlaying != null ? viewModelPlaybackIsPlaying.getValue() : null);
            if (isPlaying) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
            isPlayingDrawable = DrawableUtils.getDrawable(this.stateIcon.getContext(), (isPlaying) ? (R.drawable.ic_pause_stack) : (R.drawable.ic_stop_stack));
        }
        Drawable stateIconDrawable = null;
        if ((dirtyFlags & 0xc5L) != 0) {
            // isPlayingDrawable is only computed when viewModelPlaybackStateIsPlaying is true,
            // since both hinge on the 0x200 bit. Any other state shows ic_play_stack.
            stateIconDrawable = (viewModelPlaybackStateIsPlaying) ? (isPlayingDrawable) : (DrawableUtils.getDrawable(this.stateIcon.getContext(), R.drawable.ic_play_stack));
        }
        // This runs only on a full rebind. The transparent background and the click listener are
        // set once and persist across later partial passes.
        if ((dirtyFlags & 0x80L) != 0) {
            final View rootLayout = this.rootLayout;
            final int transparent = ViewDataBinding.getColorFromResource(rootLayout, R.color.transparent);
            rootLayout.setBackground(new ColorDrawable(transparent));
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ViewExtensionsKt.loadImageDirect(this.thumbnail, viewModelTitleText);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            this.stateIcon.setImageDrawable(stateIconDrawable);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // Visibility comes from isVisible alone and is applied whichever drawable was chosen.
            this.stateIcon.setVisibility(viewModelIsVisibleVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            BindingAdapters.setText(this.subtitleText, viewModelSubtitleText);
            this.subtitleText.setVisibility(viewModelSubtitleTextVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            BindingAdapters.setText(this.titleText, viewModelDateTextValue);
            this.titleText.setVisibility(viewModelDateTextVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((ItemListViewModel) variable);
            return true;
        }
        return false;
    }
}
