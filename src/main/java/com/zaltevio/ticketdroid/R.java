package com.zaltevio.ticketdroid;

/** This class is used as a container for external resources */
public final class R {
}
