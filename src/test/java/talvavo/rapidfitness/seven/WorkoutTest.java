/*
 * Runs Workout under Robolectric's paused main looper and moves fake time forward with seconds()
 * to drive its countdowns. It then checks the history rows and achievement counters written when a
 * workout ends. Settings go in beforehand through save(), into per-key preference files as Home
 * keeps them. History is read through new DBAdapter instances. With the first preset, one circuit
 * ends at 470 s and two at 950 s.
 */
package talvavo.rapidfitness.seven;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

	/**
	 * Stores one setting in a preferences file named after its key. Any value that is not a
	 * Boolean must be an Integer, or the cast throws.
	 */
	static void save(String name, Object value) {
		android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) editor.putBoolean(name, (Boolean) value); else editor.putInt(name, (Integer) value);
		editor.commit();
	}

	static void seconds(long seconds) {
		// idleFor moves the main looper's clock forward and runs every task that falls due, so the
		// workout's timers advance without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static DBAdapter db() {
		return new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	static String day(int daysAgo) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, -daysAgo);
		// Formats the day with Workout's own DAY_FORMAT, so it matches the date part the workout
		// writes.
		return Workout.DAY_FORMAT.format(day.getTime());
	}

	static int historyRows() {
		return db().getHistoryRows().getCount();
	}

	@Test
	public void twoCircuitsOfOriginal7RunFor950SecondsAndAreRecordedOnce() {
		save(Home.circuits, 2);
		Workout workout = Robolectric.buildActivity(Workout.class).setup().get();
		assertEquals("Jumping Jacks", workout.tvExerciseName.getText().toString());
		assertEquals("30", workout.tvCountdown.getText().toString());
		// Nothing is recorded at 949 s, and one more second ends the workout, which pins the
		// two-circuit total to exactly 950 s.
		seconds(949);
		assertEquals(0, historyRows());
		seconds(1);
		assertEquals("Workout complete!", workout.tvExerciseName.getText().toString());
		// Waiting much longer still leaves one row, so the end is recorded once.
		seconds(1000);
		Cursor c = db().getHistoryRows();
		assertEquals(1, c.getCount());
		assertEquals(day(0), c.getString(DBAdapter.COL_DATE).substring(0, 10));
		// The beginner column holds the number of circuits run, 2 here.
		assertEquals(2, c.getInt(DBAdapter.COL_BEGINNER));
		assertEquals(0, c.getInt(DBAdapter.COL_INTERMEDIATE) + c.getInt(DBAdapter.COL_CUSTOM));
		assertEquals(1, HomeTest.pref(Achievements.beginnerWorkouts));
		assertEquals(1, HomeTest.pref(Achievements.dailyCircuitsAchievement));

		Achievements screen = Robolectric.buildActivity(Achievements.class).setup().get();
		assertEquals("8%", screen.tvPercent.getText().toString());
	}

	@Test
	public void advancedExercisesLastLongerSoTwoCircuitsOfAdvanced7RunFor1010Seconds() {
		// Preset 2 counts as intermediate, and its exercises run longer, so two circuits end at
		// 1010 s.
		save(Home.workoutSelected, 2);
		save(Home.circuits, 2);
		Robolectric.buildActivity(Workout.class).setup();
		seconds(1009);
		assertEquals(0, historyRows());
		seconds(1);
		assertEquals(1, HomeTest.pref(Achievements.intermediateWorkouts));
	}

	@Test
	public void randomRunsTheSameExercisesInAnotherOrder() {
		save(Home.random, true);
		Workout workout = Robolectric.buildActivity(Workout.class).setup().get();
		List<Integer> ordered = new ArrayList<>();
		for (int i = 1; i <= 12; i++) ordered.add(i);
		// Sorted, the run order must be exactly 1 to 12, so the shuffle keeps each exercise once.
		// One circuit still ends by 470 s.
		List<Integer> run = new ArrayList<>(workout.exerciseList);
		Collections.sort(run);
		assertEquals(ordered, run);
		seconds(470);
		assertEquals(1, historyRows());
	}

	@Test
	public void levelsCountCircuitsTodayDaysThisWeekAndDaysInARowAndAreNeverLowered() {
		DBAdapter db = db();
		// Rows from today, 1 and 2 days ago make three days in a row. The row from 5 days ago adds
		// a fourth day within seven, and the row from 7 days ago falls outside the week. The
		// weekly level is stored as 4 beforehand and must read 4 afterwards.
		db.insertHistoryRow(day(0) + " 07:00:00", 1, 0, 0);
		db.insertHistoryRow(day(1) + " 07:00:00", 1, 0, 0);
		db.insertHistoryRow(day(2) + " 07:00:00", 0, 1, 0);
		db.insertHistoryRow(day(5) + " 07:00:00", 1, 0, 0);
		db.insertHistoryRow(day(7) + " 07:00:00", 1, 0, 0);
		save(Achievements.weeklyTrainingAchievement, 4);
		Robolectric.buildActivity(Workout.class).setup();
		seconds(470);
		// Two circuits today; four days within seven; three days in a row.
		assertEquals(1, HomeTest.pref(Achievements.dailyCircuitsAchievement));
		assertEquals(4, HomeTest.pref(Achievements.weeklyTrainingAchievement));
		assertEquals(2, HomeTest.pref(Achievements.consecutiveDayAchievement));
	}

	@Test
	public void customWorkoutIsRecordedAsCustom() {
		// The presets hold ids 1 and 2, so this custom row is workout 3.
		DBAdapterTest.insertCustom(db(), "Legs", 5, 2);
		save(Home.workoutSelected, 3);
		Robolectric.buildActivity(Workout.class).setup();
		// Two exercises with one rest between them give 45 s + 15 s + 45 s from the durations
		// insertCustom stores, with no rest after the last exercise.
		seconds(45 + 15 + 45);
		Cursor c = db().getHistoryRows();
		assertEquals(1, c.getInt(DBAdapter.COL_CUSTOM));
		assertEquals(1, HomeTest.pref(Achievements.customWorkouts));
	}

	@Test
	public void leavingBeforeTheEndRecordsNothing() {
		ActivityController<Workout> controller = Robolectric.buildActivity(Workout.class).setup();
		seconds(100);
		// Backing out and destroying the activity at 100 s stops its timers, so the next 1000 s
		// pass with nothing recorded.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		seconds(1000);
		assertEquals(0, historyRows());
		assertEquals(0, HomeTest.pref(Achievements.beginnerWorkouts));
	}
}
