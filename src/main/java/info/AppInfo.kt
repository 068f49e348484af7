package info

/** The app's name and version, as put at the top of a debug report. */
class AppInfo(
    val appName: String,
    val versionCode: Long,
    val versionName: String
) {
    override fun toString(): String =
        "App Info:\nname='$appName'\nversion_code='$versionCode'\nversion_name='$versionName'"
}
