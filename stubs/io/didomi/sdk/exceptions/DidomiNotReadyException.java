// Stand-in for the Didomi consent SDK's DidomiNotReadyException (not served): the SDK is not ready yet.
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {
    public DidomiNotReadyException() {
        super("Didomi SDK is not ready. Call this method after the onReady callback has been called.");
    }
}
