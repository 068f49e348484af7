/*
 * Binds a series detail header's views to a SeriesDetailFragmentVM and sends clicks on its
 * read-more, share and follow controls back to the view model and to sharing, following and
 * analytics calls. Changes reach the views in two steps. Each LiveData that executeBindings
 * registers under a local index from 0 to 6 reports through onFieldChange, which sets the matching
 * bit in mDirtyFlags. A later executeBindings pass takes and clears those bits and refreshes only
 * the views whose masks they hit. Every mask that reads a view-model value also includes 0x80
 * (view model set) and 0x100 (invalidateAll), so either one re-reads everything.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.MutableLiveData
import com.nornevan.c98fm.R
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.notification.NotificationManager
import com.bellavex.model.share.ShareManager
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.bellavex.viewmodel.activity.choosemarket.DispatchCallback
import com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesDetailFragmentVM
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.mvvvm.view.AimTextView
import app.auth.AuthManager
import app.binding.loadImageDirect
import app.binding.setImageTint
import utils.DrawableUtils
import adapters.BindingAdapters
import auth.ActionCallback
import listeners.ClickListener

/**
 * The primary constructor receives the views that mapBindings has already found; index 0 is the
 * root RelativeLayout and index 1 is the artwork view handed to the base class.
 */
class FragmentSeriesDetailBinding private constructor(component: DataBindingComponent?, root: View, bindings: Array<Any?>)
    : SeriesDetailBinding(component, root, bindings[1] as ImageView), ClickListener.Listener {

    /**
     * Bit layout: 0x1 selected, 0x2 logoUrl, 0x4 paywallVisible, 0x8 title, 0x10 description, 0x20
     * spanCount, 0x40 loading, 0x80 view model, 0x100 full invalidation; it is read and written
     * only inside synchronized(this), and the initial -1 is replaced by invalidateAll in init
     * before any pass runs.
     */
    var mDirtyFlags = -1L
    val titleView: AimTextView
    val descriptionView: AimTextView
    val readMoreView: AimTextView
    val shareLayout: LinearLayout
    val followLayout: LinearLayout
    val followText: AimTextView
    val followIcon: ImageView

    /**
     * The ids given to these listeners are the values onClick switches on, so changing one means
     * changing the matching branch there.
     */
    val followClickListener: ClickListener
    val shareClickListener: ClickListener
    val readMoreClickListener: ClickListener

    /**
     * mapBindings collects 10 views from the inflated layout, using sViewsWithIds for the view
     * that is found only by its id.
     */
    constructor(component: DataBindingComponent?, root: View) : this(component, root, mapBindings(component, root, 10, null, sViewsWithIds))

    init {
        // Clearing the tags drops the layout-time markers that mapBindings used to locate each
        // view.
        artwork.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        titleView = bindings[2] as AimTextView
        titleView.setTag(null)
        descriptionView = bindings[3] as AimTextView
        descriptionView.setTag(null)
        readMoreView = bindings[4] as AimTextView
        readMoreView.setTag(null)
        shareLayout = bindings[5] as LinearLayout
        shareLayout.setTag(null)
        followLayout = bindings[6] as LinearLayout
        followLayout.setTag(null)
        followText = bindings[7] as AimTextView
        followText.setTag(null)
        followIcon = bindings[8] as ImageView
        followIcon.setTag(null)

        // Storing the binding under R.id.dataBinding lets code that holds only the root view get
        // this binding back.
        root.setTag(R.id.dataBinding, this)

        followClickListener = ClickListener(this, 3)
        shareClickListener = ClickListener(this, 2)
        readMoreClickListener = ClickListener(this, 1)

        // The first full pass is what attaches the three click listeners, because only bit 0x100
        // wires them.
        invalidateAll()
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // lytHeader is mapped to binding slot 9 so it is collected, but it has no bound
            // expression and the class keeps no field for it.
            sViewsWithIds.put(R.id.lytHeader, 9)
        }
    }

    /**
     * Marks bit 0x80 so every value-reading block re-runs and re-registers its LiveData against
     * the new view model; id 51 is the same id that setVariable accepts.
     */
    override fun setViewModel(viewModel: SeriesDetailFragmentVM?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * localFieldId is the index passed to updateLiveDataRegistration in executeBindings (0
     * selected, 1 logoUrl, 2 paywallVisible, 3 title, 4 description, 5 spanCount, 6 loading).
     * Returning true tells the base that a rebind is needed; an unknown index returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelIsFollowing((`object` as MutableLiveData<*>), fieldId)
            }
            1 -> {
                return onChangeViewModelLogoUrl((`object` as MutableLiveData<*>), fieldId)
            }
            2 -> {
                return onChangeViewModelPaywallVisible((`object` as MutableLiveData<*>), fieldId)
            }
            3 -> {
                return onChangeViewModelTitle((`object` as MutableLiveData<*>), fieldId)
            }
            4 -> {
                return onChangeViewModelDescription((`object` as MutableLiveData<*>), fieldId)
            }
            5 -> {
                return onChangeViewModelSpanCount((`object` as MutableLiveData<*>), fieldId)
            }
            6 -> {
                return onChangeViewModelLoading((`object` as MutableLiveData<*>), fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelIsFollowing(viewModelIsFollowing: MutableLiveData<*>, fieldId: Int): Boolean {
        // Only fieldId 0, a change of the LiveData's value as a whole, dirties the binding; any
        // other id is ignored and causes no rebind.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        return true
    }

    private fun onChangeViewModelLogoUrl(viewModelLogoUrl: MutableLiveData<*>, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        return true
    }

    private fun onChangeViewModelPaywallVisible(viewModelPaywallVisible: MutableLiveData<*>, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4
        }
        return true
    }

    private fun onChangeViewModelTitle(viewModelTitle: MutableLiveData<*>, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8
        }
        return true
    }

    private fun onChangeViewModelDescription(viewModelDescription: MutableLiveData<*>, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10
        }
        return true
    }

    private fun onChangeViewModelSpanCount(viewModelSpanCount: MutableLiveData<*>, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20
        }
        return true
    }

    /**
     * Bit 0x40 drives the read-more label, which executeBindings chooses from the loading value.
     */
    private fun onChangeViewModelLoading(viewModelLoading: MutableLiveData<*>, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40
        }
        return true
    }

    /**
     * The id comes from the ClickListener that fired: 1 read more, 2 share, 3 follow. The view
     * model is read at click time, so a later setViewModel needs no new listeners.
     */
    override fun onClick(_internalCallbackModelId: Int) {
        when (_internalCallbackModelId) {
            1 -> {
                val seriesDetailFragmentVM = viewModel
                val loading = seriesDetailFragmentVM?.loading

                // Toggle the description between two lines and its full length
                val spanCountValue = seriesDetailFragmentVM?.spanCount?.value
                // A null value or any value other than 2 collapses the description. For example,
                // 100 becomes 2 with loading false, giving the read-more label, and 2 becomes 100
                // with loading true, giving read-less. These writes come back as bits 0x20 and
                // 0x40 through onFieldChange.
                if (spanCountValue == null || spanCountValue != 2) {
                    seriesDetailFragmentVM?.spanCount?.value = 2
                    loading?.value = false
                } else {
                    seriesDetailFragmentVM?.spanCount?.value = 100
                    loading?.value = true
                }
            }
            2 -> {
                val seriesDetailFragmentVM = viewModel
                val series = seriesDetailFragmentVM?.series
                // Sharing happens only when both the view model and its series are non-null.
                if (series != null) {
                    ShareManager.share(series)
                }
            }
            3 -> {
                val seriesDetailFragmentVM = viewModel
                // Follow toggling goes ahead only when checkSeriesAccess returns false for the
                // series; a null view model makes the click do nothing.
                if (seriesDetailFragmentVM != null && !seriesDetailFragmentVM.checkSeriesAccess(seriesDetailFragmentVM.series)) {
                    val series = seriesDetailFragmentVM.series
                    series?.apply {
                        // The branch tests the series' own selected LiveData, while the analytics
                        // call below and executeBindings's icon and text use the view model's
                        // selected value.
                        if (selected?.value == true) {
                            User.unfollowUserSeries(AuthManager.getInstance().currentUser as ShuffleUser, this, DispatchCallback(this, 1))
                            // The follow state and the notification preference are changed
                            // together, so a followed series also has a notification preference
                            // added.
                            NotificationManager.removePreference(this)
                        } else {
                            User.followUserSeries(AuthManager.getInstance().currentUser as ShuffleUser, this, ActionCallback(this, 1))
                            NotificationManager.addPreference(this)
                        }
                        // The event is built after the follow or unfollow call is issued; the view
                        // model's selected value is passed to the event, with null treated as
                        // false.
                        val event = Analytics.createEvent(BellaVexAnalytics.Event.SUBSCRIPTION_ACTION, null)
                        event.eventClass = SeriesDetailFragment::class.java
                        BellaVexAnalytics.addSeriesValuesForEvent(event, this, seriesDetailFragmentVM.selected.value
                                ?: false)
                        Analytics.sendEvent(event)
                    }
                }
            }
        }
    }

    /**
     * Builds every view value from the view model for the dirty bits, then writes to each view
     * only where its mask matches. Bits from 0x200 upward exist only in the local dirtyFlags copy,
     * where they record which branch a value took.
     */
    override fun executeBindings() {
        // Take the pending dirty bits and clear them
        var dirtyFlags = 0L
        // Taking and clearing the bits together under the lock means a change that arrives
        // mid-pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var viewModelLogoUrlValue: String? = null
        var viewModelDescriptionValue: String? = null
        var viewModelIsFollowingValue: Boolean = false
        var viewModelPaywallVisible: MutableLiveData<Boolean>? = null
        var viewModelPaywallVisibleValue: Boolean? = null
        var followIconDrawable: Drawable? = null
        var viewModelTitleValue: String? = null
        var followTextString: String? = null
        var readMoreString: String? = null
        var viewModelSpanCountValue = 0
        var followIconTint = 0

        // 0x1ff covers every bit that can be stored, so a pass with no stored bits skips the
        // reads.
        if ((dirtyFlags and 0x1ff) != 0L) {

            // 0x185 covers selected, paywallVisible, the view model and full invalidation, because
            // the follow icon depends on both selected and paywallVisible.
            if ((dirtyFlags and 0x185) != 0L) {
                val viewModelIsFollowing = viewModel?.selected
                updateLiveDataRegistration(0, viewModelIsFollowing)

                viewModelIsFollowingValue = viewModelIsFollowing?.value ?: false
                if ((dirtyFlags and 0x185L) != 0L) {
                    // 0x1000 records "following" and gates the block below that picks the drawable
                    // by paywall state.
                    dirtyFlags = if(viewModelIsFollowingValue) {
                                    dirtyFlags or 0x1000L
                                } else {
                                    dirtyFlags or 0x800L
                                }
                }
                if ((dirtyFlags and 0x181L) != 0L) {
                    dirtyFlags = if(viewModelIsFollowingValue) {
                        dirtyFlags or 0x4000
                    } else {
                        dirtyFlags or 0x2000
                    }
                }
                // The follow label depends only on selected: following gives misc_following, and
                // false or null gives misc_follow.
                followTextString = if((dirtyFlags and 0x181L) != 0L) {
                    followText.resources.getString(
                        if(viewModelIsFollowingValue)
                            R.string.misc_following
                        else
                            R.string.misc_follow)
                } else {
                    null
                }

            }

            if ((dirtyFlags and 0x182L) != 0L) {
                val viewModelLogoUrl = viewModel?.logoUrl
                // Re-registering index 1 moves the observer to the current view model's LiveData,
                // which matters after setViewModel swaps the model.
                updateLiveDataRegistration(1, viewModelLogoUrl)
                viewModelLogoUrlValue = viewModelLogoUrl?.value
            }

            if ((dirtyFlags and 0x184L) != 0L) {
                viewModelPaywallVisible = viewModel?.paywallVisible
                updateLiveDataRegistration(2, viewModelPaywallVisible)
                viewModelPaywallVisibleValue = viewModelPaywallVisible?.value
                // A null paywallVisible, or a null view model, counts as false.
                val paywallVisible = viewModelPaywallVisibleValue ?: false

                if ((dirtyFlags and 0x1000L) != 0L) {

                    dirtyFlags = if(paywallVisible) {
                        dirtyFlags or 0x400
                    } else {
                        dirtyFlags or 0x200
                    }
                }

                if ((dirtyFlags and 0x184L) != 0L) {
                    if(paywallVisible) {
                        dirtyFlags = dirtyFlags or 0x10000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x8000L
                    }
                }

                // The tint resolves to shuffle_premium when the paywall is visible and to
                // shuffle_white otherwise.
                followIconTint = getColorFromResource(followIcon, if(paywallVisible)
                    R.color.shuffle_premium
                else
                    R.color.shuffle_white)
            }

            if ((dirtyFlags and 0x188L) != 0L) {
                val viewModelTitle = viewModel?.title
                updateLiveDataRegistration(3, viewModelTitle)
                viewModelTitleValue = viewModelTitle?.value
            }

            if ((dirtyFlags and 0x190L) != 0L) {
                val viewModelDescription = viewModel?.description
                updateLiveDataRegistration(4, viewModelDescription)
                viewModelDescriptionValue = viewModelDescription?.value
            }

            if ((dirtyFlags and 0x1a0L) != 0L) {
                val viewModelSpanCount = viewModel?.spanCount
                updateLiveDataRegistration(5, viewModelSpanCount)
                // A null spanCount gives 0, which becomes the description's max line count.
                viewModelSpanCountValue = viewModelSpanCount?.value ?: 0
            }

            if ((dirtyFlags and 0x1c0L) != 0L) {
                val viewModelLoading = viewModel?.loading
                updateLiveDataRegistration(6, viewModelLoading)
                // loading true selects misc_read_less and false or null selects misc_read_more,
                // which is how the read-more toggle in onClick relabels itself.
                val viewModelLoadingValue = viewModelLoading?.value ?: false
                if ((dirtyFlags and 0x1c0L) != 0L) {
                    if(viewModelLoadingValue) {
                        dirtyFlags = dirtyFlags or 0x40000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20000L
                    }
                }
                readMoreString = readMoreView.resources.getString(
                    if(viewModelLoadingValue)
                        R.string.misc_read_less
                    else
                        R.string.misc_read_more)
            }
        }

        // This block runs when following, even if only bit 0x1 changed, and re-reads
        // paywallVisible so the drawable matches both values. For example, following with the
        // paywall hidden yields ic_podcast_subscribe, and following with it visible yields
        // premium_follow.
        if ((dirtyFlags and 0x1000L) != 0L) {
            if (viewModel != null) {
                viewModelPaywallVisible = viewModel.paywallVisible
            }
            updateLiveDataRegistration(2, viewModelPaywallVisible)
            // When the view model is null this falls back to the value read above, which is also
            // null in that case, so the result is false.
            val paywallVisible = (if (viewModelPaywallVisible != null) viewModelPaywallVisible.value else viewModelPaywallVisibleValue) ?: false
            if ((dirtyFlags and 0x1000L) != 0L) {
                if (paywallVisible) {
                    dirtyFlags = dirtyFlags or 0x400
                } else {
                    dirtyFlags = dirtyFlags or 0x200
                }

            }
            if ((dirtyFlags and 0x184L) != 0L) {
                if (paywallVisible) {
                    dirtyFlags = dirtyFlags or 0x10000L
                } else {
                    dirtyFlags = dirtyFlags or 0x8000L
                }
            }
            followIconDrawable = DrawableUtils.getDrawable(followIcon.context, if (paywallVisible)
                R.drawable.premium_follow
            else
                R.drawable.ic_podcast_subscribe)
        }

        // Not following always overrides the drawable with ic_unsubscribe_white, whatever the
        // paywall state; following keeps the drawable chosen in the 0x1000 block.
        if ((dirtyFlags and 0x185L) != 0L) {
            if(!viewModelIsFollowingValue) {
                followIconDrawable = DrawableUtils.getDrawable(followIcon.context, R.drawable.ic_unsubscribe_white)
            }
        } else {
            // The drawable is applied only under the same 0x185 mask, so this null never reaches
            // the icon.
            followIconDrawable = null
        }
        if ((dirtyFlags and 0x182L) != 0L) {
            // loadImageDirect receives the URL even when it is null, such as when there is no view
            // model.
            artwork.loadImageDirect(viewModelLogoUrlValue)
        }
        if ((dirtyFlags and 0x188L) != 0L) {
            BindingAdapters.setText(titleView, viewModelTitleValue)
        }
        if ((dirtyFlags and 0x1a0L) != 0L) {
            // The max line count is applied before the description text in the same pass.
            descriptionView.setMaxLines(viewModelSpanCountValue)
        }
        if ((dirtyFlags and 0x190L) != 0L) {
            BindingAdapters.setText(descriptionView, viewModelDescriptionValue)
        }
        if ((dirtyFlags and 0x1c0L) != 0L) {
            BindingAdapters.setText(readMoreView, readMoreString)
        }
        // Only invalidateAll sets 0x100, so the listeners are attached once per full invalidation
        // and are not reattached when just the view model changes.
        if ((dirtyFlags and 0x100L) != 0L) {
            readMoreView.setOnClickListener(readMoreClickListener)
            shareLayout.setOnClickListener(shareClickListener)
            followLayout.setOnClickListener(followClickListener)
        }
        if ((dirtyFlags and 0x181L) != 0L) {
            BindingAdapters.setText(followText, followTextString)
        }
        if ((dirtyFlags and 0x185L) != 0L) {
            followIcon.setImageDrawable(followIconDrawable)
        }
        if ((dirtyFlags and 0x184L) != 0L) {
            // When both masks match, the tint is applied after the drawable set above, so the new
            // drawable gets the current tint.
            followIcon.setImageTint(followIconTint)
        }
    }

    /**
     * Any stored bit, including one set by a LiveData change or setViewModel that has not been
     * bound yet, counts as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replacing the pending bits with 0x100 loses nothing, because every mask in executeBindings
     * includes 0x100.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only id 51, the id that setViewModel notifies, is accepted; any other id returns false
        // and leaves the binding unchanged.
        if (variableId == 51) {
            setViewModel(variable as SeriesDetailFragmentVM?)
            return true
        }
        return false
    }
}
