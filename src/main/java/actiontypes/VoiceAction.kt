package actiontypes

import com.obleno.interactivead.internal.action.Action

/** An action answered by voice; with variable listening it waits for the listening to end. */
interface VoiceAction : Action
