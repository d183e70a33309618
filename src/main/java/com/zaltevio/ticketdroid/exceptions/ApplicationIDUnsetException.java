/*
 * Checked exception with no message or cause, so callers must declare or catch it.
 */
package com.zaltevio.ticketdroid.exceptions;

public class ApplicationIDUnsetException extends Exception {

	private static final long serialVersionUID = 1L;

}
