package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import org.vudroid.core.DocumentView;

public class DocumentPage
{
	final int pageIndex;
	/**
	 * Null until setBounds is called; draw, getTop and isVisible need it set first.
	 */
	public RectF bounds;
	private final Paint borderPaint;
	private final Paint fillPaint;
	private final TextPaint textPaint;
	private DocumentView view;
	private float zoom;
	private PageTile tile;

	public DocumentPage(DocumentView view, int pageIndex)
	{
		textPaint = createTextPaint();
		fillPaint = createFillPaint();
		borderPaint = createBorderPaint();
		this.view = view;
		this.pageIndex = pageIndex;
		// The root tile covers the whole page in unit coordinates, with subsampling 1.
		tile = new PageTile(view, new RectF(0, 0, 1, 1), this, 1, null);
	}

	public float scaleToZoom(int pageWidth, float zoom)
	{
		// Example: width 800, stored zoom 2 and zoom 1.5 give 600. The stored zoom is 0 until
		// setZoom, and float division then yields Infinity or NaN.
		return pageWidth / getZoom() * zoom;
	}

	public int getTop()
	{
		return Math.round(bounds.top);
	}

	public void draw(Canvas canvas)
	{
		if (isVisible())
		{
			canvas.drawRect(bounds, fillPaint);
			// Page labels are one-based.
			canvas.drawText("Page " + (pageIndex + 1), bounds.centerX(), bounds.centerY(), textPaint);
			// Tiles draw over the grey fill and label, and the border lines go on last so tiles
			// never cover them.
			tile.draw(canvas);
			canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, borderPaint);
			canvas.drawLine(bounds.left, bounds.bottom, bounds.right, bounds.bottom, borderPaint);
		}
	}

	private Paint createBorderPaint()
	{
		Paint paint = new Paint();
		paint.setColor(0xFF000000);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		return paint;
	}

	private Paint createFillPaint()
	{
		Paint paint = new Paint();
		paint.setColor(0xFF888888);
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	private TextPaint createTextPaint()
	{
		TextPaint paint = new TextPaint();
		paint.setColor(0xFF000000);
		paint.setAntiAlias(true);
		paint.setTextSize(24);
		paint.setTextAlign(Paint.Align.CENTER);
		return paint;
	}

	public float getZoom()
	{
		return zoom;
	}

	public void setZoom(float zoom)
	{
		// Only an actual change notifies the view.
		if (this.zoom != zoom)
		{
			this.zoom = zoom;
			view.a();
		}
	}

	public boolean isVisible()
	{
		return RectF.intersects(view.getViewRect(), bounds);
	}

	public void setZoomRatio(int pixels, int units)
	{
		// Uses float division, so 3 pixels over 2 units gives 1.5, not 1.
		setZoom(pixels * 1.0f / units);
	}

	public void setBounds(RectF bounds)
	{
		this.bounds = bounds;
		// Cached tile rectangles derive from these bounds, so they are cleared here.
		tile.resetBounds();
	}

	public void refresh()
	{
		tile.update();
	}

	public void reset()
	{
		tile.reset();
	}
}
