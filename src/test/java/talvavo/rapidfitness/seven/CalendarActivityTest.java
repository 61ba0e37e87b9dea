/*
 * Inserts history rows, opens CalendarActivity on today, and moves its date picker to check which
 * rows are listed and when the empty view shows.
 */
package talvavo.rapidfitness.seven;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

	/**
	 * Joins a row's four bound texts with semicolons, so one assertion checks the time and all
	 * three counts.
	 */
	static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		int[] ids = {R.id.tvTime, R.id.tvBeginner, R.id.tvIntermediate, R.id.tvCustom};
		StringBuilder text = new StringBuilder();
		for (int id : ids) text.append(((TextView) row.findViewById(id)).getText()).append(";");
		return text.toString();
	}

	@Test
	public void pickingADayListsItsWorkouts() {
		DBAdapter db = WorkoutTest.db();
		// Today's row is dated with WorkoutTest.day(0), so the day the screen opens on has exactly
		// one workout.
		db.insertHistoryRow(WorkoutTest.day(0) + " 07:05:00", 2, 0, 0);
		db.insertHistoryRow("2026-03-04 18:30:00", 0, 1, 0);
		db.insertHistoryRow("2026-03-04 07:15:00", 0, 0, 3);
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		ListView list = calendar.historyList;
		assertEquals(1, list.getCount());
		assertEquals("07:05:00;Beginner circuits: 2;Intermediate circuits: 0;Custom circuits: 0;", row(list, 0));

		// updateDate fires onDateChanged, and month 2 is March. The two 2026-03-04 rows are
		// expected in the order they were inserted, not sorted by time.
		calendar.calendar.updateDate(2026, 2, 4);
		assertEquals(2, list.getCount());
		assertEquals("18:30:00;Beginner circuits: 0;Intermediate circuits: 1;Custom circuits: 0;", row(list, 0));
		assertEquals("07:15:00;Beginner circuits: 0;Intermediate circuits: 0;Custom circuits: 3;", row(list, 1));

		calendar.calendar.updateDate(2026, 2, 5);
		// A day with no rows leaves the list empty, so tvNoWorkouts becomes visible.
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, calendar.findViewById(R.id.tvNoWorkouts).getVisibility());
	}
}
