/*
 * Stores container profiles in an SQLCipher-encrypted SQLite table and tracks which of them still
 * have to be reported. Each data method opens the database with the shared passphrase, does its
 * work and closes it again in a finally block. It swallows exceptions, so callers get a default or
 * partial result instead of an error. Profiles go in through insertProfile or insertProfiles and
 * come back through getProfile, getAllProfiles and getBelongs, with the two dependency lists kept
 * as Gson JSON text. Reporting takes two steps: dequeuePending claims unreported rows by setting
 * sl_queued, and markSent later clears that flag and records whether sending succeeded.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.norrilor.serendipity.internal.cvcql.profile.ContainerProfile;
import com.norrilor.serendipity.internal.cvcql.profile.ProfileTrilean;
import com.norrilor.serendipity.internal.servicelayer.serialisable.profiles.ProfileReceived;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.ListFactory;
import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;
import security.DatabaseNameResolver;
import app.util2.DateUtils;

/**
 * Extends SQLCipher's SQLiteOpenHelper, so getWritableDatabase and getReadableDatabase take the
 * passphrase string, and onCreate or onUpgrade run when the file is first opened or its version
 * changes.
 */
public final class ProfileDatabase extends SQLiteOpenHelper {
    // Passphrase for the encrypted database, resolved once and shared by all instances
    public static String storageRoot;
    /**
     * Projection used by every query, and its order fixes the cursor indexes read below: index 1
     * is profile_id, 8 belongs, 9 timestamp, and 11 and 12 the JSON dependency lists. Reordering
     * or inserting entries shifts every getXxx(n) call.
     */
    public final static String[] columns = {
            "_id",
            "profile_id",
            "serialised",
            "profile_name",
            "profile_version",
            "cvcql_version",
            "expiry",
            "update_every",
            "belongs",
            "timestamp",
            "offset",
            "profile_dependencies",
            "poi_dependencies",
            "sl_queued",
            "sl_sent"
    };

    /**
     * Handle from the latest open call; every data method overwrites it and close() closes
     * whatever it holds, so calls on one instance must not overlap or one would close the other's
     * handle.
     */
    public SQLiteDatabase database;
    // Passphrase handed to SQLCipher when opening the database
    public final String dbPath;

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The sl_queued and sl_sent flags default to 0, so a freshly inserted row is at once
        // eligible for dequeuePending.
        sqLiteDatabase.execSQL("create table norrilor_profile_table(_id integer primary key autoincrement, profile_id text not null, serialised text not null, profile_name text not null, profile_version integer default 0, cvcql_version text not null, expiry integer default 0, update_every integer default 0, belongs integer default 0, timestamp integer default 0, offset integer default 0, profile_dependencies text not null, poi_dependencies text not null, sl_queued integer default 0, sl_sent integer default 0);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        // An upgrade drops the table and recreates it, so every stored profile is lost rather than
        // migrated.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS norrilor_profile_table");
        this.onCreate(sqLiteDatabase);
    }

    public ProfileDatabase(Context context) {
        super(context, "norrilor_profile.db", null, 1);
        // Only the first instance in the process resolves the passphrase; later instances reuse
        // the static copy, so all of them open the file with one value.
        if (ProfileDatabase.storageRoot == null) {
            ProfileDatabase.storageRoot = (String) DatabaseNameResolver.resolve(context).first;
            this.dbPath = ProfileDatabase.storageRoot;
        } else {
            this.dbPath = ProfileDatabase.storageRoot;
        }
        context.getDatabasePath("norrilor_profile.db").getPath();
    }

    /**
     * Writes one profile as a new row with no check for an existing profile_id. Inserting the same
     * profile twice gives two rows, and the lookups by name return only one of them.
     */
    public final void insertProfile(ContainerProfile p) {
        System.nanoTime();
        final Gson g = new Gson();
        final Type t = new StringListToken().getType();
        try {
            this.database = this.getWritableDatabase(this.dbPath);
            if (this.database.isOpen()) {
                // Parameter positions 1 to 14 follow the column list in this statement, not the
                // columns array, which also starts with _id.
                SQLiteStatement compiledStatement = this.database.compileStatement("insert into norrilor_profile_table (profile_id, serialised, profile_name, profile_version, cvcql_version, expiry, update_every, belongs, timestamp, offset, profile_dependencies, poi_dependencies, sl_queued, sl_sent) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                compiledStatement.bindString(1, p.getProfileId());
                compiledStatement.bindString(2, p.getSerialisedProfile());
                compiledStatement.bindString(3, p.getProfileName());
                compiledStatement.bindLong(4, p.getProfileVersion());
                compiledStatement.bindString(5, p.getCvcqlVersion());
                compiledStatement.bindLong(6, p.getExpiry());
                compiledStatement.bindLong(7, p.getUpdateEvery());
                // belongs is stored in the numeric form produced by
                // ProfileTrilean.getProfileTrilean and turned back into a ProfileTrilean by the
                // int overload of the same method when read.
                compiledStatement.bindDouble(8, ProfileTrilean.getProfileTrilean(p.isBelongs()));
                compiledStatement.bindLong(9, p.getTimestamp());
                compiledStatement.bindLong(10, p.getOffset());
                // Each dependency list becomes one JSON text column, decoded again with a
                // List<String> type token when the row is read.
                compiledStatement.bindString(11, g.toJson(p.getProfileDependencies(), t));
                compiledStatement.bindString(12, g.toJson(p.getPoiDependencies(), t));
                // Both report flags start at 0, marking the row as neither queued nor sent.
                compiledStatement.bindDouble(13, 0);
                compiledStatement.bindDouble(14, 0);
                compiledStatement.executeInsert();
                DatabaseUtils.queryNumEntries(this.database, "norrilor_profile_table");
            }
        } catch (IllegalStateException e) {

        } catch (SQLException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Inserts the whole list inside one transaction, reusing a single compiled statement per row.
     * If any row fails, setTransactionSuccessful is skipped and endTransaction in finally rolls
     * back every row of the batch. An empty list commits an empty transaction.
     */
    public final void insertProfiles(ArrayList<ContainerProfile> p) {
        System.nanoTime();
        final Gson g = new Gson();
        final Type t = new StringListToken2().getType();
        try {
            this.database = this.getWritableDatabase(this.dbPath);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                SQLiteStatement compiledStatement = this.database.compileStatement("insert into norrilor_profile_table (profile_id, serialised, profile_name, profile_version, cvcql_version, expiry, update_every, belongs, timestamp, offset, profile_dependencies, poi_dependencies, sl_queued, sl_sent) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                for (int k = 0, l = p.size(); k < l; ++k) {
                    ContainerProfile cp = p.get(k);
                    compiledStatement.bindString(1, cp.getProfileId());
                    compiledStatement.bindString(2, cp.getSerialisedProfile());
                    compiledStatement.bindString(3, cp.getProfileName());
                    compiledStatement.bindLong(4, cp.getProfileVersion());
                    compiledStatement.bindString(5, cp.getCvcqlVersion());
                    compiledStatement.bindLong(6, cp.getExpiry());
                    compiledStatement.bindLong(7, cp.getUpdateEvery());
                    compiledStatement.bindDouble(8, ProfileTrilean.getProfileTrilean(cp.isBelongs()));
                    compiledStatement.bindLong(9, cp.getTimestamp());
                    compiledStatement.bindLong(10, cp.getOffset());
                    compiledStatement.bindString(11, g.toJson(cp.getProfileDependencies(), t));
                    compiledStatement.bindString(12, g.toJson(cp.getPoiDependencies(), t));
                    compiledStatement.bindDouble(13, 0);
                    compiledStatement.bindDouble(14, 0);
                    compiledStatement.executeInsert();
                    // Resets all parameters so nothing from this row carries over to the next one.
                    compiledStatement.clearBindings();
                }
                this.database.setTransactionSuccessful();
                DatabaseUtils.queryNumEntries(this.database, "norrilor_profile_table");
            }
        } catch (IllegalStateException e) {

        } catch (SQLException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    // endTransaction commits only if setTransactionSuccessful was reached;
                    // otherwise it rolls the transaction back.
                    this.database.endTransaction();
                    this.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Looks up the first row whose profile_name matches with SQL LIKE, so the match ignores case
     * for ASCII letters, and any % or _ in the argument acts as a wildcard. Returns INDETERMINATE
     * with a null profile when nothing matches or an error occurs. Otherwise the pair holds the
     * profile's belongs value and the profile itself.
     */
    public final Pair<ProfileTrilean, ContainerProfile> getProfile(String profileName) {
        System.nanoTime();
        ContainerProfile profile = null;
        ProfileTrilean b = ProfileTrilean.INDETERMINATE;
        try {
            this.database = this.getReadableDatabase(this.dbPath);
            if (this.database.isOpen()) {
                final Type type = new StringListTypeToken().getType();
                final Gson g = new Gson();
                // The last argument is the LIMIT clause "1"; with several matching rows no order
                // is given, so the row returned is whichever one SQLite yields first.
                Cursor c = this.database.query("norrilor_profile_table", columns, "profile_name LIKE ?", new String[]{ profileName }, null, null, null, "1");
                if (c.moveToFirst()) {
                    profile = new ContainerProfile();
                    // Indexes follow the columns array: 9 is timestamp, 8 belongs, 5 cvcql_version
                    // and so on. _id at 0 and the flags at 13 and 14 are not copied.
                    profile.setTimestamp(c.getLong(9));
                    profile.setBelongs(ProfileTrilean.getProfileTrilean(c.getInt(8)));
                    profile.setCvcqlVersion(c.getString(5));
                    profile.setExpiry(c.getLong(6));
                    profile.setOffset(c.getLong(10));
                    profile.setProfileId(c.getString(1));
                    profile.setProfileName(c.getString(3));
                    profile.setProfileVersion(c.getInt(4));
                    profile.setUpdateEvery(c.getLong(7));
                    profile.setSerialisedProfile(c.getString(2));
                    // fromJson returns the token's generic type, so the result is cast to a raw
                    // List for the setter.
                    profile.setProfileDependencies((List) g.fromJson(c.getString(11), type));
                    profile.setPoiDependencies((List) g.fromJson(c.getString(12), type));
                    b = profile.isBelongs();
                }
                c.close();
            }
        } catch (IllegalStateException e) {

        } catch (SQLException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {

            }
        }
        return new Pair<>(b, profile);
    }

    /**
     * Reads every row, in whatever order SQLite returns it, into ContainerProfile objects. On an
     * empty table moveToFirst fails and isAfterLast is already true, so the loop is skipped and
     * the list stays as ListFactory created it. An error partway through returns the profiles read
     * so far.
     */
    public final ArrayList<ContainerProfile> getAllProfiles() {
        final ArrayList<ContainerProfile> arrayList = ListFactory.create();
        try {
            this.database = this.getReadableDatabase(this.dbPath);
            if (this.database.isOpen()) {
                final Type type = new StringListTypeToken().getType();
                final Gson g = new Gson();
                final Cursor c = this.database.query("norrilor_profile_table", columns, null, null, null, null, null);
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    ContainerProfile p = new ContainerProfile();
                    p.setTimestamp(c.getLong(9));
                    p.setBelongs(ProfileTrilean.getProfileTrilean(c.getInt(8)));
                    p.setCvcqlVersion(c.getString(5));
                    p.setExpiry(c.getLong(6));
                    p.setOffset(c.getLong(10));
                    p.setProfileId(c.getString(1));
                    p.setProfileName(c.getString(3));
                    p.setProfileVersion(c.getInt(4));
                    p.setUpdateEvery(c.getLong(7));
                    p.setSerialisedProfile(c.getString(2));
                    p.setProfileDependencies((List) g.fromJson(c.getString(11), type));
                    p.setPoiDependencies((List) g.fromJson(c.getString(12), type));
                    arrayList.add(p);
                    c.moveToNext();
                }
                c.close();
            }
        } catch (IllegalStateException e) {

        } catch (SQLException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {

            }
        }
        return arrayList;
    }

    /**
     * Claims every row that is neither queued nor sent. It reads them, then sets sl_queued to 1
     * under the same condition inside one transaction, so a second call returns none of them until
     * markSent resets the flag.
     */
    public final ArrayList<ProfileReceived> dequeuePending() {
        final ArrayList<ProfileReceived> arrayList = ListFactory.create();
        try {
            this.database = this.getWritableDatabase(this.dbPath);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                Cursor c = this.database.query("norrilor_profile_table", columns, "sl_queued = 0 AND sl_sent = 0", null, null, null, null);
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // Each row becomes a ProfileReceived built from its formatted timestamp, its
                    // profile_id and its belongs name in lower case. Locale.ROOT keeps that
                    // lower-case name the same on every device locale, for example avoiding the
                    // Turkish dotless i.
                    arrayList.add(new ProfileReceived(DateUtils.formatDate(c.getLong(9)), c.getString(1), ProfileTrilean.getProfileTrilean(c.getInt(8)).name().toLowerCase(Locale.ROOT)));
                    c.moveToNext();
                }
                c.close();
                ContentValues values = new ContentValues();
                values.put("sl_queued", 1);
                // This update uses the same condition as the query, not the ids just collected. It
                // flags exactly the rows just read as long as nothing else writes between the two
                // statements.
                this.database.update("norrilor_profile_table", values, "sl_queued = 0 AND sl_sent = 0", null);
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {

        } catch (SQLException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            } catch (Exception e) {

            }
        }
        return arrayList;
    }

    /**
     * Ends the claim taken by dequeuePending for each listed profile_id. sl_queued goes back to 0,
     * and sl_sent becomes 1 only when b is true. With b false both flags end at 0, so those rows
     * are returned again by the next dequeuePending call.
     */
    public final void markSent(final List<ProfileReceived> l, boolean b) {
        System.nanoTime();
        try {
            this.database = this.getWritableDatabase(this.dbPath);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                int size = l.size();
                String whereIn = "profile_id = ?";
                String[] a = new String[size];
                for (int i = 0; i < size; ++i) {
                    a[i] = l.get(i).getProfile_id();
                }
                ContentValues values = new ContentValues();
                values.put("sl_queued", 0);
                values.put("sl_sent", b ? 0x01 : 0x00);
                for (String profileId : a) {
                    // One update per id, all inside the transaction, so a failure on any id rolls
                    // back every change made by this call. Every row sharing a listed profile_id
                    // is updated.
                    this.database.update("norrilor_profile_table", values, whereIn, new String[]{profileId});
                }
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {

        } catch (SQLException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Deleting with a null where clause removes every row but keeps the table and its schema.
     */
    public final void clearProfiles() {
        try {
            this.database = this.getWritableDatabase(this.dbPath);
            if (this.database.isOpen()) {
                this.database.delete("norrilor_profile_table", null, null);
            }
        } catch (IllegalStateException e) {

        } catch (SQLException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same LIKE lookup as getProfile, but it reads only the belongs column at index 8. It returns
     * INDETERMINATE when no row matches or an error occurs.
     */
    public final ProfileTrilean getBelongs(String s) {
        System.nanoTime();
        ProfileTrilean b = ProfileTrilean.INDETERMINATE;
        try {
            this.database = this.getReadableDatabase(this.dbPath);
            if (this.database.isOpen()) {
                Cursor c = this.database.query("norrilor_profile_table", columns, "profile_name LIKE ?", new String[]{ s }, null, null, null, "1");
                if (c.moveToFirst()) {
                    b = ProfileTrilean.getProfileTrilean(c.getInt(8));
                }
                c.close();
            }
        } catch (IllegalStateException e) {

        } catch (SQLException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {

            }
        }
        return b;
    }

    /**
     * Subclassing TypeToken keeps List<String> available at runtime, so Gson knows the element
     * type when decoding the dependency columns.
     */
    private static class StringListTypeToken extends TypeToken<List<String>> {}

    /**
     * Closes only the handle held in the database field and does not call
     * SQLiteOpenHelper.close().
     */
    @Override
    public final void close() {
        this.database.close();
    }
}
