package app.dispatch

/**
 * What a dispatched task runs for. The runnables' branches that take one only fail: no task is dispatched
 * with an owner.
 */
interface TaskOwner
