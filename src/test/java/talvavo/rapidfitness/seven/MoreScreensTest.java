/*
 * Covers the smaller screens and the reminder path. ExerciseList opens ExerciseListLarge,
 * AlarmReceiver posts a notification, Notifications replaces or cancels the daily alarm, and
 * RapidFitness opens a store page. Intents captured from one activity are used to build the next,
 * so each step checks what the real handoff carries. The alarm test starts Home first, because its
 * first run leaves the alarm that Notifications then changes.
 */
package talvavo.rapidfitness.seven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

	@Test
	public void exerciseListOpensTheTappedExerciseLarge() {
		ExerciseList exercises = Robolectric.buildActivity(ExerciseList.class).setup().get();
		ListView list = exercises.exerciseList;
		assertEquals(20, list.getCount());
		// List positions start at 0 while the extra starts at 1, so position 2 sends 3.
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		Intent large = shadowOf(exercises).getNextStartedActivity();
		assertEquals(3, large.getIntExtra("currentExercise", 0));
		// Builds the large screen from the captured intent, so it reads exactly the extra that
		// ExerciseList sent.
		ExerciseListLarge screen = Robolectric.buildActivity(ExerciseListLarge.class, large).setup().get();
		assertEquals("Push-ups", screen.tvExerciseName.getText().toString());
	}

	@Test
	public void reminderPostsANotificationThatOpensHome() {
		Context context = RuntimeEnvironment.getApplication();
		// Calls the receiver directly with the application context instead of sending a broadcast.
		new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("7 Min Workout", shadowOf(posted.get(0)).getContentTitle().toString());
		// The content intent is a PendingIntent, and its shadow exposes the saved intent, so the
		// target activity is checked without firing it.
		Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(Home.class.getName(), opens.getComponent().getClassName());
	}

	static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		return shadowOf(am).getScheduledAlarms();
	}

	@Test
	public void notificationsReplaceTheDailyAlarmOrTurnItOff() {
		// Home's first run leaves one alarm, and the settings screen opens ticked at 17:30.
		HomeTest.start();
		assertEquals(1, alarms().size());
		Notifications settings = Robolectric.buildActivity(Notifications.class).setup().get();
		assertTrue(settings.cbNotifications.isChecked());
		assertEquals(17, settings.tpNotification.getHour());
		assertEquals(30, settings.tpNotification.getMinute());
		settings.tpNotification.setHour(7);
		settings.tpNotification.setMinute(15);
		// Saving a new time replaces the alarm instead of adding one. The count stays 1 and the
		// trigger moves to 7:15, still repeating daily.
		settings.bSave.performClick();
		assertEquals(1, alarms().size());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms().get(0).triggerAtTime);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, at.get(Calendar.MINUTE));
		assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).interval);

		// A new settings screen shows 7:15, so the time is stored, not only scheduled.
		settings = Robolectric.buildActivity(Notifications.class).setup().get();
		assertEquals(7, settings.tpNotification.getHour());
		assertEquals(15, settings.tpNotification.getMinute());
		settings.cbNotifications.setChecked(false);
		settings.bSave.performClick();
		// Unticking and saving cancels every alarm, and the next settings screen opens unticked.
		assertEquals(0, alarms().size());
		assertEquals(false, Robolectric.buildActivity(Notifications.class).setup().get().cbNotifications.isChecked());
	}

	@Test
	public void rapidFitnessOpensTheTotalWorkoutStorePage() {
		RapidFitness page = Robolectric.buildActivity(RapidFitness.class).setup().get();
		page.bTotalWorkout.performClick();
		Intent store = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=talvavo.rapidfitness.total", store.getDataString());
	}
}
