package com.zaltevio.ticketdroid.utilities;

/**
 * An enum whose constants each carry a JsonBinding.
 */
public interface JsonEnum {
	JsonBinding getBinding();
}
