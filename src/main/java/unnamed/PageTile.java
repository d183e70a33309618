package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.lang.ref.SoftReference;

import org.vudroid.core.DocumentView;

/**
 * Quad-tree node over a page region in unit coordinates. It splits into four children with doubled
 * subsampling when needsSplit demands it.
 */
class PageTile
{
	boolean cancelled;
	DocumentView view;
	final DocumentPage page;
	private final RectF bounds;
	private final int subsampling;
	private PageTile[] children;
	private boolean decoding;
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	private final Paint paint = new Paint();
	private SoftReference<Bitmap> cachedBitmap;
	private RectF pageRect;
	private Rect targetRect;

	// Package-level entry points to the tile's private bitmap and decoding state
	static void updateBitmap(PageTile tile, Bitmap bitmap)
	{
		tile.setBitmap(bitmap);
	}

	static void updateDecoding(PageTile tile, boolean decoding)
	{
		tile.setDecoding(decoding);
	}

	PageTile(DocumentView view, RectF bounds, DocumentPage page, int subsampling, PageTile parentTile)
	{
		this.view = view;
		// Child bounds are relative to the parent and are mapped into page units here. For
		// example, (.5,0,1,.5) inside (0,0,.5,.5) becomes (.25,0,.5,.25).
		this.bounds = computeBounds(bounds, parentTile);
		this.page = page;
		this.subsampling = subsampling;
	}

	public void update()
	{
		// Children are created or pruned first, so the checks below see the current tree.
		updateChildren();
		if (children != null)
		{
			for (PageTile tile : children)
			{
				tile.update();
			}
		}
		// Only on-screen tiles that need no split show or decode. A cancelled tile decodes again
		// even if it has a cached bitmap.
		if (isOnScreen() && !needsSplit())
		{
			if (getBitmap() != null && !cancelled)
				showBitmap();
			else
				requestDecode();
		}
		// A tile that is off screen, or whose children all have bitmaps, stops decoding and drops
		// its strong bitmap.
		if (!isPending())
		{
			stopDecoding();
			setBitmap(null);
		}
	}

	public void reset()
	{
		// Children are refreshed before cancelling, so newly created ones are cancelled too.
		updateChildren();
		cancel();
		update();
	}

	private void cancel()
	{
		// Nothing in this class clears this flag, so later updates take the decode path.
		cancelled = true;
		if (children != null)
		{
			for (PageTile tile : children)
			{
				tile.cancel();
			}
		}
		stopDecoding();
	}

	void resetBounds()
	{
		// Both caches are rebuilt lazily from the page bounds on next use.
		pageRect = null;
		targetRect = null;
		if (children != null)
			for (PageTile tile : children)
			{
				tile.resetBounds();
			}
	}

	void draw(Canvas canvas)
	{
		if (getBitmap() != null)
			canvas.drawBitmap(getBitmap(), new Rect(0, 0, getBitmap().getWidth(), getBitmap().getHeight()), computeRect(), paint);
		if (children != null)
			for (PageTile child : children)
			{
				child.draw(canvas);
			}
	}

	private boolean isOnScreen()
	{
		return RectF.intersects(view.getViewRect(), getBounds());
	}

	private RectF getBounds()
	{
		if (pageRect == null)
			pageRect = new RectF(computeRect());
		return pageRect;
	}

	final void updateChildren()
	{
		// Splits only once and only while on screen; new children start without bitmaps.
		if (needsSplit() && children == null && isOnScreen())
		{
			int newSubsampling = subsampling * 2;
			children = new PageTile[]{
					new PageTile(view, new RectF(0, 0, .5f, .5f), page, newSubsampling, this),
					new PageTile(view, new RectF(.5f, 0, 1, .5f), page, newSubsampling, this),
					new PageTile(view, new RectF(0, .5f, .5f, 1), page, newSubsampling, this),
					new PageTile(view, new RectF(.5f, .5f, 1, 1), page, newSubsampling, this),
			};
		}
		// && binds tighter than ||. Children are pruned when this tile has a bitmap and needs no
		// split, or whenever it is off screen.
		if (!needsSplit() && getBitmap() != null || !isOnScreen())
		{
			pruneChildren();
		}
	}

	private boolean needsSplit()
	{
		float actualZoom = view.a.getZoom();
		int pageWidth = view.getWidth();
		float currentZoom = page.scaleToZoom(pageWidth, actualZoom);
		float tileSize = actualZoom * pageWidth * currentZoom;
		// Each level quarters the estimate: subsampling 1, 2 and 4 divide by 1, 4 and 16. For
		// example, 200000 at subsampling 2 is 50000, so there is no further split.
		int tilesPerZoom = subsampling * subsampling;
		boolean b = tileSize / tilesPerZoom > 65535;
		return b;
	}

	public Bitmap getBitmap()
	{
		return cachedBitmap != null ? cachedBitmap.get() : null;
	}

	private void showBitmap()
	{
		setBitmap(getBitmap());
	}

	private void requestDecode()
	{
		// Allows at most one decode in flight per tile.
		if (!isDecoding())
		{
			setDecoding(true);
			// The tile itself is the decode key; stopDecoding passes the same object.
			view.b.decodePage(this, page.pageIndex, new TileDecodeCallback(this), view.a.getZoom(), bounds);
		}
	}

	private RectF computeBounds(RectF childBounds, PageTile parentTile)
	{
		if (parentTile != null)
		{
			Matrix matrix = new Matrix();
			matrix.postScale(parentTile.bounds.width(), parentTile.bounds.height());
			matrix.postTranslate(parentTile.bounds.left, parentTile.bounds.top);
			RectF mapped = new RectF();
			matrix.mapRect(mapped, childBounds);
			childBounds = mapped;
		}
		return childBounds;
	}

	private void setBitmap(Bitmap targetBitmap)
	{
		// A bitmap reporting -1 by -1 is ignored entirely.
		if (targetBitmap != null && targetBitmap.getWidth() == -1 && targetBitmap.getHeight() == -1)
			return;
		if (bitmap != targetBitmap)
		{
			if (targetBitmap != null)
			{
				// The old bitmap is recycled only when a new one replaces it, never when it is
				// cleared to null.
				if (bitmap != null)
					bitmap.recycle();
				cachedBitmap = new SoftReference<Bitmap>(targetBitmap);
				view.postInvalidate();
			}
			// A null drops only the strong reference; the soft cache keeps the last bitmap.
			bitmap = targetBitmap;
		}
	}

	private boolean isDecoding()
	{
		return decoding;
	}

	private void setDecoding(boolean decoding)
	{
		// The counter moves only on real transitions, so increase and decrease calls stay
		// balanced.
		if (this.decoding != decoding)
		{
			this.decoding = decoding;
			if (decoding)
				view.c.increase();
			else
				view.c.decrease();
		}
	}

	private Rect computeRect()
	{
		if (targetRect == null)
		{
			matrix.reset();
			matrix.postScale(page.bounds.width(), page.bounds.height());
			matrix.postTranslate(page.bounds.left, page.bounds.top);
			RectF mapped = new RectF();
			matrix.mapRect(mapped, bounds);
			// The int casts truncate toward zero, so 10.9 becomes 10.
			targetRect = new Rect((int) mapped.left, (int) mapped.top, (int) mapped.right, (int) mapped.bottom);
		}
		return targetRect;
	}

	private void stopDecoding()
	{
		if (isDecoding())
		{
			view.b.stopDecoding(this);
			setDecoding(false);
		}
	}

	private boolean allChildrenReady()
	{
		if (children != null)
		{
			for (PageTile tile : children)
			{
				if (tile.getBitmap() == null)
					return false;
			}
			return true;
		}
		// A tile with no children counts as not ready, so an on-screen leaf stays pending.
		return false;
	}

	private void pruneChildren()
	{
		if (children != null)
		{
			for (PageTile pageTile : children)
			{
				pageTile.release();
			}
			// The array is kept while any descendant still returns a bitmap, which after release
			// can come from the soft cache.
			if (!childrenHaveContent())
				children = null;
		}
	}

	private boolean hasContent()
	{
		return getBitmap() != null || childrenHaveContent();
	}

	private boolean childrenHaveContent()
	{
		if (children != null)
		{
			for (PageTile tile : children)
			{
				if (tile.hasContent())
					return true;
			}
		}
		return false;
	}

	private void release()
	{
		stopDecoding();
		setBitmap(null);
		if (children != null)
		{
			for (PageTile child : children)
			{
				child.release();
			}
		}
	}

	private boolean isPending()
	{
		return isOnScreen() && !allChildrenReady();
	}
}
