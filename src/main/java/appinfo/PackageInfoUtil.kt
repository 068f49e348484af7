package appinfo

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/** The app's own package information (its version ...); null if the package cannot be read. */
object PackageInfoUtil {

    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
