/*
 * Runnable that starts the camera preview of the surface it was built with.
 */
package unnamed;

import com.zaltevio.TMT.AGTMTools.TicketView.TicketCameraView.TicketCameraPreviewSurface;

public class CameraPreviewStarter implements Runnable {

	final TicketCameraPreviewSurface surface;

	public CameraPreviewStarter(TicketCameraPreviewSurface surface) {
		this.surface = surface;
	}

	public void run() {
		try {
			// Any exception from fetching the camera or starting its preview is swallowed, so a
			// failed start leaves no preview and reports nothing.
			TicketCameraPreviewSurface.getCamera(surface).startPreview();
		} catch (Exception e) {
		}
	}
}
