/*
 * Binds a LinearListViewModel's player state to a play control: a play or stop icon, and a label
 * chosen between the radio_live_listening and radio_live_listen_now strings. Taps on the container
 * go to the view model's onPlayClick. The playback state (bit 1) and the showPlayIcon flag (bit 2)
 * are observed as local fields 0 and 1, while bit 4 marks a new view model and bit 8 a full
 * refresh. Change handlers only set bits and request a rebind; executeBindings takes and clears
 * those bits under the lock and recomputes just the affected views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import adapters.BindingAdapters;
import utils.DrawableUtils;
import app.list.LinearListViewModel;
import com.nornevan.c98fm.R;
import com.renvolia.framework.base.player.AIMPlayerEvent;
import com.renvolia.framework.mvvvm.view.AimTextView;
import listeners.ClickListener;

public final class LivePlayerBinding extends ListenButtonBinding implements ClickListener.ClickHandler {
    public final AimTextView liveLabel;
    public final ClickListener clickListener;
    public long dirtyFlags;
    public final ImageView playIcon;

    /**
     * Takes an array of root views, and mapBindings collects three bound views from them: the
     * container layout, the play icon and the live label.
     */
    public LivePlayerBinding(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private LivePlayerBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], (LinearLayout) bindings[0]);
        // Starts with every bit set until invalidateAll narrows it to bit 8.
        this.dirtyFlags = -1L;
        this.containerLayout.setTag(null);
        this.playIcon = (ImageView) bindings[1];
        this.playIcon.setTag(null);
        this.liveLabel = (AimTextView) bindings[2];
        this.liveLabel.setTag(null);
        // setRootTag tags each view in the root array with this binding, not just the first one.
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    private boolean onChangeViewRefreshPlayerEventRenderStateRefreshStatePlaybackState(w_2<AIMPlayerEvent.PlaybackState> liveData, int fieldId) {
        // Only field id 0, a change of the value itself, sets bit 1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewRefreshPlayerEventRenderStateRefreshStateIsPausedPlayerEvent(w_2<Boolean> liveData, int fieldId) {
        // Bit 2 falls inside mask 15, so executeBindings also re-reads the playback state, because
        // the icon depends on both values.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(LinearListViewModel linearListViewModel) {
        this.viewModel = linearListViewModel;
        synchronized (this) {
            // Bit 4 makes both values be re-read and re-registered from the new view model's
            // player.
            this.dirtyFlags |= 4;
        }
        // 51 is the id that setVariable routes here.
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewRefreshPlayerEventRenderStateRefreshStatePlaybackState((w_2<AIMPlayerEvent.PlaybackState>) object, fieldId);
            case 1:
                return onChangeViewRefreshPlayerEventRenderStateRefreshStateIsPausedPlayerEvent((w_2<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void onClick(int viewId) {
        // The view id is ignored because only the container uses this listener; nothing happens
        // while no view model is set.
        LinearListViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onPlayClick();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean vmPlayer;
        String liveLabelAndroidStringRadioLiveListeningLiveLabelAndroidStringRadioLiveListenNow;
        // Taking and clearing the bits under one lock keeps changes flagged during the update for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LinearListViewModel linearListViewModel = this.viewModel;
        // 15 includes every input bit, so the playback state is re-read whenever anything changed,
        // because both the icon and the label depend on it.
        if ((15 & dirtyFlags) != 0) {
            w_2<AIMPlayerEvent.PlaybackState> vmPlayerRenderStateRefreshStatePlaybackState;
            if (linearListViewModel != null) {
                vmPlayerRenderStateRefreshStatePlaybackState = linearListViewModel.player.playerState.playbackState;
            } else {
                vmPlayerRenderStateRefreshStatePlaybackState = null;
            }
            // Local field 0 follows the current playbackState holder, so its changes return
            // through onFieldChange case 0.
            updateLiveDataRegistration(0, vmPlayerRenderStateRefreshStatePlaybackState);
            vmPlayer = false;
            // Any state other than PLAYING, including a null holder or value, counts as not
            // playing.
            if ((vmPlayerRenderStateRefreshStatePlaybackState != null ? (AIMPlayerEvent.PlaybackState) vmPlayerRenderStateRefreshStatePlaybackState.getValue() : null) == AIMPlayerEvent.PlaybackState.PLAYING) {
                vmPlayer = true;
            }
            if ((dirtyFlags & 13) != 0) {
                if (vmPlayer) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            // 512 marks playing, the only case in which the showPlayIcon flag matters; 256 marks
            // not playing.
            if ((dirtyFlags & 15) != 0) {
                if (vmPlayer) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // 13 leaves out bit 2, so the label is recomputed only when the playback state, the
            // view model or a full refresh changed.
            if ((dirtyFlags & 13) != 0) {
                liveLabelAndroidStringRadioLiveListeningLiveLabelAndroidStringRadioLiveListenNow = this.liveLabel.getResources().getString(vmPlayer ? R.string.radio_live_listening : R.string.radio_live_listen_now);
            } else {
                liveLabelAndroidStringRadioLiveListeningLiveLabelAndroidStringRadioLiveListenNow = null;
            }
        } else {
            vmPlayer = false;
            liveLabelAndroidStringRadioLiveListeningLiveLabelAndroidStringRadioLiveListenNow = null;
        }
        long isPausedFlags = dirtyFlags & 512;
        Drawable k;
        // Example: while PLAYING, a showPlayIcon value of true picks ic_button_play, and false or
        // null picks ic_button_stop.
        if (isPausedFlags != 0) {
            w_2<Boolean> vmPlayerVmIsPaused;
            if (linearListViewModel != null) {
                vmPlayerVmIsPaused = linearListViewModel.player.playerState.showPlayIcon;
            } else {
                vmPlayerVmIsPaused = null;
            }
            // This is registered as local field 1 only while playing, which is the only time its
            // value is read.
            updateLiveDataRegistration(1, vmPlayerVmIsPaused);
            boolean vmPlayerVmIsPausedIDIK = ViewDataBinding.safeUnbox(vmPlayerVmIsPaused != null ? vmPlayerVmIsPaused.getValue() : null);
            if (isPausedFlags != 0) {
                if (vmPlayerVmIsPausedIDIK) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            k = vmPlayerVmIsPausedIDIK
                    ? DrawableUtils.getDrawable(this.playIcon.getContext(), R.drawable.ic_button_play)
                    : DrawableUtils.getDrawable(this.playIcon.getContext(), R.drawable.ic_button_stop);
        } else {
            k = null;
        }
        long playIconFlags = 15 & dirtyFlags;
        // When not playing the play icon is always shown; when playing, the icon chosen from
        // showPlayIcon is used.
        Drawable ketPlayImageViewAndroidDrawableIcButtonPlay = playIconFlags != 0
                ? !vmPlayer ? DrawableUtils.getDrawable(this.playIcon.getContext(), R.drawable.ic_button_play) : k
                : null;
        // Bit 8 comes only from invalidateAll, so the click listener is attached on a full
        // refresh.
        if ((dirtyFlags & 8) != 0) {
            this.containerLayout.setOnClickListener(this.clickListener);
        }
        if (playIconFlags != 0) {
            this.playIcon.setImageDrawable(ketPlayImageViewAndroidDrawableIcButtonPlay);
        }
        if ((dirtyFlags & 13) != 0) {
            BindingAdapters.setText(this.liveLabel, liveLabelAndroidStringRadioLiveListeningLiveLabelAndroidStringRadioLiveListenNow);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both mask 15 and mask 13, so this one bit refreshes the icon, the label
            // and the listener.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((LinearListViewModel) variable);
            return true;
        }
        return false;
    }
}
