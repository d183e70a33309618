/*
 * ObjectInputStream subclass that Serialization.toObject reads through. resolveClass only adds
 * debug logging before standard resolution. readClassDescriptor looks up a local class with the
 * stream descriptor's name and compares serialVersionUIDs. On a mismatch it returns the local
 * descriptor, so reading goes on against the current class instead of failing the version check.
 * When no local class is found, or the class has no serializable descriptor, the stream's own
 * descriptor is kept.
 */
package com.zaltevio.ticketdroid.storage;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class AgtmInputStream extends ObjectInputStream {

	public AgtmInputStream(InputStream stream) throws IOException {
		super(stream);
	}

	
	
	@Override
	protected Class<?> resolveClass(ObjectStreamClass osc) throws IOException, ClassNotFoundException{
		// Both debug lines log only; the result is whatever ObjectInputStream's standard
		// resolution returns.
		if(TicketDroid.DEBUG)Log.w("AGTM >>Agtm Custom OIS", "Resolving class: " + osc.getName());
		if(TicketDroid.DEBUG)Log.w("AGTM >>Agtm Custom OIS", "Resolving class: " + osc.getSerialVersionUID());
		return super.resolveClass(osc);
	}
	
	@Override
    protected ObjectStreamClass readClassDescriptor()
            throws IOException, ClassNotFoundException {
        final ObjectStreamClass input = super.readClassDescriptor();

        if(TicketDroid.DEBUG)Log.i("AGTM >>Agtm Custom OIS", "Reading class descriptor...  ");
        
         final Class<?> clazz;
         try {
             // Class.forName with one argument uses the class loader of this class.
             clazz = Class.forName(input.getName());
         } catch (ClassNotFoundException e) {
             if(TicketDroid.DEBUG)Log.i("AGTM >>Agtm Custom OIS",
                     "No local class for " + input.getName(), e);
             //If we can't locate the class return the ObjectStreamClass
             return input;
         }

         if(TicketDroid.DEBUG)Log.i("AGTM >>Agtm Custom OIS", "Class is: "+clazz.getCanonicalName());
         // ObjectStreamClass.lookup returns null for classes that are not Serializable; in that
         // case the stream's descriptor is returned unchanged.
         final ObjectStreamClass local = ObjectStreamClass.lookup(clazz);

         if (local != null) {
            final long localVersionUid = local.getSerialVersionUID();
            final long streamVersionUid = input.getSerialVersionUID();
             if (streamVersionUid != localVersionUid) {
                 // On a version mismatch the local descriptor is used instead of the stream's.
                 final StringBuffer message = new StringBuffer("Overriding serialized class version mismatch: ");
                 message.append(" CLASS NAME: "+clazz.getCanonicalName());
                 message.append("local serialVersionUID = ").append(localVersionUid);
                 message.append(" stream serialVersionUID = ").append(streamVersionUid);
                 // The exception is built only to carry the message into the debug log and is
                 // never thrown. For example, a stream UID of 1 against a local UID of 2 logs this
                 // message and then returns the local descriptor.
                 InvalidClassException e = new InvalidClassException(message.toString());
                 if(TicketDroid.DEBUG)Log.i("AGTM >>Agtm Custom OIS", "Potentially Fatal Deserialization Operation.", e);
                 return local;
             }
         }

         return input;
     }
	
}
