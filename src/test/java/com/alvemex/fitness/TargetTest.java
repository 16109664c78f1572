/*
 * Drives TargetActivity through its form and checks what Set stores and schedules. It also checks
 * the notification AlarmReceiver posts when the alarm fires, and AchievedActivity showing and
 * dropping the target. setTarget fills in minutes, spinner position, weight and a reminder hour,
 * then presses Set; every test below starts from it.
 */
package com.alvemex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

public class TargetTest extends AppTest {
	Context app = RuntimeEnvironment.getApplication();

	private TargetActivity setTarget(String minutes, int kind) {
		TargetActivity activity = Robolectric.buildActivity(TargetActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.duration)).setText(minutes);
		((Spinner) activity.findViewById(R.id.typespinner)).setSelection(kind);
		((NumberPicker) activity.findViewById(R.id.weight)).setValue(70);
		// An hour before now has passed today, so the reminder must come tomorrow.
		TimePicker time = (TimePicker) activity.findViewById(R.id.remindertime);
		// (hour + 23) % 24 is the hour before now and wraps at midnight: at 00:xx it gives 23.
		time.setCurrentHour((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 23) % 24);
		activity.findViewById(R.id.set).performClick();
		return activity;
	}

	private ScheduledAlarm alarm() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
	}

	@Test
	public void setStoresTheTargetAndSchedulesTheDailyReminder() {
		TargetActivity activity = setTarget("3", 1);

		assertTrue(activity.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Reminder set on:"));
		// A weekly target of 3 minutes is stored as 21, seven times the entry, and the weight is
		// stored as 70.
		assertEquals("Weekly,21,70,", stored(true));
		// Set also creates the achieved row, at zero minutes and zero steps.
		assertEquals("0,0,", stored(false));
		ScheduledAlarm alarm = alarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// The reminder time has already passed today, so the first trigger must fall within the
		// next day.
		long fromNow = alarm.triggerAtTime - System.currentTimeMillis();
		assertTrue(fromNow > 0 && fromNow <= AlarmManager.INTERVAL_DAY);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void emptyDurationStoresNothing() {
		TargetActivity activity = setTarget("", 0);

		assertFalse(activity.isFinishing());
		// Validation happens before any write, so neither table nor the alarm manager is touched.
		assertEquals("Please enter duration to continue", ShadowToast.getTextOfLatestToast());
		assertEquals("", stored(true) + stored(false));
		assertNull(alarm());
	}

	@Test
	public void reminderNotificationOpensRunAboveMain() throws Exception {
		setTarget("30", 0);
		// Sending the alarm's PendingIntent runs AlarmReceiver as a real alarm would.
		alarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(42798);
		assertEquals("Time to run buddy", shadowOf(notification).getContentTitle());
		// Tapping the notification opens MainActivity with RunActivity above it, so Back from
		// RunActivity lands on the main screen.
		Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
		assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
		assertEquals(RunActivity.class.getName(), stack[1].getComponent().getClassName());
	}

	@Test
	public void achievedShowsTheProgressAndDropOpensANewTarget() {
		setTarget("30", 0);
		// Overwrites row 1, the achieved row that Set created, with 45 minutes and 9000 steps.
		new DatabaseConnector(app).updateWalklog(1, "45", "9000");
		AchievedActivity activity = Robolectric.buildActivity(AchievedActivity.class).setup().get();

		ListView lv = (ListView) activity.findViewById(R.id.lv);
		View row = lv.getAdapter().getView(0, null, lv);
		int[] ids = { R.id.targettype, R.id.targetduration, R.id.weight, R.id.achievedduration,
				R.id.stepcounter, R.id.caloriecounter };
		// The calories come from the 9000 achieved steps: 9000 * 4 / 100 = 360.0.
		String[] expected = { "Daily", "30", "70", "45", "9000", "360.0" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(expected[i], ((TextView) row.findViewById(ids[i])).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.foodicon);
		// 360 kcal shows the burger icon, whereas the 120 kcal walk in the history shows the
		// chicken.
		assertEquals(R.drawable.burger, shadowOf(icon.getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.droptarget).performClick();
		// Drop empties both tables, so stored gives "" for each.
		assertEquals("", stored(true) + stored(false));
		next(activity, TargetActivity.class);
	}
}
