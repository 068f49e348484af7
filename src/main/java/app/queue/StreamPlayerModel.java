/*
 * Holds a stream player's state: the stream, a player service binder, a live title and a nested
 * playback model created with it.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.streams.StreamItem;
import com.renvolia.framework.base.player.PlayerServiceBinder;

import app.base.BaseViewModel;
import app.player.PlaybackViewModel;

public final class StreamPlayerModel extends BaseViewModel<Object> {

    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final PlaybackViewModel playback = new PlaybackViewModel();
    public StreamItem stream;
    /**
     * Wildcard binder, so a binder of any service type can be stored.
     */
    public PlayerServiceBinder<?> player;

    public StreamPlayerModel() {
        super();
    }

}
