package app.holder

import app.base.BaseViewModel

/** The view model of a screen that only holds its screen (the debug dialog) across configuration changes. */
class ObjectHolder : BaseViewModel<Any>()
