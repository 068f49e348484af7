/*
 * Shows one podcast series and its episode feed. onAttach looks up the series from the
 * "intent_series" integer argument through SeriesRepo. onCreateView then inflates the layout,
 * creates the view model, registers this fragment as its view, binds the series and builds the
 * FeedAdapter. Episode lists from viewModel.podcasts flow into the adapter, and each customer-info
 * update from RevenueCatManager recomputes the locked state and redraws every row. The view model
 * calls back through the SeriesView methods to open the filter/sort dialog, show the notification
 * banner, close the screen or refresh the first row, and dismissing a dialog reloads the episodes.
 */
package com.bellavex.view.fragment.home.podcasts.series

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.BaseContentFragment
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.podcasts.FilterSortInfo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.home.FadeOutAnimatorListener
import com.bellavex.view.activity.home.HomeActivity
import com.bellavex.view.adapter.feed.FeedAdapter
import com.bellavex.view.fragment.home.podcasts.FilterSortDialog
import com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesDetailFragmentVM
import com.revenuecat.purchases.CustomerInfo
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import app.databinding.SeriesDetailBaseBinding
import logging.Logger

class SeriesDetailFragment : BaseContentFragment(), SeriesDetailFragmentVM.SeriesView, DialogInterface.OnDismissListener {
    private lateinit var viewModel: SeriesDetailFragmentVM
    private lateinit var binding: SeriesDetailBaseBinding

    /**
     * Set in onAttach, so it is ready before onCreateView calls bindSeries. It stays null when no
     * arguments are present, and the entitlement check below then never locks the screen.
     */
    private var series: SeriesItem? = null
    private var adapter: FeedAdapter? = null

    private fun bindSeries() {
        viewModel.bindSeries(AppInstance.instance?.preferences, series)
    }

    override fun showSortFilter(titleItem: TitleItem, filterSortInfo: FilterSortInfo) {
        val f = FilterSortDialog()
        // The dialog reads the current filter and sort state from this key. It is shown through
        // childFragmentManager, so it belongs to this fragment rather than the activity.
        f.setArguments(Bundle().apply { putSerializable("intent_filter_sort_info", filterSortInfo) })

        f.show(childFragmentManager, f.tag)
    }

    override fun bindViewModel(vm: ViewModel) {
        binding.setViewModel(vm as SeriesDetailFragmentVM)
    }

    override fun setNotificationEnabled(enabled: Boolean) {
        // Returns without effect once detached. The banner views exist only on HomeActivity, so
        // other hosts show nothing.
        val activity = activity ?: return

        if (activity is HomeActivity) {
            val parent = activity.binding.scheduleTab
            // Only show the banner when it is not already on screen
            val isGone = parent.visibility == View.GONE
            // A second call while the banner is visible changes neither its icon nor its text.
            if (isGone) {
                activity.binding.avatar.setImageResource(if (enabled) R.drawable.ic_notification_bell else R.drawable.ic_notification_bell_off)
                activity.binding.titleText.text = parent.resources.getString(if (enabled) R.string.notification_banner_on else R.string.notification_banner_off)

                // The banner starts fully transparent and fades to opaque over 500 ms.
                parent.alpha = 0f
                parent.visibility = View.VISIBLE
                parent.animate().alpha(1f)
                    .setDuration(500)
                    .setListener(FadeOutAnimatorListener(parent))
            }
        }
    }

    override fun close() {
        Logger.log(this, "onClose()")

        val activity = activity
        if (null != activity && activity is BaseActivity) {
            activity.removeFragmentOnTop()
        }
    }

    override fun clearNotificationState() {
        // Rebinds only the item at position 0, not the whole list.
        adapter?.notifyItemChanged(0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            series = SeriesRepo.getSeries(it.getInt("intent_series"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.log(this, "onCreateView()")

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_series_detail, container, false, null)

        // Scoped to this fragment, so the same view model outlives view recreation, and view is
        // reassigned on every onCreateView.
        viewModel = ViewModelProvider(this)[SeriesDetailFragmentVM::class.java]
        // Assigned before bindSeries and before any observer is registered, so callbacks from the
        // view model have a target.
        viewModel.view = this
        bindSeries()

        binding.setLifecycleOwner(this)

        adapter = FeedAdapter(this, viewModel, Player, DownloadManager, PodcastDownloadRepo.permissionRational)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed even if the
        // fragment lives on.
        viewModel.podcasts.observe(viewLifecycleOwner) { adapter?.addAndSubmitList(it) }

        RevenueCatManager.customerInfo.observe(viewLifecycleOwner) { customerInfo: CustomerInfo? ->
            val serviceEntitlement = customerInfo?.entitlements?.get(series?.entitlement?.externalId ?: "")
            // serviceEntitlement is null when customer info is missing or has no entry for that
            // id, and isActive then falls back to false.
            val isActive = serviceEntitlement?.isActive ?: false

            // Paywalled series stay locked until the matching entitlement is active
            viewModel.purchased.setValue(series?.paywall == true && !isActive)

            // Every row is redrawn because any row may depend on the locked state.
            adapter?.notifyDataSetChanged()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // onDestroyView can run without onCreateView having assigned binding, and touching an
        // unset lateinit would throw.
        if (::binding.isInitialized) {
            // Detaches the adapter and clears its lifecycle owner so neither keeps the destroyed
            // view hierarchy reachable.
            adapter?.lifecycleOwner = null
            binding.recyclerView.adapter = null
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reloads the episodes whenever a dialog reporting to this listener closes, so filter and
        // sort choices take effect.
        viewModel.updatePodcastItems()
    }
}
