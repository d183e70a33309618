package com.zaltevio.TMT.AGTMTools.TicketView;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.encryption.Encryption;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.utilities.UDID;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Builds QR payloads and draws them as ARGB bitmaps with zxing.
 */
public final class TicketQRCodeEncoder {

	public static Bitmap renderQRCode(String serialNumber, Ticket ticket, String extrasText, AGTMTools tools, int width, int height, boolean encryptData) {

		return encodeToBitmap(TicketQRCodeEncoder.generateQRData(serialNumber, tools, ticket, extrasText, encryptData), width, height);

	}

	public static Bitmap renderQRCodeForDemo(String testData, int width, int height, boolean encryptData) {

		return encodeToBitmap(encryptData ? Encryption.encryptWithRootKeyBase64(testData) : testData, width, height);

	}

	/**
	 * Fields are separated by "|": serial, phone number, hardware id, server time, region, zone,
	 * type, period, activation, expiry, day colour name, extras text, traveller count, then codes
	 * and sequences. With one traveller only this ticket's code and sequence follow. Otherwise
	 * every purchased ticket with the same traveller code is listed. The "MOBILETICKET|" prefix
	 * itself is never encrypted.
	 */
	public static String generateQRData(String serialNumber, AGTMTools tools, Ticket ticket, String extrasText, boolean encryptData) {

		StringBuilder ref = new StringBuilder();
		ref.append(serialNumber + "|");
		ref.append(tools.GetPhoneNumber() + "|");
		ref.append(UDID.retrieveHardwareID() + "|");
		ref.append(Time.getServerTimeAsString("MM/dd/yyyy hh:mm:ssa ZZZ") + "|");

		ref.append(ticket.getRegion() + "|");
		ref.append(ticket.getZone() + "|");
		ref.append(ticket.getType() + "|");
		ref.append(ticket.getPeriod() + "|");
		ref.append(Time.getTimeAsStringInServerTimeZone(ticket.getActivationDate(), "MM/dd/yyyy hh:mm:ssa ZZZ") + "|");
		ref.append(Time.getTimeAsStringInServerTimeZone(ticket.getExpiryDate(), "MM/dd/yyyy hh:mm:ssa ZZZ") + "|");
		ref.append(TicketColorOfTheDay.generateDayColour().getColourName() + "|");
		ref.append(extrasText + "|");
		int tc = ticket.getTravellersCount();
		ref.append(String.valueOf(tc) + "|");

		if (tc == 1) {

			ref.append(ticket.getCode() + "|");
			ref.append(ticket.getSequence());

		} else {

			String tt = ticket.getTravellerCode();

			tools.LockTicketList();

			// Append code and sequence of every ticket of the same traveller group
			Iterator<Ticket> iterator = tools.GetPurchasedTickets(false).iterator();
			while (iterator.hasNext()) {

				Ticket ti = iterator.next();
				if ((ti.getTravellerCode() != null) && ti.getTravellerCode().equals(tt)) {

					ref.append(ti.getCode() + "|");
					ref.append(ti.getSequence() + "|");

				}

			}

			// ref always holds the fields above here, so this drops the trailing "|" left by the
			// loop.
			if (ref.length() > 0) {

				ref.setLength(ref.length() - 1);

			}

			tools.UnlockTicketList();

		}

		String refReturn = ref.toString();

		return "MOBILETICKET" + "|" + (encryptData ? Encryption.encryptQRCodeData(refReturn) : refReturn);

	}

	/**
	 * Encodes at error correction level Q with UTF-8. The bitmap takes the matrix size, which can
	 * be larger than the size requested. Any encoding error returns null.
	 */
	static Bitmap encodeToBitmap(String contents, int desiredWidth, int desiredHeight) {

		final int WHITE = 0xFFFFFFFF;
		final int BLACK = 0xFF000000;

		Hashtable<EncodeHintType, Object> hintMap = new Hashtable<EncodeHintType, Object>(2);
		hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");

		hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
		MultiFormatWriter writer = new MultiFormatWriter();

		Bitmap ref;
		try {

			BitMatrix result = writer.encode(contents, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hintMap);
			int width = result.getWidth();
			int height = result.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {

				int offset = y * width;
				for (int x = 0; x < width; x++) {

					pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;

				}

			}

			ref = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			ref.setPixels(pixels, 0, width, 0, 0, width, height);

		}
		catch (Exception e) {

			ref = null;

		}

		return ref;

	}

}
