// Stand-in for Play services' shrunk listener notifier (ListenerHolder.Notifier with its key).
package notifier;

public interface ListenerNotifier {
    void notifyListener(ListenerHandle handle);

    ListenerHandle getListenerHandle();
}
