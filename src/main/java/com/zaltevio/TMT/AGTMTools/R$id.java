package com.zaltevio.TMT.AGTMTools;

/**
 * View IDs for findViewById. Each value is unique within the id type, so two names never resolve
 * to the same view.
 */
public final class R$id {
	public static int bevel=0x7f090001;
	public static int imageBack=0x7f09011a;
	public static int imageQRCode=0x7f09007a;
	public static int imageQRCodeBig=0x7f090125;
	public static int imageTimeInfoLeft=0x7f090126;
	public static int imageTimeInfoRight=0x7f090127;
	public static int layoutBack=0x7f090119;
	public static int layoutBorder=0x7f090113;
	public static int layoutBorderTextAlign=0x7f090115;
	public static int layoutCamera=0x7f090120;
	public static int layoutCameraTextBack=0x7f090121;
	public static int layoutCameraView=0x7f09011e;
	public static int layoutMain=0x7f090112;
	public static int layoutTimeInfo=0x7f09011f;
	public static int miter=0x7f090000;
	public static int round=0x7f090002;
	public static int textBorderBottom=0x7f090118;
	public static int textBorderLeft=0x7f090116;
	public static int textBorderRight=0x7f090117;
	public static int textBorderTop=0x7f090114;
	public static int textCameraLine1=0x7f090122;
	public static int textCameraLine2=0x7f090123;
	public static int textCameraLine3=0x7f090124;
	public static int textTicketLine1=0x7f09011b;
	public static int textTicketLine2=0x7f09011c;
	public static int textTicketLine3=0x7f09011d;
	public static int textTimeInfoSecurityCode=0x7f090129;
	public static int textTimeInfoTimeDate=0x7f090128;
}
