/*
 * Robolectric tests of the SydaNia event store in cn.sydania.db. One test checks that sign-in and
 * sign-up events become rows in the events table with their category, action, label and value,
 * plus sid and utc fields of fixed length. The other checks that a cursor opened after one insert
 * still reads just that row after two more queued inserts land. Rows are written on a worker, so
 * both tests poll the file every 50 ms for about five seconds. They read again when a
 * RuntimeException shows the writer holding the file.
 */
package cn.sydania.ads.gtch.google.com.playmadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import cn.sydania.ads.gtch.google.com.playmadsdk.Model.Data.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SydaNiaTest {

    @Test
    public void signInAndSignUpEventsAreStoredWithTheirValues() throws Exception {
        // The rows appear asynchronously, so the loop below polls until the signup row shows up
        // instead of reading once.
        SydaNia.getInstance().sendSigninEvent("微信-掌支付", 1);
        SydaNia.getInstance().sendSignupEvent("register", 2);

        // A separate helper on the same database file reads what the SDK wrote.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "cn.sydania.db", "1", null);
        String rows = "";
        // The loop runs at most 100 rounds of 50 ms, about five seconds, and ends early once the
        // text holds a signup row.
        for (int i = 0; i < 100 && !rows.contains("signup"); i++) {
            Thread.sleep(50);
            // Selecting only length(sid) and length(utc) keeps the expected text free of their
            // actual values; ordering by _id gives the rows in insert order.
            try (Cursor c = db.rawQuery("select cat, act, lab, val, length(sid), length(utc) from events order by _id", null)) {
                StringBuilder found = new StringBuilder();
                while (c.moveToNext()) {
                    found.append(c.getString(0)).append(',').append(c.getString(1)).append(',').append(c.getString(2))
                            .append(',').append(c.getInt(3)).append(',').append(c.getInt(4)).append(',').append(c.getInt(5)).append(';');
                }
                rows = found.toString();
            } catch (RuntimeException locked) {
                // the writer holds the file; read again
            }
        }
        db.closeDatabase();
        // Each row reads cat,act,lab,val,sid length,utc length and ends with ';', so the sign-in
        // row must come before the sign-up row, and its label keeps its Chinese characters.
        assertEquals("user,signin,微信-掌支付,1,16,19;user,signup,register,2,16,19;", rows);
    }

    @Test
    public void aQueryReadsItsRowsWhileAQueuedInsertEndsOnTheWorker() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "cn.sydania.db", "1", null);
        db.insert("events", Collections.singletonList(event("first")));
        // A second handle counts the rows, so the wait never reads through the writer's own
        // handle.
        DatabaseHelper reader = new DatabaseHelper(RuntimeEnvironment.getApplication(), "cn.sydania.db", "1", null);
        awaitRows(reader, 1);

        // the worker opens the same handle for each queued insert and closes it when done: the third row is there once
        // the second's task has closed it
        Cursor c = db.query("events");
        // These inserts are queued while cursor c is still open; the test expects them to commit
        // without changing what c returns.
        db.insert("events", Collections.singletonList(event("second")));
        db.insert("events", Collections.singletonList(event("third")));
        awaitRows(reader, 3);
        StringBuilder read = new StringBuilder();
        while (c.moveToNext()) {
            read.append(c.getString(c.getColumnIndex("lab"))).append(';');
        }
        c.close();
        reader.closeDatabase();
        // The cursor yields only the row that existed when it was opened, although three rows are
        // in the table by now.
        assertEquals("first;", read.toString());
    }

    /**
     * Builds a minimal row with only cat and lab, which is enough for the insert and for reading
     * lab back.
     */
    private static ContentValues event(String label) {
        ContentValues row = new ContentValues();
        row.put("cat", "user");
        row.put("lab", label);
        return row;
    }

    /**
     * Polls count(*) until it reaches n, up to 100 times with 50 ms pauses, and fails the test if
     * it never does; a locked-file exception counts as a miss.
     */
    private static void awaitRows(DatabaseHelper reader, int n) throws Exception {
        for (int i = 0; i < 100; i++) {
            try (Cursor c = reader.rawQuery("select count(*) from events", null)) {
                if (c.moveToNext() && c.getInt(0) >= n) {
                    return;
                }
            } catch (RuntimeException locked) {
                // the writer holds the file; read again
            }
            Thread.sleep(50);
        }
        fail("fewer than " + n + " rows");
    }
}
