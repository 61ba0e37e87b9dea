/*
 * Shows a date picker above a list bound to the chosen day's history rows. Every date change,
 * including the one forced at start-up, swaps in a new cursor from DBAdapter. The view binder
 * turns each row into a time and three labelled circuit counts. The database stays open from
 * onCreate to onDestroy, and the adapter holds whichever cursor is current.
 */
package talvavo.rapidfitness.seven;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar of the workout history. Picking a day lists the workouts recorded on it, each with
 * its time and the circuits done of each kind. It opens on today.
 */
public class CalendarActivity extends ActionBarActivity implements DatePicker.OnDateChangedListener {

	DatePicker calendar;
	ListView historyList;
	SimpleCursorAdapter historyAdapter;
	DBAdapter myDb;
	/**
	 * Indexed by column minus COL_BEGINNER, so the beginner, intermediate and custom columns must
	 * sit next to each other in that order.
	 */
	static final String[] KINDS = {"Beginner", "Intermediate", "Custom"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_layout);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		myDb = new DBAdapter(this);
		myDb.open();
		historyList = (ListView) findViewById(R.id.historyList);
		historyList.setEmptyView(findViewById(R.id.tvNoWorkouts));
		// Starts with no cursor; onDateChanged supplies one.
		historyAdapter = new SimpleCursorAdapter(this, R.layout.history_row, null,
				new String[] {DBAdapter.KEY_DATE, DBAdapter.KEY_BEGINNER, DBAdapter.KEY_INTERMEDIATE, DBAdapter.KEY_CUSTOM},
				new int[] {R.id.tvTime, R.id.tvBeginner, R.id.tvIntermediate, R.id.tvCustom}, 0);
		// For example, a date value of "2026-03-04 07:15:00" shows as "07:15:00", and an
		// intermediate column holding 1 shows as "Intermediate circuits: 1".
		historyAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Cursor cursor, int column) {
				// The date column holds "yyyy-MM-dd HH:mm:ss": the time follows the space.
				String value = cursor.getString(column);
				((TextView) view).setText(column == DBAdapter.COL_DATE ? value.substring(11)
						: KINDS[column - DBAdapter.COL_BEGINNER] + " circuits: " + value);
				// Returning true tells the adapter the view is already bound, so its default text
				// binding is skipped.
				return true;
			}
		});
		historyList.setAdapter(historyAdapter);

		calendar = (DatePicker) findViewById(R.id.calendar);
		Calendar today = Calendar.getInstance();
		calendar.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), this);
		// init does not call the listener, so the opening day is loaded by hand here.
		onDateChanged(calendar, calendar.getYear(), calendar.getMonth(), calendar.getDayOfMonth());
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		// The picker's month counts from 0, so 4 March 2026 arrives as (2026, 2, 4) and becomes
		// "2026-03-04". Locale.US keeps the digits ASCII so they match the stored dates.
		historyAdapter.changeCursor(myDb.getHistoryDailyRows(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)));
	}

	@Override
	protected void onDestroy() {
		// changeCursor closes the cursor it replaces, so passing null releases the last one before
		// the database closes.
		historyAdapter.changeCursor(null);
		myDb.close();
		super.onDestroy();
	}
}
