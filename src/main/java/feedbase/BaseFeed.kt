package feedbase

import feed.FeedHandler

/**
 * Base of the feeds: a feed handles what its provider loads (parses it, keeps the caching headers)
 * as its [feedConfig] says.
 */
abstract class BaseFeed<DataType>(open var feedConfig: FeedConfig) : FeedHandler<DataType>
