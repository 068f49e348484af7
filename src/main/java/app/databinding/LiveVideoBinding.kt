/*
 * Binds one live video item: it loads the featured image of the view model's LiveItem into the
 * thumbnail and forwards play-button clicks to the view model's listener. Bit 0x1 marks a new view
 * model and 0x2 a full invalidation; executeBindings reloads the thumbnail on either bit but
 * attaches the click callback only on 0x2. No LiveData is observed, so changes inside a LiveItem
 * appear only after setViewModel or invalidateAll.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.nornevan.c98fm.R
import com.bellavex.model.live.LiveItem
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import listeners.ClickListener
import video.LiveItemVM
import utils.ContextUtils

/**
 * Only slot 3, the player view found through sViewsWithIds, goes to the superclass; slots 0 to 2
 * are taken in init.
 */
class LiveVideoBinding private constructor(
    component: DataBindingComponent?, view: View,
    os: Array<Any?>
) :
    LiveVideoBindingBase(
        component, view,
        os[3] as YouTubePlayerView?
    ),
    ClickListener.ClickHandler {

    var mDirtyFlags: Long = -1

    val btnPlay: ImageView
    val imgThumbnail: ImageView
    val mCallback9: ClickListener

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds))

    init {
        (os[0] as RelativeLayout).tag = null
        this.btnPlay = os[1] as ImageView
        this.btnPlay.tag = null
        this.imgThumbnail = os[2] as ImageView
        this.imgThumbnail.tag = null
        view.setTag(R.id.dataBinding, this)
        mCallback9 = ClickListener(this, 1)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setViewModel(viewModel: LiveItemVM?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags =
                    mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(51)
        super.requestRebind()
    }

    override fun executeBindings() {
        var viewModelLiveItemMediaGetFeaturedImageUrl: String? = null
        var viewModelLiveItem: LiveItem? = null
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.mViewModel
        if (dirtyFlags and 0x3L != 0L) {
            if (viewModel != null) {
                viewModelLiveItem = viewModel.liveItem
            }

            // A null at any step of view model, live item or media gives a null URL, which is
            // still passed to loadImage.
            viewModelLiveItemMediaGetFeaturedImageUrl = viewModelLiveItem?.media?.featuredImageUrl
        }
        if (dirtyFlags and 0x2L != 0L) {
            this.btnPlay.setOnClickListener(mCallback9)
        }
        if (dirtyFlags and 0x3L != 0L) {
            ContextUtils.loadImage(
                this.imgThumbnail,
                viewModelLiveItemMediaGetFeaturedImageUrl
            )
        }
    }

    /**
     * sourceId is ignored because this binding has one callback; nothing happens without a view
     * model or a listener.
     */
    override fun onClick(sourceId: Int) {
        mViewModel?.listener?.onPlay()
    }

    companion object {

        val sViewsWithIds: SparseIntArray

        init {

            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.vieYouTube, 3)
        }
    }

    /**
     * Only id 51 is handled, cast to LiveItemVM; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as LiveItemVM?)
            return true
        }
        return false
    }
}
