/*
 * Binds a podcast options panel: eight text rows whose labels, icons and visibility follow
 * LiveData values reached through a PodcastShareViewModel, and whose clicks call back into that
 * view model and into app-wide managers. A LiveData change reaches onFieldChange, which sets one
 * bit in dirtyFlags. Setting the view model or calling invalidateAll sets a wider bit.
 * executeBindings takes and clears those bits under the lock, recomputes only the values whose
 * masks they hit, and writes only the matching views. Each ClickListener carries a numeric id that
 * handleClick dispatches on.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.nornevan.c98fm.R
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.like.LikeManager
import com.bellavex.model.notification.NotificationManager
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.queue.QueueManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.share.ShareManager
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.mvvvm.view.AimTextView
import adapters.BindingAdapters
import app.auth.AuthManager
import app.callbacks.DispatchingCallback
import listeners.ClickListener
import logging.Logger
import app.player.PlaybackViewModel
import podcast.detail.PodcastShareViewModel
import utils.DrawableUtils
import auth.ActionCallback as FollowSeriesCallback
import podcast.detail.EpisodeLikeResultCallback
import app.media.StringUtils

/**
 * The private constructor receives the views already looked up from the layout, indexed 0 to 12.
 * Index 2 goes to TitleBinding as its title view.
 */
internal class PodcastMoreBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>,
) : TitleBinding(
    bindingComponent,
    view,
    (os[2] as AimTextView)), ClickListener.ClickHandler {

    /**
     * mapBindings walks the inflated view and fills a 13-slot array; idViewMap assigns the
     * untagged lytInfo layout to slot 12.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 13, null, idViewMap))

    // Each bit marks an observed field or the view model as changed since the last bind.
    @JvmField
    var dirtyFlags: Long = -1
    @JvmField
    val nameView: AimTextView
    @JvmField
    val queueView: AimTextView
    @JvmField
    val downloadView: AimTextView
    @JvmField
    val descriptionView: AimTextView
    @JvmField
    val openView: AimTextView
    @JvmField
    val playView: AimTextView
    @JvmField
    val seriesView: AimTextView
    @JvmField
    val likeView: AimTextView
    @JvmField
    val subscribeView: AimTextView
    @JvmField
    val shareView: AimTextView
    /**
     * Each listener below is built in init with an id: open 1, play 2, series 3, like 4, subscribe
     * 5, share 6, queue 7, download 8. handleClick uses that id to pick the action.
     */
    @JvmField
    val openClickListener: ClickListener
    @JvmField
    val subscribeClickListener: ClickListener
    @JvmField
    val playClickListener: ClickListener
    @JvmField
    val shareClickListener: ClickListener
    @JvmField
    val seriesClickListener: ClickListener
    @JvmField
    val queueClickListener: ClickListener
    @JvmField
    val downloadClickListener: ClickListener
    @JvmField
    val likeClickListener: ClickListener

    init {
        // The cast is only evaluated, not stored, so a wrong view type at slot 12 fails here at
        // construction.
        os[12] as LinearLayout
        (os[0] as LinearLayout).setTag(null)
        nameView = os[1] as AimTextView
        nameView.setTag(null)
        queueView = os[10] as AimTextView
        queueView.setTag(null)
        downloadView = os[11] as AimTextView
        downloadView.setTag(null)
        descriptionView = os[3] as AimTextView
        descriptionView.setTag(null)
        openView = os[4] as AimTextView
        openView.setTag(null)
        playView = os[5] as AimTextView
        playView.setTag(null)
        seriesView = os[6] as AimTextView
        seriesView.setTag(null)
        likeView = os[7] as AimTextView
        likeView.setTag(null)
        subscribeView = os[8] as AimTextView
        subscribeView.setTag(null)
        shareView = os[9] as AimTextView
        shareView.setTag(null)
        titleView.setTag(null)
        // Tagging the root with this binding lets code holding only the view find the binding
        // again.
        view.setTag(R.id.dataBinding, this)
        playClickListener = ClickListener(this, 2)
        shareClickListener = ClickListener(this, 6)
        seriesClickListener = ClickListener(this, 3)
        queueClickListener = ClickListener(this, 7)
        downloadClickListener = ClickListener(this, 8)
        likeClickListener = ClickListener(this, 4)
        openClickListener = ClickListener(this, 1)
        subscribeClickListener = ClickListener(this, 5)
        // Sets the full-invalidation bit so the first executeBindings computes every value and
        // also attaches the click listeners.
        invalidateAll()
    }

    /**
     * Bit 1024 (bit 10) is part of every value mask in executeBindings, so a new view model
     * recomputes all labels and icons. It is not part of 0x800, so listeners are not re-attached.
     */
    override fun setViewModel(viewModel: PodcastShareViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1024
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * Every branch reads viewModel fresh and does nothing when it is null, so clicks arriving
     * before setViewModel are ignored.
     */
    override fun handleClick(id: Int) {
        when (id) {
            1 -> {
                val vm = viewModel
                if (vm != null) {
                    vm.listener?.showDetails(vm.podcastItem)
                }
            }
            // Playback toggles only when checkPodcastAccess returns false; a true result stops the
            // click.
            2 -> {
                val vm = viewModel
                if (vm != null && !vm.checkPodcastAccess(vm.podcastItem)) {
                    vm.seriesSync.togglePlayback()
                }
            }
            3 -> {
                val vm = viewModel
                if (vm != null) {
                    vm.listener?.showLink(vm.podcastItem)
                }
            }
            // isAccessBlocked returning true ends the click before LikeManager is called, so a
            // blocked user's like state is never sent.
            4 -> {
                val vm = viewModel
                if (vm != null) {
                    Logger.debug(vm, "like()")
                    if (vm.isAccessBlocked()) {
                        return
                    }
                    LikeManager.likeUnlike(vm.podcastItem, EpisodeLikeResultCallback(vm, 3))
                }
            }
            // Follow or unfollow is chosen by the series' current selected value: true unfollows
            // and removes the notification preference, anything else (false or null) follows and
            // adds it.
            5 -> {
                val vm = viewModel
                if (vm != null) {
                    val item: PodcastItem = vm.podcastItem
                    // The guard returns true when following must not go ahead.
                    if (vm.checkSeriesAccess(SeriesRepo.getSeries(item.seriesId))) {
                        return
                    }
                    // When episodeSync has no series, nothing is followed or logged, but the panel
                    // is still dismissed below.
                    val series: SeriesItem? = vm.episodeSync.series
                    if (series != null) {
                        if (series.selected.value == true) {
                            AuthManager.getInstance()
                            val user = AuthManager.getCurrentUser()
                            User.unfollowUserSeries(user as ShuffleUser, series, DispatchingCallback(series, 2))
                            NotificationManager.removePreference(series)
                        } else {
                            AuthManager.getInstance()
                            val user = AuthManager.getCurrentUser()
                            User.followUserSeries(user as ShuffleUser, series, FollowSeriesCallback(series, 1))
                            NotificationManager.addPreference(series)
                        }
                        // The subscription event reads selected again after the follow call, so it
                        // records whatever value the LiveData holds at that moment, with null sent
                        // as false.
                        val analytics = Analytics.instance
                        val event: AIMAnalyticEvent = analytics.createEvent(BellaVexAnalytics.Event.SUBSCRIPTION_ACTION, null)
                        event.eventClass = SeriesDetailFragment::class.java
                        val selected = series.selected.value ?: false
                        BellaVexAnalytics.addSeriesValuesForEvent(event, series, selected)
                        analytics.sendEvent(event)
                    }
                    // Dismisses on every path that passed the access check, including when the
                    // series is null.
                    vm.listener?.dismiss()
                }
            }
            6 -> {
                val vm = viewModel
                if (vm != null) {
                    ShareManager.share(vm.podcastItem)
                    vm.listener?.dismiss()
                }
            }
            // Toggles queue membership: an episode already in QueueManager is removed, otherwise
            // it is added, then the panel closes.
            7 -> {
                val vm = viewModel
                if (vm != null && !vm.isAccessBlocked()) {
                    val manager = QueueManager
                    if (manager.contains(vm.podcastItem)) {
                        manager.remove(vm.podcastItem)
                    } else {
                        manager.add(vm.podcastItem)
                    }
                    vm.listener?.dismiss()
                }
            }
            // Download toggling leaves the panel open, unlike queue, share and subscribe.
            8 -> {
                val vm = viewModel
                if (vm != null && !vm.isAccessBlocked()) {
                    vm.episodeSync.downloadPlayback.toggleDownload()
                }
            }
        }
    }

    /**
     * Bit layout of dirty: bits 0–9 are the ten observed LiveData fields, matching the local ids
     * in onFieldChange. Bit 10 is the view model and bit 11 is full invalidation. Bits from 12
     * upward are set only in the local copy, to record which branch a condition took, so later
     * blocks know which dependent values to load. For example, if only likedState changes, dirty
     * is 0x2. That hits 0xc02 but not 0xe40, 0xc04, 0xc10, 0xda9 or 0xc00, so only the like icon
     * and text are rebuilt and written.
     */
    override fun executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        var dirty: Long = 0
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0
        }
        val vm: PodcastShareViewModel? = viewModel
        var likeDrawable: Drawable? = null
        var likeText: String? = null
        var playback: PlaybackViewModel? = null
        var isPlayingState = false
        var descriptionText: String? = null
        var queueText: String? = null
        var queueDrawable: Drawable? = null
        var nameText: String? = null
        var downloadDrawable: Drawable? = null
        var downloadText: String? = null
        var subscribeDrawable: Drawable? = null
        var subscribeText: String? = null
        var titleText: String? = null
        var count = 0
        // The 0xfff mask covers the twelve real change bits. When none are set, every value stays
        // null, false or 0, and only the play section below is decided.
        if ((dirty and 0xfffL) != 0L) {
            // Like state is field 1; liked chooses the filled icon and the Unlike This text. A
            // null value is unboxed to false.
            val likeDirty = dirty and 0xc02L
            if (likeDirty != 0L) {
                val likedState = vm?.likedState
                updateLiveDataRegistration(1, likedState)
                val isLiked = ViewDataBinding.safeUnbox(likedState?.value)
                if (likeDirty != 0L) {
                    dirty = if (isLiked) {
                        dirty or 0x8000L or 0x800000000L
                    } else {
                        dirty or 0x4000L or 0x400000000L
                    }
                }
                likeDrawable = DrawableUtils.getDrawable(likeView.context, if (isLiked) R.drawable.ic_liked_podcast else R.drawable.ic_like_podcast)
                likeText = if (isLiked) "Unlike This" else "Like This"
            }
            // Play depends on playbackState (field 9) and isPlaying (field 6). Bit 0x2000 or
            // 0x1000 records whether playbackState equals PLAYING, so a change in isPlaying alone
            // still reruns this comparison before the pause block reads it.
            val playDirty = dirty and 0xe40L
            if (playDirty != 0L) {
                playback = vm?.seriesSync
                val playbackState = playback?.playbackState
                updateLiveDataRegistration(9, playbackState)
                isPlayingState = playbackState?.value == AIMPlayerEvent.PlaybackState.PLAYING
                if (playDirty != 0L) {
                    dirty = if (isPlayingState) {
                        dirty or 0x2000L or 0x200000000L
                    } else {
                        dirty or 0x1000L or 0x100000000L
                    }
                }
            }
            if ((dirty and 0xc04L) != 0L) {
                val titleState = vm?.titleState
                updateLiveDataRegistration(2, titleState)
                descriptionText = titleState?.value
            }
            // Field 4, subscriptionState, drives the queue row: true shows the remove-from-queue
            // string and delete icon.
            val queueDirty = dirty and 0xc10L
            if (queueDirty != 0L) {
                val subscriptionState = vm?.subscriptionState
                updateLiveDataRegistration(4, subscriptionState)
                val isQueued = ViewDataBinding.safeUnbox(subscriptionState?.value)
                if (queueDirty != 0L) {
                    dirty = if (isQueued) {
                        dirty or 0x8000000L or 0x80000000L
                    } else {
                        dirty or 0x4000000L or 0x40000000L
                    }
                }
                queueText = queueView.resources.getString(if (isQueued) R.string.misc_remove_from_queue else R.string.misc_add_to_queue)
                queueDrawable = DrawableUtils.getDrawable(queueView.context, if (isQueued) R.drawable.ic_queue_delete else R.drawable.ic_queue_add)
            }
            // 0xda9 joins the episodeSync-backed fields 0, 3, 5, 7 and 8 with bits 10 and 11, so
            // episodeSync is read once for all of them.
            if ((dirty and 0xda9L) != 0L) {
                val episode = vm?.episodeSync
                // Field 0 is the series' selected flag. true shows the subscribed icon and the
                // unfollow string. A missing series unboxes to false and shows follow.
                val subscribeDirty = dirty and 0xc01L
                if (subscribeDirty != 0L) {
                    val queued = episode?.series?.selected
                    updateLiveDataRegistration(0, queued)
                    val isSubscribed = ViewDataBinding.safeUnbox(queued?.value)
                    if (subscribeDirty != 0L) {
                        dirty = if (isSubscribed) {
                            dirty or 0x200000L or 0x20000000L
                        } else {
                            dirty or 0x100000L or 0x10000000L
                        }
                    }
                    subscribeDrawable = DrawableUtils.getDrawable(subscribeView.context, if (isSubscribed) R.drawable.ic_subscribed else R.drawable.ic_subscribe)
                    subscribeText = subscribeView.resources.getString(if (isSubscribed) R.string.podcast_more_unfollow else R.string.podcast_more_follow)
                }
                // Fields 3 and 5 together build the title as title, then " - ", then subtitle. A
                // change to either one rebuilds the whole string.
                if ((dirty and 0xc28L) != 0L) {
                    val podcastTitle = episode?.title
                    val subtitle = episode?.subtitle
                    updateLiveDataRegistration(3, podcastTitle)
                    updateLiveDataRegistration(5, subtitle)
                    val podcastTitleText: String? = podcastTitle?.value
                    val subtitleText: String? = subtitle?.value
                    titleText = StringUtils.concat(StringUtils.concat(podcastTitleText, " - "), subtitleText)
                }
                // Field 8, isDownloaded, picks between the delete-download and download labels and
                // icons.
                val downloadDirty = dirty and 0xd00L
                if (downloadDirty != 0L) {
                    val downloadItem = episode?.downloadPlayback
                    val isDownloadedState = downloadItem?.isDownloaded
                    updateLiveDataRegistration(8, isDownloadedState)
                    val isDownloaded = ViewDataBinding.safeUnbox(isDownloadedState?.value)
                    if (downloadDirty != 0L) {
                        dirty = if (isDownloaded) {
                            dirty or 0x20000L or 0x2000000000L
                        } else {
                            dirty or 0x10000L or 0x1000000000L
                        }
                    }
                    downloadDrawable = DrawableUtils.getDrawable(downloadView.context, if (isDownloaded) R.drawable.ic_downloaded_podcast else R.drawable.ic_download_podcast)
                    downloadText = downloadView.resources.getString(if (isDownloaded) R.string.misc_download_delete else R.string.misc_download)
                }
                if ((dirty and 0xc80L) != 0L) {
                    val titleState = episode?.titleState
                    updateLiveDataRegistration(7, titleState)
                    nameText = titleState?.value
                }
            }
            // Visibility uses Android's View constants: 8 (GONE) hides the series and subscribe
            // rows when the item has no series. 0 (VISIBLE) shows them, and a null view model also
            // yields 8.
            val seriesDirty = dirty and 0xc00L
            if (seriesDirty != 0L) {
                val item: PodcastItem? = vm?.podcastItem
                val hasSeries = item?.hasSeries ?: false
                if (seriesDirty != 0L) {
                    dirty = dirty or if (hasSeries) 0x80000L else 0x40000L
                }
                count = if (!hasSeries) 8 else 0
            }
        }
        var playText: String? = null
        var pauseDrawable: Drawable? = null
        // Runs only when the earlier branch recorded PLAYING (bit 0x2000 or 0x200000000).
        // isPlaying then picks the pause icon over the stop icon and sets the pause text. For
        // example, PLAYING with isPlaying true yields ic_pause_podcast and the pause string.
        if ((dirty and 0x200002000L) != 0L) {
            val isPlaying = playback?.isPlaying
            updateLiveDataRegistration(6, isPlaying)
            val showPause = ViewDataBinding.safeUnbox(isPlaying?.value)
            if ((dirty and 0x200000000L) != 0L) {
                dirty = dirty or if (showPause) 0x800000L else 0x400000L
            }
            if ((dirty and 0x2000L) != 0L) {
                dirty = dirty or if (showPause) 0x2000000L else 0x1000000L
            }
            if ((dirty and 0x200000000L) != 0L) {
                pauseDrawable = DrawableUtils.getDrawable(playView.context, if (showPause) R.drawable.ic_pause_podcast else R.drawable.stop_button)
            }
            if ((dirty and 0x2000L) != 0L) {
                playText = playView.resources.getString(R.string.podcast_more_pause)
            }
        }
        // When not playing, the text becomes the play string and the icon is ic_play_podcast. When
        // playing, both come from the block above.
        val playDirty = dirty and 0xe40L
        var playDrawable: Drawable? = null
        if (playDirty != 0L) {
            if (!isPlayingState) {
                playText = playView.resources.getString(R.string.podcast_more_play)
            }
            playDrawable = if (isPlayingState) pauseDrawable else DrawableUtils.getDrawable(playView.context, R.drawable.ic_play_podcast)
        } else {
            playText = null
        }
        if ((dirty and 0xc80L) != 0L) BindingAdapters.setText(nameView, nameText)
        if ((dirty and 0xc10L) != 0L) {
            BindingAdapters.setDrawable(queueView, queueDrawable)
            BindingAdapters.setText(queueView, queueText)
        }
        // Listeners are attached only under bit 0x800, the full-invalidation bit, so they are set
        // on the first bind and after invalidateAll but not on a view model change.
        if ((dirty and 0x800L) != 0L) {
            queueView.setOnClickListener(queueClickListener)
            downloadView.setOnClickListener(downloadClickListener)
            openView.setOnClickListener(openClickListener)
            playView.setOnClickListener(playClickListener)
            seriesView.setOnClickListener(seriesClickListener)
            likeView.setOnClickListener(likeClickListener)
            subscribeView.setOnClickListener(subscribeClickListener)
            shareView.setOnClickListener(shareClickListener)
        }
        if ((dirty and 0xd00L) != 0L) {
            BindingAdapters.setDrawable(downloadView, downloadDrawable)
            BindingAdapters.setText(downloadView, downloadText)
        }
        if ((dirty and 0xc04L) != 0L) BindingAdapters.setText(descriptionView, descriptionText)
        if (playDirty != 0L) {
            BindingAdapters.setDrawable(playView, playDrawable)
            BindingAdapters.setText(playView, playText)
        }
        // The same visibility value applies to both rows, keeping series and subscribe shown or
        // hidden together.
        if ((dirty and 0xc00L) != 0L) {
            seriesView.setVisibility(count)
            subscribeView.setVisibility(count)
        }
        if ((dirty and 0xc02L) != 0L) {
            BindingAdapters.setDrawable(likeView, likeDrawable)
            BindingAdapters.setText(likeView, likeText)
        }
        if ((dirty and 0xc01L) != 0L) {
            BindingAdapters.setDrawable(subscribeView, subscribeDrawable)
            BindingAdapters.setText(subscribeView, subscribeText)
        }
        // Writes the title composed from fields 3 and 5 into the view inherited from TitleBinding.
        if ((dirty and 0xc28L) != 0L) BindingAdapters.setText(titleView, titleText)
    }

    /**
     * Any set bit, including the initial full-invalidation bit, counts as pending until
     * executeBindings clears them.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Replaces rather than ORs the flags: 2048 alone is enough, because bit 11 is inside every
     * mask in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2048
        }
        requestRebind()
    }

    /**
     * Each local id 0 to 9 maps to bit 1 shl id. Only fieldId 0 marks a change and returns true;
     * any other fieldId, or an unknown local id, returns false and leaves the flags unchanged.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1
                }
                return true
            }
            1 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 2
                }
                return true
            }
            2 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 4
                }
                return true
            }
            3 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 8
                }
                return true
            }
            4 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 16
                }
                return true
            }
            5 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 32
                }
                return true
            }
            6 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 64
                }
                return true
            }
            7 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 128
                }
                return true
            }
            8 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 256
                }
                return true
            }
            9 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 512
                }
                return true
            }
            else -> return false
        }
    }

    companion object {
        @JvmField
        val idViewMap: SparseIntArray = SparseIntArray()

        init {
            // lytInfo has no bound expressions of its own, so it is mapped here by id to slot 12
            // of the views array.
            idViewMap.put(R.id.lytInfo, 12)
        }
    }

    /**
     * Only variable id 51 is accepted. It is cast to PodcastShareViewModel, so a value of another
     * type throws, and any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as PodcastShareViewModel?)
            return true
        }
        return false
    }
}
