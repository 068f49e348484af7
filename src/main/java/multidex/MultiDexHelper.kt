package multidex

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Makes the app's secondary dex files loadable before the application starts. Android 5 and later load
 * them natively; older runtimes are not supported by this build.
 */
object MultiDexHelper {

    @JvmStatic
    var installed = false
        private set

    @JvmStatic
    fun install(context: Context, sourceApk: File, dataDir: File) {
        if (installed) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw IllegalStateException("no native multidex for ${context.packageName} (${sourceApk.name}, ${dataDir.path})")
        }
        installed = true
    }
}
