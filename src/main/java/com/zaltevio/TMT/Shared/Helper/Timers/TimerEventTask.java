package com.zaltevio.TMT.Shared.Helper.Timers;

/**
 * The work a TimerEvent runs on each tick. Ticks come on the timer's own thread, not the UI thread.
 */
public abstract class TimerEventTask
{
	public abstract void onTimerEventTick();
}
