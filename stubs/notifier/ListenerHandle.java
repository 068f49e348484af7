// Stand-in for Play services' shrunk listener key (ListenerHolder.ListenerKey): names a registered listener.
package notifier;

public final class ListenerHandle {
    public final Object listener;
    public final String tag;

    public ListenerHandle(Object listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }
}
