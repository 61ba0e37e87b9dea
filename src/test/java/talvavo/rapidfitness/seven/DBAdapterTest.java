/*
 * Checks DBAdapter against a new Robolectric database, opened before each test and closed after
 * it, across three kinds of rows: workouts, history and backups. Each test writes through the
 * adapter and reads cursors back. column() flattens one cursor column into a comma-joined string,
 * so a whole result order is compared in one assertion. The workout tests rely on a new database
 * holding two preset rows with ids 1 and 2.
 */
package talvavo.rapidfitness.seven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	/**
	 * Replaced before every test by open() and closed by close(), so no adapter carries over
	 * between tests.
	 */
	DBAdapter db;

	@Before
	public void open() {
		db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		db.close();
	}

	/**
	 * Pads the given exercise numbers with zeros to the twenty slots insertRow takes. For example,
	 * insertCustom(db, "Arms", 3) stores 3 in the first slot and 0 in the other nineteen, and
	 * copyOf drops any numbers past twenty. Every custom row gets 45000 and 15000 as its exercise
	 * and rest durations, which WorkoutTest waits out as 45 s and 15 s, and the custom icon.
	 */
	static long insertCustom(DBAdapter db, String name, int... exercises) {
		int[] e = java.util.Arrays.copyOf(exercises, 20);
		return db.insertRow(e[0], e[1], e[2], e[3], e[4], e[5], e[6], e[7], e[8], e[9], e[10], e[11], e[12], e[13],
				e[14], e[15], e[16], e[17], e[18], e[19], name, 45000, 15000, R.drawable.custom_icon);
	}

	/**
	 * Walks every row from the first, joins the column's values with commas and closes the cursor.
	 * An empty cursor gives the empty string, because moveToFirst returns false at once.
	 */
	static String column(Cursor c, int column) {
		StringBuilder values = new StringBuilder();
		for (boolean more = c.moveToFirst(); more; more = c.moveToNext()) {
			values.append(values.length() == 0 ? "" : ",").append(c.getString(column));
		}
		c.close();
		return values.toString();
	}

	@Test
	public void newDatabaseHoldsTheTwoPresets() {
		Cursor c = db.getAllRows();
		assertEquals(2, c.getCount());
		assertEquals("1,2", column(c, DBAdapter.COL_ROWID));
		// No move call comes before the reads, so getRow is expected to return a cursor already
		// positioned on its row.
		c = db.getRow(2);
		assertEquals("Advanced 7", c.getString(DBAdapter.COL_NAME));
		assertEquals(13, c.getInt(DBAdapter.COL_EXERCISE1));
		// Slot nine of this preset holds 0, the same empty marker insertCustom pads with.
		assertEquals(0, c.getInt(DBAdapter.COL_EXERCISE9));
		assertEquals(30000, c.getInt(DBAdapter.COL_EXERCISE_DURATION));
		assertEquals(R.drawable.advanced_icon, c.getInt(DBAdapter.COL_IMAGE));
		c.close();
	}

	@Test
	public void customWorkoutsAreAddedChangedAndDeletedWhileThePresetsStay() {
		long legs = insertCustom(db, "Legs", 5, 2, 9);
		long arms = insertCustom(db, "Arms", 3);
		// The presets take ids 1 and 2, so the first custom row gets id 3.
		assertEquals(3, legs);
		assertEquals("Legs,Arms", column(db.getCustomRows(), DBAdapter.COL_NAME));
		// getAllRowsTemporary returns preset 1 and the custom rows, but not preset 2.
		assertEquals("1,3,4", column(db.getAllRowsTemporary(), DBAdapter.COL_ROWID));

		// The update sets the name and both durations but leaves the exercise slots alone, as the
		// exercise3 check shows. An unknown id returns false instead of throwing.
		assertTrue(db.updateCustomRow(legs, "Leg day", 60000, 20000));
		Cursor c = db.getRow(legs);
		assertEquals("Leg day", c.getString(DBAdapter.COL_NAME));
		assertEquals(60000, c.getInt(DBAdapter.COL_EXERCISE_DURATION));
		assertEquals(20000, c.getInt(DBAdapter.COL_REST_DURATION));
		assertEquals(9, c.getInt(DBAdapter.COL_EXERCISE3));
		c.close();
		assertFalse(db.updateCustomRow(99, "None", 1, 1));

		assertTrue(db.deleteRow(arms));
		// A second delete of the same id matches no row and returns false.
		assertFalse(db.deleteRow(arms));
		insertCustom(db, "Core", 4);
		// Removes every custom row, including one added after the earlier deletes, while both
		// presets stay.
		db.deleteAllCustom();
		assertEquals("1,2", column(db.getAllRows(), DBAdapter.COL_ROWID));
	}

	@Test
	public void historyIsReadInDateOrderByDayAndById() {
		// Rows go in out of order. The strings sort as text in the same order as the times they
		// write, which is what the ordered reads below compare.
		long middle = db.insertHistoryRow("2026-12-15 08:00:00", 1, 0, 0);
		db.insertHistoryRow("2026-12-16 18:30:00", 0, 2, 0);
		db.insertHistoryRow("2026-12-14 07:00:00", 0, 0, 3);
		db.insertHistoryRow("2026-12-16 07:15:00", 2, 0, 0);
		assertEquals("2026-12-14 07:00:00,2026-12-15 08:00:00,2026-12-16 07:15:00,2026-12-16 18:30:00",
				column(db.getHistoryRows(), DBAdapter.COL_DATE));
		assertEquals("2026-12-16 18:30:00,2026-12-16 07:15:00,2026-12-15 08:00:00,2026-12-14 07:00:00",
				column(db.getHistoryRowsReverse(), DBAdapter.COL_DATE));
		// A daily query returns only that day's rows, later time first. A day with no rows gives
		// an empty cursor.
		assertEquals("2026-12-16 18:30:00,2026-12-16 07:15:00", column(db.getHistoryDailyRows("2026-12-16"), DBAdapter.COL_DATE));
		assertEquals("", column(db.getHistoryDailyRows("2026-12-13"), DBAdapter.COL_DATE));
		Cursor c = db.getHistoryRow(middle);
		assertEquals(1, c.getInt(DBAdapter.COL_BEGINNER));
		c.close();

		assertTrue(db.deleteHistoryRow(middle));
		assertEquals(3, db.getHistoryRows().getCount());
		db.deleteAllHistory();
		assertEquals(0, db.getHistoryRows().getCount());
	}

	/**
	 * Writes a backup row where only the first field varies; the 17 is read back through
	 * COL_NOTIFICATION_HOUR.
	 */
	static long backup(DBAdapter db, int beginner) {
		return db.insertBackupRow(beginner, 0, 0, 0, 0, 0, 0, 0, "day", 0, "weekday", 0, "update", "consecutive", 0,
				1, 0, 0, 17, 30, "sound", "name", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	@Test
	public void backupKeepsOneRowWhenWrittenAfterDeleteAllBackup() {
		backup(db, 1);
		backup(db, 2);
		// Clearing before writing leaves exactly one backup row: both earlier rows are gone and
		// only beginner value 3 remains.
		db.deleteAllBackup();
		backup(db, 3);
		Cursor c = db.getBackupRows();
		assertEquals(1, c.getCount());
		assertEquals(3, c.getInt(DBAdapter.COL_BEGINNER_BACKUP));
		assertEquals(17, c.getInt(DBAdapter.COL_NOTIFICATION_HOUR));
		c.close();
	}
}
