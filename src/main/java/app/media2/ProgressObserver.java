/*
 * Registration point where ProgressListener instances are added and removed.
 */
package app.media2;

public interface ProgressObserver {

    void addProgressListener(ProgressListener progressListener);

    void removeProgressListener(ProgressListener progressListener);

}
