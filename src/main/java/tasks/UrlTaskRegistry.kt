package tasks

import com.ad.core.utils.phone.URLDataTask
import java.util.concurrent.locks.ReentrantLock

/** The URL tasks still running, so they can be cancelled together; guarded by [lock]. */
class UrlTaskRegistry {
    val lock = ReentrantLock()
    val tasks = HashSet<URLDataTask>()
}
