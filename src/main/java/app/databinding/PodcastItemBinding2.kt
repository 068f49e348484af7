/*
 * Binds one row to a PlaybackItemViewModel: each LiveData it shows, a new view model and a full
 * invalidation each own one bit of mDirtyFlags, and setters and change callbacks set bits and
 * request a rebind. executeBindings then takes and clears the bits under the lock, re-reads only
 * the LiveData whose masks overlap them, and writes the matching inherited views. onClick routes
 * source ids 1 to 5, the same numbers the five ClickListener callbacks are built with, to the view
 * model, its listener or its content view model. init must end with invalidateAll so the first
 * pass binds every value and attaches the listeners.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.binding.loadImageDirect
import app.items.viewmodel.PlaybackItemViewModel
import com.nornevan.c98fm.R
import com.nornevan.c98fm.R.id as ViewIds
import com.bellavex.model.podcasts.PodcastItem
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel
import com.renvolia.framework.mvvvm.view.AimTextView
import adapters.BindingAdapters
import listeners.ClickListener
import logging.Logger
import utils.DrawableUtils

/**
 * The mapped array holds the root at slot 0, the progress panel at 11 and the lytButtons view at
 * 12; the other slots go to AbstractPlayerControlsBinding in the order its constructor takes them.
 */
class PodcastItemBinding2 private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    AbstractPlayerControlsBinding(
        bindingComponent, root,
        bindings[5] as ImageButton, bindings[3] as ImageButton, bindings[4] as ImageButton,
        bindings[2] as ImageView, bindings[10] as FrameLayout, bindings[1] as FrameLayout,
        bindings[8] as AimTextView, bindings[7] as AimTextView, bindings[9] as AimTextView, bindings[6] as AimTextView
    ), ClickListener.ClickHandler {

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds))

    companion object {
        val sViewsWithIds:SparseIntArray = run {
            val sparseIntArray=SparseIntArray()
            sparseIntArray.put(ViewIds.lytButtons, 12)
            sparseIntArray
        }
    }

    /**
     * Dirty bits: 1 downloaded, 2 descriptionText, 4 subtitleText, 8 isExplicit, 16 isPlaying, 32
     * progress, 64 imageUrl, 128 isLiked, 256 titleText, 512 isPodcast, 1024 new view model, 2048
     * full invalidation; higher bits appear only in the local copy inside executeBindings. Every
     * access is under synchronized(this), and init replaces the initial -1 with 2048.
     */
    var mDirtyFlags=-1L
    val rootLayout:RelativeLayout
    val mboundView11:AIMHorizontalProgressPanel

    /**
     * Each callback is built in init with a number matching an onClick branch: mCallback66 is 1 on
     * rootLayout, 67 is 2 on btnPlay, 64 is 3 on btnBack, 68 is 4 on lytInfo and 69 is 5 on
     * btnForward.
     */
    val mCallback69:ClickListener
    val mCallback66:ClickListener
    val mCallback67:ClickListener
    val mCallback64:ClickListener
    val mCallback68:ClickListener

    /**
     * Bit 1024 is in every value mask of executeBindings but not in the listener mask 0x800, so a
     * new model refreshes all shown values without reattaching click listeners; the views change
     * only when the requested rebind runs.
     */
    override fun setViewModel(viewModel:PlaybackItemViewModel?) {
        this@PodcastItemBinding2.viewModel=viewModel
        synchronized(this) {
            mDirtyFlags=mDirtyFlags or 1024L
        }
        notifyPropertyChanged(51)
        super.requestRebind()
    }

    /**
     * Each branch copies viewModel to a local first and does nothing if it is null; sources 1 and
     * 2 both call the view model's onClick.
     */
    override fun onClick(sourceId:Int) {
        when(sourceId) {
            1->{
                val viewModel1=viewModel
                if(viewModel1!=null) {
                    viewModel1.onClick()
                }
            }
            2->{
                val viewModel1=viewModel
                if(viewModel1!=null) {
                    viewModel1.onClick()
                }
            }
            // onUnLike is sent only when both a listener and an item exist; the log line is
            // written either way.
            3->{
                val viewModel2=viewModel
                if(viewModel2!=null) {
                    Logger.log(viewModel2, "onUnLike()")
                    val listener=viewModel2.listener
                    if(listener!=null) {
                        viewModel2.item?.let { listener.onUnLike(it) }
                    }
                }
            }
            4->{
                val viewModel3=viewModel
                if(viewModel3!=null) {
                    val item=viewModel3.item
                    if((item as? PodcastItem)!=null) {
                        val listener=viewModel3.listener
                        if(listener!=null) {
                            listener.onMoreClicked(item as PodcastItem)
                        }
                    }
                }
            }
            5->{
                val viewModel4=viewModel
                if(viewModel4!=null) {
                    // A members' episode that cannot be played offers its subscription, as its row does
                    val item=viewModel4.item
                    if(item is PodcastItem && !item.canPlay()) {
                        viewModel4.listener?.onPodcastClick(item)
                        return
                    }
                    // Any other item, a null item included, toggles playback if a content view
                    // model exists.
                    val viewModel5=viewModel4.contentViewModel
                    if(viewModel5!=null) {
                        viewModel5.togglePlayback()
                    }
                }
            }
        }
    }

    /**
     * Example: a change to titleText alone leaves 0x100; the 0xfff test passes, only the 0xd00
     * block reads titleText, and at the end only txtTitle is written. Each view write uses a mask
     * no wider than the one that computed its value, so a null, 0 or false default never reaches a
     * view whose group is clean.
     */
    override fun executeBindings() {
        var objectK=0L
        // Copying then zeroing under one lock means a change arriving during this pass sets a
        // fresh bit and gets its own later pass.
        synchronized(this) {
            objectK=mDirtyFlags
            mDirtyFlags=0L
        }
        val podcastItemViewModel:PlaybackItemViewModel?=viewModel
        var downloadDrawable:Drawable?=null
        var contentProgress=0
        var hasProgress=false
        var description:String?=null
        var subtitle:String?=null
        var explicitVisibility=0
        var artworkUrl:String?=null
        var unlikeVisibility=0
        var title:String?=null
        var podcastVisibility=0
        if((objectK and 0xfffL)!=0L) {
            // downloaded and progress both come from contentViewModel, fetched once when bit 1, 16
            // or 32 or a model bit is set; isPlaying is read from the view model itself.
            if((objectK and 0xc31L)!=0L) {
                val itemContentViewModel=podcastItemViewModel?.contentViewModel
                val downloadedFlags=objectK and 0xc01L
                if(downloadedFlags!=0L) {
                    val mutableLiveData=itemContentViewModel?.downloaded
                    updateLiveDataRegistration(0, mutableLiveData)
                    // safeUnbox maps a null model, content model or value to false, which selects
                    // the inactive icon.
                    val downloaded=ViewDataBinding.safeUnbox(mutableLiveData?.value)
                    if(downloadedFlags!=0L) {
                        objectK=objectK or (if(downloaded) 32768L else 16384L)
                    }
                    downloadDrawable=DrawableUtils.getDrawable(
                        btnForward.context,
                        if(downloaded) R.drawable.ic_download_active else R.drawable.ic_download_inactive
                    )
                }
                val progressFlags=objectK and 0xc30L
                if(progressFlags!=0L) {
                    val mutableLiveData2=itemContentViewModel?.progress
                    updateLiveDataRegistration(5, mutableLiveData2)
                    contentProgress=ViewDataBinding.safeUnbox(mutableLiveData2?.value)
                    // Example: progress 0 gives hasProgress false and bit 0x10000, so isPlaying is
                    // not read and lytProgress becomes 8 (View.GONE); progress 40 sets 0x20000,
                    // the bit tested below, and the panel then follows isPlaying.
                    hasProgress=contentProgress>0
                    if(progressFlags!=0L) {
                        objectK=objectK or (if(hasProgress) 0x20000L else 0x10000L)
                    }
                }
            }
            if((objectK and 0xc02L)!=0L) {
                val mutableLiveData3=podcastItemViewModel?.descriptionText
                updateLiveDataRegistration(1, mutableLiveData3)
                description=mutableLiveData3?.value
            }
            if((objectK and 0xc04L)!=0L) {
                val mutableLiveData4=podcastItemViewModel?.subtitleText
                updateLiveDataRegistration(2, mutableLiveData4)
                subtitle=mutableLiveData4?.value
            }
            val explicitFlags=objectK and 0xc08L
            if(explicitFlags!=0L) {
                val mutableLiveData5=podcastItemViewModel?.isExplicit
                updateLiveDataRegistration(3, mutableLiveData5)
                val explicit=ViewDataBinding.safeUnbox(mutableLiveData5?.value)
                if(explicitFlags!=0L) {
                    objectK=objectK or (if(explicit) 8192L else 4096L)
                }
                // txtTime is 0 (View.VISIBLE) only while isExplicit is true; false or null gives 8
                // (View.GONE).
                explicitVisibility=if(!explicit) 8 else 0
            }
            if((objectK and 0xc40L)!=0L) {
                val mutableLiveData6=podcastItemViewModel?.imageUrl
                updateLiveDataRegistration(6, mutableLiveData6)
                artworkUrl=mutableLiveData6?.value
            }
            val unlikeFlags=objectK and 0xc80L
            if(unlikeFlags!=0L) {
                val mutableLiveData7=podcastItemViewModel?.isLiked
                updateLiveDataRegistration(7, mutableLiveData7)
                val unlikeVisible=ViewDataBinding.safeUnbox(mutableLiveData7?.value)
                if(unlikeFlags!=0L) {
                    objectK=objectK or (if(unlikeVisible) 8388608L else 4194304L)
                }
                // btnBack, whose click sends onUnLike, shows only while isLiked is true.
                unlikeVisibility=if(!unlikeVisible) 8 else 0
            }
            if((objectK and 0xd00L)!=0L) {
                val mutableLiveData8=podcastItemViewModel?.titleText
                updateLiveDataRegistration(8, mutableLiveData8)
                title=mutableLiveData8?.value
            }
            val podcastFlags=objectK and 0xe00L
            if(podcastFlags!=0L) {
                val mutableLiveData9=podcastItemViewModel?.isPodcast
                updateLiveDataRegistration(9, mutableLiveData9)
                val podcastVisible=ViewDataBinding.safeUnbox(mutableLiveData9?.value)
                if(podcastFlags!=0L) {
                    objectK=objectK or (if(podcastVisible) 2097152L else 1048576L)
                }
                // lytInfo, whose click sends onMoreClicked, shows only while isPodcast is true.
                podcastVisibility=if(!podcastVisible) 8 else 0
            }
        }
        // The progress flag is only read when the download progress is above zero.
        var showProgress=false
        if((objectK and 0x20000L)!=0L) {
            // Bit 16 lies in 0xc30, so a change to isPlaying alone also re-reads progress and sets
            // 0x20000 again earlier in this same pass.
            val mutableLiveData10=podcastItemViewModel?.isPlaying
            updateLiveDataRegistration(4, mutableLiveData10)
            showProgress=ViewDataBinding.safeUnbox(mutableLiveData10?.value)
        }
        val progressVisibilityFlags=objectK and 0xc30L
        var progressVisibility=0
        if(progressVisibilityFlags!=0L) {
            // A zero progress forces the panel hidden whatever isPlaying holds, so it shows only
            // for progress above zero with isPlaying true.
            if(!hasProgress) {
                showProgress=false
            }
            if(progressVisibilityFlags!=0L) {
                objectK=objectK or (if(showProgress) 524288L else 262144L)
            }
            progressVisibility=if(showProgress) 0 else 8
        }
        // Bit 2048 comes only from invalidateAll, so the listeners are attached on the first pass
        // and not for later changes.
        if((objectK and 0x800L)!=0L) {
            btnForward.setOnClickListener(mCallback69)
            btnBack.setOnClickListener(mCallback64)
            lytInfo.setOnClickListener(mCallback68)
            btnPlay.setOnClickListener(mCallback67)
            rootLayout.setOnClickListener(mCallback66)
        }
        if((objectK and 0xc01L)!=0L) {
            btnForward.setImageDrawable(downloadDrawable)
        }
        if((objectK and 0xc80L)!=0L) {
            btnBack.setVisibility(unlikeVisibility)
        }
        if((objectK and 0xe00L)!=0L) {
            lytInfo.setVisibility(podcastVisibility)
        }
        if((objectK and 0xc40L)!=0L) {
            imgArtwork.loadImageDirect(artworkUrl)
        }
        if((objectK and 0xc30L)!=0L) {
            lytProgress.setVisibility(progressVisibility)
        }
        // The bar's value uses 0xc20, which leaves out bit 16, so an isPlaying change alone alters
        // the panel's visibility but not its value.
        if((objectK and 0xc20L)!=0L) {
            DrawableUtils.setProgress(mboundView11, contentProgress)
        }
        if((objectK and 0xc04L)!=0L) {
            BindingAdapters.setText(txtSubtitle, subtitle)
        }
        if((objectK and 0xc08L)!=0L) {
            txtTime.setVisibility(explicitVisibility)
        }
        if((objectK and 0xd00L)!=0L) {
            BindingAdapters.setText(txtTitle, title)
        }
        if((objectK and 0xc02L)!=0L) {
            BindingAdapters.setText(txtDuration, description)
        }
    }

    override fun hasPendingBindings():Boolean {
        synchronized(this) {
            return mDirtyFlags!=0L
        }
    }

    /**
     * Overwrites rather than ORs the flags; 2048 lies in every mask, so the next pass rebinds
     * every value and attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags=2048L
        }
        super.requestRebind()
    }

    /**
     * localFieldId is the index given to updateLiveDataRegistration in executeBindings, 0 to 9,
     * and sets bit 1 shl that index. Only fieldId 0 marks a bit; any other field id or local id
     * returns false, and only a true result makes the framework schedule a rebind.
     */
    override fun onFieldChange(localFieldId:Int, observable:Any?, fieldId:Int):Boolean {
        return when(localFieldId) {
            0->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags=mDirtyFlags or 1L
                }
                return true
            }
            1->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags=mDirtyFlags or 2L
                }
                return true
            }
            2->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags=mDirtyFlags or 4L
                }
                return true
            }
            3->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags=mDirtyFlags or 8L
                }
                return true
            }
            4->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags=mDirtyFlags or 16L
                }
                return true
            }
            5->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags=mDirtyFlags or 32L
                }
                return true
            }
            6->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags=mDirtyFlags or 64L
                }
                return true
            }
            7->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags=mDirtyFlags or 128L
                }
                return true
            }
            8->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags=mDirtyFlags or 256L
                }
                return true
            }
            9->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags=mDirtyFlags or 512L
                }
                return true
            }
            else-> return false
        }
    }

    /**
     * bindings[12] is cast only to check its type and is not stored. Tagging the root with
     * ViewIds.dataBinding lets this binding be found from the root view; the callbacks are created
     * before invalidateAll so the first pass has listeners to attach.
     */
    init {
        bindings[12] as RelativeLayout
        btnForward.setTag(null)
        btnBack.setTag(null)
        lytInfo.setTag(null)
        imgArtwork.setTag(null)
        lytProgress.setTag(null)
        btnPlay.setTag(null)
        rootLayout=bindings[0] as RelativeLayout
        rootLayout.setTag(null)
        mboundView11=bindings[11] as AIMHorizontalProgressPanel
        mboundView11.setTag(null)
        txtSubtitle.setTag(null)
        txtTime.setTag(null)
        txtTitle.setTag(null)
        txtDuration.setTag(null)
        root.setTag(ViewIds.dataBinding, this)
        mCallback69=ClickListener(this, 5)
        mCallback66=ClickListener(this, 1)
        mCallback67=ClickListener(this, 2)
        mCallback64=ClickListener(this, 3)
        mCallback68=ClickListener(this, 4)
        invalidateAll()
    }

    /**
     * Only variable id 51, the id setViewModel notifies, is accepted; any other id returns false,
     * and a non-null value of another type for 51 fails the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as PlaybackItemViewModel?)
            return true
        }
        return false
    }
}
