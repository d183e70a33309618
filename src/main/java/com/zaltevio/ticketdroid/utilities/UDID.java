/*
 * Produces device identifiers. GetUniqueID keeps a random UUID in a file named UID, in a folder
 * named after the app's package on external storage. It creates the file when missing or empty,
 * reads it back on each call, and falls back to retrieveHardwareID on any failure. The two
 * serial-based methods read the ro.serialno system property through reflection on
 * android.os.SystemProperties, and return fixed fallback strings when it is empty or unreadable.
 */
package com.zaltevio.ticketdroid.utilities;

import android.os.Environment;

import com.zaltevio.ticketdroid.AgtmModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class UDID {

    public static String retrieveHardwareID() {
        try {
            String serial = readSerialNumber();
            // If the reflected call returns null, equals throws and the catch leads to the same
            // fallback as an empty serial.
            if (!serial.equals(""))
                return "H3IS3NB3RG"+serial;
        } catch (Exception ex) {
        }
        return "111 FAIL 111";
    }
    
    public static String retrieveLegacyID() {
        try {
            String serial = readSerialNumber();
            if (!serial.equals(""))
                return serial;
        } catch (Exception ex) {
        }
        return "000 FAIL 000";
    }

    private static String readSerialNumber() throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {

        Class<?> c = Class.forName("android.os.SystemProperties");
        Method get = c.getMethod("get", String.class);
        // SystemProperties.get is static, so invoke ignores the receiver passed to it.
        return (String) get
                .invoke(c, "ro.serialno");
    }
    
    public static String generateInstallID() {
    	// Each call returns a new random value; nothing here stores it.
    	return UUID.randomUUID().toString();
    }
    
    /**
     * synchronized so two threads in this process cannot both find the file missing and write
     * different IDs.
     */
    public static synchronized String GetUniqueID()
    {
    	String id = null;
    	try
    	{
	    	File idFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() 
					+ "/" + AgtmModule.getModuleInstance().getActivity().getPackageName() + "/", "UID");
			
			// An empty file is a write that failed before its content, so the ID is written again.
			if(!idFile.exists() || idFile.length() == 0)
			{
				new File(Environment.getExternalStorageDirectory().getAbsolutePath() 
						+ "/" + AgtmModule.getModuleInstance().getActivity().getPackageName()).mkdirs();
				
				writeRandomId(idFile);
			}
			
			// The content is returned as read, with no trimming; writeRandomId writes no newline.
			id = readFileText(idFile);
    	}
    	catch(Exception e)
    	{
    		
    	}
    	
    	// id is null only when an exception occurred before readFileText returned.
    	if(id != null)
    		return id;
    	else
    		return retrieveHardwareID();
    }
    
    private static String readFileText(File file) throws IOException
    {
    	RandomAccessFile f = new RandomAccessFile(file, "r");
    	// The whole file is read into one array, with its length cast to int.
    	byte[] bytes = new byte[(int) f.length()];
    	f.readFully(bytes);
    	f.close();
    	return new String(bytes);
    }
    
    private static void writeRandomId(File file) throws IOException
    {
    	FileOutputStream f = new FileOutputStream(file);
    	try {
    		f.write(UUID.randomUUID().toString().getBytes());
    	} finally {
    		f.close();
    	}
    }
}
