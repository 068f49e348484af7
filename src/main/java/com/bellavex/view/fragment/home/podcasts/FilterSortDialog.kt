/*
 * Bottom-sheet dialog where the user chooses podcast filter and sort options. onAttach reads a
 * FilterSortInfo from the arguments, and onCreateView hands it to a FilterSortViewModel. The view
 * model then calls back to bind itself and to apply the choice. Applying updates that
 * FilterSortInfo, closes the sheet and passes the dismissal on to the parent fragment.
 */
package com.bellavex.view.fragment.home.podcasts

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nornevan.c98fm.R
import com.bellavex.model.podcasts.FilterSortInfo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.ContentBaseBinding
import logging.Logger
import podcast.detail.FilterSortViewModel

class FilterSortDialog : BottomSheetDialogFragment(), FilterSortViewModel.FilterSortNavigator {

    private lateinit var binding: ContentBaseBinding

    private lateinit var filterSortInfo: FilterSortInfo

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log(this, "onCreateView()")
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_filter_sort_dialog, container, false)

        // Instantiate view model & attach filters etc
        val filterSortViewModel: FilterSortViewModel =
            ViewModelProvider(this).get(FilterSortViewModel::class.java)
        // The listener is set before init so that any callback made during init already reaches
        // this dialog.
        filterSortViewModel.setListener(this)
        filterSortViewModel.init(filterSortInfo)

        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            // The arguments must carry this key before onCreateView runs; otherwise filterSortInfo
            // stays uninitialized and reading it throws.
            filterSortInfo = it.getSerializable("intent_filter_sort_info") as FilterSortInfo
        }
    }

    /**
     * Callbacks
     */
    override fun bindViewModel(viewModel: ViewModel) {
        binding.viewModel = viewModel as FilterSortViewModel
    }

    override fun applyFilters() {
        // The update happens first, so by the time dismiss leads to onDismiss and the parent is
        // told, the filtering is already changed.
        filterSortInfo.updateFiltering()

        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

}
