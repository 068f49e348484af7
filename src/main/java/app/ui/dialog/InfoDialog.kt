/*
 * Shows a bottom sheet with details of what the player is currently playing, with a close action
 * handled through CloseViewModel. The model's text fields are filled here only when the current
 * service is a podcast. The binding receives the model through onViewModelChanged.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.ButtonBinding
import com.nornevan.c98fm.R
import com.bellavex.model.podcasts.PodcastItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvolia.framework.player.Player
import close.CloseViewModel
import close.CloseViewModel.CloseListener
import logging.Logger

class InfoDialog : BottomSheetDialogFragment(), CloseListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        Logger.log(this, "onCreateView()")

        val bi = DataBindingUtil.inflate<ButtonBinding>(inflater, R.layout.fragment_info_dialog, container, false)
        binding = bi

        val viewModel = ViewModelProvider(this).get(CloseViewModel::class.java)

        viewModel.init(this)

        val playable = Player.currentService

        // For any other playable, or none, the title, subtitle and description keep the model's
        // own values.
        if (playable is PodcastItem) {
            playable.let { podcast ->
                Logger.log(viewModel, "podcast: $podcast")
                viewModel.title.value = podcast.theTitle
                // Joins the date and the duration text with a spaced dash, so a date D and a
                // duration text T give "D - T".
                viewModel.subtitle.value = "${podcast.date} - ${podcast.durationText}"
                viewModel.description.value = podcast.contentDescription
            }
        }

        binding.apply {
            setLifecycleOwner(this@InfoDialog)
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private lateinit var binding: ButtonBinding

    override fun onViewModelChanged(viewModel: ViewModel) {
        binding.setViewModel(viewModel as CloseViewModel)
    }

}
