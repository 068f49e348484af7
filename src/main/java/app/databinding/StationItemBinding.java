/*
 * Binds an EpisodeViewModel to a station row: artwork loaded from the view model's artworkUrl,
 * title and time texts, subtitle and duration visibility, and a button whose icon shows play,
 * pause or stop from the view model's PlaybackViewModel. Seven holders are observed under local
 * ids 0 to 6, and onFieldChange maps each to one bit of mDirtyFlags (0x1 to 0x40). 0x80 marks a
 * new view model and 0x100 a full rebind. executeBindings takes the bits, recomputes the values
 * whose masks they hit and updates those views. Clicks on the button and on the inner container
 * both call the view model's play.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.binding.ViewExtensionsKt;
import app.player.PlaybackViewModel;
import app.queue.EpisodeViewModel;
import com.nornevan.c98fm.R;
import com.renvolia.framework.base.player.AIMPlayerEvent;
import com.renvolia.framework.mvvvm.view.AimTextView;
import utils.DrawableUtils;
import listeners.ClickListener;

public final class StationItemBinding extends ItemActionBinding implements ClickListener.ClickHandler {

    /**
     * Only lytThumbnail is located by id, into slot 8; the other eight slots are filled by tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lytThumbnail, 8);
    }
    // views
    public final RelativeLayout container2;
    // listeners
    public final ClickListener containerClickListener;
    public final ClickListener playClickListener;

    /**
     * Starts as all ones, but the constructor's invalidateAll immediately replaces it with 0x100.
     */
    public long mDirtyFlags = -1L;

    public StationItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private StationItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The FrameLayout at slot 8 is passed on without a tag reset, since it was found by id.
        // Every tagged view below has its tag cleared.
        super(bindingComponent, root, (ImageButton) bindings[3], (ImageView) bindings[2], (FrameLayout) bindings[8], (AimTextView) bindings[7], (AimTextView) bindings[6], (AimTextView) bindings[4], (AimTextView) bindings[5]);
        this.backButton.setTag(null);
        this.artwork.setTag(null);
        final RelativeLayout container = (RelativeLayout) bindings[0];
        container.setTag(null);
        this.container2 = (RelativeLayout) bindings[1];
        this.container2.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.durationText.setTag(null);

        // Stores this binding on the root view under R.id.dataBinding so it can be found from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.playClickListener = new ClickListener(this, 2);
        this.containerClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x100 is included in every mask of executeBindings, so this single bit refreshes
                // every view and attaches both listeners.
                mDirtyFlags = 0x100L;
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
    public final void setViewModel(final EpisodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x80 is also in every value mask, so a new view model makes each holder be re-read
            // and re-registered. 51 is the id setVariable accepts for it.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids here must match those given to updateLiveDataRegistration: 0 subtitleVisible,
        // 1 isPlaying, 2 title, 3 artworkUrl, 4 playback state, 5 durationVisible and 6 time.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitleVisible((androidx.lifecycle.w_2<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPlaybackIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.w_2<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelArtworkUrl((androidx.lifecycle.w_2<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPlaybackPlaybackState((androidx.lifecycle.MutableLiveData<com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState>) object, fieldId);
            case 5 :
                return onChangeViewModelDurationVisible((androidx.lifecycle.w_2<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelTime((androidx.lifecycle.w_2<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleVisible(androidx.lifecycle.w_2<java.lang.Boolean> ViewModelSubtitleVisible, int fieldId) {
        // Only field id 0 sets the bit; other ids return false and change nothing. Each handler
        // below follows the same pattern with the next bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPlaybackIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.w_2<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArtworkUrl(androidx.lifecycle.w_2<java.lang.String> ViewModelArtworkUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackPlaybackState(androidx.lifecycle.MutableLiveData<com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState> ViewModelPlaybackPlaybackState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDurationVisible(androidx.lifecycle.w_2<java.lang.Boolean> ViewModelDurationVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.lifecycle.w_2<java.lang.String> ViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int callbackId) {
        // localize variables for thread safety
        switch (callbackId) {
            case 1: {
                final EpisodeViewModel viewModel = this.viewModel;
                final boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.play();
                }
                break;
            }
            case 2: {
                final EpisodeViewModel viewModel = this.viewModel;
                final boolean viewModelJavaLangObjectNull1 = (viewModel) != null;
                if (viewModelJavaLangObjectNull1) {
                    viewModel.play();
                }
                break;
            }
        }
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so a change arriving during
            // this pass sets a fresh bit for the next one rather than being erased.
            mDirtyFlags = 0;
        }
        final EpisodeViewModel viewModel = this.viewModel;
        int viewModelSubtitleVisibleViewVISIBLEViewGONE = 0;
        PlaybackViewModel viewModelPlayback = null;
        boolean viewModelPlaybackStateIsPlaying = false;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelArtworkUrl = null;
        int viewModelDurationVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTime = null;
        // 0x1ff is the union of the nine stored bits. Bits above it are set only on this local
        // copy to record branch outcomes.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Each block's mask is its own bit plus 0x180. For example, 0x181 reruns this block
            // for a subtitleVisible change, a new view model or a full rebind.
            if ((dirtyFlags & 0x181L) != 0) {
                androidx.lifecycle.w_2<java.lang.Boolean> viewModelSubtitleVisible = null;
                if (viewModel != null) {
                    viewModelSubtitleVisible = viewModel.subtitleVisible;
                }
                updateLiveDataRegistration(0, viewModelSubtitleVisible);

                // A missing holder or a null value unboxes to false, hiding the subtitle.
                final boolean subtitleVisible = ViewDataBinding.safeUnbox(viewModelSubtitleVisible != null ? viewModelSubtitleVisible.getValue() : null);
                if (subtitleVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                viewModelSubtitleVisibleViewVISIBLEViewGONE = (subtitleVisible) ? (View.VISIBLE) : (View.GONE);
            }
            // 0x192 joins the state bit 0x10 and the isPlaying bit 0x2, because the button icon
            // depends on both. An isPlaying change alone re-reads the state so the PLAYING test is
            // repeated.
            if ((dirtyFlags & 0x192L) != 0) {
                if (viewModel != null) {
                    viewModelPlayback = viewModel.playback;
                }
                androidx.lifecycle.MutableLiveData<AIMPlayerEvent.PlaybackState> viewModelPlaybackPlaybackState = null;
                if (viewModelPlayback != null) {
                    viewModelPlaybackPlaybackState = viewModelPlayback.getPlaybackState();
                }
                // Re-registering under local id 4 on every pass keeps the observation on the
                // current view model's state holder, not a replaced one.
                updateLiveDataRegistration(4, viewModelPlaybackPlaybackState);

                // A null playback, holder or value all count as not PLAYING and lead to the play
                // icon.
                viewModelPlaybackStateIsPlaying = (viewModelPlaybackPlaybackState != null ? viewModelPlaybackPlaybackState.getValue() : null) == AIMPlayerEvent.PlaybackState.PLAYING;
                if (viewModelPlaybackStateIsPlaying) {
                        // 0x1000 marks PLAYING for this pass and is what allows the isPlaying
                        // holder to be read below.
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                androidx.lifecycle.w_2<java.lang.String> viewModelTitleObj = null;
                if (viewModel != null) {
                    viewModelTitleObj = viewModel.title;
                }
                updateLiveDataRegistration(2, viewModelTitleObj);

                if (viewModelTitleObj != null) {
                    viewModelTitle = viewModelTitleObj.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                androidx.lifecycle.w_2<java.lang.String> viewModelArtworkUrlObj = null;
                if (viewModel != null) {
                    viewModelArtworkUrlObj = viewModel.artworkUrl;
                }
                updateLiveDataRegistration(3, viewModelArtworkUrlObj);

                if (viewModelArtworkUrlObj != null) {
                    viewModelArtworkUrl = viewModelArtworkUrlObj.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.lifecycle.w_2<java.lang.Boolean> viewModelDurationVisible = null;
                if (viewModel != null) {
                    viewModelDurationVisible = viewModel.durationVisible;
                }
                updateLiveDataRegistration(5, viewModelDurationVisible);

                // The same unboxing rule applies: no value means the duration view is GONE.
                final boolean durationVisible = ViewDataBinding.safeUnbox(viewModelDurationVisible != null ? viewModelDurationVisible.getValue() : null);
                if (durationVisible) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                viewModelDurationVisibleViewVISIBLEViewGONE = (durationVisible) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                androidx.lifecycle.w_2<java.lang.String> viewModelTimeObj = null;
                if (viewModel != null) {
                    viewModelTimeObj = viewModel.time;
                }
                updateLiveDataRegistration(6, viewModelTimeObj);

                if (viewModelTimeObj != null) {
                    viewModelTime = viewModelTimeObj.getValue();
                }
            }
        }
        // pause or stop icon, only read while the playback state is PLAYING
        Drawable isPlayingDrawable = null;
        // isPlaying is only registered and read while the state is PLAYING. With state PLAYING,
        // isPlaying true picks ic_pause_stack and false picks ic_stop_stack.
        if ((dirtyFlags & 0x1000L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPlaybackIsPlaying = null;
            if (viewModelPlayback != null) {
                viewModelPlaybackIsPlaying = viewModelPlayback.isPlaying();
            }
            updateLiveDataRegistration(1, viewModelPlaybackIsPlaying);

            // safeUnbox makes a null isPlaying value false, which picks the stop icon.
            final boolean isPlaying = ViewDataBinding.safeUnbox(viewModelPlaybackIsPlaying != null ? viewModelPlaybackIsPlaying.getValue() : null);
            if (isPlaying) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            isPlayingDrawable = DrawableUtils.getDrawable(this.backButton.getContext(), (isPlaying) ? (R.drawable.ic_pause_stack) : (R.drawable.ic_stop_stack));
        }
        Drawable backButtonDrawable = null;
        if ((dirtyFlags & 0x192L) != 0) {
            // isPlayingDrawable is only computed when the state is PLAYING, the same condition
            // this ternary tests; other states show ic_play_stack.
            backButtonDrawable = (viewModelPlaybackStateIsPlaying) ? (isPlayingDrawable) : (DrawableUtils.getDrawable(this.backButton.getContext(), R.drawable.ic_play_stack));
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Listeners are attached only on a full rebind and stay in place; each click reads the
            // view model current at that moment.
            this.backButton.setOnClickListener(this.playClickListener);
            this.container2.setOnClickListener(this.containerClickListener);
        }
        if ((dirtyFlags & 0x192L) != 0) {
            this.backButton.setImageDrawable(backButtonDrawable);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // This runs when the artwork URL, the view model or everything changed; a null view
            // model passes a null URL.
            ViewExtensionsKt.loadImageDirect(this.artwork, viewModelArtworkUrl);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            BindingAdapters.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.subtitleText.setVisibility(viewModelSubtitleVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Time text is refreshed for a time change, a new view model or a full rebind (mask
            // 0x1c0).
            BindingAdapters.setText(this.timeText, viewModelTime);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.durationText.setVisibility(viewModelDurationVisibleViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 51 is the only variable id handled; any other id returns false, so the caller knows it
        // was not set.
        if (variableId == 51) {
            setViewModel((EpisodeViewModel) variable);
            return true;
        }
        return false;
    }
}
