/*
 * Hosts a dialog that shows debug screens inside fragment_content through its child fragment
 * manager. It starts with a HomeFragment and puts a LoginDialogFragment there when openLogin is
 * called. The toolbar title and up icon follow the back stack through onBackStackChanged. The
 * close button and the back key each pop one child screen, or dismiss the dialog when nothing is
 * left to pop. A successful login stores a tester flag, starts update checks and goes back one
 * screen, and dismiss and cancel events are passed to the optional dismissListener.
 */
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
import androidx.lifecycle.ViewModel as j0_2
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

/**
 * Takes four listener roles, so the view model, the child back stack, the home screen and the
 * login screen all call back into this one dialog.
 */
class DebugDialogFragment : l_2(), BaseViewModel.ViewModelListener<ObjectHolder>,
    FragmentManager.OnBackStackChangedListener, HomeListener, LoginListener {

    lateinit var binding: FragmentDebugDialogBinding
    lateinit var viewModel: ObjectHolder

    /**
     * Optional; when it is null, dismiss and cancel are not reported to anyone.
     */
    var dismissListener: DismissListener? = null

    interface DismissListener {
        fun onDismissed()
        fun onCancelled()
    }

    /**
     * Sizes the window once the dialog is started, using the debug dimensions; the resize is
     * skipped when dialog or window is null.
     */
    override fun onStart() {
        super.onStart()

        // set the dialog width/height
        dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.debug_dialog_width),
            resources.getDimensionPixelSize(R.dimen.debug_dialog_height)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                    savedInstanceState: Bundle?): View? {

        // data bind and initialise view model
        binding = h_2.b(inflater, "inflater", inflater, R.layout.fragment_debug_dialog, container,
            false, null, "inflate(inflater, R.layo\u2026ug_dialog, parent, false)") as FragmentDebugDialogBinding
        viewModel = l0_2(this).a(ObjectHolder::class.java)

        // toolbar's action menu presenter
        binding.toolbar.hideOverflowMenu()

        // listen for close button click and back key
        binding.toolbar.apply {
            // Mode 0 of ViewClickListener pops one child screen or dismisses the dialog, and
            // DialogKeyListener gives the back key the same behaviour.
            setNavigationOnClickListener(ViewClickListener(this@DebugDialogFragment, 0))
            this@DebugDialogFragment.dialog?.setOnKeyListener(DialogKeyListener(this@DebugDialogFragment))
        }

        // listen for back stack changes
        childFragmentManager.addOnBackStackChangedListener(this)

        // start off with the home fragment
        val homeFragment = HomeFragment()
        val manager = childFragmentManager
        // The home screen is placed in fragment_content under its own tag, or under "Home" when
        // that tag is null, as it is for a fragment not yet added.
        CodecHelper.createTransaction(manager, manager).apply {
            e(
                R.id.fragment_content, homeFragment, homeFragment.tag ?: "Home"
            )
            h()
        }
        // The first title is taken from the content fragment, and onBackStackChanged keeps it in
        // step afterwards.
        binding.toolbar.title = homeFragment.title

        viewModel.apply {
            listener = this@DebugDialogFragment
            // bindViewModel only invalidates all bindings, so the layout rereads its data.
            bindViewModel(this)
        }

        // With a lifecycle owner set, the binding can follow LiveData values while this fragment
        // is active.
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (FragmentManager.isLoggingEnabled(2)) {
            toString()
        }
        setStyle(1, android.R.style.Theme_DeviceDefault_Light_Dialog)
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

    override fun onBackStackChanged() {

        // Reads the topmost child fragment, so the child list must not be empty and its last entry
        // must be a DebugDialogContent, or the lookup or the cast throws.
        val latestFragment = childFragmentManager.fragments[childFragmentManager.fragments.size - 1] as DebugDialogContent
        binding.toolbar.let {
            it.title = latestFragment.title
            when (latestFragment) {
                is HomeFragment -> {
                    // Home is the root screen, so it shows no up icon.
                    it.navigationIcon = null
                }
                else -> {
                    // Without a context the icon is left as it was.
                    context?.let { c ->
                        // white tinted up indicator from the theme
                        val color = androidx.core.content.ContextCompat.getColor(c, android.R.color.white)
                        val value = TypedValue()
                        // Resolves the theme's up-indicator attribute to a drawable resource id,
                        // which is loaded with the same theme.
                        c.theme.resolveAttribute(R.attr.homeAsUpIndicator, value, true)
                        val drawable: Drawable = c.resources.getDrawable(value.resourceId, c.theme)
                        // mutate gives this drawable its own state, so the white tint does not
                        // spread to other users of the same resource.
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
        // A new fragment's tag is null, so "Login" is normally used, and the same string is passed
        // to c.
        val tag = loginFragment.tag ?: "Login"
        val title = loginFragment.title
        val manager = childFragmentManager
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

        // The tester flag is written only when Debug.context is set, while update checks start in
        // every case.
        Debug.context?.let {
            androidx.preference.a_2.a(it).edit()
                .putBoolean("is_aim_tester", true)
                .commit()
        }

        Debug.startCheckingForAppUpdates()
        // Goes back to the screen under the login screen, or closes the dialog when nothing can be
        // popped.
        if (!childFragmentManager.popBackStackImmediate()) {
            dismiss()
        }
    }

    // base view model listener

    override fun bindViewModel(model: j0_2) {
        // Ignores the given model and rebinds every expression in the layout.
        binding.invalidateAll()
    }
}
