package component

import androidx.databinding.DataBindingComponent

/** The binding component the account screens hand to their layouts: one instance, shared. */
class BindingComponent private constructor() : DataBindingComponent {

    companion object {
        private val instance = BindingComponent()

        @JvmStatic
        fun getInstance(): BindingComponent = instance
    }
}
