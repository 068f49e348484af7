package okhttp3;

/** A body's content type (the shrunk build's MediaType) over the served MediaType. */
public final class r_2 {

    public final MediaType a;

    public r_2(final String mediaType) {
        this.a = MediaType.get(mediaType);
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
