/*
 * Binds the views of a player screen to a PlayerViewModel and sends their taps back to it. Each
 * observed LiveData owns one bit of dirtyFlags, and onFieldChange sets that bit. setViewModel and
 * invalidateAll set bits of their own. executeBindings takes and clears the flags, reads only the
 * data whose bits are set, and updates only the views those bits govern. Whether content is on
 * demand or live adds further bits during the pass, and these choose which of two sources fills
 * the shared time, title and colour views, so only the source on screen is observed. Taps reach
 * onClick through ClickListener objects numbered in init, and onClick acts through the view model,
 * its callback or the Player.
 */
package app.databinding

import app.queue.ContentViewModel
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.w_2
import utils.DrawableUtils
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.like.LikeManager
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.share.ShareManager
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.streams.StreamItem
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton
import com.renvolia.framework.mvvvm.view.AIMSeekBar
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.framework.mvvvm.view.SeekBarBindingAdapter
import com.renvolia.framework.player.Player
import adapters.BindingAdapters
import d1.ColorBindingAdapters
import app.binding.PlayerBindingAdapters
import ra.LikeCallback
import player.PlayerViewModel
import logging.Logger
import listeners.ClickListener
import app.binding.loadImage

/**
 * Takes the 35-slot view array from mapBindings and passes the slots that PlayerBaseBinding holds
 * to it; init keeps the other slots as fields. Each slot is cast to a fixed view type, so a slot
 * holding another type throws ClassCastException when the binding is built.
 */
class PlayerControlsBinding8 private constructor(
    bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>
) : PlayerBaseBinding(
    bindingComponent,
    view,
    bindings[13] as ImageView,
    bindings[12] as ImageView,
    bindings[22] as ImageView,
    bindings[26] as ImageView,
    bindings[17] as RelativeLayout,
    bindings[11] as FrameLayout,
    bindings[32] as ThemeableMediaRouteButton,
    bindings[18] as AIMSeekBar,
    bindings[1] as RelativeLayout,
    bindings[29] as AimTextView,
    bindings[24] as TextView,
    bindings[23] as TextView,
    bindings[19] as AimTextView,
    bindings[20] as AimTextView,
    bindings[28] as AimTextView
), ClickListener.ClickHandler {
    /**
     * Pending-change bits. Bits 0 to 22 match the LiveData fields with the same local id (see
     * onFieldChange), 0x800000 marks a new view model and 0x1000000 a full rebind. Higher bits are
     * only added to a local copy inside executeBindings. Starts as -1 until init calls
     * invalidateAll, and is read and written under synchronized(this).
     */
    var dirtyFlags: Long = -1L
    var dirtyFlagsExtra: Long = -1L
    val previousButton2: ImageView
    val bufferingBar: ProgressBar
    val nextButton2: ImageView
    val forwardButton: ImageView
    val closeButton: ImageView
    val forwardContainer: RelativeLayout
    val progressContainer: RelativeLayout
    val controlsLayout2: LinearLayout
    val queueContainer: FrameLayout
    val artworkImage: ImageView
    val titleText3: AimTextView
    val shareButton: ImageView
    val contactButton: ImageView
    val likeButton: ImageView
    val infoButton: ImageView
    val rewindButton: ImageView
    /**
     * One ClickListener per clickable view. The number passed to each constructor in init is the
     * sourceId that onClick later switches on.
     */
    val infoListener: ClickListener
    val rewindListener: ClickListener
    val closeListener: ClickListener
    val contactListener: ClickListener
    val likeListener: ClickListener
    val forwardListener: ClickListener
    val queueListener: ClickListener
    val shareListener: ClickListener
    val previousListener: ClickListener
    val nextListener: ClickListener
    val queueToggleListener: ClickListener

    init {
        // Clears the tags that mapBindings used to find these views in the bindings array, so each
        // view's tag starts out empty.
        this.backButton.tag = null
        this.nextButton.tag = null
        this.previousButton.tag = null
        this.shuffleButton.tag = null
        progressLayout.tag = null
        this.controlsLayout.tag = null
        (bindings[0] as RelativeLayout).tag = null
        previousButton2 = bindings[10] as ImageView
        previousButton2.tag = null
        bufferingBar = bindings[14] as ProgressBar
        bufferingBar.tag = null
        nextButton2 = bindings[15] as ImageView
        nextButton2.tag = null
        forwardButton = bindings[16] as ImageView
        forwardButton.tag = null
        closeButton = bindings[2] as ImageView
        closeButton.tag = null
        forwardContainer = bindings[21] as RelativeLayout
        forwardContainer.tag = null
        progressContainer = bindings[25] as RelativeLayout
        progressContainer.tag = null
        controlsLayout2 = bindings[27] as LinearLayout
        controlsLayout2.tag = null
        queueContainer = bindings[3] as FrameLayout
        queueContainer.tag = null
        artworkImage = bindings[30] as ImageView
        artworkImage.tag = null
        titleText3 = bindings[4] as AimTextView
        titleText3.tag = null
        shareButton = bindings[5] as ImageView
        shareButton.tag = null
        contactButton = bindings[6] as ImageView
        contactButton.tag = null
        likeButton = bindings[7] as ImageView
        likeButton.tag = null
        infoButton = bindings[8] as ImageView
        infoButton.tag = null
        rewindButton = bindings[9] as ImageView
        rewindButton.tag = null
        seekBar.tag = null
        this.adContainer.tag = null
        this.artistText.tag = null
        this.trackText.tag = null
        txtTitle.tag = null
        this.elapsedText.tag = null
        this.subtitleText.tag = null
        this.timeText.tag = null
        // Stores this binding on the root view under R.id.dataBinding so it can be looked up from
        // the view later.
        view.setTag(R.id.dataBinding, this)
        // Numbers map to onClick branches: 1 close, 2 queue, 3 share, 4 contact, 5 like, 6 info, 7
        // rewind, 8 previous, 9 playback toggle, 10 next, 11 forward. Which view gets which
        // listener is set in executeBindings under bit 0x1000000.
        infoListener = ClickListener(this, 6)
        rewindListener = ClickListener(this, 7)
        closeListener = ClickListener(this, 1)
        contactListener = ClickListener(this, 4)
        likeListener = ClickListener(this, 5)
        forwardListener = ClickListener(this, 11)
        queueListener = ClickListener(this, 2)
        shareListener = ClickListener(this, 3)
        previousListener = ClickListener(this, 8)
        nextListener = ClickListener(this, 10)
        queueToggleListener = ClickListener(this, 9)
        // Comes last so that every field above exists before the first rebind is requested.
        invalidateAll()
    }

    /**
     * Runs in three stages. First it reads the changed LiveData and derives flags such as onDemand
     * and isPlaying. Next it reads the values those flags select. Last it writes only the views
     * whose masks hit. Every first-stage mask includes 0x1800000, so a new view model or
     * invalidateAll refreshes everything.
     */
    override fun executeBindings() {
        var dirty = 0L
        // Taking and clearing the flags under the lock means a change reported while this pass
        // runs sets its bit again and is applied on the next pass rather than lost.
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0L
            dirtyFlagsExtra = 0L
        }
        val model = viewModel
        var playButtonVisibility = 0
        var isPlaying = false
        // True while live and either the start or the end text is missing
        var missingLiveText = true
        var live = false
        var onDemandValue: Boolean? = null
        var headerBackground: String? = null
        var liveVisibility = 0
        var description: String? = null
        var controlsVisibility = 0
        var accentColorValue = 0
        var infoVisibility = 0
        var likeDrawable: Drawable? = null
        var contactVisibility = 0
        var playDescription: String? = null
        var headerText: String? = null
        var imageUrl: String? = null
        var bufferingVisibility = 0
        var titleVisibility = 0
        var hasAccentColor = false
        var onDemand = false
        var artworkUrl: String? = null
        var accentColor: Int? = null
        var nextVisibility = 0
        var previousVisibility = 0
        var backgroundImageUrl: String? = null
        var title: String? = null
        var onDemandData: w_2<Boolean>? = null
        var content: ContentViewModel? = null
        var onDemandVisibility = 0
        // 0x1ffffff covers bits 0 to 24, which are every field bit plus the view-model and
        // full-rebind bits. If none of them is set, this first stage is skipped and its locals
        // keep their defaults.
        if ((dirty and 0x1ffffffL) != 0L) {
            // Each mask pairs one field bit with 0x1800000; here bit 0 is nextVisible. safeUnbox
            // turns a missing view model or a null value into false, so next then becomes
            // INVISIBLE (4) and keeps its space in the row.
            val nextMask = dirty and 0x1800001L
            if (nextMask != 0L) {
                val nextData = model?.nextVisible
                updateLiveDataRegistration(0, nextData)
                val visible = ViewDataBinding.safeUnbox(nextData?.value)
                if (nextMask != 0L) {
                    dirty = dirty or (if (visible) 1073741824L else 536870912L)
                }
                nextVisibility = if (!visible) 4 else 0
            }
            val infoMask = dirty and 0x1800002L
            if (infoMask != 0L) {
                val infoData = model?.infoVisible
                updateLiveDataRegistration(1, infoData)
                val visible = ViewDataBinding.safeUnbox(infoData?.value)
                if (infoMask != 0L) {
                    dirty = dirty or (if (visible) 1152921504606846976L else 576460752303423488L)
                }
                // Unlike next and previous, a hidden info button is GONE (8) and gives up its
                // space; contact and controlsLayout2 below behave the same way.
                infoVisibility = if (!visible) 8 else 0
            }
            val contactMask = dirty and 0x1800004L
            if (contactMask != 0L) {
                val contactData = model?.contactVisible
                updateLiveDataRegistration(2, contactData)
                val visible = ViewDataBinding.safeUnbox(contactData?.value)
                if (contactMask != 0L) {
                    dirty = dirty or (if (visible) 268435456L else 134217728L)
                }
                contactVisibility = if (!visible) 8 else 0
            }
            val titleMask = dirty and 0x1800010L
            if (titleMask != 0L) {
                // titleHidden works the other way round from the visibility flags: true hides the
                // header text, and null counts as false, so the text shows.
                val titleData = model?.titleHidden
                updateLiveDataRegistration(4, titleData)
                val hidden = ViewDataBinding.safeUnbox(titleData?.value)
                if (titleMask != 0L) {
                    dirty = dirty or (if (hidden) 4503599627370496L else 2251799813685248L)
                }
                titleVisibility = if (hidden) 8 else 0
            }
            val accentMask = dirty and 0x1800040L
            if (accentMask != 0L) {
                // A null accent colour leaves hasAccentColor false and accentColorValue 0. The
                // tint block further down then falls back to R.color.shuffle_coral, while
                // controlsLayout2's background still receives 0, a fully transparent colour int.
                val accentData = model?.accentColor
                updateLiveDataRegistration(6, accentData)
                accentColor = accentData?.value
                hasAccentColor = accentColor != null
                accentColorValue = ViewDataBinding.safeUnbox(accentColor)
                if (accentMask != 0L) {
                    dirty = dirty or (if (hasAccentColor) 18014398509481984L else 9007199254740992L)
                }
            }
            val controlsMask = dirty and 0x1800080L
            if (controlsMask != 0L) {
                val controlsData = model?.controlsVisible
                updateLiveDataRegistration(7, controlsData)
                val visible = ViewDataBinding.safeUnbox(controlsData?.value)
                if (controlsMask != 0L) {
                    dirty = dirty or (if (visible) 68719476736L else 34359738368L)
                }
                controlsVisibility = if (!visible) 8 else 0
            }
            val previousMask = dirty and 0x1800100L
            if (previousMask != 0L) {
                val previousData = model?.previousVisible
                updateLiveDataRegistration(8, previousData)
                val visible = ViewDataBinding.safeUnbox(previousData?.value)
                if (previousMask != 0L) {
                    dirty = dirty or (if (visible) 4294967296L else 2147483648L)
                }
                previousVisibility = if (!visible) 4 else 0
            }
            if ((dirty and 0x1800400L) != 0L) {
                val backgroundData = model?.headerBackground
                updateLiveDataRegistration(10, backgroundData)
                headerBackground = backgroundData?.value
            }
            if ((dirty and 0x1801000L) != 0L) {
                val artworkData = model?.artworkUrl
                updateLiveDataRegistration(12, artworkData)
                artworkUrl = artworkData?.value
            }
            val likeMask = dirty and 0x1802000L
            if (likeMask != 0L) {
                val likedData = model?.liked
                updateLiveDataRegistration(13, likedData)
                val liked = ViewDataBinding.safeUnbox(likedData?.value)
                if (likeMask != 0L) {
                    dirty = dirty or (if (liked) 281474976710656L else 140737488355328L)
                }
                // The like icon is picked again on every liked change: filled when true, outline
                // when false or null.
                likeDrawable = DrawableUtils.getDrawable(
                    likeButton.context,
                    if (liked) R.drawable.ic_like_white_filled
                    else R.drawable.ic_like_white
                )
            }
            // Bits 18 (isOnDemand) and 19 (playbackState) both lead here because backButton's
            // drawable depends on both. Buffering visibility and the talkback text depend only on
            // bit 19, through mask 0x1880000.
            if ((dirty and 0x18c0000L) != 0L) {
                content = model?.contentViewModel
                val stateData = content?.playbackState
                updateLiveDataRegistration(19, stateData)
                val state: AIMPlayerEvent.PlaybackState? = stateData?.value
                val bufferingMask = dirty and 0x1880000L
                if (bufferingMask != 0L) {
                    // BUFFERING hides backButton (GONE) and shows bufferingBar. Any other state,
                    // including null, does the reverse.
                    val buffering = state == AIMPlayerEvent.PlaybackState.BUFFERING
                    if (bufferingMask != 0L) {
                        dirty = dirty or (if (buffering) 1125899906842624L else 562949953421312L)
                    }
                    playButtonVisibility = if (buffering) 8 else 0
                    bufferingVisibility = if (buffering) 0 else 8
                }
                isPlaying = state == AIMPlayerEvent.PlaybackState.PLAYING
                if ((dirty and 0x18c0000L) != 0L) {
                    // 0x100000000000 marks playing, and the second stage reads it to choose
                    // between the pause and stop drawables.
                    dirty = dirty or (if (isPlaying) 0x100000000000L else 0x80000000000L)
                }
                if ((dirty and 0x1880000L) != 0L) {
                    // controlsLayout's content description names the action a tap will take: pause
                    // while playing, play otherwise.
                    playDescription = if (isPlaying) {
                        this.controlsLayout.resources.getString(R.string.talkback_pause)
                    } else {
                        this.controlsLayout.resources.getString(R.string.talkback_play)
                    }
                }
            }
            if ((dirty and 0x1820000L) != 0L) {
                val backgroundImageData = model?.backgroundImageUrl
                updateLiveDataRegistration(17, backgroundImageData)
                backgroundImageUrl = backgroundImageData?.value
            }
            // isOnDemand is read whenever any field whose shown value depends on it changes, not
            // only on its own bit 18, because the selector bits below must be rebuilt on each such
            // pass.
            if ((dirty and 0x1a5ca28L) != 0L) {
                onDemandData = model?.isOnDemand
                updateLiveDataRegistration(18, onDemandData)
                onDemandValue = onDemandData?.value
                onDemand = ViewDataBinding.safeUnbox(onDemandValue)
                if ((dirty and 0x1840000L) != 0L) {
                    val flag: Long
                    if (onDemand) {
                        flag = 67108864L
                    } else {
                        dirty = dirty or 0x2000000L
                        flag = Long.MIN_VALUE
                    }
                    dirty = dirty or flag
                }
                // From here each onDemand test adds one bit of a pair, and the second stage tests
                // those bits so it reads and observes only the source on screen. Example: onDemand
                // true sets 0x10000000000 (read content seekColor), false sets 0x8000000000 (read
                // liveSeekColor).
                if ((dirty and 0x1840a00L) != 0L) {
                    dirty = dirty or (if (onDemand) 0x10000000000L else 0x8000000000L)
                }
                // Pair for the position text: on demand selects timeElapsedText (0x400000000000),
                // live selects liveStartText (0x200000000000).
                if ((dirty and 0x1840028L) != 0L) {
                    dirty = dirty or (if (onDemand) 70368744177664L else 35184372088832L)
                }
                // Pair for the duration text: timeRemainingText when on demand, liveEndText when
                // live.
                if ((dirty and 0x1854000L) != 0L) {
                    dirty = dirty or (if (onDemand) 72057594037927936L else 36028797018963968L)
                }
                // Pair for the now-playing title: the content item's title when on demand,
                // liveTitle when live.
                if ((dirty and 0x1848000L) != 0L) {
                    dirty = dirty or (if (onDemand) 288230376151711744L else 144115188075855872L)
                }
                // Pair for the live info text, which only live content reads.
                if ((dirty and 0x1a40000L) != 0L) {
                    dirty = dirty or (if (onDemand) 4611686018427387904L else 2305843009213693952L)
                }
                // On demand shows forwardButton, forwardContainer, queueContainer and rewindButton
                // and hides progressContainer; live does the reverse.
                if ((dirty and 0x1840000L) != 0L) {
                    liveVisibility = if (onDemand) 8 else 0
                    onDemandVisibility = if (onDemand) 0 else 8
                }
                // Marks live (0x400000000) so the second stage checks whether the live start and
                // end texts exist, which decides progressLayout's visibility.
                if ((dirty and 0x1844020L) != 0L) {
                    val onDemandNow = ViewDataBinding.safeUnbox(onDemandValue)
                    if ((dirty and 0x100000000000L) != 0L) {
                        dirty = dirty or (if (onDemandNow) 4398046511104L else 2199023255552L)
                    }
                    live = !onDemandNow
                    if ((dirty and 0x1844020L) != 0L) {
                        dirty = dirty or (if (live) 0x400000000L else 0x200000000L)
                    }
                }
            }
            if ((dirty and 0x1900000L) != 0L) {
                val headerData = model?.headerText
                updateLiveDataRegistration(20, headerData)
                headerText = headerData?.value
            }
            // A null current item leaves title, description and imageUrl null, which clears those
            // views.
            if ((dirty and 0x1c00000L) != 0L) {
                val itemData = model?.currentItem
                updateLiveDataRegistration(22, itemData)
                val item = itemData?.value
                if (item != null) {
                    title = item.title
                    description = item.description
                    imageUrl = item.imageUrl
                }
            }
        }
        var iconTint = 0
        var thumbTint = 0
        // Without an accent colour, nextButton and the seek bar fall back to
        // R.color.shuffle_coral, read through each view's own resources.
        if ((dirty and 0x1800040L) != 0L) {
            val iconColor: Int? = if (hasAccentColor) accentColor
            else ViewDataBinding.getColorFromResource(this.nextButton, R.color.shuffle_coral)
            val thumbColor: Int? = if (hasAccentColor) accentColor
            else ViewDataBinding.getColorFromResource(seekBar, R.color.shuffle_coral)
            iconTint = ViewDataBinding.safeUnbox(iconColor)
            thumbTint = ViewDataBinding.safeUnbox(thumbColor)
        }
        var liveStartMissing = false
        var liveStartText: String? = null
        var liveSeekColor = 0
        var elapsedText: String? = null
        var seekColor: Int? = null
        var remainingText: String? = null
        var contentTitle: String? = null
        var liveEndData: w_2<String>? = null
        var liveEndText: String? = null
        var liveTitle: String? = null
        var playDrawable: Drawable? = null
        var liveInfoText: String? = null
        // Second stage: each block below runs only if the first stage set its selector bit, so a
        // source that is not on screen is neither read nor registered.
        if ((dirty and 0x2780718400000000L) != 0L) {
            if ((dirty and 0x200400000000L) != 0L) {
                val startData = model?.liveStartText
                updateLiveDataRegistration(5, startData)
                liveStartText = startData?.value
                val startMask = dirty and 0x400000000L
                // A null liveStartText sets 0x4000000000. A present one sets 0x2000000000, which
                // below hands the decision to the end text.
                if (startMask != 0L) {
                    liveStartMissing = liveStartText == null
                    if (startMask != 0L) {
                        dirty = dirty or (if (liveStartMissing) 274877906944L else 137438953472L)
                    }
                }
            }
            if ((dirty and 0x8000000000L) != 0L) {
                val liveColorData = model?.liveSeekColor
                updateLiveDataRegistration(11, liveColorData)
                liveSeekColor = ViewDataBinding.safeUnbox(liveColorData?.value)
            }
            // Every on-demand selector needs contentViewModel. It is loaded again here because the
            // first stage only fetched it when a bit in 0x18c0000 was set.
            if ((dirty and 0x500410000000000L) != 0L) {
                if (model != null) {
                    content = model.contentViewModel
                }
                if ((dirty and 0x400000000000L) != 0L) {
                    val elapsedData = content?.timeElapsedText
                    updateLiveDataRegistration(3, elapsedData)
                    elapsedText = elapsedData?.value
                }
                if ((dirty and 0x400000000000000L) != 0L) {
                    // The item title is read directly, not observed as LiveData, so it only
                    // refreshes on passes that recompute the now-playing pair.
                    contentTitle = content?.item?.title
                }
                if ((dirty and 0x10000000000L) != 0L) {
                    val seekColorData = content?.seekColor
                    updateLiveDataRegistration(9, seekColorData)
                    seekColor = seekColorData?.value
                }
                if ((dirty and 0x100000000000000L) != 0L) {
                    val remainingData = content?.timeRemainingText
                    updateLiveDataRegistration(16, remainingData)
                    remainingText = remainingData?.value
                }
            }
            if ((dirty and 0x80000000000000L) != 0L) {
                liveEndData = model?.liveEndText
                updateLiveDataRegistration(14, liveEndData)
                liveEndText = liveEndData?.value
            }
            if ((dirty and 0x200000000000000L) != 0L) {
                val liveTitleData = model?.liveTitle
                updateLiveDataRegistration(15, liveTitleData)
                liveTitle = liveTitleData?.value
            }
            val stopMask = dirty and 0x100000000000L
            // Only while playing: on-demand content gets the pause drawable and live content the
            // stop drawable. isOnDemand is registered again under the same field 18.
            if (stopMask != 0L) {
                if (model != null) {
                    onDemandData = model.isOnDemand
                }
                updateLiveDataRegistration(18, onDemandData)
                val onDemandNow = ViewDataBinding.safeUnbox(
                    if (onDemandData != null) onDemandData.value else onDemandValue
                )
                if (stopMask != 0L) {
                    dirty = dirty or (if (onDemandNow) 4398046511104L else 2199023255552L)
                }
                playDrawable = if (onDemandNow) {
                    DrawableUtils.getDrawable(this.backButton.context, R.drawable.player_button_pause)
                } else {
                    DrawableUtils.getDrawable(this.backButton.context, R.drawable.player_button_stop)
                }
            }
            if ((dirty and 0x2000000000000000L) != 0L) {
                val liveInfoData = model?.liveInfoText
                updateLiveDataRegistration(21, liveInfoData)
                liveInfoText = liveInfoData?.value
            }
        }
        // The progress colour comes from content seekColor when on demand and from liveSeekColor
        // when live; a null colour unboxes to 0.
        val colorMask = dirty and 0x1840a00L
        var progressColor = 0
        if (colorMask != 0L) {
            progressColor = ViewDataBinding.safeUnbox(if (onDemand) seekColor else liveSeekColor)
        }
        // When not playing, the play drawable replaces whichever pause or stop drawable the second
        // stage chose.
        val playMask = dirty and 0x18c0000L
        if (playMask != 0L) {
            if (!isPlaying) {
                playDrawable = DrawableUtils.getDrawable(this.backButton.context, R.drawable.player_button_play)
            }
        } else {
            playDrawable = null
        }
        val positionMask = dirty and 0x1840028L
        // Example: on demand with an elapsed text of 1:05 shows 1:05 in elapsedText, while live
        // content shows liveStartText in that same view.
        val positionValue = if (positionMask != 0L) (if (onDemand) elapsedText else liveStartText) else null
        val durationMask = dirty and 0x1854000L
        val durationValue = if (durationMask != 0L) (if (!onDemand) liveEndText else remainingText) else null
        val nowPlayingMask = dirty and 0x1848000L
        val nowPlayingValue = if (nowPlayingMask != 0L) (if (onDemand) contentTitle else liveTitle) else null
        val liveInfoMask = dirty and 0x1a40000L
        // The live info text is set to null for on-demand content, so artistText empties when
        // content switches from live.
        if (liveInfoMask == 0L || onDemand) {
            liveInfoText = null
        }
        var liveEndMissing = false
        // Runs only when content is live and the start text is present; then the end text alone
        // decides whether text is missing.
        if ((dirty and 0x2000000000L) != 0L) {
            if (model != null) {
                liveEndData = model.liveEndText
            }
            updateLiveDataRegistration(14, liveEndData)
            liveEndMissing = (if (liveEndData != null) liveEndData.value else liveEndText) == null
        }
        // The resulting rule: while live, missingLiveText is true if the start text is null and
        // otherwise equals whether the end text is null. When not live it is false.
        if ((dirty and 0x400000000L) != 0L) {
            if (!liveStartMissing) {
                missingLiveText = liveEndMissing
            }
        } else {
            missingLiveText = false
        }
        val progressMask = dirty and 0x1844020L
        // Example: live with a start text of 10:00 and a null end text makes progressLayout
        // INVISIBLE (4). With both texts present, or on demand, it is VISIBLE (0).
        val progressVisibility = if (progressMask != 0L) (if (live && missingLiveText) 4 else 0) else 0
        if (playMask != 0L) {
            this.backButton.setImageDrawable(playDrawable)
        }
        if ((dirty and 0x1880000L) != 0L) {
            this.backButton.visibility = playButtonVisibility
            bufferingBar.visibility = bufferingVisibility
            // contentDescription is only set when getBuildSdkInt reports 4 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.controlsLayout.contentDescription = playDescription
            }
        }
        if ((dirty and 0x1800040L) != 0L) {
            // One colour, either the accent or the fallback, tints nextButton and both the seek
            // bar track and thumb; the raw accent value paints controlsLayout2's background.
            PlayerBindingAdapters.setImageTint(this.nextButton, iconTint)
            PlayerBindingAdapters.setLayoutBackgroundColor(controlsLayout2, accentColorValue)
            PlayerBindingAdapters.setSeekBarTint(seekBar, thumbTint)
            PlayerBindingAdapters.setThumbTint(seekBar, thumbTint)
        }
        if ((dirty and 0x1c00000L) != 0L) {
            // The current item's image goes to previousButton, and its description and title go to
            // trackText and txtTitle.
            this.previousButton.loadImage(imageUrl)
            BindingAdapters.setText(this.trackText, description)
            BindingAdapters.setText(txtTitle, title)
        }
        if ((dirty and 0x1820000L) != 0L) {
            this.shuffleButton.loadImage(backgroundImageUrl)
        }
        if (progressMask != 0L) {
            progressLayout.visibility = progressVisibility
        }
        // Only invalidateAll sets 0x1000000, so listeners are attached on the first pass after
        // init and on full rebinds, not on each data change.
        if ((dirty and 0x1000000L) != 0L) {
            this.controlsLayout.setOnClickListener(queueToggleListener)
            previousButton2.setOnClickListener(previousListener)
            nextButton2.setOnClickListener(nextListener)
            forwardButton.setOnClickListener(forwardListener)
            closeButton.setOnClickListener(closeListener)
            queueContainer.setOnClickListener(queueListener)
            shareButton.setOnClickListener(shareListener)
            contactButton.setOnClickListener(contactListener)
            likeButton.setOnClickListener(likeListener)
            infoButton.setOnClickListener(infoListener)
            rewindButton.setOnClickListener(rewindListener)
        }
        if ((dirty and 0x1800100L) != 0L) {
            previousButton2.visibility = previousVisibility
        }
        if ((dirty and 0x1800001L) != 0L) {
            nextButton2.visibility = nextVisibility
        }
        // The seek bar can only be dragged for on-demand content.
        if ((dirty and 0x1840000L) != 0L) {
            forwardButton.visibility = onDemandVisibility
            forwardContainer.visibility = onDemandVisibility
            progressContainer.visibility = liveVisibility
            queueContainer.visibility = onDemandVisibility
            rewindButton.visibility = onDemandVisibility
            seekBar.isEnabled = onDemand
        }
        if ((dirty and 0x1800080L) != 0L) {
            controlsLayout2.visibility = controlsVisibility
        }
        if ((dirty and 0x1801000L) != 0L) {
            PlayerBindingAdapters.loadCover(artworkImage, artworkUrl)
        }
        if ((dirty and 0x1900000L) != 0L) {
            BindingAdapters.setText(titleText3, headerText)
        }
        if ((dirty and 0x1800010L) != 0L) {
            titleText3.visibility = titleVisibility
        }
        if ((dirty and 0x1800004L) != 0L) {
            contactButton.visibility = contactVisibility
        }
        if ((dirty and 0x1802000L) != 0L) {
            likeButton.setImageDrawable(likeDrawable)
        }
        if ((dirty and 0x1800002L) != 0L) {
            infoButton.visibility = infoVisibility
        }
        // The seek bar listener is bound to contentViewModel again only for a new view model or a
        // full rebind. On those passes the first stage always fetched content, because 0x18c0000
        // includes these bits.
        if ((dirty and 0x1800000L) != 0L) {
            SeekBarBindingAdapter.setSeekBarListener(seekBar, content)
        }
        if (colorMask != 0L) {
            ColorBindingAdapters.setProgressColor(seekBar, progressColor)
        }
        if ((dirty and 0x1800400L) != 0L) {
            PlayerBindingAdapters.crossfadeBackgroundColor(this.adContainer, headerBackground)
        }
        if (liveInfoMask != 0L) {
            BindingAdapters.setText(this.artistText, liveInfoText)
        }
        if (positionMask != 0L) {
            BindingAdapters.setText(this.elapsedText, positionValue)
        }
        if (durationMask != 0L) {
            BindingAdapters.setText(this.subtitleText, durationValue)
        }
        if (nowPlayingMask != 0L) {
            BindingAdapters.setText(this.timeText, nowPlayingValue)
        }
    }

    /**
     * True while any change is still waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L || dirtyFlagsExtra != 0L
        }
    }

    /**
     * Sets only the full-rebind bit and replaces anything pending, which is enough because every
     * mask includes it. requestRebind then schedules executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16777216L
            dirtyFlagsExtra = 0L
        }
        requestRebind()
    }

    /**
     * Called when a field registered through updateLiveDataRegistration reports a change; local id
     * n sets bit 1 shl n, for example 18 sets 262144. Returns false, marking nothing, for an
     * unknown id or a fieldId other than 0.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 1L }
            } else {
                return false
            }
            1 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 2L }
            } else {
                return false
            }
            2 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 4L }
            } else {
                return false
            }
            3 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 8L }
            } else {
                return false
            }
            4 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 16L }
            } else {
                return false
            }
            5 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 32L }
            } else {
                return false
            }
            6 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 64L }
            } else {
                return false
            }
            7 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 128L }
            } else {
                return false
            }
            8 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 256L }
            } else {
                return false
            }
            9 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 512L }
            } else {
                return false
            }
            10 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 1024L }
            } else {
                return false
            }
            11 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 2048L }
            } else {
                return false
            }
            12 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 4096L }
            } else {
                return false
            }
            13 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 8192L }
            } else {
                return false
            }
            14 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 16384L }
            } else {
                return false
            }
            15 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 32768L }
            } else {
                return false
            }
            16 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 65536L }
            } else {
                return false
            }
            17 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 131072L }
            } else {
                return false
            }
            18 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 262144L }
            } else {
                return false
            }
            19 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 524288L }
            } else {
                return false
            }
            20 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 1048576L }
            } else {
                return false
            }
            21 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 2097152L }
            } else {
                return false
            }
            22 -> if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 4194304L }
            } else {
                return false
            }
            else -> return false
        }
        return true
    }

    /**
     * Marks 0x800000, which every first-stage mask includes, so the next pass reads all LiveData
     * again and registers it against the new model. 51 is the same variable id that setVariable
     * accepts.
     */
    override fun setViewModel(viewModel: PlayerViewModel?) {
        this.viewModel = viewModel
        synchronized(this) { dirtyFlags = dirtyFlags or 0x800000L }
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * sourceId is the number a ClickListener was built with in init. Every branch except 9 does
     * nothing without a view model and logs the action before acting.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val model = viewModel
                if (model != null) {
                    Logger.log(model, "close()")
                    model.callback?.close()
                }
            }
            2 -> {
                val model = viewModel
                if (model != null) {
                    Logger.log(model, "openQueue()")
                    // Nothing opens while isQueueUnavailable returns true.
                    if (model.isQueueUnavailable()) return
                    model.callback?.openQueue()
                }
            }
            3 -> {
                val model = viewModel
                if (model != null) {
                    Logger.log(model, "share()")
                    // Sharing needs a player and uses Player.currentService rather than the view
                    // model's item. Only a PodcastItem or StreamItem is shared; any other type
                    // does nothing.
                    if (model.player != null) {
                        when (val item = Player.currentService) {
                            is PodcastItem -> {
                                ShareManager.share(item)
                            }
                            is StreamItem -> {
                                ShareManager.share(item)
                            }
                        }
                    }
                }
            }
            4 -> {
                val model = viewModel
                if (model != null) {
                    Logger.log(model, "contact()")
                    // Contact opens only when there is a current show; a null value is ignored.
                    val show: ShowItem? = model.currentShow.value
                    if (show != null) {
                        model.callback?.openContact(show)
                    }
                }
            }
            5 -> {
                val model = viewModel
                if (model != null) {
                    Logger.log(model, "like()")
                    // Liking stops early when it is disabled or there is no player. Otherwise the
                    // current service is passed to LikeManager together with a LikeCallback built
                    // from the model.
                    if (model.isLikeDisabled() || model.player == null) return
                    Player.currentService?.let {
                        LikeManager.likeUnlike(it as BaseItem, LikeCallback(model, 0))
                    }
                }
            }
            6 -> {
                val model = viewModel
                if (model != null) {
                    Logger.log(model, "info()")
                    model.callback?.showInfo()
                }
            }
            7 -> {
                val model = viewModel
                if (model != null) {
                    Logger.log(model, "rewind()")
                    model.player?.rewind()
                }
            }
            8 -> {
                val model = viewModel
                if (model != null) {
                    Logger.log(model, "previous()")
                    model.player?.previous()
                }
            }
            // Tapping controlsLayout toggles playback without logging, and does nothing without a
            // view model or content.
            9 -> viewModel?.contentViewModel?.togglePlayback()
            10 -> {
                val model = viewModel
                if (model != null) {
                    Logger.log(model, "next()")
                    // Next only acts for podcasts; for other services the tap is logged and
                    // nothing else happens.
                    if (Player.currentService is PodcastItem) {
                        val services = Player.services
                        val nextItem = if (services != null) {
                            // Looks up the entry after the current service. Example: with three
                            // services and the current one at index 2, getOrNull(3) is null, so
                            // the series check is skipped and next(false) runs.
                            services.getOrNull(services.indexOf(Player.currentService) + 1) as? PodcastItem
                        } else {
                            null
                        }
                        // A next episode that cannot be played opens its series instead
                        if (nextItem != null && !nextItem.canPlay()) {
                            val callback = model.callback
                            if (callback != null) {
                                // showSeries receives SeriesRepo's series for the episode's
                                // seriesId. Without a callback the tap ends silently, and next is
                                // not called in either case.
                                callback.showSeries(
                                    SeriesRepo.getSeries(nextItem.seriesId)
                                )
                            }
                            return
                        }
                        model.player?.next(false)
                    }
                }
            }
            11 -> {
                val model = viewModel
                if (model != null) {
                    Logger.log(model, "forward()")
                    model.player?.forward()
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.lytButtons, 31)
            put(R.id.mediaRouterButton, 32)
            put(R.id.lytPlayerButtons, 33)
            put(R.id.txtOnAir, 34)
        }
    }

    /**
     * Public entry point: maps the inflated view tree into 35 slots, then the primary constructor
     * casts them.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 35, null, sViewsWithIds)
    )

    /**
     * Only variable id 51 is accepted and passed on to setViewModel; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as PlayerViewModel?)
            return true
        }
        return false
    }
}
