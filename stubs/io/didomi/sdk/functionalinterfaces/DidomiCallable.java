// Stand-in for the Didomi consent SDK's DidomiCallable (not served): a callback run on ready or on error.
package io.didomi.sdk.functionalinterfaces;

public interface DidomiCallable {
    void call() throws Exception;
}
