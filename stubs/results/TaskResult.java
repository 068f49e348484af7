// Stand-in for Firebase's shrunk task result: the value a completed write's task is given.
package results;

public final class TaskResult {
    public final Object value;

    public TaskResult(Object value) {
        this.value = value;
    }
}
