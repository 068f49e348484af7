/*
 * Hosts the show detail screen. The show read from the arguments fills a FeedViewModel's title,
 * subtitle and footer texts and starts ShowDetailRepo for that show. Each emission of the
 * repository's pelneFen list makes a ShowDetailObserver rebuild the tab pager on this fragment's
 * binding. onAttach must run before onCreateView, because onCreateView pushes the show read there
 * into the view model.
 */
package app.showdetail.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.TabPagerBinding2 as TabPagerBinding
import app.home.BaseContentFragment
import com.nornevan.c98fm.R
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.schedules.ScheduleItem
import com.bellavex.model.showdetail.ShowDetailRepo
import com.bellavex.model.shows.ShowItem
import com.bellavex.view.activity.base.BaseActivity
import logging.Logger
import viewmodel.feed.FeedViewModel

class ShowDetailFragment : BaseContentFragment(), FeedViewModel.FeedView {

    lateinit var binding: TabPagerBinding
     lateinit var viewModel: FeedViewModel
     var show: ShowItem? = null

     override fun bindViewModel(vm: ViewModel) {
          (vm as FeedViewModel).let {
               binding.setViewModel(it)
          }
     }

     override fun onClose() {
          Logger.debug(this, "onClose()")
          activity?.let {
               // Only a BaseActivity host can remove the fragment; any other host leaves it in
               // place.
               if(it is BaseActivity)  {
                    it.removeFragmentOnTop()
               }
          }
     }

     override fun onButtonClick(item: ButtonItem) {
          viewModel.onButtonClick(item)
     }

     override fun onAttach(context: Context) {
          super.onAttach(context)

          arguments?.let {
               // A missing or non-ShowItem argument leaves show null, and onCreateView then skips
               // the repository setup and the texts.
               show = it.getSerializable("intent_show") as? ShowItem
               it.getSerializable("intent_schedule")?.let{ schedule ->
                    if(schedule is ScheduleItem) {

                    }
               }

          }
     }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug(this, "onCreateView()")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_show_detail, container, false)
        // Scoped to this fragment, so the same view model instance outlives a recreated view.
        viewModel = ViewModelProvider(this).get(FeedViewModel::class.java)
        viewModel.view = this

        Logger.debug(viewModel, "init($show)")
        viewModel.show = show
        show?.let { show ->
            ShowDetailRepo.init(show)
            viewModel.titleText.setValue(show.logoThumbnailUrl)

            viewModel.subtitleText.setValue(show.title)
            // The description is trimmed, so for example "  Talk show \n" is shown as "Talk show";
            // a null description stays null.
            viewModel.footerText.setValue(show.description?.trim())

            viewModel.positionIndex.setValue(2)
            viewModel.visibleFlag.setValue(false)
        }

        (viewModel.view as FeedViewModel.FeedView?)?.bindViewModel(viewModel)

        // Needed for LiveData expressions in the layout to update.
        binding.setLifecycleOwner(this)

        // Dispatch id 0 routes every emission to the tab rebuild, and observing with the view
        // lifecycle stops that once the view is destroyed.
        ShowDetailRepo.pelneFen.observe(viewLifecycleOwner, ShowDetailObserver(0, this))
        return binding.root
    }

     companion object{
          const val DEFAULT_POSITION = 0
     }
}
