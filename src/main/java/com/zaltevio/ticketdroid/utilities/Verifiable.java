/*
 * Pairs a named user entry with a regular-expression validator.
 */
package com.zaltevio.ticketdroid.utilities;

import java.io.Serializable;

public class Verifiable implements Serializable 
{
	private static final long serialVersionUID = -4919703734693688415L;
	public String entry;
	public String validator;
	public String presentableName;
		
	public Verifiable(String presentableName, String validator)
	{
		this.validator=validator;
		this.presentableName=presentableName;
	}
	
	public boolean validate()
	{				
		// String.matches needs the whole entry to fit the pattern, and throws if entry was never
		// set.
		return entry.matches(validator);
	}	
}
