/*
 * Checks that each main-screen button starts its activity. Once a target row exists, the target
 * button opens AchievedActivity instead of TargetActivity.
 */
package com.alvemex.fitness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	private String opened(MainActivity main, int button) {
		main.findViewById(button).performClick();
		// Each click's intent is consumed here, so the next call sees only its own.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void buttonsOpenTheirScreensAndTargetFollowsTheStoredTarget() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(RunActivity.class.getName(), opened(main, R.id.run));
		assertEquals(FitnessHistory.class.getName(), opened(main, R.id.showhistory));
		assertEquals(TargetActivity.class.getName(), opened(main, R.id.target));

		new DatabaseConnector(main).inserTarget("30", "Daily", "70");
		assertEquals(AchievedActivity.class.getName(), opened(main, R.id.target));
	}
}
