/*
 * Shows a cancelable dialog whose layout is data-bound to an ActionViewModel scoped to this
 * dialog. The view model calls back into the fragment through ActionListener: one action opens the
 * system Wi-Fi settings and the other, retry, just dismisses the dialog.
 */
package app.home

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentOfflineDialogBinding
import com.nornevan.c98fm.R
import home.ActionViewModel
import logging.Logger

class OfflineDialogFragment : DialogFragment(), ActionViewModel.ActionListener {
    lateinit var binding: FragmentOfflineDialogBinding


    /**
     * The dialog window exists by onResume, so its width is stretched to full screen here.
     */
    override fun onResume() {
        super.onResume()
        val lp = dialog?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = lp as WindowManager.LayoutParams
    }

    /**
     * Expects an ActionViewModel; any other type throws ClassCastException at the cast.
     */
    override fun bindViewModel(viewModel: ViewModel?) {
        val actionViewModel = viewModel as ActionViewModel;
        binding.viewModel = actionViewModel
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.debug(this, "onCreateView()")

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_offline_dialog, container, false
        )
        // ViewModelProvider(this) scopes the view model to this dialog, so it survives
        // configuration changes while the dialog is shown.
        val viewModel = ViewModelProvider(this).get(ActionViewModel::class.java)
        viewModel.listener = this


        Logger.debug(viewModel, "init()")

        // This callback writes to the lateinit binding, so it must run after the inflate above.
        viewModel.listener?.bindViewModel(viewModel)
        binding.lifecycleOwner = this

        // Clears the window's default background, so only the inflated layout draws.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))



        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView();
    }

    override fun openWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    override fun onRetry() {

        dismiss();
    }
}
