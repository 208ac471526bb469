package app.core;

import java.util.TimerTask;

/**
 * TimerTask that runs the scheduled cleanup when it fires
 */
public class ScheduledCleanupTask extends TimerTask {
	
	public final CleanupOwner owner;
	
	public ScheduledCleanupTask(final CleanupOwner owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		CleanupRunner.runCleanup();
	}
	
}
