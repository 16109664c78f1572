/*
 * Posts a notification when the broadcast arrives, with alarm sound and a vibration pattern, that
 * opens RunActivity on tap with its parent stack rebuilt behind it.
 */
package com.alvemex.fitness;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Android reads this array as alternating off and on durations in milliseconds, starting
		// with a wait.
		long[] pattern = { 0, 100, 1000, 300, 200, 100, 500, 200, 100, 0,
				100, 1000, 300, 200, 100, 500, 200, 100, 0, 100, 1000, 300,
				200, 100, 500, 200, 100 };

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context.getApplicationContext())
				.setSmallIcon(R.drawable.notif)
				.setContentTitle("Time to run buddy")
				.setContentText("Run for your life").setVibrate(pattern)
				.setSound(RingtoneManager.getDefaultUri(
						RingtoneManager.TYPE_ALARM));

		Intent resultIntent = new Intent(context.getApplicationContext(),
				RunActivity.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context
				.getApplicationContext());

		// Adds the parent activities declared for RunActivity in the manifest, so Back from it
		// goes to its parent instead of leaving the app.
		stackBuilder.addParentStack(RunActivity.class);

		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);
		// A fixed id means each new alarm replaces the previous notification rather than stacking.
		mNotificationManager.notify(42798, mBuilder.build());
	}
}
