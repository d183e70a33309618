package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.model.PagePart;

import java.util.ArrayList;
import java.util.List;

import org.vudroid.core.DecodeService;
import org.vudroid.core.codec.CodecPage;

/**
 * Renders queued page parts on the background thread and delivers each bitmap to the PDFView on
 * the UI thread.
 */
public class PageRenderTask extends AsyncTask<Void, PagePart, Void> {

	private List<RenderRequest> pendingRequests;
	private PDFView pdfView;
	private DecodeService decodeService;

	public PageRenderTask(PDFView pdfView) {
		this.pdfView = pdfView;
		pendingRequests = new ArrayList<RenderRequest>();
	}

	public void enqueueRender(int page, int userPage, float pageWidth,
			float pageHeight, RectF bounds, boolean annotationVisible,
			int cacheOrder) {
		RenderRequest request = new RenderRequest(this, pageWidth, pageHeight,
				bounds, page, userPage, annotationVisible, cacheOrder);
		pendingRequests.add(request);
		wakeUp();
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Void doInBackground(Void... params) {
		return renderLoop();
	}

	protected Void renderLoop(Void... params) {
		while (!isCancelled()) {
			// The queue is drained completely before waiting, so a wakeUp() that arrived while
			// busy is not needed to pick up those requests.
			while (!pendingRequests.isEmpty()) {
				// The request stays at the head while it renders; removing it afterwards shows
				// whether clearQueue() dropped it meanwhile.
				RenderRequest request = pendingRequests.get(0);
				PagePart pp = renderPage(request);
				if (pendingRequests.remove(request)) {
					publishProgress(pp);
				} else {
					// The request was dropped while rendering, so its bitmap is not needed
					pp.getRenderedBitmap().recycle();
				}
			}
			// An interrupt or a cancel ends the loop, and the task then finishes.
			if (!waitForWork() || isCancelled()) {
				break;
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(PagePart... pageParts) {
		this.deliverBitmap(pageParts);
	}

	protected void deliverBitmap(PagePart... pageParts) {
		// publishProgress() is called with one part at a time, so only the first element is read.
		pdfView.onBitmapRendered(pageParts[0]);
	}

	// Blocks until wakeUp() is called; returns false when interrupted
	private boolean waitForWork() {
		try {
			synchronized (pendingRequests) {
				pendingRequests.wait();
			}
		} catch (InterruptedException e) {
			return false;
		}
		return true;
	}

	private PagePart renderPage(RenderRequest renderRequest) {
		final Bitmap bitmap;
		this.decodeService = this.pdfView.getDecodeService();
		// The decode service is fetched again for every request, so the view's current service is
		// always the one used.
		final CodecPage page = decodeService.getPage(renderRequest.page);
		// Locks on the service class, so renders run one at a time across all instances of that
		// class.
		synchronized (decodeService.getClass()) {
			// Sizes are rounded to whole pixels, e.g. 612.5 becomes 613.
			bitmap = page.renderBitmap(Math.round(renderRequest.pageWidth),
					Math.round(renderRequest.pageHeight), renderRequest.bounds);
		}

		return new PagePart(renderRequest.userPage, renderRequest.page, bitmap,
				renderRequest.pageWidth, renderRequest.pageHeight, renderRequest.bounds,
				renderRequest.annotationVisible, renderRequest.cacheOrder);
	}

	public void clearQueue() {
		this.pendingRequests.clear();
	}

	public void wakeUp() {
		synchronized (pendingRequests) {
			pendingRequests.notify();
		}
	}

}
