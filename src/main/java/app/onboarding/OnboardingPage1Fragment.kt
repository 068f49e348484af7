/*
 * Inflates the first onboarding layout with data binding, then gets a fragment-scoped
 * OnboardingViewModel, registers itself as its listener and starts it before returning the root
 * view.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel
import app.databinding.PlainViewBinding
import logging.Logger
import app.viewmodel.OnboardingViewModel
import com.nornevan.c98fm.R

class OnboardingPage1Fragment : Fragment(), BaseViewModel.ViewModelListener<OnboardingViewModel> {
    private lateinit var binding: PlainViewBinding
    private lateinit var viewModel: OnboardingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.log(this, "onCreateView()")
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding1, container, false, null)

        // ViewModel
        viewModel = ViewModelProvider(this)[OnboardingViewModel::class.java]
        // Set before start() so callbacks fired while starting already reach this fragment.
        viewModel.listener = this
        viewModel.start()

        // Lets layout expressions observe LiveData while this fragment is alive.
        binding.setLifecycleOwner(this)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
