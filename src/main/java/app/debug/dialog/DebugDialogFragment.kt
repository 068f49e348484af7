package app.debug.dialog

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.car.app.h_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.l_2
import androidx.lifecycle.j0_2
import androidx.lifecycle.l0_2
import app.holder.ObjectHolder
import app.home.HomeFragment
import app.home.HomeListener
import app.login2.LoginDialogFragment
import app.login2.LoginListener
import app.media.CodecHelper
import app.base.BaseViewModel
import com.nornevan.c98fm.R
import com.renvolia.framework.debug.Debug
import textinput.FragmentDebugDialogBinding

class DebugDialogFragment : l_2(), BaseViewModel.ViewModelListener<ObjectHolder>,
    FragmentManager.l_2, HomeListener, LoginListener {

    lateinit var binding: FragmentDebugDialogBinding
    lateinit var viewModel: ObjectHolder

    var dismissListener: DismissListener? = null

    interface DismissListener {
        fun onDismissed()
        fun onCancelled()
    }

    override fun E2() {
        super.E2()

        // set the dialog width/height
        F0?.window?.setLayout(
            l2().getDimensionPixelSize(R.dimen.debug_dialog_width),
            l2().getDimensionPixelSize(R.dimen.debug_dialog_height)
        )
    }

    override fun y2(inflater: LayoutInflater, container: ViewGroup?,
                    savedInstanceState: Bundle?): View? {

        // data bind and initialise view model
        binding = h_2.b(inflater, "inflater", inflater, R.layout.fragment_debug_dialog, container,
            false, null, "inflate(inflater, R.layo\u2026ug_dialog, parent, false)") as FragmentDebugDialogBinding
        viewModel = l0_2(this).a(ObjectHolder::class.java)

        // toolbar's action menu presenter
        binding.toolbar.a?.u?.b()

        // listen for close button click and back key
        binding.toolbar.apply {
            setNavigationOnClickListener(ViewClickListener(this@DebugDialogFragment, 0))
            this@DebugDialogFragment.F0?.setOnKeyListener(DialogKeyListener(this@DebugDialogFragment))
        }

        // listen for back stack changes
        h2().b(this)

        // start off with the home fragment
        val homeFragment = HomeFragment()
        val manager = h2()
        CodecHelper.createTransaction(manager, manager).apply {
            e(
                R.id.fragment_content, homeFragment, homeFragment.z ?: "Home"
            )
            h()
        }
        binding.toolbar.title = homeFragment.title

        viewModel.apply {
            listener = this@DebugDialogFragment
            bindViewModel(this)
        }

        binding.w(this)
        return binding.f
    }

    override fun x2(savedInstanceState: Bundle?) {
        super.x2(savedInstanceState)

        if (FragmentManager.L(2)) {
            toString()
        }
        y0_3 = 1
        z0 =
            android.R.style.Theme_DeviceDefault_Light_Dialog
    }

    // callbacks

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismissed()
    }

    override fun onCancel(dialog: DialogInterface) {
        dismissListener?.onCancelled()
    }

    // back stack listener

    override fun D1() {

        val latestFragment = h2().J()[h2().J().size - 1] as BaseDialogFragment
        binding.toolbar.let {
            it.title = latestFragment.title
            when (latestFragment) {
                is HomeFragment -> {
                    it.navigationIcon = null
                }
                else -> {
                    i2()?.let { c ->
                        // white tinted up indicator from the theme
                        val color = n0.a_2.d_2.a(c, android.R.color.white)
                        val value = TypedValue()
                        c.theme.resolveAttribute(R.attr.homeAsUpIndicator, value, true)
                        val drawable: Drawable = c.resources.getDrawable(value.resourceId, c.theme)
                        drawable.mutate().setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                        it.navigationIcon = drawable
                    }
                }
            }
        }
    }

    // home fragment listener

    override fun openLogin() {
        val loginFragment = LoginDialogFragment()
        val tag = loginFragment.z ?: "Login"
        val title = loginFragment.title
        val manager = h2()
        CodecHelper.createTransaction(manager, manager).apply {
            f(android.R.anim.slide_in_left, android.R.anim.fade_out, android.R.anim.fade_in,
                android.R.anim.slide_out_right)
            e(R.id.fragment_content, loginFragment, tag)
            c(tag)
            h()
        }
        binding.toolbar.title = title
    }

    // login dialog fragment listener

    override fun onLoginSucceeded() {

        Debug.getContext()?.let {
            androidx.preference.a_2.a(it).edit()
                .putBoolean("is_aim_tester", true)
                .commit()
        }

        Debug.startCheckingForAppUpdates()
        if (!h2().T()) {
            X2(false, false)
        }
    }

    // base view model listener

    override fun bindViewModel(model: j0_2?) {
        binding.B()
    }
}
