/*
 * Runs a task's background work on a pool thread: marks the task invoked, lowers thread priority,
 * then hands the result to delivery.
 */
package unnamed;

import com.zaltevio.ticketdroid.xfr.AsyncTask;

public class AsyncTaskWorker extends AsyncTaskCallable{
	
final AsyncTask task;
	
	public AsyncTaskWorker(AsyncTask task){
		this.task = task;
	}

	@Override
	public Object call() {
		AsyncTask.getInvoked(task).set(true);
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		Object result = AsyncTask.runInBackground(task, params);
		return AsyncTask.deliverResult(task, result);
	}
}
