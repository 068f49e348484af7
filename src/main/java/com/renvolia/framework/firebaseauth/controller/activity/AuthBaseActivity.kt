package com.renvolia.framework.firebaseauth.controller.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.base.BaseViewModel
import com.bellavex.view.activity.home.HomeActivity
import com.nornevan.c98fm.R
import screen.ScreenViewModel

/**
 * Base of the account screens (log in / sign up, create account, password, e-mail verification, almost done):
 * the screen binds its layout ([createBinding]), creates its view model ([createViewModel]), which tells the
 * screen it has started, and shows its content fragment ([fragmentClass]) in the content frame.
 */
abstract class AuthBaseActivity<T : ScreenViewModel, B : ViewDataBinding, FC : Class<out Fragment>> :
    AppCompatActivity(), ScreenViewModel.Navigator {

    /** The fragment holding the screen's form */
    abstract val fragmentClass: FC

    /** The screen's layout binding */
    var binding: B? = null
        protected set

    /** The screen's view model */
    var viewModel: T? = null
        protected set

    private var restoring = false

    abstract fun createBinding(): ViewDataBinding

    abstract fun createViewModel(): ScreenViewModel

    abstract fun bindViewModel(vm: BaseViewModel<*>)

    /** The section shown in the content frame: the content fragment's class name */
    val currentSection: String
        get() = fragmentClass.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoring = savedInstanceState != null
        @Suppress("UNCHECKED_CAST")
        binding = createBinding() as B
        binding?.lifecycleOwner = this
        val vm = createViewModel()
        @Suppress("UNCHECKED_CAST")
        viewModel = vm as T
        bindViewModel(vm)
        binding?.executePendingBindings()
    }

    /** A new fragment for the section [key] (a fragment class name) */
    fun createFragmentFor(key: String): Fragment =
        supportFragmentManager.fragmentFactory.instantiate(classLoader, key).also { it.arguments = intent.extras }

    /** Shows the content fragment in the content frame, unless the screen is restored with it already shown */
    override fun showContent() {
        if (restoring) return
        val frame = if (findViewById<android.view.View>(R.id.lytContentFrame) != null) R.id.lytContentFrame
        else android.R.id.content
        supportFragmentManager.beginTransaction()
            .replace(frame, createFragmentFor(currentSection), currentSection)
            .commit()
    }

    override fun open(screen: Class<out Activity>) {
        startActivity(Intent(this, screen).putExtras(intent.extras ?: Bundle()))
    }

    /** The sign-in, started on the way home, is done: home opens in place of the account screens */
    fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    override fun onDestroy() {
        viewModel?.release()
        binding?.unbind()
        super.onDestroy()
    }
}
