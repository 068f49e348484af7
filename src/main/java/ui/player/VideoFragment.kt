/*
 * Builds a video screen by inflating the binding and setting up a fragment-scoped VideoViewModel
 * with a title and Player. A tabbed view pager then gets one page for each feed category from
 * CategoryRepo. onViewCreated wires the remote button into the pager's app bar, and refresh and
 * error handling go to MainFragment.
 */
package ui.player

import adapters.VideoPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentVideoBinding
import app.home.MainFragment
import com.nornevan.c98fm.R
import com.bellavex.model.categories.CategoryRepo
import com.renvolia.framework.player.Player
import video.VideoViewModel
import video.VideoViewModel.VideoViewModelListener

class VideoFragment : MainFragment(), VideoViewModelListener {
    lateinit var binding: FragmentVideoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video, container, false, null)
        val vm = ViewModelProvider(this).get(VideoViewModel::class.java)
        vm.listener = this
        // Only the title and Player are supplied; the other four arguments are null.
        vm.setup(getString(R.string.video_title), Player, null, null, null, null)
        (vm.listener as VideoViewModelListener?)?.bindViewModel(vm)
        binding.lifecycleOwner = this
        binding.pager.viewPager.adapter =
            VideoPagerAdapter(childFragmentManager, CategoryRepo.getFeedCategoryItems())
        binding.pager.tabLayout.tabMode = 0
        // Tabs are built from the adapter set above, so the adapter must come first; page 0 is
        // then selected without animation.
        binding.pager.tabLayout.setupWithViewPager(binding.pager.viewPager)
        binding.pager.viewPager.setCurrentItem(0, false)
        return binding.root
    }

    override fun bindViewModel(vm: ViewModel) {
        binding.setModel(vm as VideoViewModel)
    }

    override fun onViewCreated() {
        bindRemoteButton(binding.pager.appBarBinding)
    }

    override fun onRefresh() = super.onRefresh()

    override fun onError() = super.onError()
}
