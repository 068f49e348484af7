package utils

/** True when this intent action is the app's [action] (actions are "<package>.action.NAME"). */
fun String?.matchesAction(action: String): Boolean = this != null && endsWith(action)
