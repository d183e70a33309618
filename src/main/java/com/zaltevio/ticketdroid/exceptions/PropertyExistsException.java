package com.zaltevio.ticketdroid.exceptions;

/**
 * Checked. LegacyUser catches it around addProperty to keep an existing property.
 */
public class PropertyExistsException extends Exception {

	public PropertyExistsException(){}
	
	public PropertyExistsException(String property){
		propertyName=property;
	}
	
	public PropertyExistsException(String property, Throwable throwable){
		super(throwable);
		propertyName=property;
	}
	
	public PropertyExistsException(Throwable throwable){
		super(throwable);
	}
	
	@Override
	public String getMessage(){
		// Without a property name, the text shows the field's placeholder; the cause's text follows when there is one.
		return "Property: " + propertyName + " already exists!" + (super.getMessage() != null ? "   " + super.getMessage() : "");
	}
	
	String propertyName = "<EXCEPTION-PROPERTY NOT SET!!!>";

	private static final long serialVersionUID = 1L;

	
	/*
	 * User class should raise this exception when a new property would clash with an existing property.
	 */

}
