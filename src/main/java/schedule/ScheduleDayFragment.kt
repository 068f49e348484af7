/*
 * Shows one day's schedule as a list and opens show details when an entry is picked. Arguments
 * read in onAttach choose the day index and whether it is today. onCreateView then fetches that
 * day's schedule from ScheduleRepo, hands it to the view model and observes it, so each value is
 * pushed into the adapter. The fragment registers itself as the view model's listener, so
 * selections come back through onScheduleSelected.
 */
package schedule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.nornevan.c98fm.R
import com.bellavex.model.schedules.ScheduleItem
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.shows.ShowRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.radio.ScheduleDayAdapter
import com.bellavex.view.fragment.home.discover.DiscoverObserver
import com.renvolia.framework.player.Player
import app.databinding.AbstractRecyclerBinding
import logging.Logger
import app.showdetail.ui.ShowDetailFragment
import viewmodel.ScheduleDayViewModel
import viewmodel.ScheduleDayViewModel.ScheduleDayListener

class ScheduleDayFragment : Fragment(), ScheduleDayListener {

    lateinit var binding: AbstractRecyclerBinding
    lateinit var viewModel: ScheduleDayViewModel

    internal var adapter: ScheduleDayAdapter? = null

    /**
     * Day index passed to ScheduleRepo.getSelectedSchedule; it stays 0 when there are no arguments
     * or the key is missing.
     */
    var position: Int = DEFAULT_INDEX
    var today: Boolean = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so position and today are set before the schedule is
        // looked up.
        arguments?.let { argument ->
            position = argument.getInt("intent_position", DEFAULT_INDEX)
            today = argument.getBoolean("intent_today", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_schedule_day, container, false)

        // Set the correct schedule
        viewModel = ViewModelProvider(this).get(ScheduleDayViewModel::class.java)
        viewModel.listener = this
        viewModel.selectedSchedule.l(ScheduleRepo.getSelectedSchedule(position))
        bindViewModel(viewModel)

        binding.lifecycleOwner = this

        // The adapter receives the today flag, this fragment as owner and the view model.
        adapter = ScheduleDayAdapter(Player, today, this, viewModel)
        binding.recyclerView.adapter = adapter

        val llm = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = llm

        viewModel.selectedSchedule.e(this) { adapter?.addAdditionalItemsAndSubmitList(it) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding is only set in onCreateView, and this check stops an uninitialized lateinit
        // access when no view was ever created.
        if (::binding.isInitialized) {
            // Clears the adapter's owner and detaches it from the RecyclerView when the view goes
            // away.
            adapter?.lifecycleOwner = null
            binding.recyclerView.adapter = null
        }
    }

    /**
     * Ignores the passed model and only forces the binding to re-evaluate all its expressions.
     */
    override fun bindViewModel(viewModel: ViewModel) {
        binding.invalidateAll()
    }

    override fun onScheduleSelected(schedule: ScheduleItem) {

        Logger.debug(this, "onSchedule($schedule)")

        val activity = activity
        // Only a BaseActivity host can add the detail fragment, so a detached fragment or any
        // other host ignores the selection.
        if (activity != null && activity is BaseActivity) {
            val show = ShowRepo.getShow(schedule.showId)
            // An unknown showId shows a long toast instead of opening details.
            if (show != null) {
                val frag = ShowDetailFragment()
                val bundle = Bundle()
                bundle.putSerializable("intent_show", show)
                bundle.putSerializable("intent_schedule", schedule)
                frag.arguments = bundle
                activity.addFragmentOnTop(frag)
            } else {
                Toast.makeText(activity, getString(R.string.error_no_show), Toast.LENGTH_LONG).show()
            }
        }
    }

}
