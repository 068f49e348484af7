package app.dispatch

import auth.LaunchPresenter

/**
 * Holds the launch presenter for the callbacks that report the start-up state back to it
 */
class StateListener(val presenter: LaunchPresenter)
