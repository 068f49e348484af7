/*
 * Receives fragment lifecycle callbacks from a FragmentManager, logs each one through Logger and
 * forwards it to every registered LifecycleCallbacks in list order. Each override passes only the
 * Fragment onward and drops the manager, context, bundle and view arguments. Some callbacks reach
 * listeners under different method names: start arrives as a return from the back stack, stop as a
 * replacement and pre-create as post-attach. The listener list is a CopyOnWriteArrayList, so each
 * dispatch walks a snapshot, and listeners can be added or removed during a callback without a
 * ConcurrentModificationException.
 */
package app.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import lifecycle.LifecycleCallbacks
import logging.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Fragment lifecycle dispatcher to allow multiple implementations when
 * requiring the life cycle events of fragments.
 *
 * @property listeners - [LifecycleCallbacks] listeners
 */
class FragmentLifecycleDispatcher(val listeners: CopyOnWriteArrayList<LifecycleCallbacks>) :
    FragmentManager.FragmentLifecycleCallbacks() {

    /* Fragment was attached */
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        Logger.logInfo(this, "onFragmentAttached : ${Logger.describe(f)}")
        WeakReference(f)
        // Listeners run after the log line, so the event is logged even if a listener throws.
        listeners.forEach { it.onFragmentAttached(f) }
    }

    /* Fragment was detached */
    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        Logger.logInfo(this, "onFragmentDetached : ${Logger.describe(f)}")
        listeners.forEach { it.onFragmentDetached(f) }
    }

    /* Fragment was created */
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        Logger.logInfo(this, "onFragmentCreated : ${Logger.describe(f)}")
        listeners.forEach { it.onFragmentCreated(f) }
    }

    /* Fragment was destroyed */
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        Logger.logInfo(this, "onFragmentDestroyed : ${Logger.describe(f)}")
        listeners.forEach { it.onFragmentDestroyed(f) }
    }

    /* Fragment was paused */
    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        Logger.logInfo(this, "onFragmentPaused : ${Logger.describe(f)}")
        listeners.forEach { it.onFragmentPaused(f) }
    }

    /* Fragment is about to be attached */
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        Logger.logInfo(this, "onFragmentPreAttached : ${Logger.describe(f)}")
        listeners.forEach { it.onFragmentPreAttached(f) }
    }

    /* Fragment is about to be created */
    override fun onFragmentPreCreated(
        fm: FragmentManager,
        f: Fragment,
        savedInstanceState: Bundle?
    ) {
        Logger.logInfo(this, "onFragmentPreCreated : ${Logger.describe(f)}")
        // Listeners receive this pre-create step as their post-attach event, because the manager
        // calls it after onFragmentAttached and before onFragmentCreated.
        listeners.forEach { it.onFragmentPostAttached(f) }
    }

    /* Fragment was resumed */
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        Logger.logInfo(this, "onFragmentResumed : ${Logger.describe(f)}")
        listeners.forEach { it.onFragmentResumed(f) }
    }

    /* Fragment saved its state */
    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        Logger.logInfo(this, "onFragmentSaveInstanceState : ${Logger.describe(f)}")
        // Listeners only learn that the state was saved. They never receive outState, so they
        // cannot add values to it.
        listeners.forEach { it.onFragmentSaved(f) }
    }

    /* Fragment was started */
    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        Logger.logInfo(this, "onFragmentStarted : ${Logger.describe(f)}")
        // Every start is reported as a resume from the back stack, including the fragment's first
        // start.
        listeners.forEach { it.onFragmentResumedFromBackstack(f) }
    }

    /* Fragment was stopped */
    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        Logger.logInfo(this, "onFragmentStopped : ${Logger.describe(f)}")
        // Every stop is reported as a replacement, including a stop caused by the host activity
        // stopping.
        listeners.forEach { it.onFragmentReplaced(f) }
    }

    /* Fragment returned its View */
    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        Logger.logInfo(this, "onFragmentViewCreated : ${Logger.describe(f)}")
        listeners.forEach { it.onFragmentViewCreated(f) }
    }

    /* Fragment's View was destroyed */
    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        Logger.logInfo(this, "onFragmentViewDestroyed : ${Logger.describe(f)}")
        listeners.forEach { it.onFragmentViewDestroyed(f) }
    }

    /* Fragment was activity created */
    override fun onFragmentActivityCreated(
        fm: FragmentManager,
        f: Fragment,
        savedInstanceState: Bundle?
    ) {
        Logger.logInfo(this, "onFragmentActivityCreated : ${Logger.describe(f)}")
        listeners.forEach { it.onFragmentActivityCreated(f) }
    }
}
