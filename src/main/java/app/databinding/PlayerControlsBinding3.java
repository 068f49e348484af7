/*
 * Binds a player bar to a PlaybarVM: an icon, a title and subtitle, a tinted image, and a play
 * button whose drawable and visibility follow the playback state. Each observed LiveData has a
 * local field id, and a change to it sets one bit in mDirtyFlags. executeBindings takes the bits
 * and reads only the values whose masks match. It then adds derived bits for the branches it
 * chooses before updating the views. Two ClickListener callbacks route taps back through onClick,
 * which reads the current view model at tap time to toggle playback or report a bar click.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import app.queue.PlaybarVM;
import utils.DrawableUtils;
import com.nornevan.c98fm.R;
import com.renvolia.framework.base.player.AIMPlayerEvent;
import adapters.BindingAdapters;
import app.binding.ViewExtensionsKt;
import app.player.PlaybackViewModel;
import listeners.ClickListener;
import utils.ContextUtils;

public final class PlayerControlsBinding3 extends PlaybarBinding implements ClickListener.ClickHandler  {

    /**
     * Dirty bits: 1 isPlaying, 2 iconUrl, 4 subtitle, 8 playbackState, 16 title, 32 tint, 64 view
     * model set, 128 full invalidate. Bits 256 and up are set only on the local copy inside
     * executeBindings, to record branch choices.
     */
    public long mDirtyFlags = -1L;
    public final ImageView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final ImageView mboundView6;
    public final ProgressBar mboundView7;
    public final ClickListener mCallback15;
    public final ClickListener mCallback14;

    public PlayerControlsBinding3(DataBindingComponent bindingComponent, View root) {
        // Eight slots with no includes and no id-only views, so every bound view is found by its
        // binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private PlayerControlsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 4 and 0 become the base class's views; slots 1, 2, 3, 6 and 7 are kept as
        // fields here.
        super(bindingComponent, root, (ImageView) bindings[5], (FrameLayout) bindings[4], (LinearLayout) bindings[0]);
        this.playbar.setTag(null);
        this.imgPlaybar.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.container.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // onClick switches on these ids. Id 2 is installed on imgPlaybar and toggles playback; id
        // 1 is installed on container and reports a bar click.
        mCallback15 = new ClickListener(this, 2);
        mCallback14 = new ClickListener(this, 1);
        // Sets bit 128, so the first pass binds every view and installs the click listeners.
        invalidateAll();
    }

    @Override
    public final void setViewModel(@androidx.annotation.Nullable PlaybarVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 64 is in every read mask (194, 201, 196, 208, 224), so a new view model rereads
            // all of its values.
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void onClick(int callbackId) {
        // The view model is read at click time, so listeners installed once still reach whichever
        // view model is current. A null view model, playback or listener makes the tap do nothing.
        switch(callbackId) {
            case 2: {
                PlaybarVM viewModel = this.mViewModel;
                if (viewModel != null) {
                    PlaybackViewModel viewModelPlayback = viewModel.playback;
                    if (viewModelPlayback != null) {
                        viewModelPlayback.togglePlayPause();
                    }
                }
                break;
            }
            case 1: {
                PlaybarVM viewModel = this.mViewModel;
                if (viewModel != null) {
                    PlaybarVM.PlayerActionListener viewModelListener = viewModel.actionListener;
                    if (viewModelListener != null) {
                        viewModelListener.onPlaybarClick();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock; bits set while the views update wait for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlaybarVM viewModel = this.mViewModel;
        String viewModelIconUrl = null;
        PlaybackViewModel viewModelPlayback = null;
        int playButtonVisibility = 0;
        int progressVisibility = 0;
        boolean statePlaying = false;
        String viewModelSubtitle = null;
        String viewModelTitle = null;
        int viewModelTint = 0;

        // 255 covers every source bit from 1 to 128. Bits 256 and up never come from mDirtyFlags,
        // so the derived-bit branches further down run only when this block chooses them.
        if ((dirtyFlags & 255L) != 0) {

            if ((dirtyFlags & 194L) != 0) {
                w_2<java.lang.String> iconUrl = null;
                if (viewModel != null) {
                    // read viewModel.iconUrl
                    iconUrl = viewModel.iconUrl;
                }
                updateLiveDataRegistration(1, iconUrl);

                if (iconUrl != null) {
                    // read viewModel.iconUrl.getValue()
                    viewModelIconUrl = iconUrl.getValue();
                }
            }
            // 201 is 128|64|8|1. The state is reread when isPlaying changes too, because isPlaying
            // matters only while the state is PLAYING.
            if ((dirtyFlags & 201L) != 0) {
                if (viewModel != null) {
                    // read viewModel.playback
                    viewModelPlayback = viewModel.playback;
                }
                androidx.lifecycle.MutableLiveData<AIMPlayerEvent.PlaybackState> playbackState = null;
                if (viewModelPlayback != null) {
                    // read viewModel.playback.playbackState
                    playbackState = viewModelPlayback.getPlaybackState();
                }
                // Local id 3 reports state changes as bit 8.
                updateLiveDataRegistration(3, playbackState);
                AIMPlayerEvent.PlaybackState state = null;
                if (playbackState != null) {
                    // read viewModel.playback.playbackState.getValue()
                    state = playbackState.getValue();
                }
                // 200 is 128|64|8, so an isPlaying change alone leaves the visibilities untouched.
                // Bits 8192 and 32768 record the buffering branch; 4096 and 16384 record the other
                // one.
                long bufferingFlags = dirtyFlags & 200L;
                if (bufferingFlags != 0) {
                    boolean buffering = state == AIMPlayerEvent.PlaybackState.BUFFERING;
                    if (bufferingFlags != 0) {
                        if (buffering) {
                            dirtyFlags |= 8192L;
                            dirtyFlags |= 32768L;
                        } else {
                            dirtyFlags |= 4096L;
                            dirtyFlags |= 16384L;
                        }
                    }
                    // while buffering the progress bar replaces the play button
                    playButtonVisibility = buffering ? View.GONE : View.VISIBLE;
                    progressVisibility = buffering ? View.VISIBLE : View.GONE;
                }
                // A null state counts as not playing.
                statePlaying = state == AIMPlayerEvent.PlaybackState.PLAYING;
                // Bit 2048 marks PLAYING and sends the pass into the isPlaying read below; 1024
                // marks any other state.
                if ((dirtyFlags & 201L) != 0) {
                    if (statePlaying) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }
            }
            // The subtitle is observed under local id 2 and reread on bits 128, 64 or 4 (196 is
            // 128|64|4).
            if ((dirtyFlags & 196L) != 0) {
                w_2<java.lang.String> subtitle = null;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    subtitle = viewModel.subtitle;
                }
                updateLiveDataRegistration(2, subtitle);

                if (subtitle != null) {
                    // read viewModel.subtitle.getValue()
                    viewModelSubtitle = subtitle.getValue();
                }
            }
            // The title is observed under local id 4 and reread on bits 128, 64 or 16 (208 is
            // 128|64|16).
            if ((dirtyFlags & 208L) != 0) {
                w_2<java.lang.String> title = null;
                if (viewModel != null) {
                    // read viewModel.title
                    title = viewModel.title;
                }
                updateLiveDataRegistration(4, title);

                if (title != null) {
                    // read viewModel.title.getValue()
                    viewModelTitle = title.getValue();
                }
            }
            // 224 is 128|64|32. safeUnbox turns a missing LiveData or a null value into tint 0.
            if ((dirtyFlags & 224L) != 0) {
                w_2<java.lang.Integer> tint = null;
                if (viewModel != null) {
                    // read viewModel.tint
                    tint = viewModel.tint;
                }
                updateLiveDataRegistration(5, tint);
                viewModelTint = ViewDataBinding.safeUnbox(tint != null ? tint.getValue() : null);
            }
        }
        // Bit 2048 is set only when the state is PLAYING, so isPlaying is read and registered
        // under local id 0 only in that case.
        long playingFlags = dirtyFlags & 2048L;
        Drawable playingDrawable = null;
        if (playingFlags != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> isPlaying = null;
            if (viewModelPlayback != null) {
                // read viewModel.playback.isPlaying
                isPlaying = viewModelPlayback.isPlaying();
            }
            updateLiveDataRegistration(0, isPlaying);
            // A null isPlaying value unboxes to false.
            boolean viewModelPlaybackIsPlaying = ViewDataBinding.safeUnbox(isPlaying != null ? isPlaying.getValue() : null);
            if (playingFlags != 0) {
                if (viewModelPlaybackIsPlaying) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            // PLAYING with isPlaying true gives the pause drawable, and PLAYING with isPlaying
            // false gives the stop drawable. Any other state never reaches this line and gets the
            // play drawable below.
            playingDrawable = DrawableUtils.getDrawable(this.mboundView6.getContext(),
                    viewModelPlaybackIsPlaying ? R.drawable.player_button_pause : R.drawable.player_button_stop);
        }
        long playStateFlags = dirtyFlags & 201L;
        // Outside PLAYING the play drawable is loaded; in PLAYING the drawable chosen above is
        // used. The null branch is never applied, because the view update below tests the same
        // mask.
        Drawable playButtonDrawable = playStateFlags != 0
                ? !statePlaying ? DrawableUtils.getDrawable(this.mboundView6.getContext(), R.drawable.player_button_play) : playingDrawable
                : null;

        if ((dirtyFlags & 224) != 0) {
            ViewExtensionsKt.setImageTint(this.playbar, viewModelTint);
        }
        // The listeners depend on no data, so they are installed only on a full invalidate (bit
        // 128).
        if ((dirtyFlags & 128) != 0) {
            this.imgPlaybar.setOnClickListener(mCallback15);
            this.container.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 194) != 0) {
            // A null icon URL is still passed to loadImage.
            ContextUtils.loadImage(this.mboundView1, viewModelIconUrl);
        }
        if ((dirtyFlags & 208) != 0) {
            BindingAdapters.setText(this.mboundView2, viewModelTitle);
        }
        if ((dirtyFlags & 196) != 0) {
            BindingAdapters.setText(this.mboundView3, viewModelSubtitle);
        }
        if (playStateFlags != 0) {
            this.mboundView6.setImageDrawable(playButtonDrawable);
        }
        // The button and the progress bar share the buffering mask 200, so their visibilities
        // always switch together.
        if ((dirtyFlags & 200) != 0) {
            this.mboundView6.setVisibility(playButtonVisibility);
            this.mboundView7.setVisibility(progressVisibility);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings here, so only this binding's own bits count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 128 alone passes every mask tested in executeBindings.
                mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 5 match the updateLiveDataRegistration calls in executeBindings. Each
        // handler sets the matching bit (1, 2, 4, 8, 16 or 32) and returns true, so a rebind is
        // scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlaybackIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIconUrl((w_2<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((w_2<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPlaybackPlaybackState((androidx.lifecycle.MutableLiveData<AIMPlayerEvent.PlaybackState>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((w_2<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTint((w_2<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPlaybackIsPlaying, int fieldId) {
        // Field id 0 means the whole LiveData value changed; any other id is ignored, and no
        // rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconUrl(w_2<java.lang.String> ViewModelIconUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(w_2<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackPlaybackState(androidx.lifecycle.MutableLiveData<AIMPlayerEvent.PlaybackState> ViewModelPlaybackPlaybackState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(w_2<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTint(w_2<java.lang.Integer> ViewModelTint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; the view model is set only through setViewModel.
        return false;
    }
}
