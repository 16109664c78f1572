/*
 * Holds one history entry as strings as received from the server, set once in the constructor and
 * read through getters.
 */
package com.alvemex.fitness;

public class FitnessMesaurables {

	private String date, startTime,endTime, steps, burnedCalories,imei,log_id;

	public String getLog_id() {
		return log_id;
	}


	/**
	 * The constructor takes log_id before imei, the reverse of the field declaration order.
	 */
	public FitnessMesaurables(String date, String startTime,String endTime, String steps,
			String burnedCalories,String log_id, String imei) {
		this.date = date;
		this.startTime = startTime;
		this.endTime=endTime;
		this.steps = steps;
		this.burnedCalories = burnedCalories;
		this.log_id=log_id;
		this.imei = imei;
	}

	public String getDate() {
		return date;
	}

	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}

	public String getSteps() {
		return steps;
	}

	public String getBurnedCalories() {
		return burnedCalories;
	}

	public String getImei() {
		return imei;
	}

}
