/*
 * Loads the native library "agtm" when the class is first used. openHexBuffer copies the string
 * from the native out() into Encryption.rootKey, and closeHexBuffer sets it to empty.
 */
package com.zaltevio.ticketdroid.utilities;

import com.zaltevio.ticketdroid.encryption.Encryption;

public class Steg
{
	static
	{
        try{
            System.loadLibrary("agtm");
        }catch (Exception e){
        }
	}
	
	public static void openHexBuffer()
	{
		Encryption.rootKey = out();
	}
	
	public static void closeHexBuffer()
	{
		Encryption.rootKey = "";
	}
	
	public static String getHexBuffer()
	{
		return out();
	}
	
	public static native String out();
}
