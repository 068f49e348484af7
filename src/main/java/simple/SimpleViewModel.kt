package simple

import app.base.BaseViewModel

/**
 * The view model of a layout that shows nothing from it: it only gives the layout's clicks a listener
 */
class SimpleViewModel : BaseViewModel<Any>()
