package en

/**
 * An activity whose visits are tracked as screen views
 */
interface ScreenTrackable
