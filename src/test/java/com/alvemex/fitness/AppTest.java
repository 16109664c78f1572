/*
 * Base for the app's Robolectric tests. A new FitnessServer is started before each test and
 * stopped after it, so walks posted in one test are gone in the next. Subclasses use next to
 * follow a started activity, stored to read the database back, and assertSharesScreenshot to check
 * the share menu item.
 */
package com.alvemex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app under Robolectric with the stand-in fitness server of stubs/ on 127.0.0.1 and
 * JSONLinks pointed at it. AsyncTasks run at once, their results when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	FitnessServer server;

	@Before
	public void startServer() throws IOException {
		server = new FitnessServer(0);
		// JSONLinks holds static fields, so they are set here before any activity of the test
		// reads them.
		JSONLinks.postLink = server.url("addFitness");
		JSONLinks.getLink = server.url("getFitnes");
		JSONLinks.getLatLng = server.url("getLatLong");
		// Runnable::run makes doInBackground run on the test thread. onPostExecute still waits for
		// the main looper, which is why tests idle it before checking results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the activity that the given one started last, which must be of the given class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// followed only once.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		// The started intent is reused, so the built activity sees the same extras.
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** The rows of the targets or the achieved table, each value followed by a comma. */
	static String stored(boolean targets) {
		DatabaseConnector db = new DatabaseConnector(RuntimeEnvironment.getApplication());
		db.open();
		Cursor cursor = targets ? db.getTarget() : db.getAchievedWalklog();
		StringBuilder rows = new StringBuilder();
		// Rows run on with no separator between them: an achieved table holding one row of 0 and 0
		// gives "0,0,", and an empty table gives "".
		while (cursor.moveToNext())
			for (int i = 0; i < cursor.getColumnCount(); i++)
				rows.append(cursor.getString(i)).append(',');
		db.close();
		return rows.toString();
	}

	/** Share writes the screen as a JPEG under external storage and sends it. */
	static void assertSharesScreenshot(Activity activity) {
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		// The stream extra is a file Uri. Its path is read back to check that a non-empty .jpeg
		// was written.
		File screenshot = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(screenshot.getName().endsWith(".jpeg"));
		assertTrue(screenshot.length() > 0);
	}
}
