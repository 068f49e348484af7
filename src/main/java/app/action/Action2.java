/*
 * Callback interface with a single no-argument, no-result run().
 */
package app.action;

public interface Action2 {
    void run();
}
