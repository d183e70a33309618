/*
 * Marker annotation for methods only, kept at runtime so it can be read by reflection; it declares
 * no elements.
 */
package com.zaltevio.ticketdroid.runtime.titan;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)

public @interface JavascriptInterface {
	
}
