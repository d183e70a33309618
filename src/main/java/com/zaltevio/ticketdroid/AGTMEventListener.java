/*
 * Callback through which the module hands named events, with optional data, to its host.
 */
package com.zaltevio.ticketdroid;

public interface AGTMEventListener {
	void onAGTMEvent(String type, Object data);
}
