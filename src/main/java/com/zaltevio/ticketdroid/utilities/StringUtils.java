/*
 * Converts between server date strings, epoch milliseconds and display strings. Parsing runs
 * formatTimeString to cut fractional seconds to milliseconds, then getTimeFormatter to pick a
 * SimpleDateFormat pattern that fits the string's shape. serverDateToLong then adds the server's
 * UTC offset from TicketDroid.getUser_2() when the string has no zone. Server and SQL strings are
 * written through Time in the server time zone, display strings through the device's default
 * Calendar, and timestamp builders read Time.getServerMillis().
 */
package com.zaltevio.ticketdroid.utilities;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringUtils {

    /*
     * This function formats a Server date to the
     * format specified in getTimeFormatter();
     * All dates from the server should be
     * correctly formatted before being converted to some
     * other format.
     */
    public static final String formatTimeString(String strDate){

        String strDateToFormat = new String(strDate).trim();

        // Parts are split on single spaces, so a double space yields an empty part.
        String[] parts = strDateToFormat.split(" ");

        if(parts.length >= 2){
            // A 15-character time such as "10:15:30.123456" is cut to "10:15:30.123" so SSS reads
            // milliseconds. A third part such as a zone is kept, and any parts after it are
            // dropped.
            if(parts[1].length() == 15){
                parts[1]=parts[1].substring(0, 12);
                strDateToFormat = parts[0]+" "+parts[1];
                if(parts.length >=3){
                    strDateToFormat = strDateToFormat + " " + parts[2];
                }
            }
        }

        return strDateToFormat;
    }

    /*
     * Returns a time String pattern used by SimpleDateFormat
     * based on the format (within reason) of the date string
     */
    public static final String getTimeFormatter(String serverTimeString){

        String timeFormatterPattern = "yyyy-MM-dd HH:mm:ss";

        String strDateToFormat = formatTimeString(serverTimeString);
        String[] parts =strDateToFormat.split(" ");

        if(parts.length >= 2){
            // "10:15:30" is 8 characters and keeps the plain pattern; "10:15:30.123" is 12 and
            // gets .SSS.
            if(parts[1].length() >= 10){
                timeFormatterPattern+=".SSS";
            }

            // Any third part is parsed as an offset such as +0200.
            if(parts.length >= 3){
                timeFormatterPattern+= " Z";
            }
        }

        return timeFormatterPattern;
    }
    public static final long serverDateToLong(String serverTimeString){

        // The text "null" maps to 0, the value ServerDate prints as "null", so that round trip
        // holds.
        if(serverTimeString == null || serverTimeString.equals("") || serverTimeString.equals("null")) return 0;

        Date d = new Date();

        String strDateToFormat = formatTimeString(serverTimeString);
        // getTimeFormatter runs formatTimeString again, which changes nothing because a trimmed
        // time part is 12 characters, not 15.
        String timeFormatterPattern = getTimeFormatter(strDateToFormat);

        // Without a zone in the pattern, append the server's UTC offset if one is known
        String[] parts = timeFormatterPattern.split(" ");
        // Counted on spaces, "yyyy-MM-dd HH:mm:ss.SSS" has two parts and one ending in " Z" has
        // three, so the offset is added only when the string had no zone.
        if(TicketDroid.getUser_2() != null && parts.length <= 2){
            if(TicketDroid.getUser_2().serverUTCOffsetString != null && !TicketDroid.getUser_2().serverUTCOffsetString.equals("")){
                timeFormatterPattern+=" Z";
                strDateToFormat+=" "+TicketDroid.getUser_2().serverUTCOffsetString;
            }
        }

        // A parse failure is thrown to the caller, so bad input yields no date rather than the
        // current device time.
        try {
            // With no zone in pattern or string, SimpleDateFormat uses the device's default time
            // zone.
            d = new SimpleDateFormat(timeFormatterPattern).parse(strDateToFormat);
        } catch (Exception e) {
            throw new IllegalArgumentException("Unparseable server date: " + serverTimeString, e);
        }
        return d.getTime();
    }

    public static final String longToServerDate(long time){
        // The trailing Z offset gives a third part, so serverDateToLong reads this string back
        // without adding the server offset.
        return Time.getTimeAsStringInServerTimeZone(time, "yyyy-MM-dd HH:mm:ss Z");
    }

    public static final String longToSQLDate(long time){
        return Time.getTimeAsStringInServerTimeZone(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static final String getDisplayDate(long time){

        String[] monthsConverter = new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};

        Date date = new Date(time);
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(date);
        int year = rightNow.get(Calendar.YEAR);
        int day = rightNow.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so it indexes the array directly; the device's default
        // zone is used here, not the server's.
        String month =  monthsConverter[rightNow.get(Calendar.MONTH)];
        // For example, 5 March 2024 gives "05 Mar 2024"; the year padding only affects years 0 to
        // 9.
        return (day<10 ? "0":"")+day+" "+month+" "+(year<10 ? "0":"")+year;
    }

    public static final String getDisplayTime(long time){
        Date date = new Date(time);
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(date);
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        int min = rightNow.get(Calendar.MINUTE);
        return (hour<10 ? "0":"")+hour+":"+(min<10 ? "0":"")+min;
    }

    public static final String QrCodeTimeStamp(){

        Date date = new Date(Time.getServerMillis());

        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(date);
        int year = rightNow.get(Calendar.YEAR);
        int month = rightNow.get(Calendar.MONTH)+1;
        int day = rightNow.get(Calendar.DAY_OF_MONTH);

        int hour = rightNow.get(Calendar.HOUR_OF_DAY);

        // ddMMyyHH from the server clock, for example 09:xx on 5 March 2024 gives "05032409";
        // substring(2, 4) needs a year of at least four digits.
        return (day<10 ? "0":"")+day+""+(month<10 ? "0":"")+month+""+(""+year).substring(2, 4)+""+(hour<10 ? "0":"")+hour;
    }

    public static final String getDateTime() {

        Date date = new Date(Time.getServerMillis());

        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(date);
        int year = rightNow.get(Calendar.YEAR);
        int month = rightNow.get(Calendar.MONTH)+1;
        int day = rightNow.get(Calendar.DAY_OF_MONTH);

        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        int min  = rightNow.get(Calendar.MINUTE);

        // HHmmddMMyyyy, for example 09:07 on 5 March 2024 gives "090705032024".
        return ""+(hour<10 ? "0":"")+hour+""+(min<10 ? "0":"")+min+""+(day<10 ? "0":"")+day+""+(month<10 ? "0":"")+month+""+(year<10 ? "0":"")+year;

    }

    public static final String capitalize(String stringToCap){
        return stringToCap;
    }

    /**
     * Pieces count from 1: "a,b,c" with ',' and which 2 gives "b", and "a," with which 2 gives "".
     * Index 0, an index past the last piece, null input or more than 499 pieces all give "".
     */
    @Deprecated
    public static String getPieceElement(String input, char delim, int which){
        // get the end of every delim
        int [] endpos   = new int[500];
        int [] startpos = new int[500];
        try{
            int elems = 0;
            startpos[1] = 0;
            int cur = input.indexOf(delim);
            if(cur==-1)
                cur = input.length();
            endpos[1] = cur;
            elems = 2;
            while(cur < input.length()){
                cur++;
                int prev = cur;
                cur = input.indexOf(delim, prev);
                if(cur==-1)
                    cur = input.length();
                startpos[elems] = prev;
                endpos[elems] = cur;
                elems++;
            }
            return input.substring(startpos[which], endpos[which]);
        }catch(Exception e){
            return "";
        }
    }

    public static final String getDateTimeOrDeviceClock() {
        Date date = new Date();
        // Uses the server clock only when Time.isInSync(), otherwise the device clock, in the same
        // HHmmddMMyyyy layout as getDateTime.
        date = new Date(Time.isInSync() ? Time.getServerMillis() : System.currentTimeMillis());
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(date);
        int year = rightNow.get(Calendar.YEAR);
        int month = rightNow.get(Calendar.MONTH)+1;
        int day = rightNow.get(Calendar.DAY_OF_MONTH);
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        int min  = rightNow.get(Calendar.MINUTE);
        return ( ((hour<10)?"0":"")+hour+""+((min<10)?"0":"")+min+""+((day<10)?"0":"")+day+""+((month<10)?"0":"")+month+""+((year<10)?"0":"")+year);
    }



    public static String convertStreamToString(InputStream is) {
        // Uses the platform default charset. Every line, the last included, ends in "\n". On an
        // IOException the text read so far is returned, and the stream is closed in every case.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


}
