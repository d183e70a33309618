package com.zaltevio.ticketdroid.xfr;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AsyncTaskHandler;
import unnamed.AsyncTaskResult;
import unnamed.AsyncTaskThreadFactory;
import unnamed.AsyncTaskWorker;

/**
 * The module's own AsyncTask: doInBackground runs on an executor, and the result (what 1) and
 * progress (what 2) reach the main thread through AsyncTaskHandler. The static accessors serve
 * the worker and handler in package unnamed.
 */
public abstract class AsyncTask<Params, Progress, Result> {

	public enum Status { PENDING, RUNNING, FINISHED }

	public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(new AsyncTaskThreadFactory());

	private static AsyncTaskHandler handler;

	private final AsyncTaskWorker worker = new AsyncTaskWorker(this);
	private final AtomicBoolean invoked = new AtomicBoolean();
	private final AtomicBoolean cancelled = new AtomicBoolean();
	private volatile Status status = Status.PENDING;

	private final FutureTask<Result> future = new FutureTask<Result>(worker) {
		@Override
		protected void done() {
			// Cancelled before it ran: the task still finishes, through onCancelled.
			if (!invoked.get()) deliverResult(AsyncTask.this, null);
		}
	};

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {}

	protected void onPostExecute(Result result) {}

	protected void onProgressUpdate(Progress... values) {}

	protected void onCancelled(Result result) {}

	public final Status getStatus() {
		return status;
	}

	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}

	public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		if (status != Status.PENDING) throw new IllegalStateException("Cannot execute task: " + status);
		status = Status.RUNNING;
		onPreExecute();
		worker.params = params;
		exec.execute(future);
		return this;
	}

	/** A task that was never started runs now on the pool, not on the caller's (queue) thread. */
	public final Result get() throws InterruptedException, ExecutionException {
		startIfPending();
		return future.get();
	}

	public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		startIfPending();
		return future.get(timeout, unit);
	}

	private synchronized void startIfPending() {
		if (status == Status.PENDING) execute();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled.set(true);
		return future.cancel(mayInterruptIfRunning);
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

	protected final void publishProgress(Progress... values) {
		if (!isCancelled()) getHandler().obtainMessage(2, new AsyncTaskResult<Progress>(this, values)).sendToTarget();
	}

	private static synchronized AsyncTaskHandler getHandler() {
		if (handler == null) handler = new AsyncTaskHandler();
		return handler;
	}

	public static AtomicBoolean getInvoked(AsyncTask task) {
		return task.invoked;
	}

	public static Object runInBackground(AsyncTask task, Object[] params) {
		return task.doInBackground(params);
	}

	public static void updateProgress(AsyncTask task, Object[] values) {
		task.onProgressUpdate(values);
	}

	public static Object deliverResult(AsyncTask task, Object result) {
		getHandler().obtainMessage(1, new AsyncTaskResult<Object>(task, result)).sendToTarget();
		return result;
	}

	public static void finish(AsyncTask task, Object result) {
		if (task.isCancelled()) task.onCancelled(result);
		else task.onPostExecute(result);
		task.status = Status.FINISHED;
	}
}
