/*
 * Stores ContainerAction records in one table of a passphrase-protected SQLCipher database. It
 * also tracks, per action, whether the action was displayed, clicked, dismissed or failed, plus
 * two pairs of reporting flags. Each method opens the database with the shared passphrase and does
 * its work, with writes inside a transaction where one is begun. It then closes the handle in its
 * finally block, and swallows exceptions, so callers get no exception and keep whatever result was
 * built before the failure. Readers rebuild ContainerAction objects by cursor position in COLUMNS,
 * decompressing stored bitmaps and parsing the serialised JSON with Gson to fill the payload.
 * Reporting takes two steps: the getUnsent methods return pending rows and mark them queued, and
 * the matching set...Sent method later clears the queued flag and sets the sent flag, while the
 * mark methods reset these flags so changed rows become pending again.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.norrilor.serendipity.internal.cvcql.action.ContainerAction;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlAction;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlProfileAction;
import com.norrilor.serendipity.internal.servicelayer.serialisable.profiles.ProfileActionsReceived;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import security.DatabaseNameResolver;
import util.ListFactory;
import app.util2.BitmapCompressor;
import app.util2.DateUtils;
import app.util2.StringUtils;
import app.util2.TimeConstants;

import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Extends SQLCipher's SQLiteOpenHelper, so onCreate builds the schema when the file is first
 * created and onUpgrade runs when the version passed to the constructor rises; every read or write
 * goes through the passphrase-taking open methods.
 */
public final class ActionDatabase extends SQLiteOpenHelper {
    /**
     * Set by the first constructor call to the value later passed as passphrase to every open
     * call; it is null before then.
     */
    public static String sharedDatabaseName;
    /**
     * Column projection for every query; readers fetch values by position in this array, e.g.
     * index 1 is action_id, 7 is bitmap and 17 is action_type, so reordering it changes what every
     * reader loads.
     */
    public static final String[] COLUMNS;
    /**
     * Handle from the latest open call; each method overwrites it and closes it in its finally
     * block, so close() and the isOpen checks act on whichever open happened last.
     */
    public SQLiteDatabase database;
    /**
     * Given to every getReadableDatabase and getWritableDatabase call to unlock the SQLCipher
     * file.
     */
    public final String passphrase;

    
    /**
     * Inserts the action through insertAction unless a row with the same action id already exists.
     * The lookup opens a readable database, fetches at most one matching row and closes again
     * before insertAction opens a writable one, so the check and the insert use two separate
     * opens. If the lookup throws, exists stays false and the insert is still attempted.
     */
    public final void insertIfMissing(final ContainerAction action) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            // The readable handle is stored in the field so the finally block can check and close
            // it.
            this.database = super.getReadableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                cursor = this.database.query("norrilor_action_table", ActionDatabase.COLUMNS, "action_id LIKE ?", new String[] { action.getActionId() }, (String)null, (String)null, (String)null, "1");
                // True exactly when the query, limited to one row, found a match.
                exists = cursor.moveToFirst();
                cursor.close();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            // Runs even after a swallowed exception; if the field holds no handle yet, the
            // NullPointerException from isOpen is absorbed by the inner catch.
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
        // Placed after the finally so the read handle is already closed when insertAction opens
        // its own writable one.
        if (!exists) {
            this.insertAction(action);
        }
    }
    
    /**
     * Opens a helper for the database file at schema version 6; the first instance takes the
     * passphrase from the first element of the DatabaseNameResolver result, and later instances
     * copy the cached static value.
     */
    public ActionDatabase(final Context context) {
        super(context, "norrilor_action.db", (SQLiteDatabase.CursorFactory)null, 6);
        // The passphrase is resolved once and shared by all instances.
        final String cached = ActionDatabase.sharedDatabaseName;
        if (cached == null) {
            ActionDatabase.sharedDatabaseName = this.passphrase = (String) DatabaseNameResolver.resolve(context).first;
        } else {
            this.passphrase = cached;
        }
        final String path = context.getDatabasePath("norrilor_action.db").getPath();
    }
    
    /**
     * Called by the helper only when the database file is first created; the 25 columns match the
     * 25 entries of COLUMNS in the same order.
     */
    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // Flags are kept as 0/1 integers and times as long integers; action_id, serialised,
        // profile_name, cvcql_version and action_type are NOT NULL, so an insert with any of them
        // missing fails and the row is not stored.
        sqLiteDatabase.execSQL("create table norrilor_action_table(_id integer primary key autoincrement, action_id text not null, serialised text not null, profile_name text not null, min_profile_version integer default 0, cvcql_version text not null, expiry integer default 0, bitmap blob, timestamp integer default 0, action_timestamp integer default 0, error_timestamp integer default 0, offset integer default 0, actioned_queued integer default 0, actioned_displayed integer default 0, actioned_clicked integer default 0, actioned_dismissed integer default 0, actioned_foreground integer default 0, action_type text not null, action_version integer default 0, action_error integer default 0, received_timestamp integer default 0, error_queued integer default 0, error_sent integer default 0, sl_queued integer default 0, sl_sent integer default 0);");
    }
    
    /**
     * On an upgrade the table is dropped and recreated, so every stored action, bitmap and flag is
     * discarded rather than migrated.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS norrilor_action_table");
        this.onCreate(sqLiteDatabase);
    }
    
    /**
     * Keeps the writable handle in the field that close() and the finally blocks use afterwards.
     */
    public final void openWritableDatabase() {
        this.database = this.getWritableDatabase(this.passphrase);
    }
    
    /**
     * Rebuilds the database file with VACUUM so space freed by cleared bitmap blobs is returned;
     * SQLite rejects VACUUM while a transaction is open, so it runs in its own open after the
     * updating method has finished.
     */
    public final void vacuumDatabase() {
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                this.database.execSQL("VACUUM");
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
    }
    
    /**
     * Closes the handle held in the field; the finally blocks call this after checking that the
     * handle is open.
     */
    @Override
    public final void close() {
        this.database.close();
    }
    
    /**
     * Inserts a row with all four reporting flags (error_queued, error_sent, sl_queued, sl_sent)
     * at 0, so getUnsentProfileActions returns it, and getUnsentErrorActions does too once
     * action_error is above 0.
     */
    public final void insertNewAction(final ContainerAction containerAction) {
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                // Placeholder n fills the nth column in this list; the list has no _id, so each
                // bind index is the COLUMNS position used by the readers.
                final SQLiteStatement compileStatement = this.database.compileStatement("insert into norrilor_action_table (action_id, serialised, profile_name, min_profile_version, cvcql_version, expiry, bitmap, timestamp, action_timestamp, error_timestamp, offset, actioned_queued, actioned_displayed, actioned_clicked, actioned_dismissed, actioned_foreground, action_type, action_version, action_error, received_timestamp, error_queued, error_sent, sl_queued, sl_sent) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                compileStatement.bindString(1, containerAction.getActionId());
                compileStatement.bindString(2, containerAction.getSerialised());
                compileStatement.bindString(3, containerAction.getProfileName());
                compileStatement.bindLong(4, (long)containerAction.getMinProfileVersion());
                compileStatement.bindString(5, containerAction.getCvcqlVersion());
                compileStatement.bindLong(6, containerAction.getExpires());
                // With no bitmap, parameter 7 stays unbound and SQLite stores NULL; readers treat
                // NULL and an empty blob alike as no bitmap.
                if (containerAction.getBitmap() != null) {
                    compileStatement.bindBlob(7, BitmapCompressor.compressBitmap(containerAction.getBitmap()));
                }
                compileStatement.bindLong(8, containerAction.getAbsoluteTimestamp());
                compileStatement.bindLong(9, containerAction.getActionTimestamp());
                compileStatement.bindLong(10, containerAction.getErrorTimestamp());
                compileStatement.bindLong(11, containerAction.getOffset());
                // Booleans are stored as 1 or 0; readers turn them back by comparing with == 1.
                compileStatement.bindLong(12, (long)(containerAction.isActionQueued() ? 1 : 0));
                compileStatement.bindLong(13, (long)(containerAction.isActionDisplayed() ? 1 : 0));
                compileStatement.bindLong(14, (long)(containerAction.isActionClicked() ? 1 : 0));
                compileStatement.bindLong(15, (long)(containerAction.isActionDismissed() ? 1 : 0));
                compileStatement.bindLong(16,(long) (containerAction.isActionForeground() ? 1 : 0));
                // The enum constant name is stored so readers can restore it with
                // CvcqlAction.Type.valueOf.
                compileStatement.bindString(17, containerAction.getActionType().name());
                compileStatement.bindLong(18, (long)containerAction.getActionVersion());
                compileStatement.bindLong(19, (long)containerAction.getActionError());
                compileStatement.bindLong(20, containerAction.getReceivedTimestamp());
                // A double 0.0 bound into an INTEGER-affinity column is stored as integer 0, which
                // the "= 0" filters of the unsent queries match.
                compileStatement.bindDouble(21, 0.0);
                compileStatement.bindDouble(22, 0.0);
                compileStatement.bindDouble(23, 0.0);
                compileStatement.bindDouble(24, 0.0);
                compileStatement.executeInsert();
                final long queryNumEntries = DatabaseUtils.queryNumEntries(this.database, "norrilor_action_table");
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
    }
    
    /**
     * Same insert as insertNewAction except that error_queued and error_sent start at 1, so
     * getUnsentErrorActions skips the row until markActionError resets both to 0; sl_queued and
     * sl_sent start at 0, so getUnsentProfileActions returns it. insertIfMissing inserts through
     * this method.
     */
    public final void insertAction(final ContainerAction action) {
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                final SQLiteStatement compileStatement = this.database.compileStatement("insert into norrilor_action_table (action_id, serialised, profile_name, min_profile_version, cvcql_version, expiry, bitmap, timestamp, action_timestamp, error_timestamp, offset, actioned_queued, actioned_displayed, actioned_clicked, actioned_dismissed, actioned_foreground, action_type, action_version, action_error, received_timestamp, error_queued, error_sent, sl_queued, sl_sent) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                compileStatement.bindString(1, action.getActionId());
                compileStatement.bindString(2, action.getSerialised());
                compileStatement.bindString(3, action.getProfileName());
                compileStatement.bindLong(4, (long)action.getMinProfileVersion());
                compileStatement.bindString(5, action.getCvcqlVersion());
                compileStatement.bindLong(6, action.getExpires());
                if (action.getBitmap() != null) {
                    compileStatement.bindBlob(7, BitmapCompressor.compressBitmap(action.getBitmap()));
                }
                compileStatement.bindLong(8, action.getAbsoluteTimestamp());
                compileStatement.bindLong(9, action.getActionTimestamp());
                compileStatement.bindLong(10, action.getErrorTimestamp());
                compileStatement.bindLong(11, action.getOffset());
                compileStatement.bindLong(12, (long)(action.isActionQueued() ? 1 : 0));
                compileStatement.bindLong(13, (long)(action.isActionDisplayed() ? 1 : 0));
                compileStatement.bindLong(14, (long)(action.isActionClicked() ? 1 : 0));
                compileStatement.bindLong(15, (long)(action.isActionDismissed() ? 1 : 0));
                compileStatement.bindLong(16, (long)(action.isActionForeground() ? 1 : 0));
                compileStatement.bindString(17, action.getActionType().name());
                compileStatement.bindLong(18, (long)action.getActionVersion());
                compileStatement.bindLong(19, (long)action.getActionError());
                compileStatement.bindLong(20, action.getReceivedTimestamp());
                // Example: a row inserted here with action_error 2 is still excluded from the
                // error query, because that query needs error_queued = 0.
                compileStatement.bindDouble(21, 1.0);
                compileStatement.bindDouble(22, 1.0);
                compileStatement.bindDouble(23, 0.0);
                compileStatement.bindDouble(24, 0.0);
                compileStatement.executeInsert();
                final long queryNumEntries = DatabaseUtils.queryNumEntries(this.database, "norrilor_action_table");
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
    }
    
    /**
     * Replaces the stored bitmap, compressed with BitmapCompressor, on every row whose action_id
     * matches the given id through LIKE, inside a transaction.
     */
    public final void setActionBitmap(final String s, final Bitmap bitmap) {
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                final ContentValues contentValues = new ContentValues();
                contentValues.put("bitmap", BitmapCompressor.compressBitmap(bitmap));
                this.database.update("norrilor_action_table", contentValues, "action_id LIKE ?", new String[] { s });
                this.database.setTransactionSuccessful();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            // endTransaction commits only if setTransactionSuccessful ran; if compression or the
            // update threw, the transaction is rolled back.
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
    }
    
    /**
     * Records that the action was shown: displayed is set, clicked is cleared, foreground comes
     * from b and action_timestamp becomes now. Rows marked displayed drop out of
     * getDisplayableActions and getActiveActionsOfType, whose filters need actioned_displayed = 0.
     */
    public final void markActionDisplayed(final String s, final boolean b) {
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                final ContentValues contentValues = new ContentValues();
                contentValues.put("actioned_displayed", Integer.valueOf(1));
                contentValues.put("actioned_clicked", Integer.valueOf(0));
                contentValues.put("actioned_foreground", Integer.valueOf(b ? 1 : 0));
                contentValues.put("action_timestamp", Long.valueOf(System.currentTimeMillis()));
                // Resetting both profile flags makes the row pending again; e.g. a row with
                // sl_sent 1 returns to sl_sent 0 and its new state is included in the next
                // getUnsentProfileActions batch.
                contentValues.put("sl_queued", Integer.valueOf(0));
                contentValues.put("sl_sent", Integer.valueOf(0));
                this.database.update("norrilor_action_table", contentValues, "action_id LIKE ?", new String[] { s });
                this.database.setTransactionSuccessful();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
    }
    
    /**
     * Marks the action displayed and clicked at the current time, empties its bitmap and resets
     * the profile reporting flags so the click is reported. Once the transaction has ended,
     * vacuumDatabase reopens the database to reclaim the space of the removed image.
     */
    public final void markActionClicked(final String s) {
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                final ContentValues contentValues = new ContentValues();
                contentValues.put("actioned_displayed", Integer.valueOf(1));
                contentValues.put("actioned_clicked", Integer.valueOf(1));
                contentValues.put("action_timestamp", Long.valueOf(System.currentTimeMillis()));
                // An empty array rather than NULL; readers skip blobs of length 0, so the action
                // later loads without a bitmap.
                contentValues.put("bitmap", new byte[0]);
                contentValues.put("sl_queued", Integer.valueOf(0));
                contentValues.put("sl_sent", Integer.valueOf(0));
                this.database.update("norrilor_action_table", contentValues, "action_id LIKE ?", new String[] { s });
                this.database.setTransactionSuccessful();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
        // Runs after the finally has ended the transaction and closed the handle, since VACUUM
        // needs its own open with no pending transaction.
        this.vacuumDatabase();
    }
    
    /**
     * Like markActionClicked but sets only actioned_dismissed, leaving actioned_displayed and
     * actioned_clicked as they were. The display queries do not filter on actioned_dismissed, so
     * their result for this row depends on those two unchanged flags.
     */
    public final void markActionDismissed(final String s) {
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                final ContentValues contentValues = new ContentValues();
                contentValues.put("actioned_dismissed", Integer.valueOf(1));
                contentValues.put("action_timestamp", Long.valueOf(System.currentTimeMillis()));
                // The emptied blob is read back as no bitmap, as in markActionClicked.
                contentValues.put("bitmap", new byte[0]);
                contentValues.put("sl_queued", Integer.valueOf(0));
                contentValues.put("sl_sent", Integer.valueOf(0));
                this.database.update("norrilor_action_table", contentValues, "action_id LIKE ?", new String[] { s });
                this.database.setTransactionSuccessful();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
        // Same order as in markActionClicked: the vacuum opens its own connection after this one
        // is closed.
        this.vacuumDatabase();
    }
    
    /**
     * Stores error code n with the current time and resets error_queued and error_sent to 0. With
     * n = 3 the row becomes pending for getUnsentErrorActions, while n = 0 leaves it out because
     * that query needs action_error > 0. A nonzero error also removes the row from both display
     * queries, which need action_error = 0.
     */
    public final void markActionError(final int n, final String s) {
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                final ContentValues contentValues = new ContentValues();
                contentValues.put("action_error", Integer.valueOf(n));
                contentValues.put("error_timestamp", Long.valueOf(System.currentTimeMillis()));
                contentValues.put("error_queued", Integer.valueOf(0));
                contentValues.put("error_sent", Integer.valueOf(0));
                this.database.update("norrilor_action_table", contentValues, "action_id LIKE ?", new String[] { s });
                this.database.setTransactionSuccessful();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
    }
    
    /**
     * Loads at most one action by id, and returns null when no row matches or the open fails.
     * Fields are copied from the cursor by COLUMNS position, and the bitmap is decompressed when a
     * non-empty blob is stored. The payload is taken from the serialised JSON parsed as
     * CvcqlProfileAction.
     */
    public final ContainerAction getAction(final String s) {
        final int smallSizeLimit = TimeConstants.smallSizeLimit;
        final long nanoTime = System.nanoTime();
        Cursor cursor = null;
        ContainerAction containerAction = null;
        try {
            this.database = super.getReadableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                cursor = this.database.query("norrilor_action_table", ActionDatabase.COLUMNS, "action_id LIKE ?", new String[] { s }, (String)null, (String)null, (String)null, "1");
                final Gson gson = new Gson();
                if (cursor.moveToFirst()) {
                    containerAction = new ContainerAction();
                    // Position 1 because position 0 is _id; each getter index below is the
                    // matching COLUMNS index.
                    containerAction.setActionId(cursor.getString(1));
                    final String string = cursor.getString(2);
                    containerAction.setSerialised(string);
                    containerAction.setProfileName(cursor.getString(3));
                    containerAction.setMinProfileVersion(cursor.getInt(4));
                    containerAction.setCvcqlVersion(cursor.getString(5));
                    containerAction.setExpires(cursor.getLong(6));
                    final byte[] blob = cursor.getBlob(7);
                    // Both NULL (no bitmap bound at insert) and the empty array written by
                    // markActionClicked or markActionDismissed leave the bitmap unset.
                    if (blob != null && blob.length > 0) {
                        containerAction.setBitmap(BitmapCompressor.decompressBitmap(blob));
                    }
                    containerAction.setAbsoluteTimestamp(cursor.getLong(8));
                    containerAction.setActionTimestamp(cursor.getLong(9));
                    containerAction.setErrorTimestamp(cursor.getLong(10));
                    containerAction.setOffset(cursor.getLong(11));
                    containerAction.setActionQueued(cursor.getInt(12) == 1);
                    containerAction.setActionDisplayed(cursor.getInt(13) == 1);
                    containerAction.setActionClicked(cursor.getInt(14) == 1);
                    containerAction.setActionDismissed(cursor.getInt(15) == 1);
                    containerAction.setActionForeground(cursor.getInt(16) == 1);
                    // valueOf throws for a name that is not an enum constant; the outer catch
                    // swallows it.
                    containerAction.setActionType(CvcqlAction.Type.valueOf(cursor.getString(17)));
                    containerAction.setActionVersion(cursor.getInt(18));
                    containerAction.setActionError(cursor.getInt(19));
                    containerAction.setReceivedTimestamp(cursor.getLong(20));
                    // A blank serialised string gives a null payload without parsing; otherwise
                    // the JSON is parsed and the payload of its notification is extracted, with
                    // any failure absorbed by the outer handlers.
                    containerAction.setCvcqlPayload(StringUtils.isNotBlank(string) ? ((CvcqlProfileAction)gson.fromJson(string, (Class)CvcqlProfileAction.class)).getCvcqlNotification().getPayload() : null);
                }
                cursor.close();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            }
            catch (Exception ignored) {}
        }
        // Still null when no row matched.
        return containerAction;
    }
    
    /**
     * Returns a ProfileActionsReceived for each row not yet queued or sent for profile reporting,
     * and in the same transaction sets sl_queued to 1 on those rows so a second call does not
     * return them. Callers then pass the list to setProfileActionsSent. If anything throws before
     * setTransactionSuccessful, endTransaction rolls back the queued marking, while the list may
     * already hold some entries.
     */
    public final ArrayList getUnsentProfileActions() {
        final int smallSizeLimit = TimeConstants.smallSizeLimit;
        final ArrayList list = ListFactory.newArrayList();
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                // No limit and no order, so every pending row is read in one pass.
                final Cursor cursor = this.database.query("norrilor_action_table", ActionDatabase.COLUMNS, "sl_queued = 0 AND sl_sent = 0", (String[])null, (String)null, (String)null, (String)null);
                // On an empty result the cursor is already after the last row, so the loop body
                // does not run and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Built from action_id (1), the five action flags (12 to 16), and
                    // received_timestamp (20) and action_timestamp (9) formatted with
                    // DateUtils.formatDate.
                    list.add(new ProfileActionsReceived(cursor.getString(1), cursor.getInt(12) == 1, cursor.getInt(13) == 1, cursor.getInt(14) == 1, cursor.getInt(15) == 1, cursor.getInt(16) == 1, DateUtils.formatDate(cursor.getLong(20)), DateUtils.formatDate(cursor.getLong(9))));
                    cursor.moveToNext();
                }
                cursor.close();
                final ContentValues values = new ContentValues();
                values.put("sl_queued", Integer.valueOf(1));
                // Uses the same condition as the read, inside the same transaction, so the rows
                // marked queued are the rows just read.
                this.database.update("norrilor_action_table", values, "sl_queued = 0 AND sl_sent = 0", (String[])null);
                this.database.setTransactionSuccessful();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
        final int n = TimeConstants.smallSizeLimit;
        return list;
    }
    
    /**
     * Returns ContainerAction objects for rows with a positive action_error that are neither
     * queued nor sent for error reporting, and marks them error_queued = 1 in the same
     * transaction. If parsing or valueOf throws for any row, the loop stops and
     * setTransactionSuccessful is skipped, so no row stays marked queued.
     */
    public final ArrayList getUnsentErrorActions() {
        final int smallSizeLimit = TimeConstants.smallSizeLimit;
        final ArrayList list = ListFactory.newArrayList();
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                // Example: a row with action_error 4, error_queued 0 and error_sent 0 is read and
                // queued; a row with action_error 0 or error_sent 1 is not.
                final Cursor query = this.database.query("norrilor_action_table", ActionDatabase.COLUMNS, "error_queued = 0 AND error_sent = 0 AND action_error > 0", (String[])null, (String)null, (String)null, (String)null);
                final Gson gson = new Gson();
                for (query.moveToFirst(); !query.isAfterLast(); query.moveToNext()) {
                    final ContainerAction containerAction = new ContainerAction();
                    containerAction.setActionId(query.getString(1));
                    final String string = query.getString(2);
                    containerAction.setSerialised(string);
                    containerAction.setProfileName(query.getString(3));
                    containerAction.setMinProfileVersion(query.getInt(4));
                    containerAction.setCvcqlVersion(query.getString(5));
                    containerAction.setExpires(query.getLong(6));
                    // Column 7 (bitmap) is not read, so returned actions carry no bitmap.
                    containerAction.setAbsoluteTimestamp(query.getLong(8));
                    containerAction.setActionTimestamp(query.getLong(9));
                    containerAction.setErrorTimestamp(query.getLong(10));
                    containerAction.setOffset(query.getLong(11));
                    containerAction.setActionQueued(query.getInt(12) == 1);
                    containerAction.setActionDisplayed(query.getInt(13) == 1);
                    containerAction.setActionClicked(query.getInt(14) == 1);
                    containerAction.setActionDismissed(query.getInt(15) == 1);
                    containerAction.setActionForeground(query.getInt(16) == 1);
                    containerAction.setActionType(CvcqlAction.Type.valueOf(query.getString(17)));
                    containerAction.setActionVersion(query.getInt(18));
                    containerAction.setActionError(query.getInt(19));
                    containerAction.setReceivedTimestamp(query.getLong(20));
                    containerAction.setCvcqlPayload(StringUtils.isNotBlank(string) ? ((CvcqlProfileAction)gson.fromJson(string, (Class)CvcqlProfileAction.class)).getCvcqlNotification().getPayload() : null);
                    list.add(containerAction);
                }
                query.close();
                // With error_queued at 1 the rows stay out of later calls until setErrorSent runs
                // with b false, which sets both flags back to 0.
                final ContentValues values = new ContentValues();
                values.put("error_queued", Integer.valueOf(1));
                this.database.update("norrilor_action_table", values, "error_queued = 0 AND error_sent = 0 AND action_error > 0", (String[])null);
                this.database.setTransactionSuccessful();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
        final int n = TimeConstants.smallSizeLimit;
        return list;
    }
    
    /**
     * Completes a profile report: for each ProfileActionsReceived in list, the row with exactly
     * that action_id gets sl_queued = 0 and sl_sent = 1 when b is true, or 0 when false. With b
     * true the row is no longer returned by getUnsentProfileActions until a mark method resets it.
     * With b false both flags are 0 and the row is returned again on the next call. All updates
     * share one transaction, so a failure midway leaves none applied.
     */
    public final void setProfileActionsSent(final List list, final boolean b) {
        final int smallSizeLimit = TimeConstants.smallSizeLimit;
        final long nanoTime = System.nanoTime();
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                // An empty list gives no updates and commits nothing; an element that is not a
                // ProfileActionsReceived makes the cast throw, which the outer catch absorbs.
                final int size = list.size();
                final String string = "action_id = ?";
                final String[] array = new String[size];
                for (int i = 0; i < size; ++i) {
                    array[i] = ((ProfileActionsReceived) list.get(i)).getActionId();
                }
                final ContentValues values = new ContentValues();
                values.put("sl_queued", Integer.valueOf(0));
                values.put("sl_sent", Integer.valueOf(b ? 1 : 0));
                // One update per id, matched exactly with "=" rather than the LIKE used by the
                // other lookups.
                for (final String actionId : array) {
                    this.database.update("norrilor_action_table", values, string, new String[] { actionId });
                }
                this.database.setTransactionSuccessful();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
        final int n = TimeConstants.smallSizeLimit;
    }
    
    /**
     * Error-report counterpart of setProfileActionsSent: each ContainerAction in list gets
     * error_queued = 0 and error_sent from b, inside one transaction. With b true the rows leave
     * the error queue until markActionError resets error_sent. With b false they come back in the
     * next getUnsentErrorActions call, provided action_error is still above 0.
     */
    public final void setErrorSent(final List list, final boolean b) {
        final int smallSizeLimit = TimeConstants.smallSizeLimit;
        final long nanoTime = System.nanoTime();
        try {
            this.openWritableDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                final int size = list.size();
                final String string = "action_id = ?";
                final String[] array = new String[size];
                for (int i = 0; i < size; ++i) {
                    array[i] = ((ContainerAction) list.get(i)).getActionId();
                }
                // One ContentValues serves every update, as the new values do not depend on the
                // row.
                final ContentValues values = new ContentValues();
                values.put("error_queued", Integer.valueOf(0));
                values.put("error_sent", Integer.valueOf(b ? 1 : 0));
                for (final String actionId : array) {
                    this.database.update("norrilor_action_table", values, string, new String[] { actionId });
                }
                this.database.setTransactionSuccessful();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
        final int n = TimeConstants.smallSizeLimit;
    }
    
    /**
     * Returns actions of the given type that expire after n, have no error and have been neither
     * displayed nor clicked, latest expiry first, each with its bitmap and parsed payload.
     */
    public final ArrayList getActiveActionsOfType(final CvcqlAction.Type type, final long n) {
        final int smallSizeLimit = TimeConstants.smallSizeLimit;
        final ArrayList list = ListFactory.newArrayList();
        try {
            this.database = super.getReadableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                // Arguments are bound as text; compared with INTEGER-affinity columns, SQLite
                // converts them to numbers, so expiry > n is numeric. Example: with n = 1000, a
                // row with expiry 1500 is returned and one with expiry 1000 is not.
                final Cursor query = this.database.query("norrilor_action_table", ActionDatabase.COLUMNS, "expiry > ? AND action_error = ? AND actioned_displayed = ? AND actioned_clicked = ? AND action_type LIKE ?", new String[] { Long.toString(n), Integer.toString(0), Integer.toString(0), Integer.toString(0), type.name() }, (String)null, (String)null, "expiry DESC");
                final Gson gson = new Gson();
                for (query.moveToFirst(); !query.isAfterLast(); query.moveToNext()) {
                    final ContainerAction containerAction = new ContainerAction();
                    containerAction.setActionId(query.getString(1));
                    final String string = query.getString(2);
                    containerAction.setSerialised(string);
                    containerAction.setProfileName(query.getString(3));
                    containerAction.setMinProfileVersion(query.getInt(4));
                    containerAction.setCvcqlVersion(query.getString(5));
                    containerAction.setExpires(query.getLong(6));
                    final byte[] blob = query.getBlob(7);
                    if (blob != null && blob.length > 0) {
                        containerAction.setBitmap(BitmapCompressor.decompressBitmap(blob));
                    }
                    containerAction.setAbsoluteTimestamp(query.getLong(8));
                    containerAction.setActionTimestamp(query.getLong(9));
                    containerAction.setErrorTimestamp(query.getLong(10));
                    containerAction.setOffset(query.getLong(11));
                    containerAction.setActionQueued(query.getInt(12) == 1);
                    containerAction.setActionDisplayed(query.getInt(13) == 1);
                    containerAction.setActionClicked(query.getInt(14) == 1);
                    containerAction.setActionDismissed(query.getInt(15) == 1);
                    containerAction.setActionForeground(query.getInt(16) == 1);
                    containerAction.setActionType(CvcqlAction.Type.valueOf(query.getString(17)));
                    containerAction.setActionVersion(query.getInt(18));
                    containerAction.setActionError(query.getInt(19));
                    containerAction.setReceivedTimestamp(query.getLong(20));
                    // Any RuntimeException while parsing, such as malformed JSON or a null
                    // notification, skips the row instead of adding it.
                    try {
                        containerAction.setCvcqlPayload(((CvcqlProfileAction)gson.fromJson(string, (Class)CvcqlProfileAction.class)).getCvcqlNotification().getPayload());
                    }
                    catch (RuntimeException ignored) {
                        // continue still runs the loop's moveToNext, so the cursor moves past the
                        // skipped row.
                        continue;
                    }
                    list.add(containerAction);
                }
                query.close();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
        final int n2 = TimeConstants.smallSizeLimit;
        return list;
    }
    
    /**
     * Returns actions ready to show now: unexpired at the current time, error-free, neither
     * displayed nor clicked, and of any type other than JOURNEY and UNKNOWN, latest expiry first.
     * Rows whose payload cannot be parsed are skipped as in getActiveActionsOfType.
     */
    public final ArrayList getDisplayableActions() {
        final int smallSizeLimit = TimeConstants.smallSizeLimit;
        final ArrayList list = ListFactory.newArrayList();
        try {
            this.database = super.getReadableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                // The current time is read once when the arguments are built, so every row is
                // compared against the same instant.
                final Cursor query = this.database.query("norrilor_action_table", ActionDatabase.COLUMNS, "expiry > ? AND action_error = ? AND actioned_displayed = ? AND actioned_clicked = ? AND action_type NOT LIKE ? AND action_type NOT LIKE ?", new String[] { Long.toString(System.currentTimeMillis()), Integer.toString(0), Integer.toString(0), Integer.toString(0), CvcqlAction.Type.JOURNEY.name(), CvcqlAction.Type.UNKNOWN.name() }, (String)null, (String)null, "expiry DESC");
                final Gson gson = new Gson();
                for (query.moveToFirst(); !query.isAfterLast(); query.moveToNext()) {
                    final ContainerAction containerAction = new ContainerAction();
                    containerAction.setActionId(query.getString(1));
                    final String string = query.getString(2);
                    containerAction.setSerialised(string);
                    containerAction.setProfileName(query.getString(3));
                    containerAction.setMinProfileVersion(query.getInt(4));
                    containerAction.setCvcqlVersion(query.getString(5));
                    containerAction.setExpires(query.getLong(6));
                    final byte[] blob = query.getBlob(7);
                    if (blob != null && blob.length > 0) {
                        containerAction.setBitmap(BitmapCompressor.decompressBitmap(blob));
                    }
                    containerAction.setAbsoluteTimestamp(query.getLong(8));
                    containerAction.setActionTimestamp(query.getLong(9));
                    containerAction.setErrorTimestamp(query.getLong(10));
                    containerAction.setOffset(query.getLong(11));
                    containerAction.setActionQueued(query.getInt(12) == 1);
                    containerAction.setActionDisplayed(query.getInt(13) == 1);
                    containerAction.setActionClicked(query.getInt(14) == 1);
                    containerAction.setActionDismissed(query.getInt(15) == 1);
                    containerAction.setActionForeground(query.getInt(16) == 1);
                    containerAction.setActionType(CvcqlAction.Type.valueOf(query.getString(17)));
                    containerAction.setActionVersion(query.getInt(18));
                    containerAction.setActionError(query.getInt(19));
                    containerAction.setReceivedTimestamp(query.getLong(20));
                    try {
                        containerAction.setCvcqlPayload(((CvcqlProfileAction)gson.fromJson(string, (Class)CvcqlProfileAction.class)).getCvcqlNotification().getPayload());
                    }
                    catch (RuntimeException ignored) {
                        continue;
                    }
                    list.add(containerAction);
                }
                query.close();
            }
        }
        catch (IllegalStateException ex) {}
        catch (SQLException ex2) {}
        catch (Exception ex3) {}
        finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            }
            catch (Exception ignored3) {}
        }
        final int n = TimeConstants.smallSizeLimit;
        return list;
    }
    
    static {
        // Order must match the positional cursor reads in getAction, getUnsentProfileActions,
        // getUnsentErrorActions and the two display queries, which fetch values by index rather
        // than by column name.
        COLUMNS = new String[] { "_id", "action_id", "serialised", "profile_name", "min_profile_version", "cvcql_version", "expiry", "bitmap", "timestamp", "action_timestamp", "error_timestamp", "offset", "actioned_queued", "actioned_displayed", "actioned_clicked", "actioned_dismissed", "actioned_foreground", "action_type", "action_version", "action_error", "received_timestamp", "error_queued", "error_sent", "sl_queued", "sl_sent" };
    }
}
