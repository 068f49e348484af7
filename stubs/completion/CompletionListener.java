// Stand-in for Firebase's shrunk completion listeners merged into MultiHandler: told when a write completes, with its error or none.
package completion;

public interface CompletionListener {
    void onComplete(Exception error);

    void complete();
}
