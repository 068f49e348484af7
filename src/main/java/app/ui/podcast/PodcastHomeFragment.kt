/*
 * Shows podcast stacks in a vertical RecyclerView. onCreateView inflates the binding, gets the
 * fragment-scoped PodcastViewModel, and registers this fragment as its responder. It then points
 * podcastStack at PodcastStackRepo, builds a StacksAdapter, and observes podcastStack through
 * FragmentObserver, which feeds each emitted stack into the adapter. refreshBinding calls
 * binding.refresh(), so binding must be assigned before anything triggers that callback.
 */
package app.ui.podcast

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.databinding.RecyclerBinding5
import app.home.BaseContentFragment

import com.nornevan.c98fm.R
import com.bellavex.model.banners.BannerRepo
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.stacks.podcast.PodcastStackRepo
import com.bellavex.view.adapter.stacks.StacksAdapter
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player

import logging.Logger
import viewmodel.PodcastViewModel

class PodcastHomeFragment: BaseContentFragment(), PodcastViewModel.Responder,
    DialogInterface.OnDismissListener {

    lateinit var viewModel: PodcastViewModel
    lateinit var binding: RecyclerBinding5
    /**
     * This field stays null until onCreateView builds the adapter, and FragmentObserver skips
     * updates while it is null. onDestroyView detaches the adapter from the list but does not
     * clear this field.
     */
    var adapter: StacksAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_podcast_home,
            parent,
            false
        )

        //region Init View Model
        viewModel =
            ViewModelProvider(this).get(PodcastViewModel::class.java)
        viewModel.responder = this

        Logger.log(viewModel, "init()")
        (viewModel.responder as PodcastViewModel.Responder?)?.refreshBinding(viewModel)

        // Must be set before the observe call below, which attaches to whichever instance
        // podcastStack holds at that moment.
        viewModel.podcastStack = PodcastStackRepo.podcastStack

        //region Init Binding
        with(binding) {
            // The fragment itself, not viewLifecycleOwner, drives LiveData updates of the layout's
            // binding expressions.
            lifecycleOwner = this@PodcastHomeFragment
        }
        //endregion
        //region Init Adapter
        adapter = StacksAdapter(
            activity as AppCompatActivity,
            viewLifecycleOwner,
            Player,
            DownloadManager,
            PodcastDownloadRepo.permissionRational,
            this,
            if (BannerRepo.enabled) childFragmentManager else null,
            this
        ).also {
            // The banner section receives childFragmentManager only when BannerRepo.enabled is
            // true; otherwise it gets null.
            binding.recyclerView.adapter = it
        }
        //endregion
        //region Init RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
        //endregion
        //endregion
        //region Init Observers
        viewModel.podcastStack.observe(viewLifecycleOwner, FragmentObserver(
            KIND_STACK,
            this
        ))
        //endregion

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the RecyclerView drop its view holders when the view is torn
        // down. The isInitialized check covers a destroy that happens before onCreateView assigns
        // binding.
        if (::binding.isInitialized) binding.recyclerView.adapter = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun refreshBinding(owner: ViewModel) {
        binding.refresh()
    }

    override fun onDismiss(dialog: DialogInterface) {

    }

    companion object {
        /**
         * FragmentObserver matches this value in its when; any other kind takes the z7_2 branch.
         */
        const val KIND_STACK = 0
    }

}
