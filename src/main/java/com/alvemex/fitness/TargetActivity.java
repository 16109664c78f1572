/*
 * Collects a target from the user (a duration, a type, a weight) and a reminder time. On Set it
 * stores a walk-log row and a target row through DatabaseConnector, schedules a daily reminder
 * broadcast to AlarmReceiver, and closes. The time-change listener and the click handler share
 * calSet, the next future moment matching the picked time. If the picker is never touched, the
 * click handler computes calSet from the time the picker shows.
 */
package com.alvemex.fitness;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

public class TargetActivity extends ActionBarActivity {
	DatabaseConnector db;
	EditText duration;
	TimePicker alarmtime;
	Button set;
	Spinner typeSpinner;
	NumberPicker weight;
	Cursor cursor;
	/**
	 * calNow and calSet stay null until the picker changes or Set is pressed with a duration
	 * entered.
	 */
	Calendar calNow;
	Calendar calSet;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.target_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		duration=(EditText)findViewById(R.id.duration);
		alarmtime=(TimePicker)findViewById(R.id.remindertime);
		set=(Button)findViewById(R.id.set);
		typeSpinner=(Spinner)findViewById(R.id.typespinner);
		weight=(NumberPicker)findViewById(R.id.weight);
		// The weight picker accepts whole values from 40 to 120 inclusive.
		weight.setMaxValue(120);
	weight.setMinValue(40);
		ArrayAdapter<CharSequence> spadapter=ArrayAdapter.createFromResource(getApplicationContext(), R.array.targettype, android.R.layout.simple_list_item_1);
		typeSpinner.setAdapter(spadapter);		 
		alarmtime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				 calSet = Calendar.getInstance(Locale.getDefault());
				  calNow = Calendar.getInstance(Locale.getDefault());
				calSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
				calSet.set(Calendar.MINUTE, minute);
				calSet.set(Calendar.SECOND, 0);
				calSet.set(Calendar.MILLISECOND, 0);
				
				// Seconds are zeroed, so picking the current minute also rolls over; at 18:00,
				// picking 07:30 or 18:00 gives tomorrow at that time.
				if(calSet.compareTo(calNow) <= 0){
					//Today Set time passed, count to tomorrow
					calSet.add(Calendar.DATE, 1);
				}
				
			}
		});
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty duration saves nothing and only shows a prompt.
				if(!duration.getText().toString().matches("")){
					// Time picker left untouched: use the time it currently shows
					if(calSet == null){
						calSet = Calendar.getInstance(Locale.getDefault());
						calNow = Calendar.getInstance(Locale.getDefault());
						calSet.set(Calendar.HOUR_OF_DAY, alarmtime.getCurrentHour());
						calSet.set(Calendar.MINUTE, alarmtime.getCurrentMinute());
						calSet.set(Calendar.SECOND, 0);
						calSet.set(Calendar.MILLISECOND, 0);
						if(calSet.compareTo(calNow) <= 0){
							calSet.add(Calendar.DATE, 1);
						}
					}
					db=new DatabaseConnector(TargetActivity.this);
					// The walk-log row is written before the alarm and the target row, and is
					// written whatever the spinner holds.
					db.insetWalkLog("0","0");
					setAlarm(calSet);
					// For an ArrayAdapter the item id equals the spinner position; a duration of 4
					// is stored as 4, 28 or 120 for positions 0, 1 and 2. Any other position
					// stores no target but keeps the alarm.
					switch((int)typeSpinner.getSelectedItemId()){
					case 0:db.inserTarget(duration.getText().toString(),typeSpinner.getSelectedItem().toString(),String.valueOf(weight.getValue()));
					break;
					case 1:
						db.inserTarget(String.valueOf((Integer.valueOf(duration.getText().toString())*7)),typeSpinner.getSelectedItem().toString(),String.valueOf(weight.getValue()));
						
					break;
					case 2:
						db.inserTarget(String.valueOf((Integer.valueOf(duration.getText().toString())*30)),typeSpinner.getSelectedItem().toString(),String.valueOf(weight.getValue()));
						
						
					break;
						
					}
					// Shows calSet as a full date, which may be tomorrow after a rollover.
					Toast.makeText(getApplicationContext(), "Reminder set on:" + calSet.getTime(), Toast.LENGTH_SHORT).show();
					finish();
					
				}
				else
					 Toast.makeText(getApplicationContext(), "Please enter duration to continue", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setAlarm(Calendar targetCal){
		 
		Intent intent = new Intent(getBaseContext(), AlarmReceiver.class);
		// Request code 1 with the same intent yields a matching PendingIntent, so a new Set
		// replaces the earlier repeating alarm rather than adding one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1, intent, 0);
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		 
		// Wakes the device at targetCal, then once a day.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				targetCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
			
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			break;

		default:
			break;
		}
		// Home closes the screen, but the event is still passed to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
