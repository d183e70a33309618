/*
 * Callable whose input parameters are kept in its public params array.
 */
package unnamed;

import java.util.concurrent.Callable;

public abstract class AsyncTaskCallable<Params, Result> implements Callable<Result> {
	public Params[] params;
}
