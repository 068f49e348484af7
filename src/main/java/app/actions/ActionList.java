/*
 * Appends an ActionEntry for each addAction call. getEntries returns the live list itself, so
 * entries added later still show up in any list a caller already holds.
 */
package app.actions;

import app.media2.Entry;
import app.media2.Queue;

import java.util.ArrayList;

public final class ActionList implements Queue{
    public final ArrayList<Entry> actions = new ArrayList<>();

    public final void addAction(final int priority,
                                  final String name,
                                  final String action){
        actions.add(new ActionEntry(priority, name, action));
    }

    @Override
    public final ArrayList<Entry> getEntries() {
        return actions;
    }
}
