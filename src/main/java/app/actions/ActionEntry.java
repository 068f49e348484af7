/*
 * Immutable Entry that holds a name, an action string and an integer priority. getKind returns the
 * priority, so the priority given to the constructor is what Entry users see as the kind.
 */
package app.actions;

import app.media2.Entry;

public final class ActionEntry implements Entry {
    public final String name;
    public final String action;
    public final int priority;

    public ActionEntry(final int priority,
                final String name,
                final String action){
        this.name=name;
        this.action=action;
        this.priority=priority;
    }

    @Override
    public final int getKind() {
        return priority;
    }

    @Override
    public final String getAction() {
        return action;
    }

    @Override
    public final String getName() {
        return name;
    }
}
