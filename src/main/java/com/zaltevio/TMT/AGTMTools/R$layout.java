package com.zaltevio.TMT.AGTMTools;

/**
 * Layout resource IDs passed to inflation or setContentView.
 */
public final class R$layout {
	public static int generic_ticket_layout=0x7f030011;
	public static int main=0x7f03001d;
}
