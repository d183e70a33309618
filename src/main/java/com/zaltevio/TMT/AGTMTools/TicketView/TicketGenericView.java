package com.zaltevio.TMT.AGTMTools.TicketView;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.R;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEvent;
import com.zaltevio.ticketdroid.entities.tickets.SelfClippable;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;

import java.util.Iterator;

import unnamed.TicketTimerTask;
import unnamed.TicketAnimationEndListener;
import unnamed.TicketUpdateRunnable;

/**
 * Builds the on-screen ticket from generic_ticket_layout and keeps it live. A timer ticks every
 * second, the border flashes the colour of the day, and tapping the QR code switches between the
 * small and large image.
 */
public class TicketGenericView implements View.OnClickListener, TicketView {

	private Activity activity;
	public AnimatorSet animatorSet;
	private boolean qrUpdating, cameraStartPending, serverGenerated;
	private TicketCameraView cameraView;
	Ticket ticket;
	protected TimerEvent mTimerDateTimeUpdate;
	int dayOfMonth;
	private RelativeLayout layoutBorder, layoutCamera, layoutBack;
	private TicketTextView textTimeInfoTimeDate, textTimeInfoSecurityCode;
	private TicketTextView textTicketLine1, textTicketLine2, ticketLine3, cameraLine1, cameraLine2, cameraLine3, borderTop, borderLeft, borderRight, borderBottom;
	private ImageView imageTimeInfoLeft, imageTimeInfoRight, imageQRCode, imageQRCodeBig, imageBack, activeQRCode;
	TicketColorOfTheDay colourOfTheDay;
	View view;
	public AGTMTools tools;
	public int refreshCount;
	public int imageRefreshCounter;
	public int cameraCheckCounter;
	DisplayMetrics displayMetrics;
	String testQRData;
	Boolean passData, encryptData;
	public Bitmap qrBitmap;
	String extrasText = "";
	private Runnable updateUi = new TicketUpdateRunnable(this);

	public TicketGenericView(AGTMTools tools){

		activity = tools.getMainActivity();
		ticket = null;
		this.tools = tools;
		animatorSet = new AnimatorSet();
		mTimerDateTimeUpdate = null;
		cameraView = null;
		view = null;
		testQRData = "";
		passData = false;
		qrBitmap = null;
		encryptData = true;

	}

	public void setTicket(Ticket ticket)
	{

		this.ticket = ticket;

	}

	public Ticket getTicket()
	{

		return ticket;

	}

	/**
	 * Returns null when no ticket is set or inflation fails. Calling it again first closes the
	 * previous view, which cancels its timer and animations, so one instance never runs two
	 * timers.
	 */
	public View getView(boolean serverGenerated, int imageResourceTimeInfoLeft,
						int imageResourceBack, int colourBack) {

		if (view != null) {
			closeView();
			view = null;
		}

		displayMetrics = activity.getResources().getDisplayMetrics();

		// The QR settings are reread on every call, so changes in CommonPrefs apply the next time
		// the view is built.
		SharedPreferences settings = tools.getMainActivity().getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
		testQRData = settings.getString("QRCodeTestData", "");
		passData = settings.getBoolean("QRCodePassData", false);
		encryptData = settings.getBoolean("QRCodeEncryptData", true);

		if (ticket != null) {

			view = activity.getLayoutInflater().inflate(R.layout.generic_ticket_layout, null, false);
			if (view != null) {

				this.serverGenerated = serverGenerated;

				layoutBack = view.findViewById(R.id.layoutBack);
				layoutBack.setBackgroundColor(colourBack);
				// Zero means no back image, and imageBack is then not looked up.
				if (imageResourceBack != 0) {

					imageBack = view.findViewById(R.id.imageBack);
					imageBack.setBackgroundResource(imageResourceBack);

				}

				layoutBorder = view.findViewById(R.id.layoutBorder);
				imageTimeInfoLeft = view.findViewById(R.id.imageTimeInfoLeft);
				imageTimeInfoRight = view.findViewById(R.id.imageTimeInfoRight);
				// Both side images get the same resource. Zero leaves the layout's own images.
				if (imageResourceTimeInfoLeft != 0) {

					imageTimeInfoLeft.setImageResource(imageResourceTimeInfoLeft);
					imageTimeInfoRight.setImageResource(imageResourceTimeInfoLeft);

				}

				textTimeInfoTimeDate = view.findViewById(R.id.textTimeInfoTimeDate);
				textTimeInfoTimeDate.setText(tools.GetServerTimeAsString("h:mm:ss a\nMM/dd/yyyy"));
				textTimeInfoTimeDate.setTextColor(Color.rgb(0, 58, 127));
				textTimeInfoTimeDate.addOuterShadow(10, 0, 0, Color.WHITE);
				textTimeInfoTimeDate.addOuterShadow(10, 0, 0, Color.WHITE);

				textTimeInfoSecurityCode = view.findViewById(R.id.textTimeInfoSecurityCode);
				textTimeInfoSecurityCode.setTextColor(Color.rgb(0, 58, 127));
				textTimeInfoSecurityCode.addOuterShadow(10, 0, 0, Color.WHITE);
				textTimeInfoSecurityCode.addOuterShadow(10, 0, 0, Color.WHITE);
				textTimeInfoSecurityCode.setText(activity.getResources().getString(R.string.ticket_view_securitycode) + " " + TicketSecurityCode.getSecurityCode());

				cameraLine1 = view.findViewById(R.id.textCameraLine1);
				cameraLine1.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine1.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine1.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine1.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine1.setText(tools.GetTimeAsStringInServerTimeZone(ticket.getActivationDate(), "MM/dd/yyyy h:mm:ss a"));

				cameraLine2 = view.findViewById(R.id.textCameraLine2);
				cameraLine2.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine2.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine2.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine2.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine2.setText("x" + String.valueOf(ticket.getTravellersCount()));

				cameraLine3 = view.findViewById(R.id.textCameraLine3);
				cameraLine3.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine3.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine3.addOuterShadow(20, 0, 0, Color.BLACK);
				cameraLine3.addOuterShadow(20, 0, 0, Color.BLACK);
				updateExtrasText(cameraLine3);

				borderTop = view.findViewById(R.id.textBorderTop);
				borderTop.addOuterShadow(10, 0, 0, Color.BLACK);
				borderTop.addOuterShadow(10, 0, 0, Color.BLACK);
				borderTop.addOuterShadow(10, 0, 0, Color.BLACK);
				borderTop.addOuterShadow(10, 0, 0, Color.BLACK);
				borderTop.setText(activity.getResources().getString(R.string.ticket_view_termsandconditions));

				// Ticket code with one character per line for the vertical borders
				final String verticalCode = ticket.getCode().replaceAll(".(?=.)", "$0" + "\n");

				// verticalCode is the code with a newline after every character but the last, e.g. "A1B"
				// becomes "A\n1\nB". The lookahead keeps a newline off the end.
				borderLeft = view.findViewById(R.id.textBorderLeft);
				borderLeft.addOuterShadow(10, 0, 0, Color.BLACK);
				borderLeft.addOuterShadow(10, 0, 0, Color.BLACK);
				borderLeft.addOuterShadow(10, 0, 0, Color.BLACK);
				borderLeft.addOuterShadow(10, 0, 0, Color.BLACK);
				borderLeft.setText(verticalCode);

				borderRight = view.findViewById(R.id.textBorderRight);
				borderRight.addOuterShadow(10, 0, 0, Color.BLACK);
				borderRight.addOuterShadow(10, 0, 0, Color.BLACK);
				borderRight.addOuterShadow(10, 0, 0, Color.BLACK);
				borderRight.addOuterShadow(10, 0, 0, Color.BLACK);
				borderRight.setText(verticalCode);

				borderBottom = view.findViewById(R.id.textBorderBottom);
				borderBottom.addOuterShadow(10, 0, 0, Color.BLACK);
				borderBottom.addOuterShadow(10, 0, 0, Color.BLACK);
				borderBottom.addOuterShadow(10, 0, 0, Color.BLACK);
				borderBottom.addOuterShadow(10, 0, 0, Color.BLACK);

				textTicketLine1 = view.findViewById(R.id.textTicketLine1);
				textTicketLine1.addOuterShadow(10, 0, 0, Color.WHITE);
				textTicketLine1.addOuterShadow(10, 0, 0, Color.WHITE);
				textTicketLine1.setTextColor(Color.rgb(0, 58, 127));
				textTicketLine1.setText(ticket.getType());

				textTicketLine2 = view.findViewById(R.id.textTicketLine2);
				textTicketLine2.addOuterShadow(10, 0, 0, Color.WHITE);
				textTicketLine2.addOuterShadow(10, 0, 0, Color.WHITE);
				textTicketLine2.setTextColor(Color.rgb(0, 58, 127));
				textTicketLine2.setText(ticket.getPeriod());

				ticketLine3 = view.findViewById(R.id.textTicketLine3);
				ticketLine3.addOuterShadow(10, 0, 0, Color.WHITE);
				ticketLine3.addOuterShadow(10, 0, 0, Color.WHITE);
				ticketLine3.setTextColor(Color.rgb(0, 58, 127));
				ticketLine3.setText(ticket.getZone());

				imageQRCode = view.findViewById(R.id.imageQRCode);
				imageQRCode.setOnClickListener(this);
				imageQRCode.setVisibility(View.VISIBLE);

				imageQRCodeBig = view.findViewById(R.id.imageQRCodeBig);
				imageQRCodeBig.setOnClickListener(this);
				imageQRCodeBig.setVisibility(View.INVISIBLE);

				// The small image is active at first. Both onClick and TimerHandler render at the
				// active image's current size.
				activeQRCode = imageQRCode;

				cameraView = null;
				cameraStartPending = true;

				layoutCamera = view.findViewById(R.id.layoutCamera);

				// Clearing the colour forces updateDayColour to regenerate it and restart the
				// flash even on the same day. layoutBorder and borderBottom must already be bound
				// at this point.
				colourOfTheDay = null;
				updateDayColour(tools.GetServerTime().getDayOfMonth());

				cameraCheckCounter = 0;
				refreshCount = 0;
				qrUpdating = false;

				// Delay 10, period 1000. closeView cancels this timer.
				mTimerDateTimeUpdate = new TimerEvent();
				mTimerDateTimeUpdate.schedule(new TicketTimerTask(this), 10, 1000);

			}
		}

		return view;

	}

	public View getCurrentView()
	{

		return view;

	}

	/**
	 * Taps on either QR image toggle the large image and redraw at the size of the image now
	 * shown. Taps are ignored while qrBitmap is null. A failed render sets it back to null, so
	 * taps stay ignored until something sets it again.
	 */
	public void onClick(View v) {

		if ((qrBitmap != null) && ((v == imageQRCode) || (v == imageQRCodeBig))) {

			if (imageQRCodeBig.getVisibility() == View.VISIBLE) {

				imageQRCodeBig.setVisibility(View.INVISIBLE);
				activeQRCode = imageQRCode;

			} else {

				imageQRCodeBig.setVisibility(View.VISIBLE);
				activeQRCode = imageQRCodeBig;

			}

			qrBitmap = renderQrCode(activeQRCode.getWidth(), activeQRCode.getHeight());

			if (qrBitmap != null) {

				activeQRCode.setImageBitmap(qrBitmap);

			}

		}

	}

	/**
	 * Regenerates the colour only when there is none or the day has changed. It then restarts the
	 * two-step flash: white to the colour, then back to white, 850 each. The cancel and
	 * removeAllListeners calls keep listeners from an earlier run off the restarted set.
	 */
	public void updateDayColour(int day) {

		if ((colourOfTheDay == null) || (dayOfMonth != day)) {

			dayOfMonth  = day;
			colourOfTheDay = TicketColorOfTheDay.generateDayColour();

			animatorSet.cancel();
			animatorSet.removeAllListeners();

			// Sets the colour at once so the border shows it before the first animation frame.
			layoutBorder.setBackgroundColor(colourOfTheDay.getColour());
			ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofObject(layoutBorder, "backgroundColor", new ArgbEvaluator(), Color.WHITE, colourOfTheDay.getColour());
			backgroundColorAnimator.setDuration(850);

			ObjectAnimator backgroundColorAnimator2 = ObjectAnimator.ofObject(layoutBorder, "backgroundColor", new ArgbEvaluator(), colourOfTheDay.getColour(), Color.WHITE);
			backgroundColorAnimator2.setDuration(850);

			animatorSet.addListener(new TicketAnimationEndListener(this));

			animatorSet.playSequentially(backgroundColorAnimator, backgroundColorAnimator2);
			animatorSet.start();

			borderBottom.setText(colourOfTheDay.getColourName());

		}

	}

	/**
	 * With test data set and passData off, the demo code is drawn from the test string. Otherwise
	 * a ticket code is drawn, but only when serverGenerated or passData is set; if neither is, the
	 * result is null. A failed encode also gives null.
	 */
	public Bitmap renderQrCode(int width, int height) {

		Bitmap result;

		if (!testQRData.equals("") && (!passData)) {

			result = TicketQRCodeEncoder.renderQRCodeForDemo(testQRData, width, height, encryptData);

		} else {

			if (serverGenerated || passData) {

				result = TicketQRCodeEncoder.renderQRCode("0", ticket, extrasText, tools, width, height, encryptData);

			} else {

				result = null;

			}

		}

		return result;

	}

	/**
	 * The bitmap is built on the calling thread; only updateUi is posted to the UI thread.
	 */
	public void TimerHandler() {

		if ((qrUpdating) && (imageRefreshCounter == 0)) {

			qrBitmap = renderQrCode(activeQRCode.getWidth(), activeQRCode.getHeight());

		}

		activity.runOnUiThread(updateUi);

	}

	/**
	 * Rereading the extras line also replaces extrasText, which goes into later ticket QR codes.
	 */
	public void refresh() {

		refreshCount = 0;
		updateExtrasText(cameraLine3);

	}

	/**
	 * Can run more than once, or before any view was built, because each resource is null-checked.
	 * Any exception from destroyClippingAgent is swallowed so the rest of the cleanup still runs;
	 * this includes a ticket that is not SelfClippable.
	 */
	public void closeView()
	{

		try {

			if (ticket != null) {

				((SelfClippable)ticket).destroyClippingAgent();

			}

		} catch (Exception ex) {}

		if (animatorSet != null) {

			animatorSet.cancel();
			animatorSet.removeAllListeners();

		}

		if (imageTimeInfoLeft != null) {

			imageTimeInfoLeft.clearAnimation();

		}
		if (imageTimeInfoRight != null) {

			imageTimeInfoRight.clearAnimation();

		}

		if (mTimerDateTimeUpdate != null) {

			mTimerDateTimeUpdate.cancel();

		}

		if (cameraView != null) {

			cameraView.Stop();

		}

	}

	/**
	 * Static entry points for TicketUpdateRunnable.
	 */
	public static boolean isCameraStartPending(TicketGenericView v) { return v.cameraStartPending; }
	public static void setCameraStartPending(TicketGenericView v, boolean pending) { v.cameraStartPending = pending; }
	public static TicketCameraView getCameraView(TicketGenericView v) { return v.cameraView; }
	public static void setCameraView(TicketGenericView v, TicketCameraView cameraView) { v.cameraView = cameraView; }
	public static RelativeLayout getCameraContainer(TicketGenericView v) { return v.layoutCamera; }
	public static boolean isRotationStarted(TicketGenericView v) { return v.qrUpdating; }
	public static void setRotationStarted(TicketGenericView v, boolean started) { v.qrUpdating = started; }
	public static ImageView getLeftRotatingView(TicketGenericView v) { return v.imageTimeInfoLeft; }
	public static ImageView getRightRotatingView(TicketGenericView v) { return v.imageTimeInfoRight; }
	public static Activity getViewContext(TicketGenericView v) { return v.activity; }
	public static ImageView getTicketImageView(TicketGenericView v) { return v.activeQRCode; }
	public static TextView getServerTimeLabel(TicketGenericView v) { return v.textTimeInfoTimeDate; }

	// The camera is tried again while none has been started.
	public static boolean shouldStartCamera(TicketGenericView v) { return v.cameraView == null; }

	// Shows the pickup and dropoff deviations that belong to this ticket
	private void updateExtrasText(TextView textView) {

		// A null view does nothing. A ticket matches when it is not expired, is in the extras
		// zone, has the deviation period, and its extras code equals
		// "<code>-<sequence>-<partsCount>" of this ticket. Only the last pickup text and the last
		// dropoff text are kept. When both exist the result is "pickup & dropoff".
		if (textView != null) {

			int count = 0;
			String line = "";
			int countDrops = 0;
			String lineDrops = "";
			// The lock is held for the whole scan. Exceptions inside it are swallowed, so the
			// unlock below still runs and a partial result is shown.
			tools.LockTicketList();
			try {

				Iterator<Ticket> iterator = tools.GetPurchasedTickets(false).iterator();
				while (iterator.hasNext()) {

					Ticket ti = iterator.next();
					if (ti.getZone().equals(activity.getResources().getString(R.string.ticket_extraszone)) &&
							ti.getPeriod().equals(activity.getResources().getString(R.string.ticket_deviationperiod)) &&
							!ti.isExpired()) {

						String ec = ti.getExtrasCode();
						if ((ec != null) && (ec.equals(this.ticket.getCode() + "-" + this.ticket.getSequence() + "-" + this.ticket.getPartsCount()))) {

							if (ti.getExtrasType() == Ticket.PassExtrasTypes.DeviationPickup.getValue()) {

								count++;
								line = ti.getExtrasDisplayText();

							} else if (ti.getExtrasType() == Ticket.PassExtrasTypes.DeviationDropoff.getValue()) {

								countDrops++;
								lineDrops = ti.getExtrasDisplayText();

							}

						}

					}

				}

			} catch (Exception ex) {}
			tools.UnlockTicketList();

			String ref = "";
			if (count > 0) {

				ref = line;

			}

			if (countDrops > 0) {

				if (count > 0) ref += " & ";
				ref += lineDrops;

			}

			textView.setText(ref);
			extrasText = ref;

		}

	}

}
