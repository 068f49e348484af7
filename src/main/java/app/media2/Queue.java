/*
 * Exposes queued items as an ArrayList of Entry.
 */
package app.media2;

import java.util.ArrayList;

public interface Queue {

    ArrayList<Entry> getEntries();

}
