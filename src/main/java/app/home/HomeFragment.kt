package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.debug.dialog.DebugDialogContent
import apputils.AppUtils
import com.nornevan.c98fm.R
import com.renvolia.framework.debug.Debug
import debugmenu.DebugViewModel
import textinput.FragmentDebugHomeBinding

/**
 * The debug dialog's first page: the debug actions (send the logs, with a screenshot or not) and the way to
 * the log-in page, which the dialog ([HomeListener]) opens.
 */
class HomeFragment : Fragment(), DebugDialogContent, DebugViewModel.Callback {

    private lateinit var binding: FragmentDebugHomeBinding

    /** The page's title: the app's name. */
    override fun getTitle(): String = Debug.context?.let { AppUtils.getAppName(it) } ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_debug_home, container, false)
        val viewModel = ViewModelProvider(this)[DebugViewModel::class.java]
        viewModel.viewCallback = this
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    /** The page's own button: the dialog opens the log-in page. */
    override fun onCaptureRequested() {
        (parentFragment as? HomeListener)?.openLogin()
    }
}
