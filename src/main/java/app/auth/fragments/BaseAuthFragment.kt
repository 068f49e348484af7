package app.auth.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.auth.viewmodel.FormViewModel
import app.player.PlayerController

/**
 * Base of the account screens' form fragments: the fragment inflates its binding ([onCreateBinding]),
 * creates its view model ([createViewModel]) and binds it ([bindViewModel]); [onViewReady] once shown.
 */
abstract class BaseAuthFragment : Fragment() {

    var binding: ViewDataBinding? = null
        private set

    var viewModel: FormViewModel? = null
        private set

    abstract fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup): ViewDataBinding

    abstract fun createViewModel(): FormViewModel

    abstract fun bindViewModel(vm: PlayerController)

    abstract fun onViewReady()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = onCreateBinding(inflater, container ?: requireActivity().window.decorView as ViewGroup)
        b.lifecycleOwner = viewLifecycleOwner
        binding = b
        val vm = createViewModel()
        viewModel = vm
        bindViewModel(vm)
        vm.onBound()
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    override fun onDestroyView() {
        binding?.unbind()
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        viewModel?.release()
        viewModel = null
        super.onDestroy()
    }
}
