/*
 * Tests Home under Robolectric: its title and saved workout, the dialog shown on first open, the
 * workout and circuit pickers, the random toggle, the screens its buttons and menu start, and the
 * back-press promotion. Settings are kept in SharedPreferences files named after each key, with
 * the key reused as the entry name, and pref() reads them back the same way. A firstRun flag in
 * the default preferences decides whether the first-open dialog appears. Most tests clear that
 * flag first with skipFirstRun().
 */
package talvavo.rapidfitness.seven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static Home start() {
		// setup() runs create, start and resume, so any dialog Home opens is already showing when
		// this returns.
		return Robolectric.buildActivity(Home.class).setup().get();
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static void skipFirstRun() {
		// commit() writes at once, so the flag is in place before the next start().
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("firstRun", false).commit();
	}

	static String text(Home home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	static int pref(String name) {
		// Each setting lives in its own preferences file whose name is also the entry key. A
		// missing entry reads as 0.
		return context().getSharedPreferences(name, Context.MODE_PRIVATE).getInt(name, 0);
	}

	static void pick(Dialog dialog, int listId, int position) {
		ListView list = (ListView) dialog.findViewById(listId);
		// Clicks the item with a null view, which reaches the list's item-click listener with the
		// position and id a tap would give.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}

	@Test
	public void opensTitledOnTheSavedWorkout() {
		Home home = start();
		assertEquals("7 Min Workout", home.getActionBar().getTitle());
		assertEquals("Original 7", text(home, R.id.tvWorkout));
		assertFalse(home.bRandom.isChecked());
	}

	@Test
	public void firstRunShowsTheDialogAndSchedulesTheReminderOnce() {
		Home home = start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		pick(dialog, R.id.workoutList, 1);
		// Position 1 is the second workout, stored 1-based as 2.
		assertEquals(2, pref(Home.workoutSelected));
		assertEquals("Advanced 7", text(home, R.id.tvWorkout));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		// The first run leaves one alarm, repeating daily, at 17:30 in the default time zone that
		// Calendar uses.
		assertEquals(1, scheduled.size());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(scheduled.get(0).triggerAtTime);
		assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).interval);

		// Clearing the recorded dialogs and starting again shows no dialog on the second run, and
		// the alarm count stays at one.
		ShadowDialog.reset();
		start();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void workoutAreaChoosesTheWorkout() {
		skipFirstRun();
		Home home = start();
		home.workoutSelectionLayout.performClick();
		pick(ShadowDialog.getLatestDialog(), R.id.workoutList, 1);
		assertEquals(2, pref(Home.workoutSelected));
		assertEquals("Advanced 7", text(home, R.id.tvWorkout));
	}

	/**
	 * Opens the circuit dialog and builds its first five rows through the adapter to read their
	 * duration text, without needing the list to lay out its children.
	 */
	static String[] circuitDurations(Home home) {
		home.bCircuits.performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.circuitList);
		String[] durations = new String[5];
		for (int i = 0; i < 5; i++) {
			durations[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvDuration)).getText().toString();
		}
		return durations;
	}

	@Test
	public void circuitDialogShowsDurationsAndSavesThePick() {
		skipFirstRun();
		Home home = start();
		// For the first preset, one circuit takes 470 s and each further circuit adds 480 s. These
		// are the totals WorkoutTest waits for (950 s for two).
		assertEquals("[00:07:50, 00:15:50, 00:23:50, 00:31:50, 00:39:50]", java.util.Arrays.toString(circuitDurations(home)));
		// Position 2 stores 3 circuits.
		pick(ShadowDialog.getLatestDialog(), R.id.circuitList, 2);
		assertEquals(3, pref(Home.circuits));

		// With the second preset stored, a new Home shows longer times: 500 s for one circuit,
		// then 510 s more per circuit, matching WorkoutTest's 1010 s for two.
		context().getSharedPreferences(Home.workoutSelected, 0).edit().putInt(Home.workoutSelected, 2).commit();
		assertEquals("[00:08:20, 00:16:50, 00:25:20, 00:33:50, 00:42:20]", java.util.Arrays.toString(circuitDurations(start())));
	}

	@Test
	public void randomToggleIsSaved() {
		skipFirstRun();
		// Each start() builds a new Home, so the second one has to read the toggle back from
		// preferences.
		start().bRandom.performClick();
		assertTrue(context().getSharedPreferences(Home.random, 0).getBoolean(Home.random, false));
		assertTrue(start().bRandom.isChecked());
	}

	@Test
	public void buttonsAndMenuOpenTheirScreens() {
		skipFirstRun();
		Home home = start();
		// Pairs each button with the screen its click should start. getNextStartedActivity
		// consumes the intent, so each check sees only its own click.
		Object[][] buttons = {{home.bExercises, ExerciseList.class}, {home.bCustom, CustomWorkout.class},
				{home.bAchievements, Achievements.class}, {home.bCalendar, CalendarActivity.class}, {home.bWorkout, Workout.class}};
		for (Object[] button : buttons) {
			((android.view.View) button[0]).performClick();
			assertEquals(((Class<?>) button[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		int[] items = {R.id.bOptions, R.id.bRapidFitness, R.id.bNotifications};
		Class<?>[] screens = {Options.class, RapidFitness.class, Notifications.class};
		for (int i = 0; i < 3; i++) {
			shadowOf(home).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backShowsThePromotionWhoseBuyOpensTheStore() {
		skipFirstRun();
		Home home = start();
		// The first back press does not finish Home. It shows a promotion whose buy button
		// finishes Home and opens the store page.
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.findViewById(R.id.bBuy).performClick();
		assertTrue(home.isFinishing());
		assertEquals("market://details?id=talvavo.rapidfitness.total", shadowOf(home).getNextStartedActivity().getDataString());

		// On a second Home, the first back press shows a view with a close button, and the next
		// back press finishes the activity.
		Home second = start();
		second.onBackPressed();
		assertNotNull(second.findViewById(R.id.bClose));
		second.onBackPressed();
		assertTrue(second.isFinishing());
	}
}
