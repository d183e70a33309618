package com.zaltevio.ticketdroid.storage;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.encryption.Encryption;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class Serialization {
    /*
     * Serializes objects to encrypted byte arrays and back.
     */
    
    public static byte[] toByteArray(Object obj) throws IOException {
        // If encryption throws, it is only printed, and null is returned instead of bytes.
        byte[] seek = null;
        ByteArrayOutputStream seeks = null;
        ObjectOutputStream o = null;
        try {
            seeks = new ByteArrayOutputStream();
            o = new ObjectOutputStream(seeks);
            o.writeObject(obj);
            o.flush();
            try {
				// The object is fully written and flushed before its bytes are encrypted.
				seek = Encryption.AESEncodeMe(seeks.toByteArray(),
						"AES_KEY_PLACEHOLDER");
			} catch (Exception e) {
				e.printStackTrace();
			}

        } finally {
            if (o != null) {
                o.close();
            }
            if (seeks != null) {
                seeks.close();                  
            }
        }
        return seek;
    }

    /**
     * Decrypts, then reads through AgtmInputStream so serialVersionUID mismatches are tolerated.
     * If decryption throws, the bytes are read as they came in.
     */
    public static Object toObject(byte[] seeks) throws IOException,
            ClassNotFoundException {
        Object obj = null;
        AgtmInputStream i = null;
        if(TicketDroid.DEBUG)Log.i("AGTM >>Java Object Serializer", "Preparing to deserialize object...");
        ByteArrayInputStream seek = null;
        try {
			try {
				seeks = Encryption.AESDecodeMeRaw(seeks,
						"AES_KEY_PLACEHOLDER");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try{
        		seek = new ByteArrayInputStream(seeks);
        	} catch(Exception e){
        		e.printStackTrace();
        		seek = null;
        	}
            i = new AgtmInputStream(seek);
            obj = i.readObject();
        } finally {
            if (seek != null) {
                seek.close();
            }
            if (i != null) {
                i.close();
            }
        }
        return obj;
    }

    public static String toString(byte[] seek){
        // Decodes with the platform default charset.
        return new String(seek);        
    }
}
