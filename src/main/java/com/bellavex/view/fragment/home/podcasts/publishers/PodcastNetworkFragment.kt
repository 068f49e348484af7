/*
 * Shows one publisher's stacked content list and serves as the view callback for
 * PodcastNetworkFragmentVM, which asks it to open the subscription dialog, share the publisher or
 * go back. The publisher is looked up once in onAttach from an int id in the arguments. It is
 * therefore already set when onCreateView passes it to the view model and observes its stack
 * items. Subscription state is checked again each time RevenueCatManager's customer info emits.
 */
package com.bellavex.view.fragment.home.podcasts.publishers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.BaseContentFragment
import app.databinding.PublisherListBinding
import com.nornevan.c98fm.R
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.offering.OfferingRepo
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.publishers.PublisherRepo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.share.ShareManager
import com.bellavex.view.activity.home.HomeActivity
import com.bellavex.view.adapter.stacks.StacksAdapter
import com.bellavex.view.fragment.home.discover.DiscoverObserver
import com.bellavex.view.fragment.home.podcasts.subscription.PodcastSubscriptionDialogFragment
import com.bellavex.viewmodel.fragment.home.podcasts.publishers.PodcastNetworkFragmentVM
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player

class PodcastNetworkFragment : BaseContentFragment(),
    PodcastNetworkFragmentVM.NetworkView {
    companion object {
        const val REQUEST_PUBLISHER = 0
    }

    private lateinit var binding: PublisherListBinding
    private lateinit var viewModel: PodcastNetworkFragmentVM
    /**
     * This is null when there are no arguments or the repo lookup finds nothing. In that case the
     * dialog and share callbacks do nothing and no stack items are observed.
     */
    private var publisherItem: PublisherItem? = null
    private var adapter: StacksAdapter? = null

    override fun showSubscriptionDialog() {
        val activity = activity
        val item = publisherItem

        // The dialog opens only from a HomeActivity host. With any other host, or with no
        // publisher, the request is dropped without notice.
        if (activity !is HomeActivity || item == null) {
            return
        }

        val fragment = PodcastSubscriptionDialogFragment()
        val bundle = Bundle().apply {
            // This fragment receives an int id under the same key, but the dialog receives the
            // whole item as a Serializable.
            putSerializable("intent_publisher", item)
        }
        fragment.arguments = bundle
        fragment.show(activity.supportFragmentManager, fragment.tag)
    }

    override fun sharePublisher() {
        publisherItem?.let {
            ShareManager.share(it)
        }
    }

    override fun navigateBack() {
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so a missing id looks up 0. A click
            // in the publisher list passes -1 when the item has no id.
            publisherItem = PublisherRepo.getItem(it.getInt("intent_publisher"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_podcast_network,
            container,
            false
        )

        viewModel = ViewModelProvider(this).get(PodcastNetworkFragmentVM::class.java)
        // The listener is set before setup, so any callback fired during setup already has a
        // listener.
        viewModel.listener = this

        viewModel.setup(publisherItem, OfferingRepo)

        binding.lifecycleOwner = this

        adapter = StacksAdapter((activity as AppCompatActivity), viewLifecycleOwner, Player, DownloadManager, PodcastDownloadRepo.permissionRational, this)
        binding.publisherList.adapter = adapter
        binding.publisherList.layoutManager = LinearLayoutManager(activity)

        // This uses viewLifecycleOwner, so the observer is removed when the view is destroyed,
        // even if the fragment itself stays. The lambda gives DiscoverObserver the current
        // adapter.
        publisherItem?.stackItems?.observe(viewLifecycleOwner, DiscoverObserver { adapter })

        // Re-evaluate subscription state whenever the customer info changes
        RevenueCatManager.customerInfo.observe(viewLifecycleOwner) {
            // This is tied to the view lifecycle as well, so no customer-info callbacks arrive
            // while the view is gone.
            viewModel.onCustomerInfoChanged()
        }

        return binding.root
    }

    override fun bindViewModel(vm: ViewModel) {
        // The cast expects this fragment's own view model type; any other ViewModel throws
        // ClassCastException.
        binding.setViewModel(vm as PodcastNetworkFragmentVM)
    }
}
