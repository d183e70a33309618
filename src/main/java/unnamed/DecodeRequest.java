package unnamed;

import android.graphics.RectF;

import org.vudroid.core.DecodeService.DecodeCallback;
import org.vudroid.core.DecodeServiceBase;

/**
 * Immutable description of one decode: page index, zoom, region bounds, target and callback.
 */
public class DecodeRequest
{
	final DecodeServiceBase base;
	private final int pageIndex;
	private final RectF bounds;
	private final float zoom;
	private final Object target;
	private final DecodeCallback callback;

	/**
	 * Argument order differs from field order: callback comes before zoom, and target before
	 * bounds.
	 */
	public DecodeRequest(DecodeServiceBase base, int pageIndex, DecodeCallback callback, float zoom, Object target, RectF bounds)
	{
		this.base = base;
		this.pageIndex = pageIndex;
		this.callback = callback;
		this.zoom = zoom;
		this.target = target;
		this.bounds = bounds;
	}

	public int getPageIndex()
	{
		return pageIndex;
	}

	public float getZoom()
	{
		return zoom;
	}

	public RectF getBounds()
	{
		return bounds;
	}

	public DecodeCallback getCallback()
	{
		return callback;
	}

	public Object getTarget()
	{
		return target;
	}
}
