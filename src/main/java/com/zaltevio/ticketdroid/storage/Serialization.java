/*
 * Turns objects into encrypted byte arrays and back. toByteArray serializes with
 * ObjectOutputStream and then encrypts with Encryption.AESEncodeMe. toObject decrypts with
 * AESDecodeMeRaw and reads through AgtmInputStream, which accepts serialVersionUID mismatches.
 * Both methods close their streams in finally blocks.
 */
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
        byte[] bytes = null;
        ByteArrayOutputStream byteStream = null;
        ObjectOutputStream objectStream = null;
        try {
            byteStream = new ByteArrayOutputStream();
            objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(obj);
            objectStream.flush();
            try {
				// If encryption throws, the error is printed and bytes stays null, so the method
				// returns null instead of throwing.
				bytes = Encryption.AESEncodeMe(byteStream.toByteArray(),
						"AES_KEY_PLACEHOLDER");
			} catch (Exception e) {
				e.printStackTrace();
			}

        } finally {
            if (objectStream != null) {
                objectStream.close();
            }
            if (byteStream != null) {
                byteStream.close();                  
            }
        }
        return bytes;
    }

    public static Object toObject(byte[] bytes) throws IOException,
            ClassNotFoundException {
        Object obj = null;
        AgtmInputStream objectStream = null;
        if(TicketDroid.DEBUG)Log.i("AGTM >>Java Object Serializer", "Preparing to deserialize object...");
        ByteArrayInputStream byteStream = null;
        try {
			try {
				// If decryption throws, the error is printed and bytes keeps the still-encrypted
				// input, which is then read as a serialized stream.
				bytes = Encryption.AESDecodeMeRaw(bytes,
						"AES_KEY_PLACEHOLDER");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try{
        		// A null array makes the constructor throw; that is caught, and byteStream is left
        		// null.
        		byteStream = new ByteArrayInputStream(bytes);
        	} catch(Exception e){
        		e.printStackTrace();
        		byteStream = null;
        	}
            objectStream = new AgtmInputStream(byteStream);
            obj = objectStream.readObject();
        } finally {
            if (byteStream != null) {
                byteStream.close();
            }
            if (objectStream != null) {
                objectStream.close();
            }
        }
        return obj;
    }

    /**
     * Decodes with the platform's default charset; no decryption is applied.
     */
    public static String toString(byte[] bytes){
        return new String(bytes);        
    }
}
