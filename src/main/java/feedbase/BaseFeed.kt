package feedbase

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandler

/**
 * Base of the feeds: a feed handles what its provider loads (parses it, keeps the caching headers)
 * as its [feedConfig] says.
 */
abstract class BaseFeed<DataType>(open var feedConfig: FeedConfig) : FeedHandler<DataType>
