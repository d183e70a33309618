/*
 * One refresh pass of the ticket screen, working on a TicketGenericView whose flags and counters
 * persist between passes. A pass may create the camera view when a start is pending, starts both
 * rotation animations and renders the QR image once, and every so many passes re-checks whether
 * the camera should start and re-applies the QR bitmap. Every pass updates the server time label
 * and day colour, and every sixtieth refreshes an established session with no request in flight.
 */
package unnamed;

import android.view.animation.AnimationUtils;

import com.zaltevio.TMT.AGTMTools.R;
import com.zaltevio.TMT.AGTMTools.TicketView.TicketCameraView;
import com.zaltevio.TMT.AGTMTools.TicketView.TicketCameraView.TicketCameraPreviewSurface;
import com.zaltevio.TMT.AGTMTools.TicketView.TicketGenericView;

public class TicketUpdateRunnable implements Runnable {
	final TicketGenericView view;

	public TicketUpdateRunnable(TicketGenericView view) {
		this.view = view;
	}

	public void run() {
		// A pending start is ignored while a camera view already exists, and the pending flag is
		// cleared even when Start returns no surface.
		if ((TicketGenericView.isCameraStartPending(this.view))
				&& (TicketGenericView.getCameraView(this.view) == null)) {
			TicketGenericView.setCameraView(this.view, new TicketCameraView());
			TicketCameraPreviewSurface surface = TicketGenericView.getCameraView(this.view)
					.Start(this.view.tools.getMainActivity());
			if (surface != null) {
				TicketGenericView.getCameraContainer(this.view).addView(surface);
			}
			TicketGenericView.setCameraStartPending(this.view, false);
		}
		// The rotation flag makes this block run once per view; the QR bitmap is sized to the
		// image view's current width and height, and a null result leaves the image unchanged.
		if (!TicketGenericView.isRotationStarted(this.view)) {
			TicketGenericView
					.getLeftRotatingView(this.view)
					.startAnimation(
							AnimationUtils.loadAnimation(
									TicketGenericView.getViewContext(this.view),
									R.anim.rotate_left));
			TicketGenericView
					.getRightRotatingView(this.view)
					.startAnimation(
							AnimationUtils.loadAnimation(
									TicketGenericView.getViewContext(this.view),
									R.anim.rotate_right));
			TicketGenericView.setRotationStarted(this.view, true);
			this.view.qrBitmap = this.view.renderQrCode(
					TicketGenericView.getTicketImageView(this.view).getWidth(),
					TicketGenericView.getTicketImageView(this.view).getHeight());
			if (this.view.qrBitmap != null) {
				TicketGenericView.getTicketImageView(this.view).setImageBitmap(this.view.qrBitmap);
			}
		}
		// After a reset the counter climbs from 0 to 31 before this branch runs, so the camera
		// decision is re-evaluated on every 32nd pass.
		if (this.view.cameraCheckCounter > 30) {
			TicketGenericView.setCameraStartPending(this.view,
					TicketGenericView.shouldStartCamera(this.view));
			this.view.cameraCheckCounter = 0;
		} else {
			this.view.cameraCheckCounter += 1;
		}
		if (TicketGenericView.isRotationStarted(this.view)) {
			// The counter cycles from 0 to 59, so the bitmap is re-applied on one pass in sixty.
			if ((this.view.imageRefreshCounter == 0) && (this.view.qrBitmap != null)) {
				TicketGenericView.getTicketImageView(this.view).setImageBitmap(this.view.qrBitmap);
			}
			this.view.imageRefreshCounter += 1;
			if (this.view.imageRefreshCounter >= 60) {
				this.view.imageRefreshCounter = 0;
			}
		}
		// The pattern yields two lines: clock time with its AM/PM marker, then the date.
		TicketGenericView.getServerTimeLabel(this.view).setText(
				this.view.tools.GetServerTimeAsString("h:mm:ss a\nMM/dd/yyyy"));
		this.view.updateDayColour(this.view.tools.GetServerTime().getDayOfMonth());

		// The count resets at 60 whether or not a session update was sent.
		this.view.refreshCount += 1;
		if (this.view.refreshCount >= 60) {
            if(this.view.tools.isSessionEstablished() && !this.view.tools.isSessionRequestPending())
            {
                this.view.tools.UpdateSession();
            }
			this.view.refreshCount = 0;
		}
	}
}
