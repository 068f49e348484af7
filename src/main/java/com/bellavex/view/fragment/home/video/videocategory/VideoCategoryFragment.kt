package com.bellavex.view.fragment.home.video.videocategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.BaseContentFragment
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.live.LiveItem
import com.bellavex.view.adapter.feed.FeedAdapter
import com.bellavex.viewmodel.fragment.home.video.videocategory.VideoCategoryFragmentVM
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player

/** A page of the video tab: the videos of one category, as a feed list. */
class VideoCategoryFragment : BaseContentFragment(), VideoCategoryFragmentVM.VideoCategoryListener {

    companion object {
        private const val EXTRA_CATEGORY = "intent_category"

        fun newInstance(category: CategoryItem) = VideoCategoryFragment().apply {
            arguments = Bundle().apply { putSerializable(EXTRA_CATEGORY, category) }
        }
    }

    private var adapter: FeedAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)

        val viewModel = ViewModelProvider(this).get(VideoCategoryFragmentVM::class.java)
        viewModel.listener = this
        val feedAdapter = FeedAdapter(viewLifecycleOwner, viewModel, Player, DownloadManager, PodcastDownloadRepo.permissionRational)
        list.adapter = feedAdapter
        adapter = feedAdapter

        viewModel.articleItems.observe(viewLifecycleOwner) { feedAdapter.submitList(it) }
        (arguments?.getSerializable(EXTRA_CATEGORY) as? CategoryItem)?.let { viewModel.loadCategory(it) }
        return list
    }

    override fun bindViewModel(viewModel: ViewModel) {
        adapter?.notifyDataSetChanged()
    }

    override fun onLiveClick(item: LiveItem?) = onLive(item)

    /** The category's videos changed: the list is drawn again. */
    override fun onArticlesChanged() {
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        adapter?.lifecycleOwner = null
        adapter = null
        super.onDestroyView()
    }
}
