package com.zaltevio.TMT.Shared.Helper.Timers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.TimerEventRunnable;

/**
 * Runs a TimerEventTask on a background thread, first after a delay and then after each period, until cancelled.
 */
public class TimerEvent
{
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	private TimerEventTask task = null;

	public void schedule(TimerEventTask task, long delay, long period)
	{
		this.task = task;
		executor.scheduleWithFixedDelay(new TimerEventRunnable(this), delay, period, TimeUnit.MILLISECONDS);
	}

	public void cancel()
	{
		executor.shutdownNow();
	}

	public static void dispatchTick(TimerEvent event)
	{
		event.task.onTimerEventTick();
	}
}
