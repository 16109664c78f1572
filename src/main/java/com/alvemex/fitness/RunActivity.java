/*
 * Records a walk. The Start/Stop button toggles between start and stop. start clears the shared
 * static walkingTrack, resets steps and subscribes to GPS fixes and the step detector. stop
 * unsubscribes, adds the walk's minutes and steps to the stored achieved row, and passes date,
 * times, steps, calories and minutes to Fitness_details as string extras. The route is not in the
 * intent; Fitness_details reads walkingTrack itself. burnedCalories is also used by
 * AchievedActivity.
 */
package com.alvemex.fitness;

import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records a walk. Start collects the GPS route into walkingTrack and counts steps; Stop adds the
 * walk to the achieved totals and opens its summary in Fitness_details.
 */
public class RunActivity extends ActionBarActivity implements LocationListener,
		SensorEventListener {

	/**
	 * The list is static so Fitness_details can read the route after this activity starts it. It
	 * lives as long as the process, and in this class only start clears it.
	 */
	public static ArrayList<LatLng> walkingTrack = new ArrayList<LatLng>();
	Button startstop;
	TextView stepcount_tv;
	LocationManager locationManager;
	SensorManager sensorManager;
	/**
	 * running selects what the next click does. It is set only after both listeners are
	 * registered.
	 */
	boolean running;
	int steps;
	/**
	 * Wall-clock milliseconds at start; stop measures the walk's minutes from this value.
	 */
	long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.run_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		startstop = (Button) findViewById(R.id.startstop);
		stepcount_tv = (TextView) findViewById(R.id.stepcount);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		startstop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (running)
					stop();
				else
					start();
			}
		});
	}

	void start() {
		walkingTrack.clear();
		steps = 0;
		stepcount_tv.setText("0");
		startTime = System.currentTimeMillis();
		// A minTime and minDistance of 0 ask for every fix the GPS provider reports, so each fix
		// becomes a point of the route.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		// Without a step sensor the walk is recorded with 0 steps.
		Sensor stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
		if (stepSensor != null)
			sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
		running = true;
		startstop.setText(R.string.stop);
	}

	void stop() {
		locationManager.removeUpdates(this);
		// Unregisters this listener from every sensor, which also covers the case where no step
		// sensor was registered.
		sensorManager.unregisterListener(this);
		running = false;
		startstop.setText(R.string.start);
		// A walk with no GPS point is dropped before anything is stored. The achieved totals and
		// the summary therefore need at least one fix.
		if (walkingTrack.isEmpty()) {
			Toast.makeText(getApplicationContext(), "No GPS fix yet, walk not saved",
					Toast.LENGTH_SHORT).show();
			return;
		}
		long endTime = System.currentTimeMillis();
		// Integer division floors to whole minutes: a walk of 119 seconds counts as 1 minute, and
		// one under a minute counts as 0.
		int minutes = (int) ((endTime - startTime) / DateUtils.MINUTE_IN_MILLIS);
		addToAchieved(minutes);
		SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
		Intent in = new Intent(RunActivity.this, Fitness_details.class);
		in.putExtra("date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
				.format(new Date(startTime)));
		in.putExtra("startTime", time.format(new Date(startTime)));
		in.putExtra("endTime", time.format(new Date(endTime)));
		in.putExtra("stepCount", String.valueOf(steps));
		// Calories depend on steps only: 3 steps give "0.12".
		in.putExtra("calories", burnedCalories(steps));
		in.putExtra("duration", String.valueOf(minutes));
		startActivity(in);
	}

	/**
	 * Adds the walk to the stored achieved totals. With no target stored there is no row and
	 * nothing changes.
	 */
	void addToAchieved(int minutes) {
		DatabaseConnector db = new DatabaseConnector(RunActivity.this);
		db.open();
		Cursor achieved = db.getAchievedWalklog();
		if (achieved.moveToFirst()) {
			// The target's one achieved row has _id 1, as dropping the target empties the table.
			db.updateWalklog(1, String.valueOf(achieved.getInt(0) + minutes),
					String.valueOf(achieved.getInt(1) + steps));
		}
		db.close();
	}

	/**
	 * The calories burned by walking the given steps, at 0.04 kcal a step.
	 */
	static String burnedCalories(int steps) {
		// steps * 4 is int arithmetic, and dividing by 100f gives a float: 9000 gives 360.0 and 3
		// gives 0.12. Above about 536 million steps the int product overflows.
		return String.valueOf(steps * 4 / 100f);
	}

	/**
	 * The length of the walked route in metres: the distances between its points, added up.
	 */
	static float travelledDistance(List<LatLng> track) {
		float distance = 0;
		float[] leg = new float[1];
		// The loop starts at 1 to sum each leg between consecutive points. A track of 0 or 1
		// points gives 0.
		for (int i = 1; i < track.size(); i++) {
			// distanceBetween writes the leg's length in metres into leg[0], and the same array is
			// reused for every leg.
			Location.distanceBetween(track.get(i - 1).latitude, track.get(i - 1).longitude,
					track.get(i).latitude, track.get(i).longitude, leg);
			distance += leg[0];
		}
		return distance;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Fixes are appended in arrival order, which is the order travelledDistance sums the legs
		// in.
		walkingTrack.add(new LatLng(location.getLatitude(), location.getLongitude()));
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Each step-detector event counts as one step, whatever its values hold.
		steps++;
		stepcount_tv.setText(String.valueOf(steps));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
