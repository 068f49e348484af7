/*
 * Keeps a row's play/stop icon and subtitle in step with the player state of a
 * LinearListViewModel, and forwards taps on the row to that view model. Setters and change
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and redraws only what they mark. Bit 0x1 marks a playback state
 * change, 0x2 a showPlayIcon change, 0x4 a new view model and 0x8 a full invalidation.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import com.nornevan.c98fm.R;
import com.renvolia.framework.base.player.AIMPlayerEvent;
import com.renvolia.framework.mvvvm.view.AimTextView;

import adapters.BindingAdapters;
import listeners.ClickListener;
import app.list.LinearListViewModel;
import utils.DrawableUtils;

public final class PlayerControlBinding extends LinearBinding implements listeners.ClickListener.ClickHandler {

    public final AimTextView subtitleText;
    public final ImageView playStopIcon;
    /**
     * Built with source id 1. onClick ignores the id, so every tap on the container goes to the
     * view model.
     */
    public final ClickListener clickListener;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x8 before any binding
     * pass runs.
     */
    public long mDirtyFlags = -1L;

    public PlayerControlBinding(DataBindingComponent bindingComponent, View[] roots) {
        // mapBindings collects three views from the roots: the container at index 0, the icon at 1
        // and the subtitle at 2.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, null));
    }

    private PlayerControlBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], (LinearLayout) bindings[0]);
        // Clears the tag that mapBindings used to find each view.
        this.container.setTag(null);
        this.playStopIcon = (ImageView) bindings[1];
        this.playStopIcon.setTag(null);
        this.subtitleText = (AimTextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(roots);
        this.clickListener = new ClickListener(this, 1);
        // Runs last, so the first pass sees every view field assigned.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the lock, so a change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Drawable playStopIconviewModelIsPlayingJavaLangObjectNullviewModelIsPlayingAppQueueDrawableUtilsH = null;
        Drawable playStopIconviewModelIsPlayingAppQueueDrawableUtilsH = null;
        String subtitleTextResourcesViewModelPlaybackStateStateJavaLangObjectNullviewModelPlaybackStateStatePLAYINGSubtitleTextResourcesGetStringRadioLiveListeningStringRadioLiveListenNow = null;
        final w_2<AIMPlayerEvent.PlaybackState> viewModelPlaybackStateStateLiveData;
        boolean viewModelPlaybackStateStateJavaLangObjectNull = false;
        final w_2<Boolean> viewModelIsPlayingLiveData;
        final boolean viewModelIsPlayingBoolean;
        final LinearListViewModel viewModel = this.mViewModel;

        // 0xf covers all four input bits, so any change rereads the playback state.
        if ((dirtyFlags & 0xfL) != 0L) {

                viewModelPlaybackStateStateLiveData = (viewModel != null) ? viewModel.player.state.playbackState : null;
                // Registers the holder under local id 0, which onFieldChange routes to the
                // playback-state handler.
                this.updateLiveDataRegistration(0, viewModelPlaybackStateStateLiveData);


            // A missing view model, a missing holder or a null value all count as not playing.
            viewModelPlaybackStateStateJavaLangObjectNull = (viewModelPlaybackStateStateLiveData != null ? viewModelPlaybackStateStateLiveData.getValue() : null) == AIMPlayerEvent.PlaybackState.PLAYING;
            // 0xd leaves out 0x2, so a showPlayIcon change on its own neither recomputes nor
            // resets the subtitle.
            if ((dirtyFlags & 0xdL) != 0L) {
                if (viewModelPlaybackStateStateJavaLangObjectNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40;
                }
            }
            if ((dirtyFlags & 0xfL) != 0L) {
                // 0x200 marks the playing case, and only then is showPlayIcon read and observed
                // below.
                if (viewModelPlaybackStateStateJavaLangObjectNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                subtitleTextResourcesViewModelPlaybackStateStateJavaLangObjectNullviewModelPlaybackStateStatePLAYINGSubtitleTextResourcesGetStringRadioLiveListeningStringRadioLiveListenNow = this.subtitleText.getResources().getString(viewModelPlaybackStateStateJavaLangObjectNull ? R.string.radio_live_listening : R.string.radio_live_listen_now);
            }
        }

        // Example: setting a view model while the state is PLAYING and showPlayIcon is false gives
        // 0x4, then 0x200 here, then the stop icon and the listening text.
        if ((dirtyFlags & 0x200L) != 0) {

                viewModelIsPlayingLiveData = (viewModel != null) ? viewModel.player.state.showPlayIcon : null;
                // Registered under local id 1. While the player is not playing, this block is
                // skipped and showPlayIcon is neither read nor re-registered.
                this.updateLiveDataRegistration(1, viewModelIsPlayingLiveData);


            // safeUnbox turns a null Boolean into false, which selects the stop drawable.
            viewModelIsPlayingBoolean = ViewDataBinding.safeUnbox(viewModelIsPlayingLiveData != null ? viewModelIsPlayingLiveData.getValue() : null);
            if ((dirtyFlags & 0x200L) != 0) {
                if (viewModelIsPlayingBoolean) {
                    dirtyFlags |= 0x20;
                } else {
                    dirtyFlags |= 0x10;
                }
            }


                playStopIconviewModelIsPlayingJavaLangObjectNullviewModelIsPlayingAppQueueDrawableUtilsH = (viewModelIsPlayingBoolean) ? DrawableUtils.getDrawable(this.playStopIcon.getContext(), R.drawable.ic_button_play) : DrawableUtils.getDrawable(this.playStopIcon.getContext(), R.drawable.ic_button_stop);
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            // When not playing the play icon is shown; otherwise the icon chosen above
            playStopIconviewModelIsPlayingAppQueueDrawableUtilsH = (!viewModelPlaybackStateStateJavaLangObjectNull) ? DrawableUtils.getDrawable(this.playStopIcon.getContext(), R.drawable.ic_button_play) : playStopIconviewModelIsPlayingJavaLangObjectNullviewModelIsPlayingAppQueueDrawableUtilsH;
        }
        // 0x8 is set only by invalidateAll, so the click listener is attached only on passes that
        // follow a full invalidation, not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.playStopIcon.setImageDrawable(playStopIconviewModelIsPlayingAppQueueDrawableUtilsH);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setText(this.subtitleText, subtitleTextResourcesViewModelPlaybackStateStateJavaLangObjectNullviewModelPlaybackStateStatePLAYINGSubtitleTextResourcesGetStringRadioLiveListeningStringRadioLiveListenNow);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x8 lies inside every mask, so the next pass recomputes
            // everything anyway.
            this.mDirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id given to updateLiveDataRegistration: 0 is the playback state
        // and 1 is showPlayIcon. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPlaybackStateState((w_2<AIMPlayerEvent.PlaybackState>) object, fieldId);
            case 1:
                return onChangeViewModelIsPlaying((w_2<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPlaybackStateState(w_2<AIMPlayerEvent.PlaybackState> ViewModelPlaybackStateState, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Any other id returns false and queues nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsPlaying(w_2<Boolean> ViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LinearListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        // 51 is also the only id setVariable accepts, so both paths end here.
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void onClick(int sourceId) {
        final LinearListViewModel viewModel = this.mViewModel;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = viewModel != null;


        // A tap that arrives before a view model is set does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.onPlayStopClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is rejected with false and leaves the binding unchanged.
        if (variableId == 51) {
            setViewModel((LinearListViewModel) variable);
            return true;
        }
        return false;
    }
}
