/*
 * Shows a fixed list of article search results passed in through the fragment arguments. onAttach
 * reads the list from the "intent_articles" argument. onCreateView inflates the layout and hands
 * that same list both to an ArticleListViewModel and to a FeedAdapter, placed under a title row.
 * onDestroyView detaches the adapter again. The list must be set in onAttach before onCreateView
 * reads it, which the fragment lifecycle ensures as long as the argument is present.
 */
package com.bellavex.view.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.BaseContentFragment
import browse.ArticleListViewModel
import com.nornevan.c98fm.R
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.misc.TitleItem
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.feed.FeedAdapter
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import app.databinding.ListBinding3
import logging.Logger

class ArticleSearchFragment : BaseContentFragment(), ArticleListViewModel.ArticleListView {

    private lateinit var binding : ListBinding3
    lateinit var viewModel : ArticleListViewModel

    private lateinit var articleItemList: ArrayList<ArticleItem>

    private var feedAdapter: FeedAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments the list stays uninitialized and onCreateView throws on first access.
        // A missing key throws here, because null cannot be cast to a non-null list.
        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            articleItemList = it.getSerializable("intent_articles") as ArrayList<ArticleItem>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.log(this,"onCreateView()")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_articles, container, false)
        // The listener is set before init, so the view model already points back to this fragment
        // when it is initialized with the list.
        viewModel = ViewModelProvider(this).get(ArticleListViewModel::class.java).apply {
            this.listener = this@ArticleSearchFragment
            init(articleItemList)
        }

        binding.lifecycleOwner = this
        feedAdapter = FeedAdapter(this, viewModel, Player, DownloadManager, PodcastDownloadRepo.permissionRational)
        binding.recyclerView.adapter = feedAdapter

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // The same list given to the view model is shown in the adapter, headed by a title row
        // built from a string resource.
        feedAdapter?.addAndSubmitList(articleItemList,TitleItem(getString(R.string.search_articles_title)))

        return binding.root
    }

    override fun bindViewModel(vm: ArticleListViewModel) {
        (binding as? ListBinding3?)?.viewModel = vm
    }

    override fun onClose() {
        Logger.log(this,"onClose()")
        (activity as? BaseActivity)?.removeFragmentOnTop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check skips cleanup if onCreateView never assigned the binding. Clearing the
        // adapter's lifecycle owner and the RecyclerView's adapter drops their ties to the
        // destroyed view.
        if (::binding.isInitialized) {
            binding.let {
                feedAdapter?.lifecycleOwner = null
                it.recyclerView.adapter = null
            }
        }
    }
}
