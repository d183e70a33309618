package gov.selrizo.TransIT_ezFARE;

/**
 * Color resource IDs. Each constant is a key for getColor, not an ARGB value. Passing White
 * (0x7f0b0000) straight to setBackgroundColor would paint ARGB 0x7f0b0000: alpha 0x7f (about half
 * opaque), red 0x0b, green and blue 0. That is a half-transparent, almost black color.
 */
public final class R$color {
	/**
	 * ExtrasMainMenuButton is declared first but holds entry 0x9a, between FindYourBus (0x99) and
	 * MainMenuFontColor (0x9b). Values need not follow file order, and a new color must take an
	 * entry no other color uses.
	 */
	public static final int ExtrasMainMenuButton=0x7f0b009a;

	/**
	 * The named colors run without gaps from 0x7f0b0000 to 0x7f0b008c (Transparent), 141 entries
	 * in all.
	 */
	public static final int White=0x7f0b0000;
	public static final int Ivory=0x7f0b0001;
	public static final int LightYellow=0x7f0b0002;
	public static final int Yellow=0x7f0b0003;
	public static final int Snow=0x7f0b0004;
	public static final int FloralWhite=0x7f0b0005;
	public static final int LemonChiffon=0x7f0b0006;
	public static final int Cornsilk=0x7f0b0007;
	public static final int Seashell=0x7f0b0008;
	public static final int LavenderBlush=0x7f0b0009;
	public static final int PapayaWhip=0x7f0b000a;
	public static final int BlanchedAlmond=0x7f0b000b;
	public static final int MistyRose=0x7f0b000c;
	public static final int Bisque=0x7f0b000d;
	public static final int Moccasin=0x7f0b000e;
	public static final int NavajoWhite=0x7f0b000f;
	public static final int PeachPuff=0x7f0b0010;
	public static final int Gold=0x7f0b0011;
	public static final int Pink=0x7f0b0012;
	public static final int LightPink=0x7f0b0013;
	public static final int Orange=0x7f0b0014;
	public static final int LightSalmon=0x7f0b0015;
	public static final int DarkOrange=0x7f0b0016;
	public static final int Coral=0x7f0b0017;
	public static final int HotPink=0x7f0b0018;
	public static final int Tomato=0x7f0b0019;
	public static final int OrangeRed=0x7f0b001a;
	public static final int DeepPink=0x7f0b001b;
	public static final int Fuchsia=0x7f0b001c;
	public static final int Magenta=0x7f0b001d;
	public static final int Red=0x7f0b001e;
	public static final int OldLace=0x7f0b001f;
	public static final int LightGoldenrodYellow=0x7f0b0020;
	public static final int Linen=0x7f0b0021;
	public static final int AntiqueWhite=0x7f0b0022;
	public static final int Salmon=0x7f0b0023;
	public static final int GhostWhite=0x7f0b0024;
	public static final int MintCream=0x7f0b0025;
	public static final int WhiteSmoke=0x7f0b0026;
	public static final int Beige=0x7f0b0027;
	public static final int Wheat=0x7f0b0028;
	public static final int SandyBrown=0x7f0b0029;
	public static final int Azure=0x7f0b002a;
	public static final int Honeydew=0x7f0b002b;
	public static final int AliceBlue=0x7f0b002c;
	public static final int Khaki=0x7f0b002d;
	public static final int LightCoral=0x7f0b002e;
	public static final int PaleGoldenrod=0x7f0b002f;
	public static final int Violet=0x7f0b0030;
	public static final int DarkSalmon=0x7f0b0031;
	public static final int Lavender=0x7f0b0032;
	public static final int LightCyan=0x7f0b0033;
	public static final int BurlyWood=0x7f0b0034;
	public static final int Plum=0x7f0b0035;
	public static final int Gainsboro=0x7f0b0036;
	public static final int Crimson=0x7f0b0037;
	public static final int PaleVioletRed=0x7f0b0038;
	public static final int Goldenrod=0x7f0b0039;
	public static final int Orchid=0x7f0b003a;
	public static final int Thistle=0x7f0b003b;
	public static final int LightGrey=0x7f0b003c;
	public static final int Tan=0x7f0b003d;
	public static final int Chocolate=0x7f0b003e;
	public static final int Peru=0x7f0b003f;
	public static final int IndianRed=0x7f0b0040;
	public static final int MediumVioletRed=0x7f0b0041;
	public static final int Silver=0x7f0b0042;
	public static final int DarkKhaki=0x7f0b0043;
	public static final int RosyBrown=0x7f0b0044;
	public static final int MediumOrchid=0x7f0b0045;
	public static final int DarkGoldenrod=0x7f0b0046;
	public static final int FireBrick=0x7f0b0047;
	public static final int PowderBlue=0x7f0b0048;
	public static final int LightSteelBlue=0x7f0b0049;
	public static final int PaleTurquoise=0x7f0b004a;
	public static final int GreenYellow=0x7f0b004b;
	public static final int LightBlue=0x7f0b004c;
	public static final int DarkGray=0x7f0b004d;
	public static final int Brown=0x7f0b004e;
	public static final int Sienna=0x7f0b004f;
	public static final int YellowGreen=0x7f0b0050;
	public static final int DarkOrchid=0x7f0b0051;
	public static final int PaleGreen=0x7f0b0052;
	public static final int DarkViolet=0x7f0b0053;
	public static final int MediumPurple=0x7f0b0054;
	public static final int LightGreen=0x7f0b0055;
	public static final int DarkSeaGreen=0x7f0b0056;
	public static final int SaddleBrown=0x7f0b0057;
	public static final int DarkMagenta=0x7f0b0058;
	public static final int DarkRed=0x7f0b0059;
	public static final int BlueViolet=0x7f0b005a;
	public static final int LightSkyBlue=0x7f0b005b;
	public static final int SkyBlue=0x7f0b005c;
	public static final int Gray=0x7f0b005d;
	public static final int Olive=0x7f0b005e;
	public static final int Purple=0x7f0b005f;
	public static final int Maroon=0x7f0b0060;
	public static final int Aquamarine=0x7f0b0061;
	public static final int Chartreuse=0x7f0b0062;
	public static final int LawnGreen=0x7f0b0063;
	public static final int MediumSlateBlue=0x7f0b0064;
	public static final int LightSlateGray=0x7f0b0065;
	public static final int SlateGray=0x7f0b0066;
	public static final int OliveDrab=0x7f0b0067;
	public static final int SlateBlue=0x7f0b0068;
	public static final int DimGray=0x7f0b0069;
	public static final int MediumAquamarine=0x7f0b006a;
	public static final int CornflowerBlue=0x7f0b006b;
	public static final int CadetBlue=0x7f0b006c;
	public static final int DarkOliveGreen=0x7f0b006d;
	public static final int Indigo=0x7f0b006e;
	public static final int MediumTurquoise=0x7f0b006f;
	public static final int DarkSlateBlue=0x7f0b0070;
	public static final int SteelBlue=0x7f0b0071;
	public static final int RoyalBlue=0x7f0b0072;
	public static final int Turquoise=0x7f0b0073;
	public static final int MediumSeaGreen=0x7f0b0074;
	public static final int LimeGreen=0x7f0b0075;
	public static final int DarkSlateGray=0x7f0b0076;
	public static final int SeaGreen=0x7f0b0077;
	public static final int ForestGreen=0x7f0b0078;
	public static final int LightSeaGreen=0x7f0b0079;
	public static final int DodgerBlue=0x7f0b007a;
	public static final int MidnightBlue=0x7f0b007b;
	public static final int Aqua=0x7f0b007c;
	public static final int Cyan=0x7f0b007d;
	public static final int SpringGreen=0x7f0b007e;
	public static final int Lime=0x7f0b007f;
	public static final int MediumSpringGreen=0x7f0b0080;
	public static final int DarkTurquoise=0x7f0b0081;
	public static final int DeepSkyBlue=0x7f0b0082;
	public static final int DarkCyan=0x7f0b0083;
	public static final int Teal=0x7f0b0084;
	public static final int Green=0x7f0b0085;
	public static final int DarkGreen=0x7f0b0086;
	public static final int Blue=0x7f0b0087;
	public static final int MediumBlue=0x7f0b0088;
	public static final int DarkBlue=0x7f0b0089;
	public static final int Navy=0x7f0b008a;
	public static final int Black=0x7f0b008b;
	public static final int Transparent=0x7f0b008c;
	/**
	 * Pressed and unpressed values are separate entries with their own IDs. Changing one leaves
	 * its partner unchanged.
	 */
	public static final int ButtonPressed=0x7f0b008d;
	public static final int ButtonUnpressed=0x7f0b008e;
	public static final int ButtonBuyPressed=0x7f0b008f;
	public static final int ButtonBuyUnpressed=0x7f0b0090;
	public static final int ButtonActivatePressed=0x7f0b0091;
	public static final int ButtonActivateUnpressed=0x7f0b0092;
	public static final int ButtonShowPressed=0x7f0b0093;
	public static final int ButtonShowUnpressed=0x7f0b0094;
	/**
	 * Background (0x7f0b0095) is a color, while R$attr.background (0x7f01000a) is an unrelated
	 * attribute. Names may repeat across resource types because the type byte differs.
	 */
	public static final int Background=0x7f0b0095;
	public static final int BuyYourPasses=0x7f0b0096;
	public static final int UseYourPasses=0x7f0b0097;
	public static final int PlanYourTrip=0x7f0b0098;
	public static final int FindYourBus=0x7f0b0099;
	public static final int MainMenuFontColor=0x7f0b009b;
	public static final int MainMenuFontColorDeselected=0x7f0b009c;
	public static final int MainMenuFontColorSelected=0x7f0b009d;
	public static final int Resident=0x7f0b009e;
	public static final int Language=0x7f0b009f;
	/**
	 * Toolbar here is a color, and R$id.Toolbar (0x7f090159) is a view ID with the same name.
	 * Passing one where the other is expected compiles, since both are plain ints, but the lookup
	 * fails at run time.
	 */
	public static final int Toolbar=0x7f0b00a0;
	public static final int ListHeader=0x7f0b00a1;
	public static final int ListHeaderFontColor=0x7f0b00a2;
	public static final int RegisterPINFontColor=0x7f0b00a3;
	/**
	 * PurchaseConfirmationBack also exists in R$id, with type 0x09 and entry 0x27 instead of 0x0b
	 * and 0xa4. Calling getColor with the view ID throws Resources.NotFoundException. Calling
	 * findViewById with this color ID returns null.
	 */
	public static final int PurchaseConfirmationBack=0x7f0b00a4;
	public static final int PurchaseConfirmationTitle=0x7f0b00a5;
	public static final int PurchaseConfirmationPlusMinusUnpressed=0x7f0b00a6;
	public static final int PurchaseConfirmationConfirmUnpressed=0x7f0b00a7;
	public static final int PurchaseConfirmationCancelUnpressed=0x7f0b00a8;
	public static final int PurchaseConfirmationPlusMinusPressed=0x7f0b00a9;
	public static final int PurchaseConfirmationConfirmPressed=0x7f0b00aa;
	public static final int PurchaseConfirmationCancelPressed=0x7f0b00ab;
	public static final int PurchaseConfirmationCancelFontColor=0x7f0b00ac;
	public static final int PurchaseConfirmationPhoneRegistrationBack=0x7f0b00ad;
	public static final int PurchaseConfirmationPhoneRegistrationErrorMsgBack=0x7f0b00ae;
	public static final int PurchaseConfirmationPhoneRegistrationErrorMsg=0x7f0b00af;
	public static final int PurchaseConfirmationPhoneRegistrationErrorMsgText=0x7f0b00b0;
	public static final int PurchaseConfirmationPhoneRegistrationPhoneNumberLabel=0x7f0b00b1;
	public static final int PurchaseConfirmationPhoneRegistrationPhoneNumber=0x7f0b00b2;
	public static final int ActivationConfirmationBack=0x7f0b00b3;
	public static final int ActivationConfirmationTitle=0x7f0b00b4;
	public static final int ActivationConfirmationPlusMinusUnpressed=0x7f0b00b5;
	public static final int ActivationConfirmationActivateUnpressed=0x7f0b00b6;
	public static final int ActivationConfirmationCancelUnpressed=0x7f0b00b7;
	public static final int ActivationConfirmationPlusMinusPressed=0x7f0b00b8;
	public static final int ActivationConfirmationActivatePressed=0x7f0b00b9;
	public static final int ActivationConfirmationCancelPressed=0x7f0b00ba;
	public static final int ActivationConfirmationCancelFontColor=0x7f0b00bb;
	public static final int PhoneRegistrationMessageBack=0x7f0b00bc;
	public static final int PhoneRegistrationTitleBack=0x7f0b00bd;
	public static final int PhoneRegistrationFormBack=0x7f0b00be;
	public static final int PhoneRegistrationRegisterUnpressed=0x7f0b00bf;
	public static final int PhoneRegistrationRegisterPressed=0x7f0b00c0;
	public static final int TicketListLastUpdatedText=0x7f0b00c1;
	public static final int TicketBackgroundColor=0x7f0b00c2;
	public static final int AboutBack=0x7f0b00c3;
	public static final int ErrorPressed=0x7f0b00c4;
	public static final int ErrorUnpressed=0x7f0b00c5;
	public static final int TCButtonExitUnpressed=0x7f0b00c6;
	public static final int TCButtonExitPressed=0x7f0b00c7;
	public static final int TCButtonContinuePressed=0x7f0b00c8;
	public static final int TCButtonContinueUnpressed=0x7f0b00c9;
	public static final int ExtrasAddBack=0x7f0b00ca;
	public static final int ExtrasRemoveBack=0x7f0b00cb;
	public static final int ExtrasAttached=0x7f0b00cc;
	public static final int SelectedLine=0x7f0b00cd;
	public static final int SelectedLineHighlight=0x7f0b00ce;
	public static final int TicketActivateButtonDisabledColor=0x7f0b00cf;
	/**
	 * MenuQRCodeTitle holds the highest color entry, 0xd0. getColor on any int with no color
	 * resource behind it throws Resources.NotFoundException.
	 */
	public static final int MenuQRCodeTitle=0x7f0b00d0;
}
