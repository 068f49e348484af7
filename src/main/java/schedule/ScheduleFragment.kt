/*
 * Shows the weekly schedule as tabbed pager pages and opens on the current day. onCreateView
 * creates the lateinit binding and view model, and onStart later reads the view model, so the view
 * must exist first. Each start sends a schedule-opened analytics event with the on-air show name
 * and the first stream's title. The view model calls back through close to leave the screen.
 */
package schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.nornevan.c98fm.R
import com.bellavex.model.DateTimeManager
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.streams.StreamRepo
import com.bellavex.view.adapter.radio.SchedulePagerAdapter
import com.renvolia.framework.analytics.Analytics
import app.databinding.TabPagerBinding
import logging.Logger
import statusbar.StatusBarColorHelper
import viewmodel.ScheduleViewModel
import viewmodel.ScheduleViewModel.ScheduleListener

class ScheduleFragment : Fragment(), ScheduleListener {

    lateinit var binding: TabPagerBinding
    lateinit var viewModel: ScheduleViewModel

    override fun onStart() {
        super.onStart()

        viewModel.let {
            Analytics.createEvent(BellaVexAnalytics.Event.STATION_SCHEDULE_OPENED, null)
                .let { event ->
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.ONAIR_SHOW_NAME, ScheduleRepo.getOnairShowName() ?: "")
                    // Both placeholders fall back to an empty string, so they are always set, even
                    // with no on-air show or no stream at index 0.
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.STATION, StreamRepo.getStreamAt(0)?.theTitle ?: "")
                    Analytics.sendEvent(event)
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_schedule, container, false)

        // Set the initial view model
        viewModel = ViewModelProvider(this).get(ScheduleViewModel::class.java)
        viewModel.listener = this
        bindViewModel(viewModel)

        binding.lifecycleOwner = this

        // Pager and tabs are set up only when a context is available.
        context?.let {
            binding.pager.adapter = SchedulePagerAdapter(it, childFragmentManager)
            // The adapter is set first, so the tabs are built from its pages.
            binding.tabLayout.setupWithViewPager(binding.pager)
            Logger.debug(this, "Day of the week: ${DateTimeManager.dayOfWeek}")
            // Opens on the page whose index equals DateTimeManager.dayOfWeek.
            binding.pager.currentItem = DateTimeManager.dayOfWeek
        }

        // Set the status bar color
        StatusBarColorHelper.setStatusBarColor("232427", activity?.window)

        return binding.root
    }

    override fun bindViewModel(viewModel: ViewModel) {
        // Cast throws if any other ViewModel type is passed.
        viewModel as ScheduleViewModel
        binding.setModel(viewModel)
    }

    /**
     * Pops the top entry of the parent fragment manager's back stack.
     */
    override fun close() {
        // go back
        parentFragmentManager.popBackStack()
    }

}
