/*
 * Builds an unlike prompt. onCreateView inflates the layout, obtains a LikeViewModel and hands it
 * the BaseItem stored in arguments under "item". It then fills the title from a string resource
 * and calls back onViewModelReady, which binds the view model to the layout. binding must be
 * assigned before that callback, because onViewModelReady reads it.
 */
package app.ui.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.j0_2
import androidx.lifecycle.l0_2
import app.databinding.AbstractViewModelBinding
import app.like.viewmodel.LikeViewModel
import logging.Logger
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.stations.StationItem
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.strings.StringRepo
import com.google.android.material.bottomsheet.c_2

class UnlikeDialogFragment : c_2(), LikeViewModel.LikeActions {

    private lateinit var binding: AbstractViewModelBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                    savedInstanceState: Bundle?): View? {

        Logger.logInfo(this, "onCreateView()")

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_un_like_dialog, container, false, null)
        val vm = l0_2(this).a(LikeViewModel::class.java)
        // actions is set here because the callback after the title step reaches onViewModelReady
        // through vm.actions.
        vm.actions = this

        // The cast throws if arguments is null or holds no "item", because a null cannot be cast
        // to non-null BaseItem.
        val item = arguments?.get("item") as BaseItem
        Logger.logInfo(vm, "init()")
        vm.baseItem = item
        Logger.logInfo(vm, "baseItem: $item")

        // #TITLE# is replaced by the item's title, or by an empty string when it is null. Any
        // BaseItem other than these three types leaves vm.title unset.
        val title = StringRepo.get(R.string.digicel_unlike_dialog_message)

        when (item) {
            is PodcastItem -> vm.title.l(title.replace("#TITLE#", item.theTitle ?: ""))
            is StreamItem -> vm.title.l(title.replace("#TITLE#", item.theTitle ?: ""))
            is StationItem -> vm.title.l(title.replace("#TITLE#", item.title ?: ""))
        }

        (vm.actions as LikeViewModel.LikeActions?)?.onViewModelReady(vm)

        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewModelReady(vm: j0_2) {
        vm as LikeViewModel
        binding.setViewModel(vm)
    }

}
