package feed

import com.renvolia.framework.feed.FeedHandler
import com.renvolia.framework.feed.FeedProvider
import com.renvolia.framework.feed.ProviderResult
import java.io.InputStream

/** A feed provider for a request: fetches it ([execute]) or opens the copy kept on disk ([openStream]). */
abstract class Feed(private val parameters: FeedParameters) : FeedProvider<FeedParameters> {

    open fun getFeedName(): String = parameters.name

    override fun getRequest(): FeedParameters = parameters

    abstract fun openStream(): InputStream?

    abstract fun execute(feedHandler: FeedHandler<*>): ProviderResult

    override fun tag(): String = getFeedName()

    override fun fetch(handler: FeedHandler<*>): ProviderResult = execute(handler)

    override fun readFromDisk(): InputStream? = openStream()
}
