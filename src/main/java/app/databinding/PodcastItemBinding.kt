/*
 * Binds an episode row in a list to an EpisodeViewModel: it wires the row's buttons and clickable
 * root to the view model and refreshes text, artwork, visibility, height and download state from
 * the view model's LiveData. A Long bit mask of dirty flags records what has changed. LiveData
 * callbacks, setViewModel and invalidateAll set bits under a lock, and executeBindings takes and
 * clears the mask, then touches only the views whose bits are set. Each LiveData is observed under
 * a fixed local id from 0 to 7, and that id is mapped back to its flag bit in onFieldChange.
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
import androidx.lifecycle.LiveData
import app.binding.loadImageDirect
import listeners.ClickListener
import logging.Logger
import app.queue.ContentViewModel
import app.queue.EpisodeViewModel
import adapters.BindingAdapters as TextBinding
import utils.DrawableUtils
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel
import com.renvolia.framework.mvvvm.view.AimTextView

/**
 * The os array holds the 11 views found by mapBindings, and the parent constructor takes them by
 * position. Indexes 0 and 9 are kept here as rootLayout and progressPanel.
 */
class PodcastItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>)
	: PlayerControlsBinding4(bindingComponent, root, os[3] as ImageButton,
	os[2] as ImageButton,
	os[1] as ImageView,
	os[8] as FrameLayout,
	os[10] as FrameLayout,
	os[6] as AimTextView,
	os[5] as AimTextView,
	os[7] as AimTextView,
	os[4] as AimTextView), ClickListener.ClickHandler {
	// views
	val rootLayout: RelativeLayout
	val progressPanel: AIMHorizontalProgressPanel
	// listeners
	val playClickListener: ClickListener
	val optionsClickListener: ClickListener
	val downloadClickListener: ClickListener
	// dirty flag
	var dirtyFlags: Long = -1L

	/**
	 * mapBindings walks the view tree under root and fills 11 slots. sViewsWithIds puts the view
	 * with id lytThumbnail in slot 10.
	 */
	constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent,
		root, ViewDataBinding.mapBindings(
			bindingComponent, root, 11, null, sViewsWithIds
		)
	)

	/**
	 * Clears the binding tags that mapBindings used to find each view. It then stores this binding
	 * on the root under R.id.dataBinding so it can be looked up from the view. invalidateAll at
	 * the end replaces the initial -1 mask with 0x200, so the first pass attaches the click
	 * listeners.
	 */
	init {
		this.backButton.setTag(null)
		this.nextButton.setTag(null)
		this.artwork.setTag(null)
		this.leftContainer.setTag(null)
		this.rootLayout = os[0] as RelativeLayout
		this.rootLayout.setTag(null)
		this.progressPanel = os[9] as AIMHorizontalProgressPanel
		this.progressPanel.setTag(null)
		this.timeText.setTag(null)
		this.rightContainer.setTag(null)
		this.titleText.setTag(null)
		this.subtitleText.setTag(null)
		root.setTag(R.id.dataBinding, this)
		// The ids 1, 2 and 3 are the listenerId values that onClick switches on.
		playClickListener = ClickListener(this, 1)
		optionsClickListener = ClickListener(this, 2)
		downloadClickListener = ClickListener(this, 3)
		invalidateAll()
	}

	/**
	 * Sets bit 0x100, which is part of every group mask such as 0x301 or 0x312, so a new view
	 * model re-reads every LiveData. It does not set 0x200, so the click listeners are not
	 * re-attached.
	 */
	override fun setViewModel(viewModel: EpisodeViewModel?) {
		this.viewModel = viewModel
		synchronized(this) {
			dirtyFlags = dirtyFlags or 256
		}
		notifyPropertyChanged(51)
		super.requestRebind()
	}

	/**
	 * Each branch reads the view model at click time and does nothing when it is null. Download
	 * clicks also do nothing when there is no download view model.
	 */
	override fun onClick(listenerId: Int) {
		when (listenerId) {
			1 -> {
				val vm = viewModel
				if (vm != null) {
					vm.onPlay()
				}
			}
			2 -> {
				val vm = viewModel
				if (vm != null) {
					Logger.log(vm, "onOptions()")
					vm.listener?.onOptions(vm.item)
				}
			}
			3 -> {
				val vm = viewModel
				if (vm != null) {
					val downloadVM = vm.download
					if (downloadVM != null) {
						downloadVM.toggleDownload()
					}
				}
			}
		}
	}

	/**
	 * The mask is copied and zeroed inside the lock. A change that arrives during this pass sets
	 * fresh bits and causes another pass instead of being lost. Values are read first and views
	 * are written afterwards, each gated by the same group mask. For example, a title-only change
	 * gives 0x1, which matches 0x301, so only titleText is updated.
	 */
	public override fun executeBindings() {
		var dirtyFlags = 0L
		synchronized(this) {
			dirtyFlags = this.dirtyFlags
			this.dirtyFlags = 0L
		}
		val vm = viewModel
		var heightValue = 0.0f
		var downloadedBadgeVisibility = 0
		var viewModelImage: String? = null
		var viewModelSubtitleValue: String? = null
		var viewModelTitleValue: String? = null
		var rootLayoutVisibility = 0
		var viewModelDurationValue: String? = null
		var downloadProgressBarProgressValue = 0
		var downloadProgressViewVisible = 0
		var downloadVMDownloadDrawable: Drawable? = null

		if ((dirtyFlags and 0x3ffL) != 0L) {
			if ((dirtyFlags and 0x301L) != 0L) {
				// read viewModel.title
				val viewModelTitle: LiveData<String>? = vm?.title
				// Passing a null LiveData here drops the observer held for local id 0. The same
				// holds for ids 1 to 7 below.
				updateLiveDataRegistration(0, viewModelTitle)
				viewModelTitleValue = viewModelTitle?.value
			}
			if ((dirtyFlags and 0x312L) != 0L) {
				// read viewModel.download
				val downloadVM: ContentViewModel? = vm?.download
				if ((dirtyFlags and 0x302L) != 0L) {
					// read download.isDownloaded
					val downloadVMIsDownloaded: LiveData<Boolean>? = downloadVM?.isDownloaded
					updateLiveDataRegistration(1, downloadVMIsDownloaded)
					// safeUnbox turns a null value into false, so a missing download state shows
					// the inactive icon.
					val downloadVMIsDownloadedValueBoolean = ViewDataBinding.safeUnbox(downloadVMIsDownloaded?.value)
					if ((dirtyFlags and 0x302L) != 0L) {
						if (downloadVMIsDownloadedValueBoolean) {
							dirtyFlags = dirtyFlags or 0x2000L
						} else {
							dirtyFlags = dirtyFlags or 0x1000L
						}
					}
					downloadVMDownloadDrawable = DrawableUtils.getDrawable(backButton.context,
						if (downloadVMIsDownloadedValueBoolean) R.drawable.ic_download_active else R.drawable.ic_download_inactive)
				}
				if ((dirtyFlags and 0x310L) != 0L) {
					// read download.downloadProgress
					val downloadVMDownloadProgress: LiveData<Float>? = downloadVM?.downloadProgress
					updateLiveDataRegistration(4, downloadVMDownloadProgress)
					// The float is truncated, so 0.7 becomes 0 and hides the progress container,
					// while 42.5 becomes 42 and shows it.
					downloadProgressBarProgressValue = ViewDataBinding.safeUnbox(downloadVMDownloadProgress?.value).toInt()
					val hasProgress = downloadProgressBarProgressValue > 0
					if ((dirtyFlags and 0x310L) != 0L) {
						if (hasProgress) {
							dirtyFlags = dirtyFlags or 0x8000L
						} else {
							dirtyFlags = dirtyFlags or 0x4000L
						}
					}
					downloadProgressViewVisible = if (hasProgress) View.VISIBLE else View.GONE
				}
			}
			if ((dirtyFlags and 0x304L) != 0L) {
				// read viewModel.subtitle
				val viewModelSubtitle: LiveData<String>? = vm?.subtitle
				updateLiveDataRegistration(2, viewModelSubtitle)
				viewModelSubtitleValue = viewModelSubtitle?.value
			}
			if ((dirtyFlags and 0x308L) != 0L) {
				// read viewModel.isPlaying
				val viewModelIsPlaying: LiveData<Boolean>? = vm?.isPlaying
				updateLiveDataRegistration(3, viewModelIsPlaying)
				val viewModelIsPlayingValue = ViewDataBinding.safeUnbox(viewModelIsPlaying?.value)
				if ((dirtyFlags and 0x308L) != 0L) {
					if (viewModelIsPlayingValue) {
						dirtyFlags = dirtyFlags or 0x800L
					} else {
						dirtyFlags = dirtyFlags or 0x400L
					}
				}
				// A null or false isPlaying hides rightContainer.
				downloadedBadgeVisibility = if (!viewModelIsPlayingValue) View.GONE else View.VISIBLE
			}
			if ((dirtyFlags and 0x320L) != 0L) {
				// read viewModel.image
				val viewModelImageData: LiveData<String>? = vm?.image
				updateLiveDataRegistration(5, viewModelImageData)
				viewModelImage = viewModelImageData?.value
			}
			if ((dirtyFlags and 0x340L) != 0L) {
				// read viewModel.isVisible; when set, the item collapses and is hidden
				val viewModelIsVisible: LiveData<Boolean>? = vm?.isVisible
				updateLiveDataRegistration(6, viewModelIsVisible)
				val viewModelIsVisibleValue = ViewDataBinding.safeUnbox(viewModelIsVisible?.value)
				if ((dirtyFlags and 0x340L) != 0L) {
					if (viewModelIsVisibleValue) {
						dirtyFlags = dirtyFlags or 0x20000L or 0x80000L
					} else {
						dirtyFlags = dirtyFlags or 0x10000L or 0x40000L
					}
				}
				// The height is a dimension resource converted to pixels. It is applied through
				// layoutParams further down because View has no height setter.
				heightValue = rootLayout.resources.getDimension(if (viewModelIsVisibleValue) R.dimen.gone else R.dimen.podcast_height)
				rootLayoutVisibility = if (viewModelIsVisibleValue) View.GONE else View.VISIBLE
			}
			if ((dirtyFlags and 0x380L) != 0L) {
				// read viewModel.duration
				val viewModelDuration: LiveData<String>? = vm?.duration
				updateLiveDataRegistration(7, viewModelDuration)
				viewModelDurationValue = viewModelDuration?.value
			}
		}

		if ((dirtyFlags and 0x302L) != 0L) {
			backButton.setImageDrawable(downloadVMDownloadDrawable)
		}
		// Bit 0x200 is set only by invalidateAll, so listeners are attached once after
		// construction or after a full invalidation.
		if ((dirtyFlags and 0x200L) != 0L) {
			backButton.setOnClickListener(downloadClickListener)
			nextButton.setOnClickListener(optionsClickListener)
			rootLayout.setOnClickListener(playClickListener)
		}
		if ((dirtyFlags and 0x320L) != 0L) {
			artwork.loadImageDirect(viewModelImage)
		}
		if ((dirtyFlags and 0x310L) != 0L) {
			leftContainer.setVisibility(downloadProgressViewVisible)
			// Runs for the same 0x310 mask as the visibility change, so the progress bar and its
			// container always stay in step.
			DrawableUtils.setProgress(progressPanel, downloadProgressBarProgressValue)
		}
		if ((dirtyFlags and 0x340L) != 0L) {
			// apply the computed height to the root layout
			val view: View = rootLayout
			val layoutParams = view.layoutParams
			layoutParams.height = heightValue.toInt()
			view.layoutParams = layoutParams
			rootLayout.setVisibility(rootLayoutVisibility)
		}
		// Setting duration or a new view model rewrites timeText even when the value is null.
		if ((dirtyFlags and 0x380L) != 0L) {
			TextBinding.setText(timeText, viewModelDurationValue)
		}
		if ((dirtyFlags and 0x308L) != 0L) {
			rightContainer.setVisibility(downloadedBadgeVisibility)
		}
		if ((dirtyFlags and 0x301L) != 0L) {
			TextBinding.setText(titleText, viewModelTitleValue)
		}
		if ((dirtyFlags and 0x304L) != 0L) {
			TextBinding.setText(subtitleText, viewModelSubtitleValue)
		}
	}

	/**
	 * Any bit still set means a change has not yet been applied by executeBindings.
	 */
	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			return dirtyFlags != 0L
		}
	}

	/**
	 * Assigning 512 replaces the mask rather than adding to it. This still covers every group,
	 * because each group mask contains 0x200 through 0x3ff.
	 */
	override fun invalidateAll() {
		synchronized(this) {
			dirtyFlags = 512
		}
		super.requestRebind()
	}

	/**
	 * localFieldId is the id given to updateLiveDataRegistration. A true result marks the binding
	 * dirty and leads to a rebind, while an unknown id returns false and is ignored.
	 */
	public override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
		when (localFieldId) {
			0 -> return onchangeViewModeltitle(`object` as LiveData<String>, fieldId)
			1 -> return onchangeViewModelDownloadIsDownloaded(`object` as LiveData<Boolean>, fieldId)
			2 -> return onchangeViewModelsubtitle(`object` as LiveData<String>, fieldId)
			3 -> return onchangeViewModelisPlaying(`object` as LiveData<Boolean>, fieldId)
			4 -> return onchangeViewModelDownloadDownloadProgress(`object` as LiveData<Int>, fieldId)
			5 -> return onchangeViewModelimage(`object` as LiveData<String>, fieldId)
			6 -> return onchangeViewModelisVisible(`object` as LiveData<Boolean>, fieldId)
			7 -> return onchangeViewModelduration(`object` as LiveData<String>, fieldId)
		}
		return false
	}

	/**
	 * Only fieldId 0, a change of the whole value, sets the title bit 0x1. The same rule holds for
	 * the other seven handlers below.
	 */
	private fun onchangeViewModeltitle(ViewModelTitle: LiveData<String>, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x1
				}
				return true
			}
		}
		return false
	}

	/**
	 * Sets 0x2, which selects only the download-icon branch inside the 0x312 download group.
	 */
	private fun onchangeViewModelDownloadIsDownloaded(DownloadIsDownloaded: LiveData<Boolean>, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x2
				}
				return true
			}
		}
		return false
	}

	private fun onchangeViewModelsubtitle(ViewModelSubtitle: LiveData<String>, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x4
				}
				return true
			}
		}
		return false
	}

	private fun onchangeViewModelisPlaying(ViewModelIsPlaying: LiveData<Boolean>, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x8
				}
				return true
			}
		}
		return false
	}

	/**
	 * Sets 0x10, the progress half of the download group.
	 */
	private fun onchangeViewModelDownloadDownloadProgress(DownloadDownloadProgress: LiveData<Int>, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x10
				}
				return true
			}
		}
		return false
	}

	private fun onchangeViewModelimage(ViewModelImage: LiveData<String>, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x20
				}
				return true
			}
		}
		return false
	}

	/**
	 * Sets 0x40, which drives both the root height and its visibility together.
	 */
	private fun onchangeViewModelisVisible(ViewModelIsVisible: LiveData<Boolean>, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x40
				}
				return true
			}
		}
		return false
	}

	/**
	 * Sets 0x80, the highest field bit. The 0x3ff guard in executeBindings covers bits 0x1 through
	 * 0x200.
	 */
	private fun onchangeViewModelduration(ViewModelDuration: LiveData<String>, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x80L
				}
				return true
			}
		}
		return false
	}

	companion object {
		/**
		 * Maps a view id to its slot in the os array, for views that mapBindings finds by id
		 * rather than by binding tag.
		 */
		val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
			put(R.id.lytThumbnail, 10)
		}
	}

    /**
     * Variable id 51 is the one setViewModel reports through notifyPropertyChanged. Any other id
     * is rejected with false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as EpisodeViewModel?)
            return true
        }
        return false
    }
}
