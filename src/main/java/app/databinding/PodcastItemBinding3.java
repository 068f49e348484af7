/*
 * Binds one podcast episode sheet: a header, two title lines and six action buttons (info,
 * play/pause, like, share, queue, download) are filled from a download view model and the LiveData
 * it exposes. Nine LiveData values are observed through local slots 0 to 8; a change in slot n
 * raises dirty bit 1<<n, setViewModel raises 0x200 and invalidateAll raises 0x400. executeBindings
 * takes and clears those bits, recomputes only the values whose mask is hit, and applies each
 * value under that same mask. Button taps come back through onClick with one id per button.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.nornevan.c98fm.R;
import com.bellavex.model.database.CallbackDispatcher;
import com.bellavex.model.like.LikeManager;
import com.bellavex.model.queue.QueueManager;
import com.bellavex.model.share.ShareManager;
import com.renvolia.framework.base.player.AIMPlayerEvent;
import com.renvolia.framework.mvvvm.view.AimTextView;

import adapters.BindingAdapters;
import logging.Logger;
import app.player.DownloadPlaybackViewModel;
import app.player.PlaybackViewModel;
import app.queue.EpisodeViewModel;
import utils.DrawableUtils;
import listeners.ClickListener;
import podcast.detail.PodcastDownloadViewModel;

public final class PodcastItemBinding3 extends TitleItemBinding implements ClickListener.ClickHandler {
    /**
     * Dirty bits: 0x1 liked, 0x2 title, 0x4 subscription subtitle, 0x8 loading, 0x10 subscription
     * time, 0x20 seekable, 0x40 subscription title, 0x80 downloaded, 0x100 playback state, 0x200
     * new view model, 0x400 full invalidation. Starting at -1 keeps hasPendingBindings true until
     * the first executeBindings.
     */
    public long mDirtyFlags = -1;

    /**
     * Each listener is built in the constructor with this handler and the id that picks its case
     * in onClick; the fields are final, so the same instances are reattached on every full
     * invalidation.
     */
    public final ClickListener downloadClickListener;

    public final ClickListener infoClickListener;

    public final ClickListener likeClickListener;

    public final ClickListener playClickListener;

    public final ClickListener queueClickListener;

    public final ClickListener shareClickListener;
    /**
     * Going by the bindings below, titleText shows the subscription's title, subtitleText the view
     * model's own title, and the inherited title view the subtitle-and-time header.
     */
    public final AimTextView subtitleText;
    public final AimTextView titleText;
    
    /**
     * Action buttons: each gets a click listener, and every button except info and share also gets
     * a text and a drawable from executeBindings.
     */
    public final AimTextView downloadButton;
    public final AimTextView infoButton;
    public final AimTextView likeButton;
    public final AimTextView playPauseButton;
    public final AimTextView queueButton;
    public final AimTextView shareButton;

    /**
     * lytInfo has no binding tag, so it is found by its id and placed in the last of the eleven
     * slots that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lytInfo, 10);
    }

    public PodcastItemBinding3(DataBindingComponent bindingComponent, View root) {
        // The bindings array is built before the private constructor so that the title view can be
        // passed to super, which must run first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private PodcastItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AimTextView) bindings[2]);
        LinearLayout lytInfo = (LinearLayout) bindings[10];
        LinearLayout lytTitle = (LinearLayout) bindings[0];
        // Each view mapped through its binding tag has that tag cleared once it is in the array;
        // lytInfo, found by id, is left as it is.
        lytTitle.setTag(null);
        titleText = (AimTextView) bindings[1];
        this.titleText.setTag(null);
        subtitleText = (AimTextView) bindings[3];
        this.subtitleText.setTag(null);
        infoButton = (AimTextView) bindings[4];
        this.infoButton.setTag(null);
        playPauseButton = (AimTextView) bindings[5];
        this.playPauseButton.setTag(null);
        likeButton = (AimTextView) bindings[6];
        this.likeButton.setTag(null);
        shareButton = (AimTextView) bindings[7];
        this.shareButton.setTag(null);
        queueButton = (AimTextView) bindings[8];
        this.queueButton.setTag(null);
        downloadButton = (AimTextView) bindings[9];
        this.downloadButton.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        root.setTag(R.id.dataBinding, this);
        downloadClickListener = new ClickListener(this, 6);
        playClickListener = new ClickListener(this, 2);
        likeClickListener = new ClickListener(this, 3);
        shareClickListener = new ClickListener(this, 4);
        queueClickListener = new ClickListener(this, 5);
        infoClickListener = new ClickListener(this, 1);
        // Sets only 0x400 and requests a rebind, so the first executeBindings installs the click
        // listeners and computes every value from whatever view model is present when it runs.
        invalidateAll();
    }

    @Override
    public final void setViewModel(PodcastDownloadViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        boolean viewModelNotNull = false;
        switch (sourceId) {
            case 1: {

                PodcastDownloadViewModel vm = mViewModel;
                viewModelNotNull = vm != null;
                if (viewModelNotNull) {
                    PodcastDownloadViewModel.PodcastDownloadView view =
                            vm.listener;
                    if (view != null) {
                        view.showDetails(vm.getPodcastItem());
                    }
                }
                break;
            }
            case 2: {

                PodcastDownloadViewModel vm = mViewModel;
                viewModelNotNull = vm != null;
                // Playback toggles only when checkPodcastAccess returns false for the item; a true
                // result leaves the player untouched.
                if (viewModelNotNull && !vm.checkPodcastAccess(vm.getPodcastItem())) {
                    vm.getSeriesSync().togglePlayback();
                }
                break;
            }
            case 3: {

                PodcastDownloadViewModel vm = mViewModel;
                viewModelNotNull = vm != null;
                if (viewModelNotNull) {
                    // Logs the request, then stops when access is blocked; otherwise it hands the
                    // item to likeUnlike with a dispatcher built on the view model.
                    Logger.log(vm, "like()");
                    if (vm.isAccessBlocked()) {
                        break;
                    }
                    LikeManager.INSTANCE.likeUnlike(vm.getPodcastItem(), new CallbackDispatcher(vm, 3));
                }
                break;
            }
            case 4: {

                PodcastDownloadViewModel vm = mViewModel;
                viewModelNotNull = vm != null;
                if (viewModelNotNull) {
                    // Unlike queueing, sharing is not gated by isAccessBlocked; the view is
                    // dismissed afterwards when a listener is attached.
                    ShareManager.INSTANCE.share(vm.getPodcastItem());
                    PodcastDownloadViewModel.PodcastDownloadView view = vm.listener;
                    if (view != null) {
                        view.dismiss();
                    }
                }
                break;
            }
            case 5: {

                PodcastDownloadViewModel vm = mViewModel;
                viewModelNotNull = vm != null;
                if (viewModelNotNull && !vm.isAccessBlocked()) {
                    // Toggles queue membership: an item already in the queue is removed and any
                    // other item is added, after which the view is dismissed. A blocked item
                    // changes nothing, and the view stays open.
                    QueueManager manager = QueueManager.INSTANCE;
                    if (manager.contains(vm.getPodcastItem())) {
                        manager.remove(vm.getPodcastItem());
                    } else {
                        manager.add(vm.getPodcastItem());
                    }
                    PodcastDownloadViewModel.PodcastDownloadView view = vm.listener;
                    if (view != null) {
                        view.dismiss();
                    }
                }
                break;
            }
            case 6: {

                PodcastDownloadViewModel vm = mViewModel;
                viewModelNotNull = vm != null;
                if (viewModelNotNull) {
                    // Toggling a download needs both the subscription state and its download
                    // playback model; a null at either level makes the tap do nothing.
                    EpisodeViewModel subVm = vm.getSubscriptionState();
                    viewModelNotNull = subVm != null;
                    if (viewModelNotNull) {
                        DownloadPlaybackViewModel downloadItem = subVm.downloadPlayback;
                        if (downloadItem != null) {
                            downloadItem.toggleDownload();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
	public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        PodcastDownloadViewModel podcastDownloadViewModel = this.mViewModel;
        Drawable likeDrawable;
        String likeText;
        PlaybackViewModel seriesSync;
        boolean isPlaying;
        String podcastDownloadViewModelTitle;
        Drawable queueDrawable;
        String queueText;
        String headerText;
        String downloadText;
        Drawable downloadDrawable;
        String episodeTitle;

        // 0x7ff covers all eleven bits; with none of them set, every value is reset to null or
        // false and no view is touched.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // 0x601 means the liked LiveData changed, a new view model arrived or everything was
            // invalidated; for example, a liked change raises 0x1, and only this block and the
            // like button setter run.
            if ((dirtyFlags & 0x601L) != 0) {
                // read podcastDownloadViewModel.likedState
                LiveData<Boolean> likedState = podcastDownloadViewModel != null ? podcastDownloadViewModel.getLikedState() : null;
                updateLiveDataRegistration(0, likedState);

                // safeUnbox turns a missing LiveData or a missing value into false, so such a row
                // offers Like This with the unliked icon.
                boolean liked = ViewDataBinding.safeUnbox(likedState != null ? likedState.getValue() : null);
                if ((dirtyFlags & 0x601L) != 0) {
                    if (liked) {
                        // The bits from 0x800 upward are local markers of which branch was taken
                        // and never reach mDirtyFlags; of these, only 0x1000 and 0x1000000, set
                        // when playing, are tested later.
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000000L;
                    }
                }

                likeDrawable = DrawableUtils.getDrawable(likeButton.getContext(), liked ? R.drawable.ic_liked_podcast : R.drawable.ic_like_podcast);
                likeText = liked ? "Unlike This" : "Like This";
            } else {
                likeDrawable = null;
                likeText = null;
            }
            // 0x720 combines a playback state change, a seekable change, a new model and a full
            // invalidation; the seekable bit is included because its drawable depends on whether
            // the player is playing, which this block works out.
            if ((dirtyFlags & 0x720L) != 0) {
                // read seriesSync
                seriesSync = podcastDownloadViewModel != null ? podcastDownloadViewModel.getSeriesSync() : null;
                // read seriesSync.playbackState
                final LiveData<AIMPlayerEvent.PlaybackState> seriesSyncPlaybackState = seriesSync != null ? seriesSync.getPlaybackState() : null;
                updateLiveDataRegistration(8, seriesSyncPlaybackState);

                // Only an exact PLAYING state counts; a null LiveData, a null value or any other
                // state leaves isPlaying false.
                isPlaying = (seriesSyncPlaybackState != null ? seriesSyncPlaybackState.getValue() : null) == AIMPlayerEvent.PlaybackState.PLAYING;
                if ((dirtyFlags & 0x720L) != 0) {
                    if (isPlaying) {
                        // Playing sets 0x1000 and 0x1000000, which open the seekable block below;
                        // when not playing, that block is skipped and its LiveData is not read.
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000L;
                    }
                }
            } else {
                seriesSync = null;
                isPlaying = false;
            }
            // The view model's own title, shown later in subtitleText.
            if ((dirtyFlags & 0x602L) != 0) {
                // read podcastDownloadViewModel.titleState
                LiveData<String> titleState = podcastDownloadViewModel != null ? podcastDownloadViewModel.getTitleState() : null;
                updateLiveDataRegistration(1, titleState);

                podcastDownloadViewModelTitle = titleState != null ? titleState.getValue() : null;
            } else {
                podcastDownloadViewModelTitle = null;
            }
            // The loading LiveData picks the queue icon and text: true gives the remove-from-queue
            // pair, while false or null gives the add-to-queue pair.
            if ((dirtyFlags & 0x608L) != 0) {
                // read podcastDownloadViewModel.loadingState
                LiveData<Boolean> loadingState = podcastDownloadViewModel != null ? podcastDownloadViewModel.getLoadingState() : null;
                updateLiveDataRegistration(3, loadingState);

                boolean queued = ViewDataBinding.safeUnbox(loadingState != null ? loadingState.getValue() : null);
                if ((dirtyFlags & 0x608L) != 0) {
                    if (queued) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                    }
                }

                queueDrawable = DrawableUtils.getDrawable(queueButton.getContext(), queued ? R.drawable.ic_queue_delete : R.drawable.ic_queue_add);
                queueText = queueButton.getResources().getString(queued ? R.string.misc_remove_from_queue : R.string.misc_add_to_queue);
            } else {
                queueDrawable = null;
                queueText = null;
            }
            // 0x6d4 joins the three subscription-derived groups (subtitle and time, downloaded,
            // title) with 0x600, so the subscription state is looked up once and shared by the
            // blocks inside.
            if ((dirtyFlags & 0x6d4L) != 0) {
                // read podcastDownloadViewModel.subscriptionState
                EpisodeViewModel subscriptionState = podcastDownloadViewModel != null ? podcastDownloadViewModel.getSubscriptionState() : null;

                if ((dirtyFlags & 0x614L) != 0) {
                    // read subscriptionState.message and subscriptionState.state
                    LiveData<String> message;
                    LiveData<String> state;
                    if (subscriptionState != null) {
                        message = subscriptionState.subtitle;
                        state = subscriptionState.time;
                    } else {
                        state = null;
                        message = null;
                    }
                    updateLiveDataRegistration(2, message);
                    updateLiveDataRegistration(4, state);

                    String subscriptionStateMessage = message != null ? message.getValue() : null;
                    String subscriptionStateState = state != null ? state.getValue() : null;
                    // For a subtitle of Episode 4 and a time of 12:30, the header reads Episode 4
                    // - 12:30; both LiveData are re-registered in slots 2 and 4 before they are
                    // read.
                    headerText = subscriptionStateMessage + " - " + subscriptionStateState;
                } else {
                    headerText = null;
                }
                if ((dirtyFlags & 0x680L) != 0) {
                    // read subscriptionState.downloadItem.isDownloaded
                    DownloadPlaybackViewModel downloadItem = subscriptionState != null ? subscriptionState.downloadPlayback : null;
                    LiveData<Boolean> isDownloaded = downloadItem != null ? downloadItem.isDownloaded() : null;
                    updateLiveDataRegistration(7, isDownloaded);

                    boolean downloaded = ViewDataBinding.safeUnbox(isDownloaded != null ? isDownloaded.getValue() : null);
                    if ((dirtyFlags & 0x680L) != 0) {
                        if (downloaded) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                        }
                    }

                    downloadText = downloadButton.getResources().getString(downloaded ? R.string.misc_download_delete : R.string.misc_download);
                    downloadDrawable = DrawableUtils.getDrawable(downloadButton.getContext(), downloaded ? R.drawable.ic_downloaded_podcast : R.drawable.ic_download_podcast);
                } else {
                    downloadText = null;
                    downloadDrawable = null;
                }
                if ((dirtyFlags & 0x640L) != 0) {
                    // read subscriptionState.titleState
                    LiveData<String> episodeViewModeltitleState = subscriptionState != null ? subscriptionState.titleState : null;
                    updateLiveDataRegistration(6, episodeViewModeltitleState);

                    episodeTitle = episodeViewModeltitleState != null ? episodeViewModeltitleState.getValue() : null;
                } else {
                    episodeTitle = null;
                }
            } else {
                episodeTitle = null;
                headerText = null;
                downloadText = null;
                downloadDrawable = null;
            }
        } else {
            episodeTitle = null;
            likeDrawable = null;
            podcastDownloadViewModelTitle = null;
            queueDrawable = null;
            queueText = null;
            seriesSync = null;
            headerText = null;
            downloadText = null;
            likeText = null;
            downloadDrawable = null;
            isPlaying = false;
        }

        String playText;
        Drawable playingDrawable;
        // Runs only when a marker set for the playing state is present, that is, after the 0x720
        // block found isPlaying true. It reads the seekable LiveData through slot 5 and, for the
        // playing case, picks the pause icon when seekable and the stop drawable otherwise.
        if ((dirtyFlags & 0x1001000L) != 0) {
            // read seriesSync.pausable
            LiveData<Boolean> pausableState = seriesSync != null ? seriesSync.isSeekable() : null;
            updateLiveDataRegistration(5, pausableState);

            boolean pausable = ViewDataBinding.safeUnbox(pausableState != null ? pausableState.getValue() : null);
            if ((dirtyFlags & 0x1000000L) != 0) {
                dirtyFlags |= pausable ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                dirtyFlags |= pausable ? 0x100000L : 0x80000L;
            }

            if ((dirtyFlags & 0x1000000L) != 0) {
                playingDrawable = DrawableUtils.getDrawable(playPauseButton.getContext(), pausable ? R.drawable.ic_pause_podcast : R.drawable.stop_button);
            } else {
                playingDrawable = null;
            }
            // playText gets the pause string here only when playing; the block below writes the
            // play string in the other case.
            playText = (dirtyFlags & 0x1000L) != 0 ? playPauseButton.getResources().getString(R.string.podcast_more_pause) : null;
        } else {
            playText = null;
            playingDrawable = null;
        }

        // playFlags reuses the 0x720 mask, so the play button is refreshed exactly when the
        // playing state was recomputed. Example: a change to any state other than PLAYING raises
        // 0x100, isPlaying becomes false, the seekable block is skipped, and the button gets the
        // play icon and play text; a PLAYING state instead yields the pause or stop drawable with
        // the pause text.
        long playFlags = dirtyFlags & 0x720L;
        Drawable playDrawable;
        if (playFlags != 0) {
            if (!isPlaying) {
                playText = playPauseButton.getResources().getString(R.string.podcast_more_play);
            }
            playDrawable = isPlaying ? playingDrawable : DrawableUtils.getDrawable(playPauseButton.getContext(), R.drawable.ic_play_podcast);
        } else {
            playText = null;
            playDrawable = null;
        }

        if ((dirtyFlags & 0x640L) != 0) {
            BindingAdapters.setText(this.titleText, episodeTitle);
        }

        if ((dirtyFlags & 0x602L) != 0) {
            BindingAdapters.setText(this.subtitleText, podcastDownloadViewModelTitle);
        }
        // Only a full invalidation installs the listeners; a new view model does not need them
        // reattached, because each click case reads mViewModel when the tap arrives.
        if ((dirtyFlags & 0x400L) != 0) {
            this.infoButton.setOnClickListener(this.infoClickListener);
            this.playPauseButton.setOnClickListener(this.playClickListener);
            this.likeButton.setOnClickListener(this.likeClickListener);
            this.shareButton.setOnClickListener(this.shareClickListener);
            this.queueButton.setOnClickListener(this.queueClickListener);
            this.downloadButton.setOnClickListener(this.downloadClickListener);
        }
        if (playFlags != 0) {
            BindingAdapters.setDrawable(this.playPauseButton, playDrawable);
            BindingAdapters.setText(this.playPauseButton, playText);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            BindingAdapters.setDrawable(this.likeButton, likeDrawable);
            BindingAdapters.setText(this.likeButton, likeText);
        }

        if ((dirtyFlags & 0x608L) != 0) {
            BindingAdapters.setDrawable(this.queueButton, queueDrawable);
            BindingAdapters.setText(this.queueButton, queueText);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            BindingAdapters.setDrawable(this.downloadButton, downloadDrawable);
            BindingAdapters.setText(this.downloadButton, downloadText);
        }

        // The inherited title view gets the header built from the subscription's subtitle and
        // time.
        if ((dirtyFlags & 0x614L) != 0) {
            BindingAdapters.setText(this.title, headerText);
        }
    }

    @Override
	public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
	public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        super.requestRebind();
    }

    @Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLikedState((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitleState((LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubscriptionStateMessage((LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLoadingState((LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSubscriptionStateState((LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSeriesSyncPausable((LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelSubscriptionStateTitleState((LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelSubscriptionStateDownloadItemIsDownloaded((LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelSeriesSyncPlaybackState((LiveData<AIMPlayerEvent.PlaybackState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLikedState(LiveData<java.lang.Boolean> ViewModelLikedState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleState(LiveData<java.lang.String> ViewModelTitleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscriptionStateMessage(LiveData<java.lang.String> ViewModelSubscriptionStateMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(LiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscriptionStateState(LiveData<java.lang.String> ViewModelSubscriptionStateState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeriesSyncPausable(LiveData<java.lang.Boolean> ViewModelSeriesSyncPausable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscriptionStateTitleState(LiveData<java.lang.String> ViewModelSubscriptionStateTitleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscriptionStateDownloadItemIsDownloaded(LiveData<java.lang.Boolean> ViewModelSubscriptionStateDownloadItemIsDownloaded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeriesSyncPlaybackState(LiveData<AIMPlayerEvent.PlaybackState> ViewModelSeriesSyncPlaybackState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((PodcastDownloadViewModel) variable);
            return true;
        }
        return false;
    }
}
