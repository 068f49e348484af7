package queue.adapter

import com.bellavex.view.adapter.feed.FeedAdapterListener

/** Takes the clicks of the queue's episode rows, which are feed rows. */
interface QueueAdapterListener : FeedAdapterListener
