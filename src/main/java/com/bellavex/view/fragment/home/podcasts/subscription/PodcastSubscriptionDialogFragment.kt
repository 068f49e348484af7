/*
 * Shows a subscription offer as a full-height bottom sheet and runs the purchase for a series or a
 * publisher. onAttach reads the series, podcast and publisher from the arguments. onCreateView
 * builds the binding and view model and asks the view model to load an offering. onViewCreated
 * closes the sheet if the monthly or annual package is missing. The view model calls back through
 * SubscriptionActions; a successful purchase follows the series, records an analytics event and
 * then dismisses. Each call to dismiss() also starts the podcast that was passed in, if there is
 * one.
 */
package com.bellavex.view.fragment.home.podcasts.subscription

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthManager
import app.databinding.PodcastSubscriptionBinding
import com.nornevan.c98fm.R
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.notification.NotificationManager
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.bellavex.viewmodel.fragment.home.podcasts.subscriptions.PodcastSubscriptionDialogFragmentVM
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.player.Player
import logging.Logger
import ui.podcast.BaseFragment

class PodcastSubscriptionDialogFragment : BaseFragment(), PodcastSubscriptionDialogFragmentVM.SubscriptionActions {

    /**
     * The cast throws if the view model is not a PodcastSubscriptionDialogFragmentVM.
     */
    override fun bindViewModel(vm: ViewModel) {
        binding.viewModel = vm as PodcastSubscriptionDialogFragmentVM
    }

    private lateinit var viewModel : PodcastSubscriptionDialogFragmentVM
    private lateinit var binding : PodcastSubscriptionBinding

    /**
     * Set from the fragment arguments in onAttach. Each one stays null when its key is missing or
     * holds another type.
     */
    private var seriesItem: SeriesItem? = null
    private var podcastItem: PodcastItem? = null
    private var publisherItem: PublisherItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Checked only once, when the view is created. If either package is null at that moment,
        // the sheet closes.
        if(viewModel.monthlyPackage == null || viewModel.annualPackage == null){
            Logger.warning(this, "PodcastSubscriptionDialog closed due to no revenucat packages found for content")
            Toast.makeText(context,"There was a problem loading premium content",Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }

    override fun dismiss() {
        // Runs after restore, after a successful purchase, after close() and when a package is
        // missing, so each of these starts the passed-in podcast if one is set.
        super.dismiss()
        podcastItem?.play(Player, null)
    }

    override fun close() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the fragment's theme. The show listener expands the sheet to full height once it
        // appears.
        val bottomSheetDialog = BottomSheetDialog(this.requireContext(), theme)
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener())
        return bottomSheetDialog
    }

    override fun onRestoreFinished() {
        // Clears the in-progress flag before dismissing. onSubscribe also ends here after a
        // successful purchase.
        viewModel.isSubscribing.value = false
        dismiss()
    }

    override fun onNotPurchased() {
        Toast.makeText(this.activity,"Could not find subscription", Toast.LENGTH_LONG).show()
    }

    override fun onSubscribe() {
        // The selected package and product id come from the view model. A non-null error in the
        // callback means the purchase failed and only shows a toast.
        RevenueCatManager.purchase(activity as Activity, viewModel.selectedPackage.value, viewModel.productId) { error ->
            viewModel.isSubscribing.value = false
            if (error != null) {
                Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show()
            }else {

                // Copied into a local val so the smart cast to non-null holds inside the block.
                val seriesItem = seriesItem
                if(seriesItem != null){
                    // Follows the series and adds a notification preference only when it is not
                    // already selected. A null value counts as not selected.
                    if (seriesItem.selected.value != true){
                        // The cast throws unless the current user is a ShuffleUser.
                        // SeriesSelectedCallback marks the series selected when the follow reports
                        // back.
                        User.followUserSeries(AuthManager.getCurrentUser() as ShuffleUser, seriesItem, SeriesSelectedCallback(seriesItem))
                        NotificationManager.addPreference(seriesItem)
                    }
                    val event = Analytics.createEvent(BellaVexAnalytics.Event.SUBSCRIPTION_ACTION, null)
                    event.eventClass = SeriesDetailFragment::class.java
                    // Counts as selected only when the value is exactly true; null reads as false.
                    val selected = seriesItem.selected.value != null && seriesItem.selected.value == true
                    BellaVexAnalytics.addSeriesValuesForEvent(event, seriesItem, selected)
                    Analytics.track(event)
                }
                // Reached after every successful purchase, with or without a series, so the sheet
                // closes on success.
                onRestoreFinished()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug(this, "onCreateView()")

        // create binding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_podcast_subscription_dialog, container, false)

        //setup viewmodel
        viewModel = ViewModelProvider(this)[PodcastSubscriptionDialogFragmentVM::class.java]
        // Set before loadOffering so the view model's callbacks can reach this fragment.
        viewModel.listener = this

        // A series takes priority. apply returns its non-null receiver, so the publisher branch
        // after ?: runs only when seriesItem is null. If both are null, no offering is loaded.
        seriesItem?.apply {
            viewModel.loadOffering(offerId, entitlement?.externalId)
        }?: publisherItem?.apply {
            viewModel.loadOffering(offer?.externalId, entitlement?.externalId)
        }
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView, so the items are already set when it chooses which offering to
        // load.
        arguments?.apply {
            seriesItem = getSerializable("intent_series") as? SeriesItem
            podcastItem = getSerializable("intent_podcast") as? PodcastItem
            publisherItem = getSerializable("intent_publisher") as? PublisherItem
        }
    }

}
