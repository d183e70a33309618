/*
 * Pairs a task with the values passed back to its main-thread handler.
 */
package unnamed;

import com.zaltevio.ticketdroid.xfr.AsyncTask;

public class AsyncTaskResult<Data> {
final AsyncTask task;
final Data[] data;
	
	public AsyncTaskResult(AsyncTask task, Data... data) {
        this.task = task;
        this.data = data;
    }
}
