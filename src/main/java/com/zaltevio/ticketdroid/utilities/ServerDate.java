/*
 * Wraps epoch milliseconds converted to and from server date strings by StringUtils, where 0
 * stands for no date and prints as "null".
 */
package com.zaltevio.ticketdroid.utilities;

public class ServerDate {
    long millis = 0;

    public ServerDate(long value){
        millis = value;
    }

    public ServerDate(String value){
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
