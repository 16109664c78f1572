/*
 * Checks FitnessHistory and History_details against the test server. Walks are posted with
 * JsonPostClient, and the device id that the history filters on is set on the shadow
 * TelephonyManager. The tests check the list rows, the route that History_details places on its
 * map, the toast shown when the server is down, the empty-history screen and sharing.
 */
package com.alvemex.fitness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends AppTest {
	/**
	 * Walks must carry this id to appear in the list, and history() sets it as the device id.
	 */
	static final String DEVICE = "356938035643809";

	private static void post(String imei, String steps, String calories, String latlng)
			throws Exception {
		// The reply is read in full before the call returns, so each walk has been answered by the
		// server before the next line runs.
		JsonPostClient.SendHttpPost(JSONLinks.postLink, new JSONObject()
				.put(JSONFields.imei, imei).put(JSONFields.date, "16/12/2026")
				.put(JSONFields.startTime, "08:00").put(JSONFields.endTime, "08:30")
				.put(JSONFields.steps, steps).put(JSONFields.burnedCalories, calories)
				.put(JSONFields.travelled_latlng, latlng));
	}

	private static FitnessHistory history() {
		Context app = RuntimeEnvironment.getApplication();
		// The id is set before the activity is built, because the history is fetched for this id
		// when FitnessHistory starts.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(DEVICE);
		return Robolectric.buildActivity(FitnessHistory.class).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void listsThisDevicesWalksAndOpensTheRouteOfOne() throws Exception {
		post(DEVICE, "3000", "120.0", "23.78,90.41,23.785,90.412");
		post("another device", "5000", "200.0", "1.0,2.0,3.0,4.0");
		post(DEVICE, "9000", "360.0", "23.78,90.41,23.785,90.415,23.79,90.41");
		post(DEVICE, "1000", "40.0", "23.78,90.41,23.781,90.41");
		FitnessHistory history = history();

		ListView lv = (ListView) history.findViewById(R.id.lv);
		// Three of the four posts carry DEVICE, so the other device's walk is left out.
		assertEquals(3, lv.getAdapter().getCount());
		// the first row is drawn in the view of the last, whose icon is hidden under 100 kcal
		View first = lv.getAdapter().getView(0, lv.getAdapter().getView(2, null, lv), lv);
		assertEquals("3000", text(first, R.id.stepcounter));
		ImageView icon = (ImageView) first.findViewById(R.id.foodicon);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertEquals(R.drawable.chicken, shadowOf(icon.getDrawable()).getCreatedFromResId());
		View second = lv.getAdapter().getView(1, null, lv);
		// Log ids count every post, so this device's second walk is the third post and has id 3.
		assertEquals("3", text(second, R.id.log_id));

		// Clicking the row opens that walk's route by its log id. Idling the looper then delivers
		// the fetched points.
		lv.performItemClick(second, 1, 1);
		History_details details = next(history, History_details.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Steps : 9000", text(details.getWindow().getDecorView(), R.id.steps));
		// The 9000-step walk was posted with three lat,lng pairs, and these become the polyline's
		// points.
		assertEquals(3, details.map.polylines.get(0).points.size());
		assertEquals(2, details.map.markers.size());
		// The bounds cover the route, so their east edge is its largest longitude, 90.415.
		assertEquals(90.415, details.map.camera.bounds.northeast.longitude, 0);
		// along the route: 1.11 km from the first to the last point, but the walk went east between
		assertEquals("Distance Travelled: 1.51 km",
				text(details.getWindow().getDecorView(), R.id.distance));
	}

	@Test
	public void routeThatCannotBeFetchedIsReported() {
		// With the server stopped the route request fails, and the activity must report this with
		// a toast.
		server.stop();
		Intent walk = new Intent(RuntimeEnvironment.getApplication(), History_details.class)
				.putExtra("log_id", "1");
		Robolectric.buildActivity(History_details.class, walk).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("The route could not be loaded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noWalksShowTheEmptyScreen() throws Exception {
		// Only another device's walk exists, so this device's list is empty.
		post("another device", "5000", "200.0", "1.0,2.0,3.0,4.0");
		ViewGroup content = (ViewGroup) history().findViewById(android.R.id.content);
		// The empty text is found as the second child of the layout root, so this check depends on
		// that order.
		ViewGroup screen = (ViewGroup) content.getChildAt(0);
		assertEquals("History is empty", ((TextView) screen.getChildAt(1)).getText());
	}

	@Test
	public void shareSendsAScreenshot() {
		assertSharesScreenshot(history());
	}
}
