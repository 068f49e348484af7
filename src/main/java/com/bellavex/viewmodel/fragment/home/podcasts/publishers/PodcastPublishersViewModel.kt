package com.bellavex.viewmodel.fragment.home.podcasts.publishers

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.base.BaseViewModel
import com.bellavex.model.BaseItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.publishers.PublisherRepo
import com.bellavex.view.adapter.podcasts.PublisherClickListener

/**
 * The podcast publishers tab: the publishers from the publisher feed, and opening one.
 */
class PodcastPublishersViewModel : BaseViewModel<PodcastPublishersViewModel.PublishersView>(), PublisherClickListener {

    /** The publishers shown, as list items. */
    val items: LiveData<List<BaseItem>> = PublisherRepo.publisherItems.map { it.orEmpty() }

    /** Starts the publisher feed when nothing is loaded yet. */
    fun init() {
        if (PublisherRepo.publisherItems.value.isNullOrEmpty()) {
            PublisherRepo.init()
        }
    }

    override fun showPublisher(publisher: PublisherItem) {
        listener?.onPublisherClicked(publisher)
    }

    interface PublishersView : BaseViewModel.ViewModelListener<PodcastPublishersViewModel> {
        override fun bindViewModel(viewModel: ViewModel)
        fun onPublisherClicked(publisherItem: PublisherItem)
    }
}
