/*
 * Runs the custom-workout flow through Robolectric: creating a workout through ExerciseChoice and
 * SaveCustom, editing and deleting it from the list, rejecting an empty name, and both Options
 * deletions. Each started activity is taken from the shadow's next started intent and then built
 * by hand. Stored values are checked through WorkoutTest.db(), separately from the DBAdapter each
 * activity opens.
 */
package talvavo.rapidfitness.seven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutTest {

	/**
	 * Builds SaveCustom from the given intent, fills the three fields and taps save. The returned
	 * activity lets a caller check what it started and whether it is finishing.
	 */
	static SaveCustom saveCustom(Intent intent, String name, String exercise, String rest) {
		SaveCustom save = Robolectric.buildActivity(SaveCustom.class, intent).setup().get();
		save.etName.setText(name);
		save.etExerciseDuration.setText(exercise);
		save.etRestDuration.setText(rest);
		save.bSave.performClick();
		return save;
	}

	/**
	 * Reads each row's tvName through the adapter and joins the names with semicolons.
	 */
	static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvName)).getText()).append(";");
		}
		return names.toString();
	}

	@Test
	public void pickedExercisesAreSavedAndListedHereAndInHome() {
		CustomWorkout custom = Robolectric.buildActivity(CustomWorkout.class).setup().get();
		custom.bNew.performClick();
		Intent choose = shadowOf(custom).getNextStartedActivity();
		assertEquals(ExerciseChoice.class.getName(), choose.getComponent().getClassName());
		ExerciseChoice choice = Robolectric.buildActivity(ExerciseChoice.class, choose).setup().get();
		// The rows are tapped in the order 5, 2, 9, and the saved row keeps that order rather than
		// sorting it.
		choice.exerciseRow5.performClick();
		choice.exerciseRow2.performClick();
		choice.exerciseRow9.performClick();
		choice.bDone.performClick();

		SaveCustom save = Robolectric.buildActivity(SaveCustom.class, shadowOf(choice).getNextStartedActivity()).setup().get();
		// A new workout's duration fields are expected to start at 30 and 10 seconds.
		assertEquals("30", save.etExerciseDuration.getText().toString());
		assertEquals("10", save.etRestDuration.getText().toString());
		// Rebuilds SaveCustom from the same intent, then enters 45 and 15 and saves.
		save = saveCustom(save.getIntent(), "Legs", "45", "15");
		Intent back = shadowOf(save).getNextStartedActivity();
		assertEquals(CustomWorkout.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(save.isFinishing());

		// Id 3 is the first row after the two presets. Columns 1 to 4 are the first four exercise
		// slots, and the fourth stays 0 because only three exercises were picked.
		Cursor row = WorkoutTest.db().getRow(3);
		assertEquals("Legs", row.getString(DBAdapter.COL_NAME));
		assertEquals("5,2,9,0", row.getInt(1) + "," + row.getInt(2) + "," + row.getInt(3) + "," + row.getInt(4));
		// The 45 seconds entered is stored as 45 * 1000 = 45000 milliseconds.
		assertEquals(45000, row.getInt(DBAdapter.COL_EXERCISE_DURATION));
		assertEquals(15000, row.getInt(DBAdapter.COL_REST_DURATION));
		assertEquals(R.drawable.custom_icon, row.getInt(DBAdapter.COL_IMAGE));

		assertEquals("Legs;", names(Robolectric.buildActivity(CustomWorkout.class).setup().get().customList));
		// Home's first-run setup is skipped so that the dialog list and the circuit time can be
		// checked.
		HomeTest.skipFirstRun();
		Home home = HomeTest.start();
		home.workoutSelectionLayout.performClick();
		assertEquals("Original 7;Advanced 7;Legs;", names((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.workoutList)));
		// Index 2 is the third row, after "Original 7" and "Advanced 7".
		HomeTest.pick(ShadowDialog.getLatestDialog(), R.id.workoutList, 2);
		assertEquals("Legs", home.tvWorkout.getText().toString());
		// Three exercises of 45 s with 15 s rests: 165 s a circuit.
		assertEquals("00:02:45", HomeTest.circuitDurations(home)[0]);
	}

	@Test
	public void aTapEditsTheNameAndDurationsAndALongPressDeletes() {
		// The edit screen is expected to read this row's exercise duration back as 45.
		DBAdapterTest.insertCustom(WorkoutTest.db(), "Legs", 5, 2, 9);
		CustomWorkout custom = Robolectric.buildActivity(CustomWorkout.class).setup().get();
		ListView list = custom.customList;
		// The id passed is the row's database id, which CustomWorkout forwards to SaveCustom as
		// rowId.
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		Intent edit = shadowOf(custom).getNextStartedActivity();
		SaveCustom save = Robolectric.buildActivity(SaveCustom.class, edit).setup().get();
		assertEquals("Legs", save.etName.getText().toString());
		assertEquals("45", save.etExerciseDuration.getText().toString());
		// An edit changes only the name and durations: exercise 3 stays 9 and no row is added.
		saveCustom(edit, "Leg day", "50", "20");
		Cursor row = WorkoutTest.db().getRow(3);
		assertEquals("Leg day", row.getString(DBAdapter.COL_NAME));
		assertEquals(50000, row.getInt(DBAdapter.COL_EXERCISE_DURATION));
		assertEquals(9, row.getInt(DBAdapter.COL_EXERCISE3));
		assertEquals(3, WorkoutTest.db().getAllRows().getCount());

		// A new CustomWorkout is built so that its list starts from the edited table.
		custom = Robolectric.buildActivity(CustomWorkout.class).setup().get();
		list = custom.customList;
		// The listener is called directly. The list empties and the table returns to the two
		// presets.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getItemIdAtPosition(0));
		assertEquals(0, list.getCount());
		assertEquals(2, WorkoutTest.db().getAllRows().getCount());
	}

	@Test
	public void anEmptyNameIsNotSavedAndWarns() {
		// Only exercise1 is set, which is enough for a new workout. The name " " trims to empty
		// and is rejected.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveCustom.class).putExtra("exercise1", 4);
		SaveCustom save = saveCustom(intent, " ", "30", "10");
		assertEquals("Please enter a name and both durations", ShadowToast.getTextOfLatestToast());
		// Nothing was started and no row was inserted, so the screen stays open on the warning.
		assertNull(shadowOf(save).getNextStartedActivity());
		assertEquals(2, WorkoutTest.db().getAllRows().getCount());
	}

	@Test
	public void optionsDeleteTheCustomWorkoutsOrTheHistory() {
		DBAdapter db = WorkoutTest.db();
		DBAdapterTest.insertCustom(db, "Legs", 5);
		// One custom row and one history row let each button be shown to clear only its own table.
		db.insertHistoryRow("2026-12-16 07:00:00", 1, 0, 0);
		Options options = Robolectric.buildActivity(Options.class).setup().get();
		options.bDeleteCustom.performClick();
		assertEquals("Custom workouts deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(2, db.getAllRows().getCount());
		assertEquals(1, db.getHistoryRows().getCount());
		options.bClearHistory.performClick();
		assertEquals("History cleared", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.getHistoryRows().getCount());
		assertEquals(2, db.getAllRows().getCount());
	}
}
