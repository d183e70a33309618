/*
 * Inflates every layout named in LAYOUTS and checks that each view id the app looks up is present
 * and is an instance of the class it is cast to. Each LAYOUTS entry is one line split on spaces:
 * first the layout's resource name, then tokens of the form "Class:id,id". A class with no ids is
 * checked against the inflated root, and an entry that is only a name just has to inflate. Layout
 * and id names are resolved by reflection on R.layout and R.id, and short class names are expanded
 * by className before loading. Adjacent string pieces join through the leading space or trailing
 * comma each one carries, so a piece that lost its space would merge two tokens into one.
 */
package gov.selrizo.TransIT_ezFARE;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.zaltevio.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each layout the code inflates holds every view the code looks up in it, of the class the code casts it to. */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsTest {
	// A layout, then per class the ids the code casts to it; menu_button and language_button are the included buttons.
	private static final String[] LAYOUTS = {
		"main RelativeLayout:Toolbar,layoutServerContactRequired,layoutServerContactWait,layoutSplash ImageButton:buttonBack,buttonHome,buttonMore"
			+ " TextView:textAppTitle,textServerContactMsg,textServerContactTitle Button:buttonServerContactRetry ProgressWheel:spinnerServerContacting"
			+ " android.view.ViewGroup:fragmentholder",
		"menu_more ListView:listMoreMenu",
		"list_menu_more TextView:textMenu ImageView:imageMenuIcon RelativeLayout:layoutMoreMenuRow",
		"menu_button Button:button_button TextView:button_text_Line1,button_text_Line2,button_text_info"
			+ " ImageView:button_icon,button_icon_info,button_background_image RelativeLayout:layoutSelected",
		"language_button Button:language_button TextView:language_text ImageView:language_icon,language_background_image",
		"fragment_mainmenu ImageView:imagePhotos RelativeLayout:buttonBuyPasses,buttonUsePasses,buttonPlanTrip,buttonMainMenuExtras,buttonLanguage",
		"fragment_usepasses RelativeLayout:layoutActivationConfirmation,layoutDeviations,layoutActivationPlusMinus,layoutWaitingActivation,layoutExpired,"
			+ "layoutUpdateWaiting,layoutTicketExpiredWarning,buttonBuyPasses,buttonUsePasses LinearLayout:layoutExpiredWarning"
			+ " TextView:textDeviations,textActivationConfirmationTitle,textActivationPleaseSelect,textActivationCount,textActivationWarning,"
			+ "textHeaderLastUpdated,textHeaderReadyToUseTitle,textHeaderWaitingActivationTitle,textHeaderExpiredTitle,textExpiredWarningMsg,textExpiredWarningTitle"
			+ " Button:buttonActivationActivate,buttonActivationCancel,buttonHeaderRefresh,buttonHeaderWaitingActivation,buttonHeaderExpired,buttonExpiredTicketOK"
			+ " ImageButton:buttonActivationMinus,buttonActivationPlus ImageView:imageHeaderExpiredArrow,imageHeaderWaitingArrow"
			+ " ListView:listReadyToUsePasses,listWaitingActivationPasses,listExpiredPasses ProgressWheel:spinnerUpdateWaiting",
		"list_use_tickets TextView:textPassInfo,textPassInfoLine2,textButton,textExpires RelativeLayout:layoutListReadyToUse,layoutShowWait"
			+ " Button:buttonUseTicket ProgressWheel:spinnerShowWait",
		"list_activate_tickets TextView:textPassInfo,textPassInfoLine2,textButton,textCount,textButtonActivateFrom RelativeLayout:layoutListReadyToUse"
			+ " Button:buttonActivateTicket",
		"list_expired_tickets TextView:textPassInfo,textPassInfoLine2,textActivated,textExpired,textActivatedLabel,textExpiredLabel RelativeLayout:layoutListExpired",
		"fragment_buypasses Button:textViewTicketUpdateMsg,buttonPurchaseConfirm,buttonPurchaseCancel,buttonPassIDOK,buttonHeaderExtras"
			+ " RelativeLayout:layoutContactingPurchase,layoutTicketUpdate,layoutPurchaseConfirmation,layoutExtras,layoutListExtras,layoutListExtrasHeader,"
			+ "layoutRiderType,layoutPassIDWarning,layoutCreditCard,layoutPhoneRegistration,layoutContactingServer,buttonResident,buttonBuyPasses,buttonUsePasses"
			+ " LinearLayout:layoutPageError ProgressWheel:spinnerPurchaseContacting,spinnerTicketUpdate,spinnerPhoneRegistrationContacting"
			+ " TextView:textPurchaseConfirmationTitle,textPurchasePleaseConfirm,textPurchaseCount,textPurchaseTotalPriceLabel,textPurchaseTotalPrice,"
			+ "textExtrasConfirm,textExtrasCount,textHeaderTitle,textHeaderExtrasTitle,textRiderType,textPassIDTitle,textPassIDMsg,textRegistrationMsg,"
			+ "textRegistrationPhoneLabel,textPhoneRegistrationContactingTitle,textPhoneRegistrationContactingMessage"
			+ " ImageButton:buttonExtras,buttonPurchaseMinus,buttonPurchasePlus,buttonExtrasMinus,buttonExtrasPlus ListView:listBuyTickets,listBuyTicketsExtras"
			+ " Spinner:spinnerRiderType ImageView:imageHeaderExtrasArrow android.webkit.WebView:webViewCreditCardPurchase EditText:editRegistrationPhoneNumber",
		"fragment_buypasses_smallscreen Button:buttonPurchaseConfirm RelativeLayout:buttonResident,layoutPurchaseConfirmation",
		"list_buy_tickets TextView:textPassInfo RelativeLayout:layoutBuyPassList Button:buttonBuy",
		"spinner_ridertype TextView", "state_spinner_row_nothing_selected", "country_spinner_row_nothing_selected",
		"fragment_ticket RelativeLayout:layoutTicketView,layoutPassInfo,layoutTicketExpiredWarning,layoutButtonExtrasFlashCover,layoutNotEnoughExtras,layoutPassName"
			+ " LinearLayout:layoutExpiredWarning TextView:textPassName,textPassInfo,textHeaderExtrasTitle,textHeaderInfoTitle,textDeviations,"
			+ "textExpiredWarningMsg,textExpiredWarningTitle,textExtrasNeededTitle,textExtrasNeededMsg"
			+ " Button:buttonHeaderPassInfo,buttonExpiredTicketOK,buttonPassName,buttonExtrasNeededOK ImageButton:buttonExtras,buttonFlipBack"
			+ " ImageView:imageHeaderPassInfoArrow ListView:listViewExtras,listPassInfo ViewFlipper:viewTicketFlipper",
		"list_pass_options TextView:textPassExtrasName,textPassExtrasInfo,textPassExtrasStatus ImageView:imageExtrasIcon RelativeLayout:layoutPassExtrasList"
			+ " Button:buttonPassExtras",
		"list_pass_info TextView:textPassInfoField,textPassInfoValue,textPassInfoExtraValue RelativeLayout:layoutPassExtrasList",
		"fragment_plantrip RelativeLayout:layoutNoLocationWarning,layoutContactingMaps,buttonPlanTrip"
			+ " TextView:textNoLocationTitle,textNoLocationWarning,textPleaseWait,textPageError Button:buttonLocationContinue,buttonLocationCancel"
			+ " LinearLayout:layoutPageError,layoutPleaseWait ProgressWheel:spinnerMapsContacting android.webkit.WebView:webViewPlanYourTrip",
		"fragment_findbus RelativeLayout:buttonFindBus,layoutContactingRTC LinearLayout:layoutPageError PDFView:pdfViewer ProgressWheel:spinnerRTCContacting"
			+ " android.webkit.WebView:webViewFindBus",
		"fragment_twitterfeed RelativeLayout:buttonMainMenu,layoutContacting LinearLayout:layoutPageError ProgressWheel:spinnerContacting"
			+ " android.webkit.WebView:webView",
		"fragment_feedback TextView:textHeaderTermsConditions,textTCPageError RelativeLayout:layoutContactingTCServer LinearLayout:layoutTCPageError"
			+ " ProgressWheel:spinnerTCContacting PDFView:pdfViewerTCDoc android.webkit.WebView:webViewTCDoc",
		"fragment_termsconditions RelativeLayout:layoutTermsConditions,layoutDocViewer,layoutContactingTCServer LinearLayout:layoutTCPageError"
			+ " TextView:textHeaderTermsConditions,textViewMessage,textTCPageError Button:buttonContinue CheckBox:checkAccept ProgressWheel:spinnerTCContacting"
			+ " PDFView:pdfViewerTCDoc android.webkit.WebView:webViewTCDoc",
		"fragment_registration Button:buttonRegister Spinner:spinnerState,spinnerCountry"
			+ " TextView:textHeaderRegistration,textHeaderPIN,textFirstNameLabel,textLastNameLabel,textAddressLabel,textCityLabel,textStateLabel,textCountryLabel,"
			+ "textZipcodeLabel,textNumberLabel,textEmailLabel,textDOBLabel,textPasswordLabel,textPasswordConfirmLabel,textReducedFareIDLabel,"
			+ "textPhoneRegistrationContactingTitle,textPhoneRegistrationContactingMessage"
			+ " EditText:textFirstName,textLastName,textAddress,textCity,textState,textZipcode,textNumber,textEmail,textDOB,textPassword,textPasswordConfirm,textReducedFareID"
			+ " ProgressWheel:spinnerPhoneRegistrationContacting RelativeLayout:layoutContactingServer"
			+ " LinearLayout:linearLayoutMain,layoutFirstName,layoutLastName,layoutAddress,layoutCity,layoutState,layoutCountry,layoutZIP,layoutPhone,layoutEmail,"
			+ "layoutDOB,layoutPassword,layoutRedudeFareID",
		"fragment_ridertype TextView:textHeaderRegistration,textMessage,textWarning Button:buttonUnable Spinner:spinnerRider",
		"fragment_receipts ListView:listReceipts android.webkit.WebView:webViewReceipt Button:buttonReceiptDelete TextView:textHeaderReceipt CheckBox:checkReceiptSelectAll",
		"list_receipts TextView:textReceiptDate,textReceiptReference CheckBox:checkReceiptDelete Button:buttonReceiptView RelativeLayout:layoutBuyPassList",
		"fragment_qrcodedata EditText:editTextQRData TextView:textHeaderQRCode Button:buttonClearQRData RelativeLayout:layoutQRCodeData CheckBox:checkTicketData,checkEncrypt",
		"fragment_faq android.webkit.WebView:webViewFAQ RelativeLayout:layoutWaitingFAQ ProgressWheel:spinnerWaitingFAQ LinearLayout:layoutPageError",
		"fragment_about android.webkit.WebView:webViewAbout",
		"generic_ticket_layout RelativeLayout:layoutBack,layoutBorder,layoutCamera"
			+ " ImageView:imageBack,imageTimeInfoLeft,imageTimeInfoRight,imageQRCode,imageQRCodeBig TicketTextView:textTimeInfoTimeDate,textTimeInfoSecurityCode,"
			+ "textCameraLine1,textCameraLine2,textCameraLine3,textBorderTop,textBorderLeft,textBorderRight,textBorderBottom,textTicketLine1,textTicketLine2,textTicketLine3",
	};

	/**
	 * One test walks the whole table, so the first bad entry stops the check of every entry after
	 * it.
	 */
	@Test
	public void eachLayoutHoldsTheViewsTheCodeCasts() throws Exception {
		// The @Config on the class makes this context a plain android.app.Application, so
		// inflation needs nothing from the app's own Application class.
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		// A failure message starts with the layout name, so each entry can be traced without
		// knowing its position in the table.
		for (String line : LAYOUTS) {
			// Splitting on one space means a doubled space yields an empty token. Its class would
			// resolve through className to "android.widget." and fail in Class.forName rather than
			// in an assertion.
			String[] parts = line.split(" ");
			// getField throws NoSuchFieldException for a layout name R does not have. The
			// throwaway FrameLayout parent with attachToRoot false lets the root's layout params
			// be built without attaching it, and the returned view is the layout's own root.
			View root = inflater.inflate(R.layout.class.getField(parts[0]).getInt(null), new FrameLayout(RuntimeEnvironment.getApplication()), false);
			// The loop starts at 1 because parts[0] is the layout name, so a name-only entry such
			// as state_spinner_row_nothing_selected runs no checks beyond inflation.
			for (int i = 1; i < parts.length; i++) {
				// Only the first colon matters: classAndIds[0] is the class and classAndIds[1] the
				// comma-separated ids.
				String[] classAndIds = parts[i].split(":");
				// The class is loaded once per token and reused for all its ids; an unknown name
				// throws ClassNotFoundException.
				Class<?> cast = Class.forName(className(classAndIds[0]));
				// A class without ids is the root's (SpinnerAdapter casts its rows).
				for (String id : classAndIds.length == 1 ? new String[] { null } : classAndIds[1].split(",")) {
					// A null id stands for the root, as in "spinner_ridertype TextView". Otherwise
					// findViewById searches the root and all its descendants and returns the first
					// match, so an id used twice in one layout is checked only where it is first
					// found.
					View view = id == null ? root : root.findViewById(R.id.class.getField(id).getInt(null));
					// The message reads like "main: Toolbar", or "spinner_ridertype: null" for a
					// root check.
					assertNotNull(parts[0] + ": " + id, view);
					// isInstance accepts subclasses, so a Button passes where a TextView is
					// listed. The message reports the class that was actually inflated.
					assertTrue(parts[0] + ": " + id + " is " + view.getClass().getName(), cast.isInstance(view));
				}
			}
		}
	}

	/**
	 * Expands a short class name to a loadable one: for example "Spinner" becomes
	 * android.widget.Spinner, while "android.view.ViewGroup" is returned as it is.
	 */
	private static String className(String name) {
		switch (name) {
			// The three third-party and app widgets are not in android.widget, so each is mapped
			// to its full name by hand.
			case "ProgressWheel": return "com.todddavies.components.progressbar.ProgressWheel";
			case "PDFView": return "com.joanzapata.pdfview.PDFView";
			case "TicketTextView": return "com.zaltevio.TMT.AGTMTools.TicketView.TicketTextView";
			// A dot in the name marks it as already fully qualified, which is how android.view and
			// android.webkit classes are listed in the table.
			default: return name.contains(".") ? name : "android.widget." + name;
		}
	}
}
