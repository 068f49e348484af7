/*
 * Receives position, duration, buffered position and an integer state on each progress report.
 */
package app.media2;

public interface ProgressListener {

    void onProgress(final long currentPosition, final long duration, final long bufferedPosition, final int state);

}
