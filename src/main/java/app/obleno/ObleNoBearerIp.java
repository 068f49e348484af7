/*
 * Exposes a media URL, MIME type and live flag through the Track accessors. isSelected returns the
 * live flag, isReady returns the MIME type and getAlbum returns the URL. The selection and reset
 * calls do nothing, so the extras map is the only part that can change.
 */
package app.obleno;

import app.media2.Track;

import java.io.Serializable;
import java.util.HashMap;

public final class ObleNoBearerIp implements Track {

    public final String mediaUrl;
    public final String mimeType;
    /**
     * getExtras hands back this same map, so callers change it in place, and toString prints its
     * current contents.
     */
    public final HashMap<String, Serializable> extras = new HashMap<>();
    public final boolean live;

    public ObleNoBearerIp(final String mediaUrl, final String mimeType, final boolean live) {
        this.mediaUrl = mediaUrl;
        this.mimeType = mimeType;
        this.live = live;
    }

    @Override
    public boolean isSelected() {
        return live;
    }

    @Override
    public String isReady() {
        return mimeType;
    }

    @Override
    public String getAlbum() {
        return mediaUrl;
    }

    @Override
    public HashMap<String, Serializable> getExtras() {
        return extras;
    }

    /**
     * Ignored, so isSelected keeps reporting the live flag given at construction.
     */
    @Override
    public void setSelected(boolean state) {
        /* no-op */
    }

    @Override
    public void reset() {
        /* no-op */
    }

    @Override
    public String toString() {
        // The live flag is left out of this text.
        final String js = "ObleNoBearerIP(" +
                "MediaUrl=" + mediaUrl +
                ", MimeType=" + mimeType +
                ", Extras=" + extras + ")";
        return js;
    }

}
