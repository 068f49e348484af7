/*
 * Lazily creates an activity's data binding on first read and keeps it until the activity is
 * destroyed. The creating read registers the lifecycle observer and stores the binding. On destroy
 * the observer unregisters itself and hands the property to ClearBindingRunnable, after which the
 * next read builds a fresh binding.
 */
package com.renvolia.framework.mvvvm

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty

/**
 * Delegate that sets the activity's content view through data binding on first access
 * and drops the cached binding once the activity is destroyed.
 *
 * @param VB
 */
class ActivityViewBindingProperty<VB : ViewDataBinding>(private val layoutRes: Int) {
    private val observer = BindingLifecycleObserver()
    internal var binding: VB? = null

    operator fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): VB {
        return binding ?: run {
            thisRef.lifecycle.addObserver(observer)
            (DataBindingUtil.setContentView<VB>(thisRef, layoutRes, null))
                .apply { setLifecycleOwner(thisRef) }
                .also { binding = it }
        }
    }

    inner class BindingLifecycleObserver : DefaultLifecycleObserver {
        private val handler = Handler(Looper.getMainLooper())

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // The reset runs later on the main looper, so the binding stays readable for the rest
            // of the destroy callbacks.
            handler.post(ClearBindingRunnable(this@ActivityViewBindingProperty))
        }
    }
}
