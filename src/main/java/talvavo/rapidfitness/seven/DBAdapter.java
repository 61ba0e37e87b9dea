/*
 * Stores the app's data in one SQLite database, "MyDb", with three tables: workouts (mainTable), a
 * dated history log (historyTable) and a single-purpose table of counters, flags and notification
 * settings (challengeTable). The KEY_ constants name the columns and the COL_ constants give their
 * positions in the projections ALL_KEYS, HISTORY_KEYS and BACKUP_KEYS, so a caller can read a
 * cursor by index. A caller builds a DBAdapter, calls open() to get the writable connection, and
 * then uses the insert, query, update and delete methods, all of which go through the shared db
 * field, before calling close(). The nested helper creates the tables and seeds two workouts the
 * first time the database is opened, and drops and rebuilds everything when the version changes.
 */
package talvavo.rapidfitness.seven;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wraps one SQLiteDatabase handle; every data method reads the db field, so open() must run first
 * or those methods throw a NullPointerException.
 */
public class DBAdapter {
	/**
	 * The same "_id" name is used in all three tables; KEY_HISTORY_ROWID and KEY_BACKUP_ROWID hold
	 * the same string, and each create statement uses KEY_ROWID for its id column.
	 */
	public static final String KEY_ROWID = "_id";
	public static final String KEY_EXERCISE1 = "exercise1";
	public static final String KEY_EXERCISE2 = "exercise2";
	public static final String KEY_EXERCISE3 = "exercise3";
	public static final String KEY_EXERCISE4 = "exercise4";
	public static final String KEY_EXERCISE5 = "exercise5";
	public static final String KEY_EXERCISE6 = "exercise6";
	public static final String KEY_EXERCISE7 = "exercise7";
	public static final String KEY_EXERCISE8 = "exercise8";
	public static final String KEY_EXERCISE9 = "exercise9";
	public static final String KEY_EXERCISE10 = "exercise10";
	public static final String KEY_EXERCISE11 = "exercise11";
	public static final String KEY_EXERCISE12 = "exercise12";
	public static final String KEY_EXERCISE13 = "exercise13";
	public static final String KEY_EXERCISE14 = "exercise14";
	public static final String KEY_EXERCISE15 = "exercise15";
	public static final String KEY_EXERCISE16 = "exercise16";
	public static final String KEY_EXERCISE17 = "exercise17";
	public static final String KEY_EXERCISE18 = "exercise18";
	public static final String KEY_EXERCISE19 = "exercise19";
	public static final String KEY_EXERCISE20 = "exercise20";
	public static final String KEY_NAME = "name";
	public static final String KEY_EXERCISE_DURATION = "exerciseDuration";
	public static final String KEY_REST_DURATION = "restDuration";
	public static final String KEY_IMAGE = "image";
		
	/**
	 * Zero-based positions that hold only for cursors queried with ALL_KEYS, whose order they
	 * mirror; if a column is added to or moved in ALL_KEYS, these indexes must shift with it.
	 */
	public static final int COL_ROWID = 0;
	public static final int COL_EXERCISE1 = 1;
	public static final int COL_EXERCISE2 = 2;
	public static final int COL_EXERCISE3 = 3;
	public static final int COL_EXERCISE4 = 4;
	public static final int COL_EXERCISE5 = 5;
	public static final int COL_EXERCISE6 = 6;
	public static final int COL_EXERCISE7 = 7;
	public static final int COL_EXERCISE8 = 8;
	public static final int COL_EXERCISE9 = 9;
	public static final int COL_EXERCISE10 = 10;
	public static final int COL_EXERCISE11 = 11;
	public static final int COL_EXERCISE12 = 12;
	public static final int COL_EXERCISE13 = 13;
	public static final int COL_EXERCISE14 = 14;
	public static final int COL_EXERCISE15 = 15;
	public static final int COL_EXERCISE16 = 16;
	public static final int COL_EXERCISE17 = 17;
	public static final int COL_EXERCISE18 = 18;
	public static final int COL_EXERCISE19 = 19;
	public static final int COL_EXERCISE20 = 20;
	public static final int COL_NAME = 21;
	public static final int COL_EXERCISE_DURATION = 22;
	public static final int COL_REST_DURATION = 23;
	public static final int COL_IMAGE = 24;
	
	// history table
	public static final String KEY_HISTORY_ROWID = "_id";
	/**
	 * Dates are kept as text, so sorting and the LIKE prefix match in getHistoryDailyRows compare
	 * characters, not time values.
	 */
	public static final String KEY_DATE = "date";
	public static final String KEY_BEGINNER = "beginner";
	public static final String KEY_INTERMEDIATE = "intermediate";
	public static final String KEY_CUSTOM = "custom";
	/**
	 * Positions in HISTORY_KEYS; index 0 is the row id, which has no COL_ constant here.
	 */
	public static final int COL_DATE = 1;
	public static final int COL_BEGINNER = 2;
	public static final int COL_INTERMEDIATE = 3;
	public static final int COL_CUSTOM = 4;

	// backup table
	public static final String KEY_BACKUP_ROWID = "_id";
	/**
	 * The stored column names differ from the constant names from KEY_DAY on ("backup9" to
	 * "backup34"); a constant can be renamed freely, but changing its string changes the schema
	 * and would not match an existing database file.
	 */
	public static final String KEY_BEGINNER_BACKUP = "beginnerBackup";
	public static final String KEY_INTERMEDIATE_BACKUP = "intermediateBackup";
	public static final String KEY_ADVANCED_BACKUP = "advancedBackup";
	public static final String KEY_EXTREME_BACKUP = "extremeBackup";
	public static final String KEY_CUSTOM_BACKUP = "customBackup";
	public static final String KEY_DAILY_BACKUP = "dailyBackup";
	public static final String KEY_WEEKLY_BACKUP = "weeklyBackup";
	public static final String KEY_CONSECUTIVE_BACKUP = "consecutiveBackup";
	public static final String KEY_DAY = "backup9";
	public static final String KEY_DAILY_CIRCUITS = "backup10";
	public static final String KEY_WEEKDAY = "backup11";
	public static final String KEY_WEEKLY_TRAINING = "backup12";
	public static final String KEY_UPDATE_WEEKDAY = "backup13";
	public static final String KEY_CONSECUTIVE_DAY = "backup14";
	public static final String KEY_CONSECUTIVE = "backup15";
	public static final String KEY_NOTIFICATION_STATE = "backup16";
	public static final String KEY_VIBRATION_STATE = "backup17";
	public static final String KEY_SOUND_STATE = "backup18";
	public static final String KEY_NOTIFICATION_HOUR = "backup19";
	public static final String KEY_NOTIFICATION_MINUTE = "backup20";
	public static final String KEY_NOTIFICATION_SOUND = "backup21";
	public static final String KEY_NOTIFICATION_SOUND_NAME = "backup22";
	public static final String KEY_NONE_SELECTED = "backup23";
	public static final String KEY_NOTIFICATION_INTERVAL = "backup24";
	public static final String KEY_BEGINNER_ACHI_SHOWN = "backup25";
	public static final String KEY_INTERMEDIATE_ACHI_SHOWN = "backup26";
	public static final String KEY_ADVANCED_ACHI_SHOWN = "backup27";
	public static final String KEY_CUSTOM_ACHI_SHOWN = "backup28";
	public static final String KEY_DAILY_ACHI_SHOWN = "backup29";
	public static final String KEY_WEEKLY_ACHI_SHOWN = "backup30";
	public static final String KEY_CONSECUTIVE_ACHI_SHOWN = "backup31";
	public static final String KEY_EXTREME_ACHI_SHOWN = "backup32";
	public static final String KEY_MASTER_ACHI_SHOWN = "backup33";
	public static final String KEY_SOUND = "backup34";

	/**
	 * Positions in BACKUP_KEYS, which lists the id first and then the 34 data columns in the same
	 * order as the create statement, so COL_SOUND is 34.
	 */
	public static final int COL_BEGINNER_BACKUP= 1;
	public static final int COL_INTERMEDIATE_BACKUP = 2;
	public static final int COL_ADVANCED_BACKUP = 3;
	public static final int COL_EXTREME_BACKUP = 4;
	public static final int COL_CUSTOM_BACKUP = 5;
	public static final int COL_DAILY_BACKUP = 6;
	public static final int COL_WEEKLY_BACKUP = 7;
	public static final int COL_CONSECUTIVE_BACKUP = 8;
	public static final int COL_DAY = 9;
	public static final int COL_DAILY_CIRCUITS = 10;
	public static final int COL_WEEKDAY = 11;
	public static final int COL_WEEKLY_TRAINING = 12;
	public static final int COL_UPDATE_WEEKDAY = 13;
	public static final int COL_CONSECUTIVE_DAY = 14;
	public static final int COL_CONSECUTIVE = 15;
	public static final int COL_NOTIFICATION_STATE = 16;
	public static final int COL_VIBRATION_STATE = 17;
	public static final int COL_SOUND_STATE = 18;
	public static final int COL_NOTIFICATION_HOUR = 19;
	public static final int COL_NOTIFICATION_MINUTE = 20;
	public static final int COL_NOTIFICATION_SOUND = 21;
	public static final int COL_NOTIFICATION_SOUND_NAME = 22;
	public static final int COL_NONE_SELECTED = 23;
	public static final int COL_NOTIFICATION_INTERVAL = 24;
	public static final int COL_BEGINNER_ACHI_SHOWN = 25;
	public static final int COL_INTERMEDIATE_ACHI_SHOWN = 26;
	public static final int COL_ADVANCED_ACHI_SHOWN = 27;
	public static final int COL_CUSTOM_ACHI_SHOWN = 28;
	public static final int COL_DAILY_ACHI_SHOWN = 29;
	public static final int COL_WEEKLY_ACHI_SHOWN = 30;
	public static final int COL_CONSECUTIVE_ACHI_SHOWN = 31;
	public static final int COL_EXTREME_ACHI_SHOWN = 32;
	public static final int COL_MASTER_ACHI_SHOWN = 33;
	public static final int COL_SOUND = 34;
	
	/**
	 * Log tag, used only by onUpgrade.
	 */
	private static final String TAG = "DBAdapter";
	/**
	 * File name handed to SQLiteOpenHelper; every DBAdapter instance opens this same database.
	 */
	public static final String DATABASE_NAME = "MyDb";
	public static final String DATABASE_TABLE_HISTORY = "historyTable";
	public static final String DATABASE_TABLE_BACKUP = "challengeTable";
	public static final String DATABASE_TABLE = "mainTable";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops all
	 * three tables and their data.
	 */
	public static final int DATABASE_VERSION = 1;
	/**
	 * Every column except the id is declared not null, so any insert that leaves out a column
	 * fails, and SQLiteDatabase.insert then returns -1 instead of a row id.
	 */
	private static final String DATABASE_CREATE_SQL = 
			"create table " + DATABASE_TABLE + " (" + KEY_ROWID +" integer primary key autoincrement, "
			+ KEY_EXERCISE1 + " integer not null, "
			+ KEY_EXERCISE2 + " integer not null, "
			+ KEY_EXERCISE3 + " integer not null, "
			+ KEY_EXERCISE4 + " integer not null, "
			+ KEY_EXERCISE5 + " integer not null, "
			+ KEY_EXERCISE6 + " integer not null, "
			+ KEY_EXERCISE7 + " integer not null, "
			+ KEY_EXERCISE8 + " integer not null, "
			+ KEY_EXERCISE9 + " integer not null, "
			+ KEY_EXERCISE10 + " integer not null, "
			+ KEY_EXERCISE11 + " integer not null, "
			+ KEY_EXERCISE12 + " integer not null, "
			+ KEY_EXERCISE13 + " integer not null, "
			+ KEY_EXERCISE14 + " integer not null, "
			+ KEY_EXERCISE15 + " integer not null, "
			+ KEY_EXERCISE16 + " integer not null, "
			+ KEY_EXERCISE17 + " integer not null, "
			+ KEY_EXERCISE18 + " integer not null, "
			+ KEY_EXERCISE19 + " integer not null, "
			+ KEY_EXERCISE20 + " integer not null, "
			+ KEY_NAME + " text not null, "
			+ KEY_EXERCISE_DURATION + " integer not null, "
			+ KEY_REST_DURATION + " integer not null, "
			+ KEY_IMAGE + " integer not null);";
		
	/**
	 * Shares the "_id" key with the other tables; the date is text and the three counts are
	 * integers.
	 */
	private static final String DATABASE_CREATE_SQL_HISTORY =
			"create table " + DATABASE_TABLE_HISTORY + " (" + KEY_ROWID +" integer primary key autoincrement, "
			+ KEY_DATE + " text not null, "
			+ KEY_BEGINNER + " integer not null, "
			+ KEY_INTERMEDIATE + " integer not null, "
			+ KEY_CUSTOM + " integer not null);";
	
	/**
	 * Text columns hold the day and weekday strings and the notification sound values, and all
	 * other columns are integers; like the other tables, none of them accepts null.
	 */
	private static final String DATABASE_CREATE_SQL_BACKUP = 
			"create table " + DATABASE_TABLE_BACKUP + " (" + KEY_ROWID +" integer primary key autoincrement, "
			+ KEY_BEGINNER_BACKUP + " integer not null, "
			+ KEY_INTERMEDIATE_BACKUP + " integer not null, "
			+ KEY_ADVANCED_BACKUP + " integer not null, "
			+ KEY_EXTREME_BACKUP + " integer not null, "
			+ KEY_CUSTOM_BACKUP + " integer not null, "
			+ KEY_DAILY_BACKUP + " integer not null, "
			+ KEY_WEEKLY_BACKUP + " integer not null, "
			+ KEY_CONSECUTIVE_BACKUP + " integer not null, "
			+ KEY_DAY + " text not null, "
			+ KEY_DAILY_CIRCUITS + " integer not null, "
			+ KEY_WEEKDAY + " text not null, "
			+ KEY_WEEKLY_TRAINING + " integer not null, "
			+ KEY_UPDATE_WEEKDAY + " text not null, "
			+ KEY_CONSECUTIVE_DAY + " text not null, "
			+ KEY_CONSECUTIVE + " integer not null, "
			+ KEY_NOTIFICATION_STATE + " integer not null, "
			+ KEY_VIBRATION_STATE + " integer not null, "
			+ KEY_SOUND_STATE + " integer not null, "
			+ KEY_NOTIFICATION_HOUR + " integer not null, "
			+ KEY_NOTIFICATION_MINUTE + " integer not null, "
			+ KEY_NOTIFICATION_SOUND + " text not null, "
			+ KEY_NOTIFICATION_SOUND_NAME + " text not null, "
			+ KEY_NONE_SELECTED + " integer not null, "
			+ KEY_NOTIFICATION_INTERVAL + " integer not null, "
			+ KEY_BEGINNER_ACHI_SHOWN + " integer not null, "
			+ KEY_INTERMEDIATE_ACHI_SHOWN + " integer not null, "
			+ KEY_ADVANCED_ACHI_SHOWN + " integer not null, "
			+ KEY_CUSTOM_ACHI_SHOWN + " integer not null, "
			+ KEY_DAILY_ACHI_SHOWN + " integer not null, "
			+ KEY_WEEKLY_ACHI_SHOWN + " integer not null, "
			+ KEY_CONSECUTIVE_ACHI_SHOWN + " integer not null, "
			+ KEY_EXTREME_ACHI_SHOWN + " integer not null, "
			+ KEY_MASTER_ACHI_SHOWN + " integer not null, "
			+ KEY_SOUND + " integer not null);";
	/**
	 * Kept only to build the helper in the constructor.
	 */
	private final Context context;
	/**
	 * Owns the underlying connection; close() goes through it rather than through db.
	 */
	private DatabaseHelper myDBHelper;
	/**
	 * Stays null until open() runs and still points at the closed database after close(), until
	 * the next open() replaces it.
	 */
	private SQLiteDatabase db;
	
	
	/**
	 * Creating the helper does not touch the database file; the file is created or opened only
	 * when open() calls getWritableDatabase.
	 */
	public DBAdapter(Context ctx){
		this.context = ctx;
		myDBHelper = new DatabaseHelper(context);
	}
	//open the database
	public DBAdapter open(){
		// On the first call for a missing database file, this runs DatabaseHelper.onCreate, which
		// builds the tables and seeds the two workouts. Returning this allows new
		// DBAdapter(ctx).open() in one expression.
		db = myDBHelper.getWritableDatabase();
		return this;
	}
	//close the database
	public void close(){
		// Closes the helper's connection; a later open() obtains a fresh one.
		myDBHelper.close();
	}
	
	
	//Add a new set of values to the database
	public long insertRow(int exercise1, int exercise2, int exercise3, int exercise4, int exercise5, int exercise6, int exercise7, int exercise8, int exercise9, int exercise10, int exercise11, int exercise12, int exercise13, int exercise14, int exercise15, int exercise16, int exercise17, int exercise18, int exercise19, int exercise20, String name, int exerciseDuration, int restDuration, int image){
		// Every column must be supplied because of the not null constraints; a null name makes the
		// insert fail and return -1.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_EXERCISE1, exercise1);
		initialValues.put(KEY_EXERCISE2, exercise2);
		initialValues.put(KEY_EXERCISE3, exercise3);
		initialValues.put(KEY_EXERCISE4, exercise4);
		initialValues.put(KEY_EXERCISE5, exercise5);
		initialValues.put(KEY_EXERCISE6, exercise6);
		initialValues.put(KEY_EXERCISE7, exercise7);
		initialValues.put(KEY_EXERCISE8, exercise8);
		initialValues.put(KEY_EXERCISE9, exercise9);
		initialValues.put(KEY_EXERCISE10, exercise10);
		initialValues.put(KEY_EXERCISE11, exercise11);
		initialValues.put(KEY_EXERCISE12, exercise12);
		initialValues.put(KEY_EXERCISE13, exercise13);
		initialValues.put(KEY_EXERCISE14, exercise14);
		initialValues.put(KEY_EXERCISE15, exercise15);
		initialValues.put(KEY_EXERCISE16, exercise16);
		initialValues.put(KEY_EXERCISE17, exercise17);
		initialValues.put(KEY_EXERCISE18, exercise18);
		initialValues.put(KEY_EXERCISE19, exercise19);
		initialValues.put(KEY_EXERCISE20, exercise20);
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_EXERCISE_DURATION, exerciseDuration);
		initialValues.put(KEY_REST_DURATION, restDuration);
		initialValues.put(KEY_IMAGE, image);
		// Returns the autoincrement id of the new row; because the table is created with
		// autoincrement, ids of deleted rows are not reused.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}
	
	/**
	 * Because history queries order by this string, the date text needs a format whose character
	 * order matches time order for the history to come back chronologically.
	 */
	public long insertHistoryRow(String date, int beginner, int intermediate, int custom){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DATE, date);
		initialValues.put(KEY_BEGINNER, beginner);
		initialValues.put(KEY_INTERMEDIATE, intermediate);
		initialValues.put(KEY_CUSTOM, custom);
		return db.insert(DATABASE_TABLE_HISTORY, null, initialValues);
	}
	
	/**
	 * The 34 arguments map one-to-one, in order, onto the backup columns; the four string
	 * parameters go into the text columns, and passing null for any of them makes the insert
	 * return -1.
	 */
	public long insertBackupRow(int beginnerBackup, int intermediateBackup,
			int advancedBackup, int extremeBackup, int customBackup,
			int dailyBackup, int weeklyBackup, int consecutiveBackup,
			String day, int dailyCircuits, String weekday,
			int weeklyTraining, String updateWeekday, String consecutiveDay,
			int consecutive, int notificationState, int vibrationState, int soundState, 
			int notificationHour, int notificationMinute, String notificationSound, String notificationSoundName,
			int noneSelected, int notificationInterval, int beginnerAchi, int intermediateAchi,
			int advancedAchi, int customAchi, int dailyAchi, int weeklyAchi, int consecutiveAchi,
			int extremeAchi, int masterAchi, int sound) {
		
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_BEGINNER_BACKUP, beginnerBackup);
		initialValues.put(KEY_INTERMEDIATE_BACKUP, intermediateBackup);
		initialValues.put(KEY_ADVANCED_BACKUP, advancedBackup);
		initialValues.put(KEY_EXTREME_BACKUP, extremeBackup);
		initialValues.put(KEY_CUSTOM_BACKUP, customBackup);
		initialValues.put(KEY_DAILY_BACKUP, dailyBackup);
		initialValues.put(KEY_WEEKLY_BACKUP, weeklyBackup);
		initialValues.put(KEY_CONSECUTIVE_BACKUP, consecutiveBackup);
		initialValues.put(KEY_DAY, day);
		initialValues.put(KEY_DAILY_CIRCUITS, dailyCircuits);
		initialValues.put(KEY_WEEKDAY, weekday);
		initialValues.put(KEY_WEEKLY_TRAINING, weeklyTraining);
		initialValues.put(KEY_UPDATE_WEEKDAY, updateWeekday);
		initialValues.put(KEY_CONSECUTIVE_DAY, consecutiveDay);
		initialValues.put(KEY_CONSECUTIVE, consecutive);
		initialValues.put(KEY_NOTIFICATION_STATE, notificationState);
		initialValues.put(KEY_VIBRATION_STATE, vibrationState);
		initialValues.put(KEY_SOUND_STATE, soundState);
		initialValues.put(KEY_NOTIFICATION_HOUR, notificationHour);
		initialValues.put(KEY_NOTIFICATION_MINUTE, notificationMinute);
		initialValues.put(KEY_NOTIFICATION_SOUND, notificationSound);
		initialValues.put(KEY_NOTIFICATION_SOUND_NAME, notificationSoundName);
		initialValues.put(KEY_NONE_SELECTED, noneSelected);
		initialValues.put(KEY_NOTIFICATION_INTERVAL, notificationInterval);
		initialValues.put(KEY_BEGINNER_ACHI_SHOWN, beginnerAchi );
		initialValues.put(KEY_INTERMEDIATE_ACHI_SHOWN, intermediateAchi);
		initialValues.put(KEY_ADVANCED_ACHI_SHOWN, advancedAchi);
		initialValues.put(KEY_CUSTOM_ACHI_SHOWN, customAchi);
		initialValues.put(KEY_DAILY_ACHI_SHOWN, dailyAchi );
		initialValues.put(KEY_WEEKLY_ACHI_SHOWN, weeklyAchi);
		initialValues.put(KEY_CONSECUTIVE_ACHI_SHOWN, consecutiveAchi);
		initialValues.put(KEY_EXTREME_ACHI_SHOWN, extremeAchi );
		initialValues.put(KEY_MASTER_ACHI_SHOWN, masterAchi);
		initialValues.put(KEY_SOUND, sound);
		// Returns the new row id or -1 on failure.
		return db.insert(DATABASE_TABLE_BACKUP, null, initialValues);

		
	}


	
	//Delete a row from the database, by rowId
	public boolean deleteRow(long rowId){
		// rowId is a long, so the concatenated condition is always a plain number comparison such
		// as "_id=5".
		String where = KEY_ROWID + "=" + rowId;
		// delete returns the number of rows removed, so a missing id gives false; since the id is
		// unique, a true result means exactly one row went.
		return db.delete(DATABASE_TABLE, where, null) !=0;
	}
	
	/**
	 * Same pattern as deleteRow, applied to the history table.
	 */
	public boolean deleteHistoryRow(long rowId){
		String where = KEY_ROWID + "=" + rowId;
		return db.delete(DATABASE_TABLE_HISTORY, where, null) !=0;
	}
	
	/**
	 * Same pattern as deleteRow, applied to the backup table.
	 */
	public boolean deleteBackupRow(long rowId){
		String where = KEY_ROWID + "=" + rowId;
		return db.delete(DATABASE_TABLE_BACKUP, where, null) !=0;
	}
	
	/**
	 * Deletes every workout whose id is above 2, one row at a time through deleteRow, so the two
	 * rows seeded by onCreate (ids 1 and 2 on a freshly created table) stay.
	 */
	public void deleteAllCustom() {
		Cursor c = getCustomRows();
		// getColumnIndexOrThrow finds "_id" at index 0 of ALL_KEYS; it would throw only if the
		// projection lost that column.
		int idColumn = c.getColumnIndexOrThrow(KEY_ROWID);
		// moveToFirst returns false on an empty cursor, so the loop body never runs when no custom
		// rows exist.
		if(c.moveToFirst()){
			do{
				deleteRow(c.getLong(idColumn));
			}while(c.moveToNext());
		}
		// The cursor is closed after the loop so its window is released even when nothing was
		// deleted.
		c.close();
	}
	
	/**
	 * Removes every history row by walking the full history cursor and deleting each id in turn.
	 */
	public void deleteAllHistory(){
		Cursor c = getHistoryRows();
		int idColumn = c.getColumnIndexOrThrow(KEY_HISTORY_ROWID);
		if(c.moveToFirst()){
			do{
				deleteHistoryRow(c.getLong(idColumn));
			}while(c.moveToNext());
		}
		c.close();
	}
	
	/**
	 * Removes every backup row the same way; afterwards getBackupRows returns an empty cursor
	 * until insertBackupRow runs again.
	 */
	public void deleteAllBackup(){
		Cursor c = getBackupRows();
		int idColumn = c.getColumnIndexOrThrow(KEY_BACKUP_ROWID);
		if(c.moveToFirst()){
			do{
				deleteBackupRow(c.getLong(idColumn));
			}while(c.moveToNext());
		}
		c.close();
	}
	
	//Return all data in the database
	public Cursor getAllRows(){
		// A null where clause selects every workout row, including the two seeded ones.
		String where = null;
		// Distinct has no effect on the result because the unique _id is part of the projection,
		// so no two rows can match.
		Cursor c = db.query(true, DATABASE_TABLE, ALL_KEYS, //true return only distinct values
				where, null, null, null, null, null);
		if(c!= null){
			// The cursor is positioned on the first row before it is returned; for an empty table
			// moveToFirst returns false, so callers should check getCount() before reading.
			c.moveToFirst();
		}
		return c;
	}
	
	//Return all data in the database except the row with id 2
	public Cursor getAllRowsTemporary(){
		// Keeps every row except id 2, which is the "Advanced 7" seed when onCreate filled a fresh
		// table; for example, with ids 1, 2, 3 present, ids 1 and 3 come back.
		String where = KEY_ROWID + "!=" + 2;
		Cursor c = db.query(true, DATABASE_TABLE, ALL_KEYS, //true return only distinct values
				where, null, null, null, null, null);
		if(c!= null){
			c.moveToFirst();
		}
		return c;
	}
	
	//Return the rows after the two preset workouts
	public Cursor getCustomRows(){
		// Skips ids 1 and 2; with ids 1, 2, 3 and 4 present, only 3 and 4 come back.
		String where = KEY_ROWID + ">" + 2;
		Cursor c = db.query(true, DATABASE_TABLE, ALL_KEYS, //true return only distinct values
				where, null, null, null, null, null);
		if(c!= null){
			c.moveToFirst();
		}
		return c;
	}
	
	//Return all history rows, oldest date first
	public Cursor getHistoryRows(){
		// Ascending text order on the date column; rows whose date strings are equal keep no
		// guaranteed order among themselves.
		String where = null;
		Cursor c = db.query(true, DATABASE_TABLE_HISTORY, HISTORY_KEYS, //true return only distinct values
				where, null, null, null, KEY_DATE + " " + "ASC", null);
		if(c!= null){
			c.moveToFirst();
		}
		return c;
	}
	
	public Cursor getHistoryDailyRows(String dateString){
		// Not a distinct query and ordered newest first by date text; the projection lists the
		// same columns as HISTORY_KEYS, so the COL_ history indexes apply.
		Cursor c = db.query(DATABASE_TABLE_HISTORY, new String[] {KEY_ROWID, KEY_DATE, KEY_BEGINNER, KEY_INTERMEDIATE, KEY_CUSTOM},
				KEY_DATE + " LIKE ?", new String[]{dateString + "%"}, null, null, KEY_DATE + " " + "DESC", null);
		if(c!= null){
			c.moveToFirst();
		}
		return c;
	}
	
	public Cursor getBackupRows() {
		String where = null;
		// Returns all backup rows with no ordering clause, so the row order is whatever SQLite
		// returns.
		Cursor c = db.query(true, DATABASE_TABLE_BACKUP, BACKUP_KEYS, where, null, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	
	/**
	 * Same rows as getHistoryRows, ordered newest first by date text.
	 */
	public Cursor getHistoryRowsReverse(){
		String where = null;
		Cursor c = db.query(true, DATABASE_TABLE_HISTORY, HISTORY_KEYS, //true return only distinct values
				where, null, null, null, KEY_DATE + " " + "DESC", null);
		if(c!= null){
			c.moveToFirst();
		}
		return c;
	}
	
	
	//Return a specific row based on rowId
	public Cursor getRow(long rowId) {
		// An id that does not exist yields an empty cursor rather than null; moveToFirst then
		// returns false.
		String where = KEY_ROWID + "=" + rowId;
		Cursor c = db.query(true, DATABASE_TABLE, ALL_KEYS, 
						where, null, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	
	public Cursor getHistoryRow(long rowId) {
		// Same lookup as getRow, on the history table with the HISTORY_KEYS projection.
		String where = KEY_ROWID + "=" + rowId;
		Cursor c = db.query(true, DATABASE_TABLE_HISTORY, HISTORY_KEYS, 
						where, null, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	
	/**
	 * Changes only the name and the two duration columns; the twenty exercise columns and the
	 * image stay as they were. The where clause matches any id, including the seeded rows 1 and 2,
	 * and the result is true when a row was updated and false when the id is missing.
	 */
	public boolean updateCustomRow(long rowId, String customName, int customExerciseDuration, int customRestDuration){
		String where = KEY_ROWID + "=" + rowId;
		ContentValues newValues = new ContentValues();
		newValues.put(KEY_NAME, customName);
		newValues.put(KEY_EXERCISE_DURATION, customExerciseDuration);
		newValues.put(KEY_REST_DURATION, customRestDuration);
		return db.update(DATABASE_TABLE, newValues, where, null) !=0;
	}
	
	/**
	 * The order of this array is what the COL_ main table constants index into.
	 */
	public static final String[] ALL_KEYS = new String[] {KEY_ROWID, KEY_EXERCISE1, KEY_EXERCISE2, KEY_EXERCISE3, KEY_EXERCISE4, KEY_EXERCISE5,
		KEY_EXERCISE6, KEY_EXERCISE7, KEY_EXERCISE8, KEY_EXERCISE9, KEY_EXERCISE10, KEY_EXERCISE11, KEY_EXERCISE12, KEY_EXERCISE13, KEY_EXERCISE14, KEY_EXERCISE15,
		KEY_EXERCISE16, KEY_EXERCISE17, KEY_EXERCISE18, KEY_EXERCISE19, KEY_EXERCISE20, KEY_NAME, KEY_EXERCISE_DURATION, KEY_REST_DURATION, KEY_IMAGE};

	/**
	 * Defines the positions behind COL_DATE through COL_CUSTOM.
	 */
	public static final String[] HISTORY_KEYS = new String[] {KEY_ROWID, KEY_DATE, KEY_BEGINNER, KEY_INTERMEDIATE, KEY_CUSTOM};
	
    /**
     * Defines the positions behind COL_BEGINNER_BACKUP through COL_SOUND; the id is at position 0.
     */
    public static final String[] BACKUP_KEYS = new String []{KEY_BACKUP_ROWID, KEY_BEGINNER_BACKUP, KEY_INTERMEDIATE_BACKUP,
    		KEY_ADVANCED_BACKUP, KEY_EXTREME_BACKUP, KEY_CUSTOM_BACKUP, KEY_DAILY_BACKUP, KEY_WEEKLY_BACKUP,
    		KEY_CONSECUTIVE_BACKUP, KEY_DAY, KEY_DAILY_CIRCUITS, KEY_WEEKDAY, KEY_WEEKLY_TRAINING, KEY_UPDATE_WEEKDAY,
    		KEY_CONSECUTIVE_DAY, KEY_CONSECUTIVE, KEY_NOTIFICATION_STATE, KEY_VIBRATION_STATE, KEY_SOUND_STATE, KEY_NOTIFICATION_HOUR, KEY_NOTIFICATION_MINUTE,
    		KEY_NOTIFICATION_SOUND, KEY_NOTIFICATION_SOUND_NAME, KEY_NONE_SELECTED, KEY_NOTIFICATION_INTERVAL, KEY_BEGINNER_ACHI_SHOWN, KEY_INTERMEDIATE_ACHI_SHOWN, KEY_ADVANCED_ACHI_SHOWN,
    		KEY_CUSTOM_ACHI_SHOWN, KEY_DAILY_ACHI_SHOWN, KEY_WEEKLY_ACHI_SHOWN, KEY_CONSECUTIVE_ACHI_SHOWN, KEY_EXTREME_ACHI_SHOWN, KEY_MASTER_ACHI_SHOWN, KEY_SOUND
    };
	
	//SQL helper class, which provides access to the db
	
	
	private static class DatabaseHelper extends SQLiteOpenHelper{
		//Extends SQLiteOpenHelper to Override its methods
		DatabaseHelper(Context context){
			//opens or creates the database on first access
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * SQLiteOpenHelper runs this once, when the database file is created. It creates all three
		 * tables and inserts two workouts; since the main table is new, they get ids 1 and 2,
		 * which getCustomRows, deleteAllCustom and getAllRowsTemporary use to tell the seeded
		 * workouts from added ones. The history and backup tables start empty.
		 */
		@Override
		public void onCreate(SQLiteDatabase db){
			//is executed when a new database is created
			db.execSQL(DATABASE_CREATE_SQL);
			// The create statements carry no references between tables, so their order does not
			// matter.
			db.execSQL(DATABASE_CREATE_SQL_HISTORY);
			db.execSQL(DATABASE_CREATE_SQL_BACKUP);
			// First seeded workout: the first twelve exercise slots hold 1 through 12 and the
			// remaining eight hold 0, all values required by the not null schema.
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_EXERCISE1, 1);
			initialValues.put(KEY_EXERCISE2, 2);
			initialValues.put(KEY_EXERCISE3, 3);
			initialValues.put(KEY_EXERCISE4, 4);
			initialValues.put(KEY_EXERCISE5, 5);
			initialValues.put(KEY_EXERCISE6, 6);
			initialValues.put(KEY_EXERCISE7, 7);
			initialValues.put(KEY_EXERCISE8, 8);
			initialValues.put(KEY_EXERCISE9, 9);
			initialValues.put(KEY_EXERCISE10, 10);
			initialValues.put(KEY_EXERCISE11, 11);
			initialValues.put(KEY_EXERCISE12, 12);
			initialValues.put(KEY_EXERCISE13, 0);
			initialValues.put(KEY_EXERCISE14, 0);
			initialValues.put(KEY_EXERCISE15, 0);
			initialValues.put(KEY_EXERCISE16, 0);
			initialValues.put(KEY_EXERCISE17, 0);
			initialValues.put(KEY_EXERCISE18, 0);
			initialValues.put(KEY_EXERCISE19, 0);
			initialValues.put(KEY_EXERCISE20, 0);
			initialValues.put(KEY_NAME, "Original 7");
			initialValues.put(KEY_EXERCISE_DURATION, 30000);
			initialValues.put(KEY_REST_DURATION, 10000);
			// Stores the generated integer resource id of the drawable, not the image itself.
			initialValues.put(KEY_IMAGE, R.drawable.beginner_icon);
			db.insert(DATABASE_TABLE, null, initialValues);

			// Second seeded workout: slots one to eight hold 13 through 20 and the other twelve
			// hold 0, with the same two durations as the first.
			ContentValues initialValues2 = new ContentValues();
			initialValues2.put(KEY_EXERCISE1, 13);
			initialValues2.put(KEY_EXERCISE2, 14);
			initialValues2.put(KEY_EXERCISE3, 15);
			initialValues2.put(KEY_EXERCISE4, 16);
			initialValues2.put(KEY_EXERCISE5, 17);
			initialValues2.put(KEY_EXERCISE6, 18);
			initialValues2.put(KEY_EXERCISE7, 19);
			initialValues2.put(KEY_EXERCISE8, 20);
			initialValues2.put(KEY_EXERCISE9, 0);
			initialValues2.put(KEY_EXERCISE10, 0);
			initialValues2.put(KEY_EXERCISE11, 0);
			initialValues2.put(KEY_EXERCISE12, 0);
			initialValues2.put(KEY_EXERCISE13, 0);
			initialValues2.put(KEY_EXERCISE14, 0);
			initialValues2.put(KEY_EXERCISE15, 0);
			initialValues2.put(KEY_EXERCISE16, 0);
			initialValues2.put(KEY_EXERCISE17, 0);
			initialValues2.put(KEY_EXERCISE18, 0);
			initialValues2.put(KEY_EXERCISE19, 0);
			initialValues2.put(KEY_EXERCISE20, 0);
			initialValues2.put(KEY_NAME, "Advanced 7");
			initialValues2.put(KEY_EXERCISE_DURATION, 30000);
			initialValues2.put(KEY_REST_DURATION, 10000);
			initialValues2.put(KEY_IMAGE, R.drawable.advanced_icon);
			// This insert runs after the first one on an empty table, so this row receives id 2.
			db.insert(DATABASE_TABLE, null, initialValues2);
		}
		
		//on upgrade
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
			//log the version upgrade
			Log.w(TAG, "Upgrading application's database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data!");
			//Destroy old database:
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			// "IF EXISTS" lets the drops succeed even if a table is missing; after all three are
			// gone, onCreate rebuilds them and seeds the two workouts again, so all history and
			// backup rows are lost.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_HISTORY);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_BACKUP);
			//recreate new database
			onCreate(db);
		}
	}
}
