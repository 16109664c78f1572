/*
 * Runs RunActivity through a walk with simulated GPS fixes and step events, then checks the
 * summary intent and the updated achieved totals. It also checks that Stop without a fix saves
 * nothing. Finally it checks that Fitness_details uploads a walk, places its route and distance,
 * and offers history and share.
 */
package com.alvemex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class WalkTest extends AppTest {
	Context app = RuntimeEnvironment.getApplication();

	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void walkIsAddedToTheTargetAndOpensItsSummary() {
		// An achieved row of 10 minutes and 100 steps, which the walk will add to.
		new DatabaseConnector(app).insetWalkLog("10", "100");
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
		// Adding a step detector to the shadow SensorManager lets getDefaultSensor find one, so
		// start subscribes to it.
		shadowOf(sensors).addSensor(stepSensor);
		RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();

		run.findViewById(R.id.startstop).performClick();
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Fixes reach RunActivity only after start, because that is where it registers for GPS
		// updates.
		shadowOf(locations).simulateLocation(fix(23.782062, 90.416053));
		shadowOf(locations).simulateLocation(fix(23.796943, 90.413696));
		// Three events count as three steps; the value 1 in each is not read.
		for (int i = 0; i < 3; i++)
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(stepSensor).setValues(new float[] { 1 }).setTimestamp(i).build());
		// Idling runs any queued main-thread work before Stop is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		run.startTime -= 2 * 60 * 1000; // a walk of two minutes
		// Stop then measures (now - startTime) / 60000 = 2 minutes and adds them to the stored 10.
		run.findViewById(R.id.startstop).performClick();

		assertEquals(2, RunActivity.walkingTrack.size());
		assertEquals(90.413696, RunActivity.walkingTrack.get(1).longitude, 0);
		Intent summary = shadowOf(run).getNextStartedActivity();
		assertEquals(Fitness_details.class.getName(), summary.getComponent().getClassName());
		assertEquals("3", summary.getStringExtra("stepCount"));
		// 3 steps * 4 / 100 = 0.12.
		assertEquals("0.12", summary.getStringExtra("calories"));
		assertEquals("2", summary.getStringExtra("duration"));
		for (String extra : new String[] { "date", "startTime", "endTime" })
			assertTrue(summary.getStringExtra(extra).matches("[0-9/:]+"));
		// 10 + 2 minutes and 100 + 3 steps.
		assertEquals("12,103,", stored(false));
	}

	@Test
	public void stopWithoutAFixSavesNothing() {
		new DatabaseConnector(app).insetWalkLog("10", "100");
		RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();
		run.findViewById(R.id.startstop).performClick();
		// Start and Stop with no fix in between leave walkingTrack empty.
		run.findViewById(R.id.startstop).performClick();

		assertNull(shadowOf(run).getNextStartedActivity());
		assertEquals("No GPS fix yet, walk not saved", ShadowToast.getTextOfLatestToast());
		// The stored row keeps its values.
		assertEquals("10,100,", stored(false));
	}

	@Test
	public void summaryUploadsTheWalkAndShowsItsRoute() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("356938035643809");
		// Fitness_details takes the route from the static walkingTrack, not from its intent, so
		// the test fills the list directly.
		RunActivity.walkingTrack.clear();
		RunActivity.walkingTrack.add(new LatLng(23.782062, 90.416053));
		// The three points go north, then west; this is the route whose length is checked below.
		RunActivity.walkingTrack.add(new LatLng(23.796943, 90.416053));
		RunActivity.walkingTrack.add(new LatLng(23.796943, 90.413696));
		Intent walk = new Intent(app, Fitness_details.class).putExtra("date", "16/12/2026")
				.putExtra("startTime", "08:00").putExtra("endTime", "08:30")
				.putExtra("stepCount", "4000").putExtra("calories", "160.0")
				.putExtra("duration", "30");
		Fitness_details details = Robolectric.buildActivity(Fitness_details.class, walk).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Walk 1 saved", ShadowToast.getTextOfLatestToast());
		assertEquals(RunActivity.walkingTrack, details.map.polylines.get(0).points);
		assertEquals(2, details.map.markers.size());
		LatLngBounds bounds = details.map.camera.bounds;
		// The southwest corner takes the smallest latitude and the northeast corner the largest
		// longitude.
		assertEquals(23.782062, bounds.southwest.latitude, 0);
		assertEquals(90.416053, bounds.northeast.longitude, 0);
		assertEquals("Step count:4000", ((TextView) details.findViewById(R.id.steps)).getText());
		// north, then west: metres along the route, not the 1.66 km straight between its ends
		assertTrue(((TextView) details.findViewById(R.id.distance)).getText().toString()
				.startsWith("Distance Travelled: 1888."));

		// Asks the server for this device's walks, then for the points of the first one by its
		// log_id, to see what Fitness_details uploaded.
		JSONObject uploaded = JsonPostClient.SendHttpPost(JSONLinks.getLink,
				new JSONObject().put(JSONFields.imei, "356938035643809"))
				.getJSONArray("fitnesses").getJSONObject(0);
		assertEquals("4000", uploaded.getString(JSONFields.steps));
		assertEquals("08:00", uploaded.getString(JSONFields.startTime));
		JSONArray points = JsonPostClient.SendHttpPost(JSONLinks.getLatLng,
				new JSONObject().put(JSONFields.log_id, uploaded.getInt(JSONFields.log_id)))
				.getJSONArray("latlongs");
		assertEquals(3, points.length());
		// Points come back in route order, with the keys lat and long.
		assertEquals(23.796943, points.getJSONObject(2).getDouble("lat"), 0);
		assertEquals(90.413696, points.getJSONObject(2).getDouble("long"), 0);

		// The history menu item must open FitnessHistory.
		details.onOptionsItemSelected(new RoboMenuItem(R.id.history));
		assertEquals(FitnessHistory.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertSharesScreenshot(details);
	}
}
