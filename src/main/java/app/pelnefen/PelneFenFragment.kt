/*
 * Shows a paged list of listen-back podcasts whose clickable title toggles a filter by date.
 * onCreateView creates the binding, view model, feed adapter and title item before it starts
 * observing podcastItems, so the index-0 FragmentObserver finds the adapter and title ready on its
 * first delivery. A title click either clears an active date filter or opens a date picker whose
 * DateSetListener applies one. A button click asks the feed for its next page, which reaches the
 * list through the same observer.
 */
package app.pelnefen

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerListBinding
import app.home.BaseContentFragment
import logging.Logger
import com.nornevan.c98fm.R
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.view.adapter.feed.FeedAdapter
import com.bellavex.viewmodel.fragment.home.radio.pelnefen.PelneFenFragmentVM
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import java.util.Calendar

class PelneFenFragment : BaseContentFragment(), PelneFenFragmentVM.PelneFenListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    lateinit var viewModel: PelneFenFragmentVM
    lateinit var binding: RecyclerListBinding
    /**
     * Null until onCreateView runs; readers use safe calls.
     */
    var feedAdapter: FeedAdapter? = null
    /**
     * Passed with each list to the adapter by the observer, which makes it the list header
     * carrying the filter state.
     */
    var titleItem: TitleItem? = null

    override fun bindViewModel(vm: ViewModel) {
        binding.setHandler()
    }

    override fun onTitleClick(item: TitleItem) {
        val filterByDateReset = item.filterByDateReset

        // True only after DateSetListener applied a date. Comparing with == true treats null as
        // false, so the picker opens instead.
        if (filterByDateReset.value == true) {
            item.title.value = getString(R.string.radio_title_listen_back)
            item.filterByDateReset.value = false

            Logger.log(viewModel, "resetFilterDate()")
            viewModel.podcastItems.value = viewModel.podcastsFeed.getItems()
        } else {
            // No dialog is shown while the fragment is not attached to an activity.
            activity?.let {
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the picker opens
                // on today.
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                DatePickerDialog(it, R.style.DateDialogStyle, DateSetListener(item, this), year, month, day).show()
            }
        }
    }

    override fun onButtonClick(item: ButtonItem?) {
        viewModel.podcastsFeed.loadNextPage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_listen_back, container, false)

        // The view model is scoped to the fragment, so it outlives view recreation, yet loadFeed
        // runs on every onCreateView.
        viewModel = ViewModelProvider(this).get(PelneFenFragmentVM::class.java)
        viewModel.listener = this
        viewModel.loadFeed()

        binding.lifecycleOwner = this

        feedAdapter = FeedAdapter(this, viewModel, Player, DownloadManager, PodcastDownloadRepo.permissionRational)
        binding.recyclerView.adapter = feedAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        titleItem = TitleItem(getString(R.string.radio_title_listen_back), filterByDate = true)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so it
        // never touches a released binding.
        viewModel.podcastItems.observe(viewLifecycleOwner, FragmentObserver(0, this))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The guard avoids touching an unassigned lateinit binding. Clearing the adapter and its
        // owner releases view references held past the view's life.
        if (::binding.isInitialized) {
            feedAdapter?.lifecycleOwner = null
            binding.recyclerView.adapter = null
        }
    }
}
