package com.zaltevio.ticketdroid.utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the completions of a fixed number of items, then runs each waiting listener once. A
 * listener set after completion runs at once. A completion after the last one starts a new count,
 * as each new module counts again.
 */
public class FinishAll {

	public interface OnAllItemsCompleted {
		void onFinished();
	}

	private final int items;
	private int completed = 0;
	private final List<OnAllItemsCompleted> listeners = new ArrayList<OnAllItemsCompleted>();

	public FinishAll(int items) {
		this.items = items;
	}

	public void notifyCompletion() {
		List<OnAllItemsCompleted> finished;
		synchronized (this) {
			if (completed == items) completed = 0;
			if (++completed < items) return;
			finished = new ArrayList<OnAllItemsCompleted>(listeners);
			listeners.clear();
		}
		for (OnAllItemsCompleted listener : finished) listener.onFinished();
	}

	public void setOnFinishedListener(OnAllItemsCompleted listener) {
		synchronized (this) {
			if (completed < items) {
				listeners.add(listener);
				return;
			}
		}
		listener.onFinished();
	}
}
