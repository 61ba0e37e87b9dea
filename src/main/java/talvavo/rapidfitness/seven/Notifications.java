/*
 * Loads the reminder switch and time from the "notifications" preferences into a checkbox and a
 * 24-hour time picker. Saving writes the values back and re-creates the repeating alarm, then
 * closes the screen. The matching PendingIntent is cancelled first, and a new alarm is set only
 * when the reminder is switched on. As a result, switching off leaves no alarm, and a new time
 * replaces the old one.
 */
package talvavo.rapidfitness.seven;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * The daily reminder's settings. They start as Home schedules the reminder on the first run: on,
 * at 17:30. Saving replaces Home's alarm, which uses the same PendingIntent.
 */
public class Notifications extends ActionBarActivity implements View.OnClickListener {

	SharedPreferences NotificationSettings;
	/**
	 * The first string names the preferences file and the other three are keys inside it, so any
	 * reader of the reminder settings must use the same strings.
	 */
	public static String notifications = "notifications", notificationState = "notificationState",
			notificationHour = "notificationHour", notificationMinute = "notificationMinute";
	CheckBox cbNotifications;
	TimePicker tpNotification;
	Button bSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifications_layout);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		NotificationSettings = getSharedPreferences(notifications, Context.MODE_PRIVATE);
		cbNotifications = (CheckBox) findViewById(R.id.cbNotifications);
		tpNotification = (TimePicker) findViewById(R.id.tpNotification);
		bSave = (Button) findViewById(R.id.bSave);
		// Defaults of on, hour 17 and minute 30 apply until the first save.
		cbNotifications.setChecked(NotificationSettings.getBoolean(notificationState, true));
		tpNotification.setIs24HourView(true);
		tpNotification.setHour(NotificationSettings.getInt(notificationHour, 17));
		tpNotification.setMinute(NotificationSettings.getInt(notificationMinute, 30));
		bSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		boolean on = cbNotifications.isChecked();
		int hour = tpNotification.getHour(), minute = tpNotification.getMinute();
		// commit writes synchronously, so the values are stored before the alarm changes and the
		// activity finishes.
		NotificationSettings.edit().putBoolean(notificationState, on).putInt(notificationHour, hour)
				.putInt(notificationMinute, minute).commit();

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// An equal intent with the same request code yields the same PendingIntent, which is what
		// lets cancel remove an alarm set elsewhere with it.
		PendingIntent mAlarmSender = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0);
		am.cancel(mAlarmSender);
		if (on) {
			// Keeps today's date and only moves the clock; for example, hour 17 and minute 30 give
			// today at 17:30:00.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
			// RTC_WAKEUP wakes the device at that wall-clock time, and INTERVAL_DAY repeats the
			// alarm every 24 hours.
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, mAlarmSender);
		}
		Toast.makeText(this, "Reminder saved", Toast.LENGTH_SHORT).show();
		finish();
	}
}
