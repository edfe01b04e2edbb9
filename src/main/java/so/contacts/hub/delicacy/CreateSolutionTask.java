/*
 * Captures a position and a city when built and, when run, passes them unchanged to the activity's
 * createSolution. Which thread runs it is decided by whoever schedules it.
 */
package so.contacts.hub.delicacy;

/**
 * Builds and starts the shop search around a located position off the main thread.
 */
class CreateSolutionTask implements Runnable {
	final YellowPageDelicacyActivity activity;
	private final double latitude;
	private final double longitude;
	private final String city;

	CreateSolutionTask(YellowPageDelicacyActivity activity, double latitude, double longitude, String city) {
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	@Override
	public void run() {
		activity.createSolution(latitude, longitude, city);
	}
}
