/*
 * Same as ServerDate: milliseconds converted through StringUtils, with 0 printed as "null", the
 * text serverDateToLong turns back into 0.
 */
package com.zaltevio.ticketdroid.utilities;

public class ServerDateTime {
    long millis = 0;

    public ServerDateTime(long value){
        millis = value;
    }

    public ServerDateTime(String value){
        millis = StringUtils.serverDateToLong(value);
    }

    @Override
    public String toString(){
        return millis == 0 ? "null" : StringUtils.longToServerDate(millis);
    }

    public long toUnboxedLong(){
        return millis;
    }
}
