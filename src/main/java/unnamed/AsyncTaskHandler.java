package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltevio.ticketdroid.xfr.AsyncTask;

public class AsyncTaskHandler extends Handler {
	// Bound to the main looper, so the first task may start on any thread.
	public AsyncTaskHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		AsyncTaskResult result = (AsyncTaskResult) msg.obj;
		// What 1 finishes the task with the first data item and 2 forwards progress. Other codes
		// are ignored.
		switch (msg.what) {
		case 1:
			// There is only one result
			AsyncTask.finish(result.task, result.data[0]);
			break;
		case 2:
			AsyncTask.updateProgress(result.task, result.data);
			break;
		}
	}
}
