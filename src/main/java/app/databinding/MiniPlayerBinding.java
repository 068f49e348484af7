/*
 * Binds a mini player row to an ItemDetailViewModel. It observes four LiveData values (playback
 * state, can-pause, title text and loading) and uses them to set the artwork, the play/pause
 * button's visibility and its icon. Clicks on the container are forwarded to the model. Each
 * LiveData callback sets one low bit in mDirtyFlags, and setModel and invalidateAll set 0x10 and
 * 0x20. executeBindings masks these bits so only the affected views are touched, and it adds
 * higher bits to a local copy to carry the playing result into the icon choice.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import app.binding.ViewExtensionsKt;
import app.items.viewmodel.ItemDetailViewModel;
import app.items.viewmodel.ItemViewModel;
import app.player.PlaybackViewModel;
import com.nornevan.c98fm.R;
import com.renvolia.framework.base.player.AIMPlayerEvent;
import listeners.ClickListener;
import utils.DrawableUtils;

public final class MiniPlayerBinding extends RelativeRecyclerBinding implements ClickListener.ClickHandler {

    // Dirty bits: 0x1 canPause, 0x2 titleText, 0x4 playbackState, 0x8 loading, 0x10 model, 0x20 all
    public long mDirtyFlags = -1L;

    public final RelativeLayout container;

    public final ImageView artwork;

    public final ImageView playPauseButton;

    public final ClickListener clickListener;

    public MiniPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots are mapped: 0 is the clickable container, 1 the root layout handed to the
        // superclass, 2 the artwork and 3 the play/pause button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private MiniPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[1]);
        this.rootLayout.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.artwork = (ImageView) bindings[2];
        this.artwork.setTag(null);
        this.playPauseButton = (ImageView) bindings[3];
        this.playPauseButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // There is a single listener with id 1. _internalCallbackOnClick ignores the id, so any
        // click from this source reaches onItemClicked.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of the 0x35, 0x32 and 0x38 masks, so a full invalidation recomputes the
            // playback, artwork and loading outputs and re-registers those LiveData values.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // can-pause, 1 title text, 2 playback state and 3 loading.
        switch (localFieldId) {
            case 0:
                return onChangeModelPlaybackCanPause((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeModelTitleText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeModelPlaybackPlaybackState((MutableLiveData<AIMPlayerEvent.PlaybackState>) object, fieldId);
            case 3:
                return onChangeModelLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelPlaybackCanPause(MutableLiveData<Boolean> ModelPlaybackCanPause, int fieldId) {
        // Only fieldId 0, the whole-value change, marks the bit and returns true; any other id
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTitleText(MutableLiveData<String> ModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPlaybackPlaybackState(MutableLiveData<AIMPlayerEvent.PlaybackState> ModelPlaybackPlaybackState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLoading(MutableLiveData<Boolean> ModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(ItemDetailViewModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Observers are notified under id 51, the same id setVariable handles.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // With no model set, the click is dropped.
        ItemViewModel model = this.model;
        if (model != null) {
            model.onItemClicked();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ItemDetailViewModel model = this.model;
        Drawable drawable = null;
        PlaybackViewModel modelPlayback;
        boolean modelIsPlaying;
        String modelTitleTextValue;
        int modelLoadingVisibility;
        // 0x3f covers the six low bits. If none of them is set, every derived value falls back to
        // the defaults in the outer else branch.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // 0x35 combines can-pause, playback state, model and full rebind. For example, a title
            // change sets only 0x2, so this is 0 and the playback LiveData is neither re-read nor
            // re-registered.
            long playbackFlags = dirtyFlags & 0x35L;
            if (playbackFlags != 0L) {
                if (model != null) {
                    modelPlayback = model.getPlayback();
                } else {
                    modelPlayback = null;
                }
                MutableLiveData<AIMPlayerEvent.PlaybackState> modelPlaybackPlaybackState;
                if (modelPlayback != null) {
                    modelPlaybackPlaybackState = modelPlayback.getPlaybackState();
                } else {
                    modelPlaybackPlaybackState = null;
                }
                // Re-registering moves the observer to the current model's playback LiveData, or
                // drops it when that is null, so a replaced model no longer triggers rebinds.
                updateLiveDataRegistration(2, modelPlaybackPlaybackState);
                // A null LiveData or a null value compares unequal to PLAYING, so missing state
                // counts as not playing.
                modelIsPlaying = (modelPlaybackPlaybackState != null ? modelPlaybackPlaybackState.getValue() : null)
                        == AIMPlayerEvent.PlaybackState.PLAYING;
                if (playbackFlags != 0L) {
                    if (modelIsPlaying) {
                        // 0x800 marks playing and is read below to choose the pause or stop icon;
                        // 0x400 marks not playing.
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                modelPlayback = null;
                modelIsPlaying = false;
            }
            // 0x32 combines title text, model and full rebind.
            if ((dirtyFlags & 0x32L) != 0L) {
                MutableLiveData<String> modelTitleText;
                if (model != null) {
                    modelTitleText = model.getTitleText();
                } else {
                    modelTitleText = null;
                }
                updateLiveDataRegistration(1, modelTitleText);
                if (modelTitleText != null) {
                    modelTitleTextValue = modelTitleText.getValue();
                } else {
                    modelTitleTextValue = null;
                }
            } else {
                modelTitleTextValue = null;
            }
            // 0x38 combines loading, model and full rebind.
            long loadingFlags = dirtyFlags & 0x38L;
            if (loadingFlags != 0L) {
                MutableLiveData<Boolean> modelLoading;
                if (model != null) {
                    modelLoading = model.getLoading();
                } else {
                    modelLoading = null;
                }
                updateLiveDataRegistration(3, modelLoading);
                // safeUnbox turns a null Boolean into false, so an unknown loading state keeps the
                // button VISIBLE.
                boolean loading = ViewDataBinding.safeUnbox(modelLoading != null ? modelLoading.getValue() : null);
                if (loadingFlags != 0L) {
                    dirtyFlags |= loading ? 128L : 64L;
                }
                if (loading) {
                    modelLoadingVisibility = View.GONE;
                } else {
                    modelLoadingVisibility = View.VISIBLE;
                }
            } else {
                modelLoadingVisibility = View.VISIBLE;
            }
        } else {
            modelTitleTextValue = null;
            modelPlayback = null;
            modelLoadingVisibility = View.VISIBLE;
            modelIsPlaying = false;
        }
        // This mask is set only when the state was PLAYING in this pass, so the can-pause LiveData
        // is read and registered only then; otherwise its registration is left unchanged.
        long pauseFlags = dirtyFlags & 0x800L;
        Drawable playPauseDrawable;
        if (pauseFlags != 0L) {
            MutableLiveData<Boolean> modelPlaybackCanPause;
            if (modelPlayback != null) {
                // The can-pause value comes from isSeekable on the playback model. True selects
                // the pause icon and false selects the stop icon.
                modelPlaybackCanPause = modelPlayback.isSeekable();
            } else {
                modelPlaybackCanPause = null;
            }
            updateLiveDataRegistration(0, modelPlaybackCanPause);
            boolean canPause = ViewDataBinding.safeUnbox(modelPlaybackCanPause != null ? modelPlaybackCanPause.getValue() : null);
            if (pauseFlags != 0L) {
                dirtyFlags |= canPause ? 512L : 256L;
            }
            playPauseDrawable = DrawableUtils.getDrawable(playPauseButton.getContext(),
                    canPause ? R.drawable.ic_pause_stack : R.drawable.ic_stop_stack);
        } else {
            playPauseDrawable = null;
        }
        // This uses the same 0x35 mask as playbackFlags. For example, after invalidateAll (0x20)
        // with no model, modelIsPlaying is false and 0x800 is never set, so the icon becomes
        // ic_play_stack. While playing, the pause or stop drawable chosen above is kept.
        long iconFlags = dirtyFlags & 0x35L;
        if (iconFlags != 0L) {
            if (!modelIsPlaying) {
                drawable = DrawableUtils.getDrawable(playPauseButton.getContext(), R.drawable.ic_play_stack);
                playPauseDrawable = drawable;
            }
        } else {
            playPauseDrawable = drawable;
        }
        // Only a full rebind sets the transparent background and attaches the container's click
        // listener, because neither depends on the model.
        if ((dirtyFlags & 0x20L) != 0L) {
            View rootLayout = this.rootLayout;
            int transparent = ViewDataBinding.getColorFromResource(rootLayout, R.color.transparent);
            rootLayout.setBackground(new ColorDrawable(transparent));
            this.container.setOnClickListener(this.clickListener);
        }
        // The artwork is loaded from modelTitleTextValue, so it refreshes under the same 0x32 mask
        // as the title LiveData.
        if ((dirtyFlags & 0x32L) != 0L) {
            ViewExtensionsKt.loadImageDirect(this.artwork, modelTitleTextValue);
        }
        // When loading, the button is GONE; otherwise it is VISIBLE.
        if ((dirtyFlags & 0x38L) != 0L) {
            this.playPauseButton.setVisibility(modelLoadingVisibility);
        }
        // The icon is written only when the playback inputs changed, so a title-only change leaves
        // the current drawable in place.
        if (iconFlags != 0L) {
            this.playPauseButton.setImageDrawable(playPauseDrawable);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; an id-51 value of another type fails the cast.
        if (variableId == 51) {
            setModel((ItemDetailViewModel) variable);
            return true;
        }
        return false;
    }
}
