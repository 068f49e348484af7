package com.bellavex.view.adapter.podcasts;

import com.bellavex.model.publishers.PublisherItem;

/**
 * Takes a tap on a publisher in the publisher lists.
 */
public interface PublisherClickListener {

    void showPublisher(PublisherItem publisher);

    /** A publisher row opened or shared: shows the publisher. */
    default void openPublisher(PublisherItem publisher) {
        showPublisher(publisher);
    }
}
