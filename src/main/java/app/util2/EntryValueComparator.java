/*
 * Orders Map.Entry objects by value from largest to smallest, by comparing the second entry's
 * value with the first's.
 */
package app.util2;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator<Object> {

    @Override
    public final int compare(Object entry1, Object entry2) {
        return ((Comparable) ((Map.Entry) entry2).getValue())
              .compareTo(((Map.Entry) entry1).getValue());
    }

}
