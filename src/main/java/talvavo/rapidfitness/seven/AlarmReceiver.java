/*
 * Builds and posts the workout reminder each time the alarm broadcast arrives. On Android 8 and
 * later it first makes sure the channel exists. It then wraps an intent for Home in a
 * PendingIntent and shows the notification under a fixed id.
 */
package talvavo.rapidfitness.seven;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Fired by the daily reminder alarm that Home and Notifications set. Posts a notification that
 * opens Home.
 */
public class AlarmReceiver extends BroadcastReceiver {

	static final String CHANNEL_ID = "reminder";
	/**
	 * A fixed id means a new reminder replaces one that is still showing instead of adding a
	 * second.
	 */
	static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8 on, a notification needs a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating the channel on every broadcast is allowed, because an existing channel with
			// the same id is kept rather than duplicated.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Workout reminder", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent home = new Intent(context, Home.class);
		// NEW_TASK is required because the activity is started from a receiver's context, which
		// has no task of its own.
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent openHome = PendingIntent.getActivity(context, 0, home, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setSmallIcon(R.drawable.beginner_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("Time for your 7 minute workout!")
				.setContentIntent(openHome)
				.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
