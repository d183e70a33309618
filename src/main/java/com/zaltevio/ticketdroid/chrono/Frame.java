/*
 * Measures uptime milliseconds between successive refreshDelta calls, kept in shared static
 * fields.
 */
package com.zaltevio.ticketdroid.chrono;

import android.os.SystemClock;

public class Frame {

	
	static long lastTick = -1337;
	static long deltaTime = 0;
	static long now = 0;
	
	
	
	public static void resetTimeIndex (){
		lastTick = -1337;
	}
	
	public static void refreshDelta (){
		now = SystemClock.uptimeMillis();
		// A negative lastTick marks a reset, so the next delta is 1.
		if(lastTick<0) lastTick = now-1;
		deltaTime = now-lastTick;
		lastTick = now;
	}
	
	public static long getDeltaTime(){
		return deltaTime;
	}
	
}
