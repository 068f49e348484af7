/*
 * Abstract command holding a fixed priority and timeout; subclasses act on a CommandTarget in
 * execute.
 */
package app.util.command;

import target.CommandTarget;

public abstract class Command {
    public final int priority;
    public final int timeout;

    public Command(int priority, int timeout) {
        this.priority = priority;
        this.timeout = timeout;
    }

    public abstract void execute(CommandTarget commandTarget);
}
