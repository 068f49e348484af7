/*
 * Holds a layout resource id and declares a lifecycle observer that unregisters itself from the
 * owner's lifecycle when that lifecycle is destroyed.
 */
package com.renvolia.framework.mvvvm

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FragmentViewBindingProperty<VB : ViewDataBinding>(private val layoutRes: Int) {

    internal class BindingLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            throw NullPointerException()
        }
    }
}
