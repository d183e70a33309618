/*
 * Derives a colour and its name from the calendar day, so devices that compute it for the same
 * date in the server time zone get the same colour. generateDayColour takes server time, or the
 * device clock when server time is out of sync, and colourForMillis turns that day into an index
 * into PaintColor, which the constructor maps to RGB values.
 */
package com.zaltevio.TMT.AGTMTools.TicketView;

import android.graphics.Color;

import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.encryption.Encryption;
import org.bouncycastle.util.encoders.Hex;
import com.zaltevio.ticketdroid.exceptions.PhoneTimeOutOfSyncException;

import unnamed.PaintColor;

public class TicketColorOfTheDay {

	private int colour;
	private String colourName;

	public TicketColorOfTheDay(PaintColor aPaintColor) {
		
		switch (aPaintColor) {
		case black:
			setColour(0, 0, 0, "Black");
			break;
		case aqua:
			setColour(0, 128, 128, "Aqua");
			break;
		case blue:
			setColour(0, 0, 255, "Blue");
			break;
		case brown:
			setColour(210, 105, 30, "Brown");
			break;
		case cyan:
			setColour(0, 255, 255, "Cyan");
			break;
		case grey:
			setColour(128, 128, 128, "Grey");
			break;
		case orange:
			setColour(228, 96, 5, "Orange");
			break;
		case navy:
			setColour(0, 0, 128, "Navy");
			break;
		case purple:
			setColour(238, 130, 238, "Purple");
			break;
		case red:
			setColour(255, 0, 0, "Red");
			break;
		case yellow:
			setColour(249, 235, 5, "Yellow");
			break;
		}
	}

	/**
	 * Color.rgb packs the components with full alpha.
	 */
	private void setColour(int red, int green, int blue, String name) {
		colourName = name;
		colour = Color.rgb(red, green, blue);
	}

	public static TicketColorOfTheDay generateDayColour() {
		TicketColorOfTheDay tcod = null;
		try {
			tcod = TicketColorOfTheDay.colourForMillis(Time.getServerMillis());
		} catch (PhoneTimeOutOfSyncException e) {
			e.printStackTrace();
			tcod = TicketColorOfTheDay.colourForMillis(System.currentTimeMillis());
		}
		return tcod;
	}

	private static TicketColorOfTheDay colourForMillis(long aDateTimeInMillis) {
		String encrString = null;
		try {
			// Only day, month and year are formatted, so the result changes once a day, at
			// midnight in the server time zone.
			String heute = Time.getTimeAsStringInServerTimeZone(aDateTimeInMillis, "ddMMyyyy");
			encrString = new String(Hex.encode(Encryption.AESEncodeMe(heute)));
		} catch (Exception e) {
			e.printStackTrace();
			// With an empty string the sum stays 0, so index 0 is used.
			encrString = "";
		}
		// sum the characters of the encrypted date, skipping the first two
		int sum = 0;
		for (int i = 2; i < encrString.length(); i++)
			sum += encrString.charAt(i);
		// The index is always 0 to 10. Example: for the hex text "ab12", skipping "ab" gives '1'
		// (49) + '2' (50) = 99, and 99 % 11 = 0.
		int index = sum % 11;

		return new TicketColorOfTheDay(PaintColor.values()[index]);
	}

	public int getColour() {
		return colour;
	}

	public String getColourName() {
		return colourName;
	}

}
