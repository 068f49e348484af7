package dbutil;

import android.database.Cursor;

/** Column lookups on query results. */
public final class CursorColumns {

    private CursorColumns() {
    }

    /**
     * The index of a column in the cursor. The name is also matched quoted with backticks, as some queries
     * give it; a column that is not there is an error.
     */
    public static int columnIndex(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if (index < 0) index = cursor.getColumnIndex("`" + name + "`");
        if (index < 0) {
            throw new IllegalArgumentException("Column '" + name + "' is not in the result: "
                    + java.util.Arrays.toString(cursor.getColumnNames()));
        }
        return index;
    }
}
