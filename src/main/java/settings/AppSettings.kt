package settings

/** The debug tools' settings: the debug report's recipients and log file, and the shake that opens it. */
object AppSettings {

    /** Addresses the debug report is sent to; the user picks when there are none. */
    var recipients: Array<String>? = null

    /** Name of the log file in the report; the app's log file name when null. */
    var logFileName: String? = null

    /** Shakes in a row that open the debug dialog. */
    var shakeThresholdCount: Int = 3

    /** Checks for a newer version of the app, when the app has one. */
    var appVersionChecker: AppVersionChecker? = null

    interface AppVersionChecker {
        fun checkForUpdate()
    }
}
