package gov.selrizo.TransIT_ezFARE;

/**
 * View IDs, matched against android:id in layouts through findViewById. For example, 0x7f090159
 * (Toolbar) splits into package 0x7f, type 0x09 and entry 0x0159. findViewById returns null when
 * the current hierarchy has no view with that ID. Casting the result to the wrong view class
 * throws ClassCastException. The same ID may appear in several layouts, and findViewById returns
 * the first match in its subtree.
 */
public final class R$id {
	/**
	 * Entries are in ASCII name order, so capitalised names sort before lower-case ones.
	 * PurchaseConfirmationBack and Toolbar also name colors in R$color, with different values. If
	 * the classes are swapped, findViewById returns null and getColor throws
	 * Resources.NotFoundException.
	 */
	public static final int PurchaseConfirmationBack=0x7f090027;
	public static final int Toolbar=0x7f090159;
	/**
	 * miter, bevel and round hold the three lowest entries, 0x7f090000 to 0x7f090002. Their names
	 * match the Paint.Join constants, but these ints are resource IDs, not Join ordinals, and must
	 * not be passed where a join style is expected.
	 */
	public static final int bevel=0x7f090001;
	/**
	 * Nothing may rely on values rising with name order. buttonActivateTicket is 0x7f090134, yet
	 * buttonActivationActivate, next in the list, is 0x7f090110.
	 */
	public static final int buttonActivateTicket=0x7f090134;
	public static final int buttonActivationActivate=0x7f090110;
	public static final int buttonActivationCancel=0x7f090111;
	public static final int buttonActivationMinus=0x7f09010b;
	public static final int buttonActivationPlus=0x7f09010c;
	public static final int buttonBack=0x7f09015a;
	public static final int buttonBuy=0x7f09013b;
	public static final int buttonBuyPasses=0x7f090006;
	public static final int buttonClearQRData=0x7f090081;
	public static final int buttonContinue=0x7f0900c0;
	public static final int buttonExpiredTicketOK=0x7f0900e8;
	public static final int buttonExtras=0x7f09003d;
	public static final int buttonExtrasMinus=0x7f090034;
	public static final int buttonExtrasNeededOK=0x7f0900d5;
	public static final int buttonExtrasPlus=0x7f090035;
	public static final int buttonFindBus=0x7f090062;
	public static final int buttonFlipBack=0x7f0900dc;
	public static final int buttonHeaderExpired=0x7f090103;
	public static final int buttonHeaderExtras=0x7f09001b;
	public static final int buttonHeaderPassInfo=0x7f0900da;
	public static final int buttonHeaderRefresh=0x7f0900f5;
	public static final int buttonHeaderWaitingActivation=0x7f0900fb;
	public static final int buttonHome=0x7f09015b;
	public static final int buttonLanguage=0x7f09006a;
	public static final int buttonLocationCancel=0x7f090077;
	public static final int buttonLocationContinue=0x7f090076;
	public static final int buttonMainMenu=0x7f0900e9;
	public static final int buttonMainMenuExtras=0x7f090068;
	public static final int buttonMore=0x7f09015c;
	public static final int buttonPassExtras=0x7f09014c;
	public static final int buttonPassIDOK=0x7f090025;
	public static final int buttonPassName=0x7f0900c8;
	public static final int buttonPlanTrip=0x7f090067;
	public static final int buttonPurchaseCancel=0x7f09003f;
	public static final int buttonPurchaseConfirm=0x7f09003e;
	public static final int buttonPurchaseMinus=0x7f09002f;
	public static final int buttonPurchasePlus=0x7f090030;
	public static final int buttonReceiptDelete=0x7f090089;
	public static final int buttonReceiptView=0x7f090153;
	public static final int buttonRegister=0x7f0900b8;
	public static final int buttonResident=0x7f09000f;
	public static final int buttonServerContactRetry=0x7f090168;
	public static final int buttonUnable=0x7f0900b9;
	public static final int buttonUsePasses=0x7f090007;
	public static final int buttonUseTicket=0x7f090154;
	public static final int button_background_image=0x7f09012e;
	public static final int button_button=0x7f090131;
	public static final int button_icon=0x7f09012f;
	public static final int button_icon_info=0x7f09016b;
	public static final int button_text_Line1=0x7f090130;
	/**
	 * button_text_Line2 (0x7f090015) is nowhere near button_text_Line1 (0x7f090130). Despite the
	 * matching names, the two are unrelated entries, and neither can be derived from the other by
	 * adding one.
	 */
	public static final int button_text_Line2=0x7f090015;
	public static final int button_text_info=0x7f09016c;
	public static final int checkAccept=0x7f0900bf;
	public static final int checkEncrypt=0x7f090080;
	public static final int checkReceiptDelete=0x7f090150;
	public static final int checkReceiptSelectAll=0x7f090088;
	public static final int checkTicketData=0x7f09007f;
	public static final int editRegistrationPhoneNumber=0x7f09003a;
	public static final int editTextQRData=0x7f09007d;
	/**
	 * If fragmentholder serves as a fragment container, a ViewGroup carrying this ID must be in
	 * the activity's content view when the transaction runs. Otherwise FragmentManager throws
	 * IllegalArgumentException because no view is found for the ID.
	 */
	public static final int fragmentholder=0x7f09015e;
	public static final int imageBack=0x7f09011a;
	public static final int imageDeviations=0x7f0900cb;
	public static final int imageExtrasIcon=0x7f09014d;
	public static final int imageFeedback=0x7f090059;
	public static final int imageForCenter=0x7f0900c9;
	public static final int imageForTitleCenter=0x7f0900c7;
	public static final int imageHeaderExpiredArrow=0x7f090102;
	public static final int imageHeaderExpiredPass=0x7f090100;
	public static final int imageHeaderExtrasArrow=0x7f09001a;
	public static final int imageHeaderExtrasPass=0x7f090018;
	public static final int imageHeaderPass=0x7f090013;
	public static final int imageHeaderPassInfoArrow=0x7f0900d8;
	public static final int imageHeaderReadyToUsePass=0x7f0900f1;
	public static final int imageHeaderReadyToUseRefresh=0x7f0900f3;
	public static final int imageHeaderReceipt=0x7f090083;
	public static final int imageHeaderRegistration=0x7f09008c;
	public static final int imageHeaderWaitingActivationPass=0x7f0900d7;
	public static final int imageHeaderWaitingArrow=0x7f0900fa;
	public static final int imageMenuIcon=0x7f090145;
	public static final int imagePhotos=0x7f090069;
	public static final int imageQRCode=0x7f09007a;
	public static final int imageQRCodeBig=0x7f090125;
	public static final int imageRider=0x7f09000a;
	public static final int imageTicketUpdateHeader=0x7f090050;
	public static final int imageTimeInfoLeft=0x7f090126;
	public static final int imageTimeInfoRight=0x7f090127;
	public static final int imageView=0x7f090043;
	public static final int imageView2=0x7f090021;
	public static final int imageViewExpiredWarning=0x7f0900e4;
	public static final int imageViewSplash=0x7f090160;
	public static final int imageViewTicket=0x7f09002a;
	public static final int language_background_image=0x7f09012a;
	public static final int language_button=0x7f09012d;
	public static final int language_icon=0x7f09012b;
	public static final int language_text=0x7f09012c;
	/**
	 * Names starting with layout are view IDs of type 0x09, not R$layout resources. Passing one to
	 * LayoutInflater.inflate throws Resources.NotFoundException. For example, layoutMain is
	 * 0x7f090112, while R$layout.main is 0x7f03001d.
	 */
	public static final int layoutActivation=0x7f090106;
	public static final int layoutActivationActivateCancel=0x7f09010f;
	public static final int layoutActivationConfirmation=0x7f090105;
	public static final int layoutActivationHeader=0x7f090042;
	public static final int layoutActivationPlusMinus=0x7f090109;
	public static final int layoutAddress=0x7f09009a;
	public static final int layoutBack=0x7f090119;
	public static final int layoutBorder=0x7f090113;
	public static final int layoutBorderTextAlign=0x7f090115;
	public static final int layoutButtonExtrasFlashCover=0x7f0900e0;
	public static final int layoutButtonSelected=0x7f090004;
	public static final int layoutButtonTexts=0x7f090155;
	public static final int layoutBuyPassList=0x7f09013a;
	public static final int layoutCamera=0x7f090120;
	public static final int layoutCameraTextBack=0x7f090121;
	public static final int layoutCameraView=0x7f09011e;
	public static final int layoutCity=0x7f09009d;
	public static final int layoutConfirmation=0x7f090028;
	public static final int layoutContacting=0x7f0900eb;
	public static final int layoutContactingMaps=0x7f09006c;
	public static final int layoutContactingPurchase=0x7f090049;
	public static final int layoutContactingRTC=0x7f090065;
	public static final int layoutContactingServer=0x7f090040;
	public static final int layoutContactingTCServer=0x7f09005e;
	public static final int layoutCountry=0x7f090097;
	public static final int layoutCreditCard=0x7f090047;
	public static final int layoutDOB=0x7f0900ad;
	public static final int layoutDelete=0x7f090087;
	public static final int layoutDeviations=0x7f0900ca;
	public static final int layoutDocViewer=0x7f09005b;
	public static final int layoutEmail=0x7f0900aa;
	public static final int layoutExpired=0x7f0900f7;
	public static final int layoutExpiredPasses=0x7f0900ff;
	public static final int layoutExpiredTicketOK=0x7f0900e7;
	public static final int layoutExpiredWarning=0x7f0900e2;
	public static final int layoutExpiredWarningHeader=0x7f0900e3;
	public static final int layoutExtras=0x7f090031;
	public static final int layoutExtrasNeeded=0x7f0900d0;
	public static final int layoutExtrasNeededHeader=0x7f0900d1;
	public static final int layoutExtrasNeededOK=0x7f0900d4;
	public static final int layoutFirstName=0x7f090091;
	public static final int layoutHeader=0x7f09008b;
	public static final int layoutLastName=0x7f090094;
	public static final int layoutList=0x7f090010;
	public static final int layoutListBack=0x7f09000e;
	public static final int layoutListExpired=0x7f09013c;
	public static final int layoutListExtras=0x7f090011;
	public static final int layoutListExtrasHeader=0x7f090017;
	public static final int layoutListHeader=0x7f090012;
	public static final int layoutListReadyToUse=0x7f090133;
	public static final int layoutListReadyToUseHeader=0x7f0900f0;
	public static final int layoutListReceipts=0x7f090085;
	public static final int layoutListWaitingActivationHeader=0x7f0900f8;
	public static final int layoutLocationButtons=0x7f090075;
	public static final int layoutMain=0x7f090112;
	public static final int layoutMainMenu=0x7f090005;
	public static final int layoutMoreMenu=0x7f09016e;
	public static final int layoutMoreMenuRow=0x7f090143;
	public static final int layoutNoLocation=0x7f090071;
	public static final int layoutNoLocationHeader=0x7f090072;
	public static final int layoutNoLocationWarning=0x7f090070;
	public static final int layoutNotEnoughExtras=0x7f0900cf;
	public static final int layoutOtherSelected=0x7f09016d;
	public static final int layoutPageError=0x7f09004b;
	public static final int layoutPassExtras=0x7f09001e;
	public static final int layoutPassExtrasList=0x7f09014a;
	public static final int layoutPassID=0x7f09001f;
	public static final int layoutPassIDHeader=0x7f090020;
	public static final int layoutPassIDOK=0x7f090024;
	public static final int layoutPassIDWarning=0x7f09001d;
	public static final int layoutPassInfo=0x7f0900ce;
	public static final int layoutPassInfoHeader=0x7f0900d6;
	public static final int layoutPassInfoList=0x7f090146;
	public static final int layoutPassName=0x7f0900c4;
	public static final int layoutPassesLists=0x7f0900ed;
	public static final int layoutPassword=0x7f0900b0;
	public static final int layoutPhone=0x7f0900a7;
	public static final int layoutPhoneRegistration=0x7f090038;
	public static final int layoutPleaseWait=0x7f09006d;
	public static final int layoutPurchaseConfirmCancel=0x7f09003c;
	public static final int layoutPurchaseConfirmation=0x7f090026;
	public static final int layoutPurchaseHeader=0x7f090029;
	public static final int layoutPurchasePlusMinus=0x7f09002d;
	public static final int layoutPurchasePrice=0x7f09010d;
	public static final int layoutQRCodeData=0x7f090078;
	public static final int layoutReadyToUse=0x7f0900ee;
	public static final int layoutReceipt=0x7f090082;
	public static final int layoutRedudeFareID=0x7f0900b5;
	public static final int layoutRider=0x7f0900ba;
	public static final int layoutRiderSeparator=0x7f090009;
	public static final int layoutRiderType=0x7f090008;
	public static final int layoutSelected=0x7f090132;
	public static final int layoutServerContact=0x7f090163;
	public static final int layoutServerContactHeader=0x7f090164;
	public static final int layoutServerContactRequired=0x7f090162;
	public static final int layoutServerContactRetry=0x7f090167;
	public static final int layoutServerContactWait=0x7f090169;
	public static final int layoutShowWait=0x7f090157;
	public static final int layoutSplash=0x7f09015f;
	public static final int layoutState=0x7f0900a0;
	public static final int layoutTCPageError=0x7f090060;
	public static final int layoutTermsConditions=0x7f090057;
	public static final int layoutTicket=0x7f0900c1;
	public static final int layoutTicketBackground=0x7f0900dd;
	public static final int layoutTicketExpiredWarning=0x7f0900e1;
	public static final int layoutTicketInfo=0x7f0900c3;
	public static final int layoutTicketOverlay=0x7f0900df;
	public static final int layoutTicketUpdate=0x7f09004d;
	public static final int layoutTicketUpdateHeader=0x7f09004f;
	public static final int layoutTicketView=0x7f0900de;
	public static final int layoutTimeInfo=0x7f09011f;
	public static final int layoutUpdateWaiting=0x7f0900fd;
	public static final int layoutWaitingActivation=0x7f0900ef;
	public static final int layoutWaitingFAQ=0x7f090055;
	public static final int layoutZIP=0x7f0900a4;
	public static final int linearLayout=0x7f090041;
	public static final int linearLayoutMain=0x7f090090;
	public static final int linearLayoutTicketUpdate=0x7f09004e;
	public static final int listBuyTickets=0x7f090016;
	public static final int listBuyTicketsExtras=0x7f09001c;
	public static final int listExpiredPasses=0x7f090104;
	public static final int listMoreMenu=0x7f09016f;
	public static final int listPassInfo=0x7f0900db;
	public static final int listReadyToUsePasses=0x7f0900f6;
	public static final int listReceipts=0x7f090086;
	public static final int listViewExtras=0x7f0900cd;
	public static final int listWaitingActivationPasses=0x7f0900fc;
	public static final int miter=0x7f090000;
	public static final int pdfViewer=0x7f090064;
	public static final int pdfViewerTCDoc=0x7f09005d;
	public static final int relativeLayoutQRData=0x7f090079;
	public static final int relativeTermsConditionsHeader=0x7f090058;
	public static final int round=0x7f090002;
	public static final int scrollView=0x7f09008f;
	public static final int spinnerContacting=0x7f0900ec;
	public static final int spinnerCountry=0x7f090099;
	public static final int spinnerMapsContacting=0x7f09006f;
	public static final int spinnerPhoneRegistrationContacting=0x7f090046;
	public static final int spinnerPurchaseContacting=0x7f09004a;
	public static final int spinnerRTCContacting=0x7f090066;
	public static final int spinnerRider=0x7f0900bd;
	/**
	 * spinnerRiderType (0x7f09000c) is a view ID. R$layout.spinner_ridertype (0x7f030020),
	 * R$style.SpinnerRiderTypeStyle (0x7f0d0000) and textSpinnerRiderType (0x7f090170) are three
	 * other ints. Each belongs only to its own kind of call.
	 */
	public static final int spinnerRiderType=0x7f09000c;
	public static final int spinnerServerContacting=0x7f09016a;
	public static final int spinnerShowWait=0x7f090158;
	public static final int spinnerState=0x7f0900a2;
	public static final int spinnerTCContacting=0x7f09005f;
	public static final int spinnerTicketUpdate=0x7f090053;
	public static final int spinnerUpdateWaiting=0x7f0900fe;
	public static final int spinnerWaitingFAQ=0x7f090056;
	public static final int surfaceView=0x7f090161;
	public static final int textActivated=0x7f09013f;
	public static final int textActivatedLabel=0x7f09013d;
	public static final int textActivationConfirmationTitle=0x7f090107;
	public static final int textActivationCount=0x7f09010a;
	public static final int textActivationPleaseSelect=0x7f090108;
	public static final int textActivationWarning=0x7f09010e;
	public static final int textAddress=0x7f09009c;
	public static final int textAddressLabel=0x7f09009b;
	public static final int textAppTitle=0x7f09015d;
	public static final int textBack=0x7f090137;
	public static final int textBorderBottom=0x7f090118;
	public static final int textBorderLeft=0x7f090116;
	public static final int textBorderRight=0x7f090117;
	public static final int textBorderTop=0x7f090114;
	public static final int textButton=0x7f090138;
	public static final int textButtonActivateFrom=0x7f090139;
	public static final int textCameraLine1=0x7f090122;
	public static final int textCameraLine2=0x7f090123;
	public static final int textCameraLine3=0x7f090124;
	public static final int textCity=0x7f09009f;
	public static final int textCityLabel=0x7f09009e;
	public static final int textCount=0x7f090136;
	public static final int textCountryLabel=0x7f090098;
	public static final int textDOB=0x7f0900af;
	public static final int textDOBLabel=0x7f0900ae;
	public static final int textDeviations=0x7f0900cc;
	public static final int textEmail=0x7f0900ac;
	public static final int textEmailLabel=0x7f0900ab;
	public static final int textExpired=0x7f090140;
	public static final int textExpiredLabel=0x7f09013e;
	public static final int textExpiredWarningMsg=0x7f0900e6;
	public static final int textExpiredWarningTitle=0x7f0900e5;
	public static final int textExpires=0x7f090156;
	public static final int textExtrasConfirm=0x7f090032;
	public static final int textExtrasCount=0x7f090033;
	public static final int textExtrasNeededMsg=0x7f0900d3;
	public static final int textExtrasNeededTitle=0x7f0900d2;
	public static final int textFirstName=0x7f090093;
	public static final int textFirstNameLabel=0x7f090092;
	public static final int textHeaderExpiredTitle=0x7f090101;
	public static final int textHeaderExtrasTitle=0x7f090019;
	public static final int textHeaderInfoTitle=0x7f0900d9;
	public static final int textHeaderLastUpdated=0x7f0900f4;
	public static final int textHeaderPIN=0x7f09008d;
	public static final int textHeaderQRCode=0x7f09007b;
	public static final int textHeaderReadyToUseTitle=0x7f0900f2;
	public static final int textHeaderReceipt=0x7f090084;
	public static final int textHeaderRegistration=0x7f09008e;
	public static final int textHeaderTermsConditions=0x7f09005a;
	public static final int textHeaderTitle=0x7f090014;
	public static final int textHeaderWaitingActivationTitle=0x7f0900f9;
	public static final int textID=0x7f090142;
	public static final int textIDLabel=0x7f090141;
	public static final int textLastName=0x7f090096;
	public static final int textLastNameLabel=0x7f090095;
	public static final int textMenu=0x7f090144;
	public static final int textMessage=0x7f0900bb;
	public static final int textNoLocationTitle=0x7f090073;
	public static final int textNoLocationWarning=0x7f090074;
	public static final int textNumber=0x7f0900a9;
	public static final int textNumberLabel=0x7f0900a8;
	public static final int textPageError=0x7f09004c;
	public static final int textPassExtrasInfo=0x7f09014e;
	public static final int textPassExtrasName=0x7f09014b;
	public static final int textPassExtrasStatus=0x7f09014f;
	public static final int textPassIDMsg=0x7f090023;
	public static final int textPassIDTitle=0x7f090022;
	public static final int textPassInfo=0x7f0900c6;
	public static final int textPassInfoExtraValue=0x7f090149;
	public static final int textPassInfoField=0x7f090147;
	public static final int textPassInfoLine2=0x7f090135;
	public static final int textPassInfoValue=0x7f090148;
	public static final int textPassName=0x7f0900c5;
	public static final int textPassword=0x7f0900b2;
	public static final int textPasswordConfirm=0x7f0900b4;
	public static final int textPasswordConfirmLabel=0x7f0900b3;
	public static final int textPasswordLabel=0x7f0900b1;
	public static final int textPhoneRegistrationContactingMessage=0x7f090045;
	public static final int textPhoneRegistrationContactingTitle=0x7f090044;
	public static final int textPleaseWait=0x7f09006e;
	public static final int textPurchaseConfirmationTitle=0x7f09002b;
	public static final int textPurchaseCount=0x7f09002e;
	public static final int textPurchasePleaseConfirm=0x7f09002c;
	public static final int textPurchaseTotalPrice=0x7f090037;
	public static final int textPurchaseTotalPriceLabel=0x7f090036;
	public static final int textReceiptDate=0x7f090151;
	public static final int textReceiptReference=0x7f090152;
	public static final int textReducedFareID=0x7f0900b7;
	public static final int textReducedFareIDLabel=0x7f0900b6;
	public static final int textRegistrationMsg=0x7f090039;
	public static final int textRegistrationPhoneLabel=0x7f09003b;
	public static final int textRiderType=0x7f09000b;
	public static final int textServerContactMsg=0x7f090166;
	public static final int textServerContactTitle=0x7f090165;
	public static final int textSpinnerRiderType=0x7f090170;
	public static final int textState=0x7f0900a3;
	public static final int textStateLabel=0x7f0900a1;
	public static final int textTCPageError=0x7f090061;
	public static final int textTicketLine1=0x7f09011b;
	public static final int textTicketLine2=0x7f09011c;
	public static final int textTicketLine3=0x7f09011d;
	public static final int textTicketUpdateHeaderTitle=0x7f090051;
	public static final int textTimeInfoSecurityCode=0x7f090129;
	public static final int textTimeInfoTimeDate=0x7f090128;
	/**
	 * textView and textView2, like imageView and imageView2, carry generic names. If a layout
	 * nests two views with the same ID, findViewById returns only the first one it reaches.
	 */
	public static final int textView=0x7f09007c;
	public static final int textView2=0x7f09007e;
	public static final int textViewMessage=0x7f0900be;
	public static final int textViewTicketUpdateMsg=0x7f09000d;
	public static final int textWarning=0x7f0900bc;
	public static final int textZipcode=0x7f0900a6;
	public static final int textZipcodeLabel=0x7f0900a5;
	public static final int textimageTicketUpdateMessage=0x7f090052;
	public static final int viewTicketFlipper=0x7f0900c2;
	/**
	 * Each web view ID must exist in the layout currently shown. Otherwise findViewById returns
	 * null, and calling loadUrl on the result throws NullPointerException.
	 */
	public static final int webView=0x7f0900ea;
	public static final int webViewAbout=0x7f090003;
	public static final int webViewCreditCardPurchase=0x7f090048;
	public static final int webViewFAQ=0x7f090054;
	public static final int webViewFindBus=0x7f090063;
	public static final int webViewPlanYourTrip=0x7f09006b;
	public static final int webViewReceipt=0x7f09008a;
	public static final int webViewTCDoc=0x7f09005c;
}
