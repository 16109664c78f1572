/*
 * Holds one target's settings and progress as strings, set once in the constructor and read
 * through getters. Constructor arguments come in this order: type, duration, weight, walk time,
 * steps, calories, which differs from the field order.
 */
package com.alvemex.fitness;

public class TargetMeasurables {
	private String targetType;
	private String Weight;
	private String targetDuraton;
	private String totalWalktime;
	private String burnedCalories;
	private String totalSteps;
	public TargetMeasurables(
			String targetType, String targetDuraton,
			String weight, String totalWalktime,
			String totalSteps,String burndedcalories) {
		this.targetType=targetType;
		this.targetDuraton = targetDuraton;
		Weight = weight;
		this.totalWalktime = totalWalktime;
		this.totalSteps = totalSteps;
		burnedCalories=burndedcalories;
	}
	public String getBurnedCalories() {
		return burnedCalories;
	}
	public String getTargetType() {
		return targetType;
	}
	public String getTargetDuraton() {
		return targetDuraton;
	}
	public String getWeight() {
		return Weight;
	}
	public String getTotalWalktime() {
		return totalWalktime;
	}
	public String getTotalSteps() {
		return totalSteps;
	}

}
