package actiontypes

import com.obleno.interactivead.internal.action.Action

/** An action that runs as soon as its detector detects, even with the app in the background. */
interface ImmediateAction : Action
