/*
 * Binds one podcast row layout to a PodcastLikeViewModel. Setting the view model, or a change in
 * any of ten observed LiveData values, sets a bit in dirtyFlags and requests a rebind;
 * executeBindings later reads and clears those bits and refreshes only the views whose masks
 * match. Observed values come from the view model, its episode view model, that episode's download
 * model and its series playback model, and onFieldChange maps each registration id n back to bit 1
 * << n. Taps on six views reach onClick through ClickListener ids, which route them to the view
 * model, QueueManager or LikeManager.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import adapters.BindingAdapters;
import app.binding.ViewExtensionsKt;
import com.bellavex.model.like.LikeManager;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.model.queue.QueueManager;
import com.renvolia.framework.base.player.AIMPlayerEvent;
import com.renvolia.framework.mvvvm.view.AimTextView;
import listeners.ClickListener;
import logging.Logger;
import app.queue.EpisodeViewModel;
import app.player.DownloadPlaybackViewModel;
import app.player.PlaybackViewModel;
import podcast.detail.EpisodeLikeResultCallback;
import podcast.detail.PodcastLikeViewModel;
import utils.DrawableUtils;
import app.base.BaseViewModel;

public final class PodcastItemBinding4 extends PlayerControlsBinding6 implements ClickListener.ClickHandler {
    // Bits 0-9 mark the observed LiveData fields, bit 10 the view model and bit 11 a full rebind.
    public long dirtyFlags;
    public final ImageView itemImage;
    public final ImageButton optionsButton;
    public final AimTextView playLabel;
    public final ImageView playIcon;
    public final ProgressBar bufferingProgress;
    public final AimTextView titleLabel;
    public final RelativeLayout artworkContainer;
    public final ImageView thumbnail;
    public final AimTextView subtitleLabel;
    public final ImageButton likeButton;
    /**
     * Each listener calls back into onClick with its own id: play 1, download 2, queue 3, like 4,
     * options 5, cancel 6.
     */
    public final ClickListener likeListener;
    public final ClickListener playListener;
    public final ClickListener optionsListener;
    public final ClickListener downloadListener;
    public final ClickListener cancelListener;
    public final ClickListener queueListener;

    public PodcastItemBinding4(DataBindingComponent bindingComponent, View view) {
        // The layout has 16 tagged views, so mapBindings fills slots 0 to 15, which the private
        // constructor picks out by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, null));
    }

    private PodcastItemBinding4(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 5 to 8 and 11 go to the superclass, and the views it stores are reached below
        // through inherited fields such as backButton and nextButton.
        super(bindingComponent, view, (ImageButton) bindings[7], (LinearLayout) bindings[11], (ImageButton) bindings[8], (AimTextView) bindings[5], (AimTextView) bindings[6]);
        // This value is replaced straight away: invalidateAll at the end of the constructor sets
        // only bit 11, and that bit alone triggers a full first bind including click listeners.
        this.dirtyFlags = -1;
        this.backButton.setTag((Object) null);
        this.container.setTag((Object) null);
        this.nextButton.setTag((Object) null);
        ((LinearLayout) bindings[0]).setTag((Object) null);
        this.itemImage = (ImageView) bindings[1];
        this.itemImage.setTag((Object) null);
        this.optionsButton = (ImageButton) bindings[10];
        this.optionsButton.setTag((Object) null);
        this.playLabel = (AimTextView) bindings[12];
        this.playLabel.setTag((Object) null);
        this.playIcon = (ImageView) bindings[13];
        this.playIcon.setTag((Object) null);
        this.bufferingProgress = (ProgressBar) bindings[14];
        this.bufferingProgress.setTag((Object) null);
        this.titleLabel = (AimTextView) bindings[15];
        this.titleLabel.setTag((Object) null);
        this.artworkContainer = (RelativeLayout) bindings[2];
        this.artworkContainer.setTag((Object) null);
        this.thumbnail = (ImageView) bindings[3];
        this.thumbnail.setTag((Object) null);
        this.subtitleLabel = (AimTextView) bindings[4];
        this.subtitleLabel.setTag((Object) null);
        this.likeButton = (ImageButton) bindings[9];
        this.likeButton.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        // Stores this binding on the root view under the dataBinding id so the binding can be
        // looked up again from the inflated view.
        view.setTag(com.nornevan.c98fm.R.id.dataBinding, this);
        this.likeListener = new ClickListener(this, 4);
        this.playListener = new ClickListener(this, 1);
        this.optionsListener = new ClickListener(this, 5);
        this.downloadListener = new ClickListener(this, 2);
        this.cancelListener = new ClickListener(this, 6);
        this.queueListener = new ClickListener(this, 3);
        // Must run after the listeners exist, because the bind it schedules attaches them to the
        // views.
        invalidateAll();
    }

    /**
     * Sets bit 10, which every value mask in executeBindings includes, so all view-model-derived
     * values are re-read and every LiveData registration is moved to the new model's objects;
     * click listeners are not re-attached, as they depend on bit 11 only.
     */
    @Override
    public final void setViewModel(PodcastLikeViewModel podcastLikeViewModel) {
        this.viewModel = podcastLikeViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        // 51 is the same variable id that setVariable accepts for the view model.
        notifyPropertyChanged(51);
        requestRebind();
    }

    /**
     * The view model is read when the tap happens, so a tap before setViewModel, or with a null
     * model, does nothing in every case.
     */
    @Override
    public final void onClick(int sourceId) {
        boolean z = true;
        switch (sourceId) {
            case 1:
                // Id 1 (item image): the listener is cast to PodcastLikeView and asked to dismiss;
                // with no listener set nothing happens.
                BaseViewModel baseViewModel = this.viewModel;
                if (baseViewModel != null) {
                    z = false;
                }
                if (!z) {
                    PodcastLikeViewModel.PodcastLikeView podcastLikeView = (PodcastLikeViewModel.PodcastLikeView) baseViewModel.listener;
                    if (podcastLikeView != null) {
                        podcastLikeView.dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Id 2 (download button): each link from view model to episode to download model
                // is null-checked before toggleDownload is called.
                PodcastLikeViewModel podcastLikeViewModel = this.viewModel;
                if (podcastLikeViewModel != null) {
                    EpisodeViewModel episodeViewModel = podcastLikeViewModel.getEpisodeSync();
                    if (episodeViewModel != null) {
                        DownloadPlaybackViewModel downloadPlaybackViewModel = episodeViewModel.downloadPlayback;
                        if (downloadPlaybackViewModel != null) {
                            z = false;
                        }
                        if (!z) {
                            downloadPlaybackViewModel.toggleDownload();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                PodcastLikeViewModel podcastLikeViewModel2 = this.viewModel;
                if (podcastLikeViewModel2 != null) {
                    z = false;
                }
                // Ids 3 and 4 do nothing while isAccessBlocked() is true.
                if (!z && !podcastLikeViewModel2.isAccessBlocked()) {
                    if (QueueManager.INSTANCE.contains(podcastLikeViewModel2.getPodcastItem())) {
                        QueueManager.INSTANCE.remove(podcastLikeViewModel2.getPodcastItem());
                    } else {
                        QueueManager.INSTANCE.add(podcastLikeViewModel2.getPodcastItem());
                    }
                    // Writing the new membership back into subscriptionState fires the field-4
                    // observer, which sets bit 4 and makes the next bind swap the queue icon
                    // between add and delete.
                    podcastLikeViewModel2.getSubscriptionState().setValue(Boolean.valueOf(QueueManager.INSTANCE.contains(podcastLikeViewModel2.getPodcastItem())));
                    return;
                }
                return;
            case 4:
                PodcastLikeViewModel podcastLikeViewModel3 = this.viewModel;
                if (podcastLikeViewModel3 != null) {
                    z = false;
                }
                if (!z && !podcastLikeViewModel3.isAccessBlocked()) {
                    // The like toggle goes through LikeManager, and the result is handed to an
                    // EpisodeLikeResultCallback built from this view model.
                    LikeManager.INSTANCE.likeUnlike(podcastLikeViewModel3.getPodcastItem(), new EpisodeLikeResultCallback(podcastLikeViewModel3, 0));
                    return;
                }
                return;
            case 5:
                PodcastLikeViewModel podcastLikeViewModel4 = this.viewModel;
                if (podcastLikeViewModel4 != null) {
                    z = false;
                }
                if (!z) {
                    Logger.log(podcastLikeViewModel4, "onOptions()");
                    PodcastLikeViewModel.PodcastLikeView podcastLikeView = podcastLikeViewModel4.listener;
                    if (podcastLikeView != null) {
                        // Id 5 (options button): logs the call, then asks the view's listener, if
                        // any, to show the delete choice for this podcast item.
                        podcastLikeView.showDelete(podcastLikeViewModel4.getPodcastItem());
                        return;
                    }
                    return;
                }
                return;
            case 6:
                PodcastLikeViewModel podcastLikeViewModel5 = this.viewModel;
                if (podcastLikeViewModel5 != null) {
                    z = false;
                }
                // Id 6 (container): series playback is toggled only when checkPodcastAccess
                // returns false for the item.
                if (!z && !podcastLikeViewModel5.checkPodcastAccess(podcastLikeViewModel5.getPodcastItem())) {
                    podcastLikeViewModel5.getSeriesSync().togglePlayback();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Computes each view value only when a mask over the snapshot of dirty bits matches, then
     * applies it only under the same mask. Example: likedState changes to true, so onFieldChange
     * sets bit 1 (value 2); dirty is 2, the 3074 test passes, and only the like button gets
     * ic_liked_podcast, while the other masks miss bit 1 and leave their views untouched.
     */
    @Override
    public final void executeBindings() {
        long dirty;
        // Snapshot and clear under the lock, so a change that arrives while binding sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PodcastLikeViewModel podcastLikeViewModel = this.viewModel;
        Drawable playDrawable = null;
        Drawable likeDrawable;
        PlaybackViewModel playbackViewModel;
        int progressVisibility;
        int playIconVisibility;
        String playText;
        String stateText;
        Drawable queueDrawable;
        String thumbnailUrl;
        String titleText;
        String subtitleText;
        String subtitle;
        Drawable downloadDrawable;
        int backgroundColor;
        boolean playing;
        // 4095 covers bits 0 to 11; if none is set, every value falls back to null, 0 or false and
        // no view is touched.
        if ((dirty & 4095) != 0) {
            // 3074 is bits 11, 10 and 1: a full rebind, a new view model, or a likedState change.
            long likeDirty = dirty & 3074;
            if (likeDirty != 0) {
                w_2<Boolean> likedState = podcastLikeViewModel != null ? podcastLikeViewModel.getLikedState() : null;
                updateLiveDataRegistration(1, likedState);
                // safeUnbox turns a null Boolean into false, so a missing view model or unset
                // value shows the unliked icon.
                boolean liked = ViewDataBinding.safeUnbox(likedState != null ? likedState.getValue() : null);
                if (likeDirty != 0) {
                    dirty |= liked ? 131072 : 65536;
                }
                likeDrawable = DrawableUtils.getDrawable(this.likeButton.getContext(),
                        liked ? com.nornevan.c98fm.R.drawable.ic_liked_podcast : com.nornevan.c98fm.R.drawable.ic_like_podcast);
            } else {
                likeDrawable = null;
            }
            // 3648 is bits 11, 10, 9 and 6, so a change in the seekable value (bit 6) also
            // re-reads the playback state, because the play icon depends on both.
            if ((dirty & 3648) != 0) {
                playbackViewModel = podcastLikeViewModel != null ? podcastLikeViewModel.getSeriesSync() : null;
                androidx.lifecycle.MutableLiveData<AIMPlayerEvent.PlaybackState> playbackState = playbackViewModel != null ? playbackViewModel.getPlaybackState() : null;
                updateLiveDataRegistration(9, playbackState);
                AIMPlayerEvent.PlaybackState state = playbackState != null ? playbackState.getValue() : null;
                // 3584 leaves out bit 6, so the label and the two visibilities are recomputed only
                // when the playback state itself, the view model or everything changes.
                long stateDirty = dirty & 3584;
                if (stateDirty != 0) {
                    boolean buffering = state == AIMPlayerEvent.PlaybackState.BUFFERING;
                    if (stateDirty != 0) {
                        if (buffering) {
                            dirty |= 2097152;
                            dirty |= 33554432;
                        } else {
                            dirty |= 1048576;
                            dirty |= 16777216;
                        }
                    }
                    // BUFFERING gives progress 0 (VISIBLE) and icon 8 (GONE); any other state,
                    // null included, gives the reverse.
                    progressVisibility = buffering ? 0 : 8;
                    playIconVisibility = buffering ? 8 : 0;
                } else {
                    progressVisibility = 0;
                    playIconVisibility = 0;
                }
                playing = state == AIMPlayerEvent.PlaybackState.PLAYING;
                if ((dirty & 3584) != 0) {
                    dirty |= playing ? 134217728 : 67108864;
                }
                if ((dirty & 3648) != 0) {
                    // Bit 29 (536870912) is set only while PLAYING and is read below to decide
                    // whether to build the pause or stop icon.
                    dirty |= playing ? 536870912 : 268435456;
                }
                // The label reads misc_pause while playing and misc_play otherwise, looked up from
                // the label view's resources.
                playText = (dirty & 3584) != 0
                        ? this.playLabel.getResources().getString(playing ? com.nornevan.c98fm.R.string.misc_pause : com.nornevan.c98fm.R.string.misc_play)
                        : null;
            } else {
                playText = null;
                playbackViewModel = null;
                progressVisibility = 0;
                playIconVisibility = 0;
                playing = false;
            }
            // 3076 adds bit 2 (titleState) to bits 10 and 11; its value goes to titleLabel.
            if ((dirty & 3076) != 0) {
                w_2<String> titleState = podcastLikeViewModel != null ? podcastLikeViewModel.getTitleState() : null;
                updateLiveDataRegistration(2, titleState);
                stateText = titleState != null ? titleState.getValue() : null;
            } else {
                stateText = null;
            }
            // 3088 adds bit 4 (subscriptionState), which onClick id 3 also writes.
            long queueDirty = dirty & 3088;
            if (queueDirty != 0) {
                w_2<Boolean> subscriptionState = podcastLikeViewModel != null ? podcastLikeViewModel.getSubscriptionState() : null;
                updateLiveDataRegistration(4, subscriptionState);
                boolean queued = ViewDataBinding.safeUnbox(subscriptionState != null ? subscriptionState.getValue() : null);
                if (queueDirty != 0) {
                    dirty |= queued ? 524288 : 262144;
                }
                queueDrawable = DrawableUtils.getDrawable(this.nextButton.getContext(),
                        queued ? com.nornevan.c98fm.R.drawable.ic_queue_delete : com.nornevan.c98fm.R.drawable.ic_queue_add);
            } else {
                queueDrawable = null;
            }
            // 3497 is bits 11, 10, 8, 7, 5, 3 and 0, the five registrations on the episode view
            // model, so it is fetched once for all of them.
            if ((dirty & 3497) != 0) {
                EpisodeViewModel episodeViewModel = podcastLikeViewModel != null ? podcastLikeViewModel.getEpisodeSync() : null;
                if ((dirty & 3073) != 0) {
                    w_2<String> thumbnailState = episodeViewModel != null ? episodeViewModel.thumbnailUrl : null;
                    updateLiveDataRegistration(0, thumbnailState);
                    thumbnailUrl = thumbnailState != null ? thumbnailState.getValue() : null;
                } else {
                    thumbnailUrl = null;
                }
                if ((dirty & 3080) != 0) {
                    w_2<String> titleTextState = episodeViewModel != null ? episodeViewModel.titleText : null;
                    updateLiveDataRegistration(3, titleTextState);
                    titleText = titleTextState != null ? titleTextState.getValue() : null;
                } else {
                    titleText = null;
                }
                if ((dirty & 3104) != 0) {
                    w_2<String> subtitleTextState = episodeViewModel != null ? episodeViewModel.subtitleText : null;
                    updateLiveDataRegistration(5, subtitleTextState);
                    subtitleText = subtitleTextState != null ? subtitleTextState.getValue() : null;
                } else {
                    subtitleText = null;
                }
                // 3328 adds bit 8 (isDownloaded); the chosen icon goes to backButton, which also
                // receives the download click listener.
                long downloadDirty = dirty & 3328;
                if (downloadDirty != 0) {
                    DownloadPlaybackViewModel downloadPlaybackViewModel = episodeViewModel != null ? episodeViewModel.downloadPlayback : null;
                    androidx.lifecycle.MutableLiveData<Boolean> isDownloaded = downloadPlaybackViewModel != null ? downloadPlaybackViewModel.isDownloaded() : null;
                    updateLiveDataRegistration(8, isDownloaded);
                    boolean downloaded = ViewDataBinding.safeUnbox(isDownloaded != null ? isDownloaded.getValue() : null);
                    if (downloadDirty != 0) {
                        dirty |= downloaded ? 32768 : 16384;
                    }
                    downloadDrawable = DrawableUtils.getDrawable(this.backButton.getContext(),
                            downloaded ? com.nornevan.c98fm.R.drawable.ic_downloaded_podcast : com.nornevan.c98fm.R.drawable.ic_download_podcast);
                } else {
                    downloadDrawable = null;
                }
                if ((dirty & 3200) != 0) {
                    w_2<String> subtitleState = episodeViewModel != null ? episodeViewModel.subtitle : null;
                    updateLiveDataRegistration(7, subtitleState);
                    subtitle = subtitleState != null ? subtitleState.getValue() : null;
                } else {
                    subtitle = null;
                }
            } else {
                titleText = null;
                downloadDrawable = null;
                subtitle = null;
                thumbnailUrl = null;
                subtitleText = null;
            }
            // 3072 holds only bits 10 and 11: the paywall flag is not observed, so the background
            // is re-read only when a view model is set or everything is rebound. A null item or
            // flag counts as no paywall and gives the transparent color.
            long paywallDirty = dirty & 3072;
            if (paywallDirty != 0) {
                PodcastItem podcastItem = podcastLikeViewModel != null ? podcastLikeViewModel.getPodcastItem() : null;
                boolean paywall = ViewDataBinding.safeUnbox(podcastItem != null ? podcastItem.getPaywall() : null);
                if (paywallDirty != 0) {
                    dirty |= paywall ? 8192 : 4096;
                }
                backgroundColor = ViewDataBinding.getColorFromResource(this.artworkContainer,
                        paywall ? com.nornevan.c98fm.R.color.shuffle_premium : com.nornevan.c98fm.R.color.transparent);
            } else {
                backgroundColor = 0;
            }
        } else {
            titleText = null;
            downloadDrawable = null;
            likeDrawable = null;
            playText = null;
            stateText = null;
            queueDrawable = null;
            playbackViewModel = null;
            subtitle = null;
            thumbnailUrl = null;
            subtitleText = null;
            backgroundColor = 0;
            progressVisibility = 0;
            playIconVisibility = 0;
            playing = false;
        }
        long pausableDirty = dirty & 536870912;
        Drawable playingDrawable;
        if (pausableDirty != 0) {
            // The seekable LiveData is registered under field 6 only on passes where the item is
            // playing.
            androidx.lifecycle.MutableLiveData<Boolean> pausable = playbackViewModel != null ? playbackViewModel.isSeekable() : null;
            updateLiveDataRegistration(6, pausable);
            boolean canPause = ViewDataBinding.safeUnbox(pausable != null ? pausable.getValue() : null);
            if (pausableDirty != 0) {
                // When playing, seekable true picks the pause icon and false or null picks the
                // stop icon.
                dirty |= canPause ? 8388608 : 4194304;
            }
            playingDrawable = DrawableUtils.getDrawable(this.playIcon.getContext(),
                    canPause ? com.nornevan.c98fm.R.drawable.ic_pause_stack : com.nornevan.c98fm.R.drawable.ic_stop_stack);
        } else {
            playingDrawable = null;
        }
        // Same mask as the playback block; when not playing the icon is ic_play_stack, otherwise
        // it keeps the pause or stop icon chosen above.
        long playIconDirty = dirty & 3648;
        if (playIconDirty != 0) {
            if (!playing) {
                playDrawable = DrawableUtils.getDrawable(this.playIcon.getContext(), com.nornevan.c98fm.R.drawable.ic_play_stack);
                playingDrawable = playDrawable;
            }
        } else {
            playingDrawable = playDrawable;
        }
        if ((dirty & 3328) != 0) {
            this.backButton.setImageDrawable(downloadDrawable);
        }
        // Only bit 11 attaches listeners, so this runs on the first bind and after invalidateAll,
        // not when the view model changes.
        if ((dirty & 2048) != 0) {
            this.backButton.setOnClickListener(this.downloadListener);
            this.container.setOnClickListener(this.cancelListener);
            this.nextButton.setOnClickListener(this.queueListener);
            this.itemImage.setOnClickListener(this.playListener);
            this.optionsButton.setOnClickListener(this.optionsListener);
            this.likeButton.setOnClickListener(this.likeListener);
        }
        if ((dirty & 3088) != 0) {
            this.nextButton.setImageDrawable(queueDrawable);
        }
        // Label text and the two visibilities are applied together, so the icon and the progress
        // bar are never both shown.
        if ((dirty & 3584) != 0) {
            BindingAdapters.setText(this.playLabel, playText);
            this.playIcon.setVisibility(playIconVisibility);
            this.bufferingProgress.setVisibility(progressVisibility);
        }
        if (playIconDirty != 0) {
            this.playIcon.setImageDrawable(playingDrawable);
        }
        if ((dirty & 3076) != 0) {
            BindingAdapters.setText(this.titleLabel, stateText);
        }
        if ((dirty & 3072) != 0) {
            // A new ColorDrawable is created on each pass that reaches this line.
            this.artworkContainer.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((dirty & 3073) != 0) {
            // The thumbnail is reloaded from the URL whenever bit 0 changes; a null URL is passed
            // through as is.
            ViewExtensionsKt.loadImageDirect(this.thumbnail, thumbnailUrl);
        }
        if ((dirty & 3200) != 0) {
            BindingAdapters.setText(this.subtitleLabel, subtitle);
        }
        if ((dirty & 3074) != 0) {
            this.likeButton.setImageDrawable(likeDrawable);
        }
        if ((dirty & 3080) != 0) {
            BindingAdapters.setText(this.titleView, titleText);
        }
        if ((dirty & 3104) != 0) {
            BindingAdapters.setText(this.subtitleView, subtitleText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            case 2:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            case 3:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            case 4:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            case 5:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            case 6:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
            case 7:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 128;
                }
                return true;
            case 8:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 256;
                }
                return true;
            case 9:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 512;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((PodcastLikeViewModel) variable);
            return true;
        }
        return false;
    }
}
