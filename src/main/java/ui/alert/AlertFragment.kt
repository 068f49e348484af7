/*
 * Shows one free-listen alert as a cancellable, full-width dialog. newInstance stores the alert
 * id, onAttach turns it into alertItem through FreeListenAlertRepo, and onCreateView passes that
 * item, the repo and the app preferences to a fragment-scoped ActionViewModel. The fragment is the
 * model's listener, so the model calls back through bindViewModel to bind itself into the layout
 * and through onClose to dismiss the dialog.
 */
package ui.alert

import alertmodel.ActionViewModel
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.DetailBinding
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.alert.AlertItem
import com.bellavex.model.alert.FreeListenAlertRepo
import logging.Logger

class AlertFragment : DialogFragment(), ActionViewModel.ActionView {

    companion object {
        const val INITIAL_VALUE = 0

        /** The dialog for the free-listen alert [alertId] (read back in [onAttach]). */
        @JvmStatic
        fun newInstance(alertId: Int) = AlertFragment().apply {
            arguments = Bundle().apply { putInt("intent_alert", alertId) }
        }
    }


    /**
     * Set in onCreateView before bindViewModel can be reached, since the model is only bound after
     * inflation.
     */
    lateinit var binding: DetailBinding
    var alertItem: AlertItem? = null

    override fun onResume() {
        super.onResume()
        val params = dialog?.window?.attributes
        // Only the width is changed, so the window keeps whatever height it already had.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params as WindowManager.LayoutParams
    }

    override fun bindViewModel(viewModel: ActionViewModel) {
        binding.setModel(viewModel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            // getInt yields 0 when the key is missing, so a fragment not made through newInstance
            // looks up alert 0.
            alertItem = FreeListenAlertRepo.getAlert(getInt("intent_alert"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Logger.log(this, "onCreateView()")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alert,parent,false)
        // Scoped to this fragment, so a rebuilt view gets the same model back, which is then
        // initialised again.
        val viewModel = ViewModelProvider(this).get(ActionViewModel::class.java)
        viewModel.apply {
            listener = this@AlertFragment
            init(alertItem, FreeListenAlertRepo, AppInstance.instance?.preferences)
        }.listener?.bindViewModel(viewModel)
        binding.lifecycleOwner = this
        // Clears the window's default background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClose() {
        dismiss()
    }
}
