/*
 * Runs the home screen: four menu buttons that open other screens through the activity, an
 * English/Spanish language toggle, a purchased-ticket counter with an expiry-coloured icon on the
 * use-passes button, and a rotating photo. The constructor loads the stored language and applies
 * it before any view exists. onCreateView wires and builds the buttons. Initialize starts the
 * photo timer and enables counter refreshes, which tools events and the minute timer then trigger.
 * The photo rotation and the resume refresh task share one timer field, so starting either one
 * cancels the other.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEvent;
import com.zaltevio.TMT.Shared.R;

import java.util.Locale;

import unnamed.MainMenuPhotoRotatorRunnable;
import unnamed.MainMenuRefreshTask;
import unnamed.MainMenuTimerTask;

/**
 * Acts as the click listener for every button it wires; onClick tells them apart by comparing
 * references.
 */
public class FragmentMainMenu extends Fragment implements View.OnClickListener, EzeFareUIFragment {
	private EzeFareMainActivity activity = null;
	private Typeface typeface = null;
	/**
	 * Returned by IsViewCreated; set only at the end of onCreateView, once every view field is
	 * bound.
	 */
	private boolean viewCreated = false;
	/**
	 * Gates refreshTicketCount and refreshExpiryIcon: true between Initialize and Deinitialize.
	 */
	private boolean initialized = false;
	/**
	 * Holds either the photo task or the refresh task, whichever was scheduled last;
	 * stopPhotoRotation cancels whichever is there.
	 */
	private TimerEvent timer = null;
	/**
	 * Reset to 1 by startPhotoRotation and advanced by onPhotoTransitionStarted; code outside the
	 * class reaches it through the static accessors.
	 */
	private int photoIndex = 0;
	/**
	 * Public so code outside the class can hold them; nothing in this class reads or writes either
	 * field.
	 */
	public TransitionDrawable photoTransition;
	public BitmapDrawable[] photoLayers = new BitmapDrawable[2];
	
	/**
	 * One instance is reused for every tick; updatePhotoOnUiThread posts it to the UI thread.
	 */
	private Runnable photoRunnable = new MainMenuPhotoRotatorRunnable(this);
	
	/**
	 * Each constant is named after its code, so valueOf on a stored code finds the constant and
	 * getValue gives the same code back for Locale and the preference.
	 */
	public enum Languages {
		es	("es"),
		en	("en");
		
		private String description;
		
		private Languages(String desc) {
			description = desc;
		}
		
		public String getValue() {
			return description;
		}
	}
	
	AGTMTools tools = null;
	/**
	 * Starting value only; loadLanguage overwrites it from the preferences when the full
	 * constructor runs.
	 */
	Languages language = Languages.en;
	private RelativeLayout buyPassesLayout = null;
	private Button buyPassesButton = null;
	private RelativeLayout usePassesLayout = null;
	private Button usePassesButton = null;
	private RelativeLayout planTripLayout = null;
	private Button planTripButton = null;
	private RelativeLayout extrasLayout = null;
	private Button extrasButton = null;
	private TextView infoText = null;
	private ImageView infoIcon = null;
	private RelativeLayout languageLayout = null;
	private Button languageButton = null;
	private ImageView photosImage = null;
	private Locale locale = null;
	
	/**
	 * activity must be non-null here, because loadLanguage immediately reads preferences and
	 * updates resources through it.
	 */
	public FragmentMainMenu(EzeFareMainActivity activity, AGTMTools tool, Typeface font) {
		this.activity = activity;
		typeface = font;
		tools = tool;
		viewCreated = false;
		initialized = false;
		
		loadLanguage();
	}

	/**
	 * The system recreates a shown fragment with this constructor (after a rotation or a process
	 * restore); onCreateView then takes the activity it is shown in, its typeface and its tools.
	 */
	public FragmentMainMenu() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view;
		
		// activity is null only when the system used the no-argument constructor.
		if(activity == null) {
			activity = (EzeFareMainActivity)getActivity();
			typeface = activity.getFontTypeFace();
			tools = activity.getAGTMTools();
		}
		
		view = inflater.inflate(R.layout.fragment_mainmenu, container, false);
		// Reads the PurchaseConfirmed flag from CommonPrefs (false when absent); when true, the
		// language button is hidden.
		Boolean emulator = (activity.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE)).getBoolean("PurchaseConfirmed", false);
		
		photosImage = view.findViewById(R.id.imagePhotos);
		
		buyPassesLayout = view.findViewById(R.id.buttonBuyPasses);
		
		// Every button layout contains a child with the same id button_button, so each lookup is
		// scoped to its own layout.
		buyPassesButton = buyPassesLayout.findViewById(R.id.button_button);
		buyPassesButton.setOnClickListener(this);
		
		usePassesLayout = view.findViewById(R.id.buttonUsePasses);
		
		usePassesButton = usePassesLayout.findViewById(R.id.button_button);
		usePassesButton.setOnClickListener(this);
		
		planTripLayout = view.findViewById(R.id.buttonPlanTrip);
        
        planTripButton = planTripLayout.findViewById(R.id.button_button);
        planTripButton.setOnClickListener(this);
        
        extrasLayout = view.findViewById(R.id.buttonMainMenuExtras);
    	
    	extrasButton = extrasLayout.findViewById(R.id.button_button);
    	extrasButton.setOnClickListener(this);
        
        languageLayout = view.findViewById(R.id.buttonLanguage);
        languageButton = languageLayout.findViewById(R.id.language_button);
        languageButton.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the hidden button still takes up its space in the layout.
        languageLayout.setVisibility(emulator ? View.INVISIBLE : View.VISIBLE );
        
		// The counter text and icon live inside the use-passes layout, not in the fragment's root
		// view.
		infoText = usePassesLayout.findViewById(R.id.button_text_info);
		infoText.setTypeface(typeface);
		infoIcon = usePassesLayout.findViewById(R.id.button_icon_info);
		
		// Does nothing until Initialize has set initialized; on first creation the count shown
		// comes from setupMenuButtons instead.
		refreshTicketCount();

		setupMenuButtons();

		// Looks up the drawable by name at run time; getIdentifier returns 0 when no drawable has
		// that name.
		int id = this.getResources().getIdentifier("mainmenuphoto1", "drawable", activity.getPackageName());
		photosImage.setImageResource(id);
		
		viewCreated = true;
		
		return view;
	}
	
	@Override
	public boolean IsViewCreated() {
		return viewCreated;
	}

	@Override
	public void PreInitialize(Object data) {
	}
    
	@Override
	public void Initialize(Object data) {
		// Puts the first photo back before rotation restarts; any exception here is swallowed so
		// the timer still starts.
		try {
			if(photosImage != null) {
				int id = this.getResources().getIdentifier("mainmenuphoto1", "drawable", activity.getPackageName());
				photosImage.setImageResource(id);
			}
		} catch(Exception e) {}
		startPhotoRotation();
		
		initialized = true;
	}
    
	@Override
	public void Deinitialize() {
		initialized = false;
		
		stopPhotoRotation();
	}

	@Override
	public void onActivityResume() {
		
		// Cancels whatever the shared timer holds, then fills it with the refresh task. Photo
		// rotation only resumes when Initialize runs again.
		stopPhotoRotation();
		timer = new TimerEvent();
		timer.schedule(new MainMenuRefreshTask(this), 3500, 3500);
	}

	@Override
	public void onActivityPause() {
		stopPhotoRotation();
	}
	
	@Override
	public void ResetView() {
	}

	@Override
	public FragmentTypes GetType() {
		return FragmentTypes.Home;
	}

	@Override
	public boolean GoBack() {
		return false;
	}
	
	private void startPhotoRotation() {
		// The index is reset before the old task is cancelled, so each start of the rotation
		// begins from the same photo.
		photoIndex = 1;
		
		stopPhotoRotation();
		timer = new TimerEvent();
		// A fresh TimerEvent is needed after each cancel; it runs MainMenuTimerTask with 3500 for
		// both of the schedule's timing arguments.
		timer.schedule(new MainMenuTimerTask(this), 3500, 3500);
	}
	
	private void stopPhotoRotation() {
		// Cancels without clearing the field; the next start replaces the reference.
		if(timer != null) {
			timer.cancel();
		}
	}
	
	private void updatePhotoOnUiThread() {
		// Ticks hand work to the UI thread, because the photo view may only be touched there.
		activity.runOnUiThread(photoRunnable);
	}

	/**
	 * Static entry points for the timer tasks and the photo runnable in unnamed.
	 */
	public static void handleTimerTick(FragmentMainMenu menu) { menu.updatePhotoOnUiThread(); }
	public static int getPhotoIndex(FragmentMainMenu menu) { return menu.photoIndex; }
	public static void setPhotoIndex(FragmentMainMenu menu, int index) { menu.photoIndex = index; }
	public static EzeFareMainActivity getActivity(FragmentMainMenu menu) { return menu.activity; }
	public static ImageView getPhotoView(FragmentMainMenu menu) { return menu.photosImage; }

	// The next rotation fades from the photo just shown to the one after it.
	public static void onPhotoTransitionStarted(FragmentMainMenu menu) { menu.photoIndex++; }
	
	@SuppressWarnings({ "deprecation", "unused" })
    public void SwitchLanguage(boolean setupMenu) {
		switch(language) {
		case en:
			language = Languages.es;
			break;
		case es:
			language = Languages.en;
			break;
		}
		
		applyLanguage();
		if(setupMenu) {
			setupMenuButtons();
		}
	}

	@Override
	public void onClick(View v) {
		// The extras target is not fixed here; the activity decides which fragment type it is.
		if(v == languageButton) {
			SwitchLanguage(true);
		} else if(v == usePassesButton) {
			activity.ShowFragment(FragmentTypes.UsePasses);
		} else if(v == buyPassesButton) {
			activity.ShowFragment(FragmentTypes.BuyPasses);
		} else if(v == extrasButton) {
        	activity.ShowFragment(activity.getExtrasFragmentType());
        } else if(v == planTripButton) {
        	activity.ShowFragment(FragmentTypes.PlanTrip);
        }
	}

	@Override
	public void onAGTMToolsEvent(EventTypes eventType, Object tag) {
		// Refreshes for every event type; the initialized check inside refreshTicketCount decides
		// whether anything changes.
		refreshTicketCount();
	}

	@Override
	public void onMinuteTimer() {
		if((tools != null) && initialized) {
			refreshTicketCount();
		}
	}

	private void refreshTicketCount() {
		if((tools != null) && (infoText != null) && initialized) {
			// Picks a text size from the digit count: 7 uses mainmenu_count_9, 42 uses
			// mainmenu_count_99, and 150 uses mainmenu_count_999. A negative count falls into the
			// first branch.
			if(tools.GetPurchasedTicketCount() < 10) {
				infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_count_9));
			} else if(tools.GetPurchasedTicketCount() <= 99) {
				infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_count_99));
			} else {
				infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_count_999));
			}
			infoText.setText(String.valueOf(tools.GetPurchasedTicketCount()));
			
			// The icon is only updated together with the count, so it follows the same gate.
			refreshExpiryIcon();
		}
	}
	
	private void refreshExpiryIcon() {
		if((tools != null) && (infoIcon != null) && initialized) {
			// Passes 30 as given; the icon turns red when tools reports a ticket about to expire
			// and blue otherwise.
			if(tools.isAnyTicketAboutToExpire(30)) {
				infoIcon.setImageResource(R.drawable.ticketcountred);
			} else {
				infoIcon.setImageResource(R.drawable.ticketcountblue);
			}
		}
	}
	
	/**
	 * Fills the language layout's own child views; a textureId of -1 skips setting the background
	 * texture image.
	 */
	private void setupLanguageButton(RelativeLayout layout, int stringId, int secondaryColorId, int colorId, int textureId, int icon) {
		TextView text = layout.findViewById(R.id.language_text);
        ImageView image= layout.findViewById(R.id.language_icon);
        
        text.setTypeface(typeface);
        text.setText(getResources().getString(stringId));
        text.setTextColor(getResources().getColor(colorId));
        
        layout.setBackgroundColor(getResources().getColor(secondaryColorId));
        
        image.setImageResource(icon);
        
        if(textureId != -1) {
        	ImageView textureImage = layout.findViewById(R.id.language_background_image);
        	textureImage.setImageResource(textureId);
        }
	}
	
	private void applyLanguage() {
		setLanguage(language.getValue());
	}
	
	private void setLanguage(String language) {
		// The parameter shadows the field, and saveLanguage stores the field, not this argument.
		// Both callers set the field to the same code first.
		locale = new Locale(language);
		
		saveLanguage();
		
		Locale.setDefault(locale);
		// A new Configuration carries only the locale; it is applied to the base context's
		// resources, so strings loaded afterwards use the new language.
		Configuration configuration = new Configuration();
		configuration.locale = locale;
		activity.getBaseContext().getResources().updateConfiguration(configuration, activity.getBaseContext().getResources().getDisplayMetrics());
		// Runs last, after the resources already use the new locale.
		activity.onLanguageChanged(language);
	}
	
	private void saveLanguage() {
		SharedPreferences.Editor editor = activity.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE).edit();
		editor.putString("Language", language.getValue());
		// commit writes synchronously; its success result is not checked.
		editor.commit();
	}
	
	private void loadLanguage() {
		SharedPreferences prefs = activity.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
		// Defaults to en. valueOf throws IllegalArgumentException for a stored string that matches
		// no constant. For example, "es" becomes Languages.es, and setLanguage stores "es" back.
		String language = prefs.getString("Language", "en");
		this.language = Languages.valueOf(language);
		
		setLanguage(language);
	}
	
	public String getActiveLanguage() {
		return language.getValue();
	}
	
	private void setupMenuButtons() {
		// Rebuilds every button's text and colours through the activity, so calling it again after
		// a language switch picks up the new strings.
		activity.SetupMenuButton(
				buyPassesLayout, 
				R.string.mainmenu_buy, 
				R.string.mainmenu_yourpasses, 
				R.color.MainMenuFontColor,
				R.color.MainMenuFontColor,
				R.color.BuyYourPasses,
				R.drawable.ticketdollar);
		
		activity.SetupMenuButton(
				usePassesLayout, 
				R.string.mainmenu_use, 
				R.string.mainmenu_yourpasses, 
				R.color.MainMenuFontColor,
				R.color.MainMenuFontColor,
				R.color.UseYourPasses, 
				R.drawable.ticket, 
				R.drawable.ticketcountblue,
				tools != null ? String.valueOf(tools.GetPurchasedTicketCount()) : "0");
		
		activity.SetupMenuButton(
				planTripLayout, 
				R.string.mainmenu_plan, 
				R.string.mainmenu_yourtrip, 
				R.color.MainMenuFontColor,
				R.color.MainMenuFontColor, 
				R.color.PlanYourTrip, 
				R.drawable.buttonmapfade,
				R.drawable.buslocation);
		
		activity.SetupMenuButton(
				extrasLayout,
				R.string.mainmenu_extras_line1,
				R.string.mainmenu_extras_line2,
				R.color.MainMenuFontColor,
				R.color.MainMenuFontColor,
				R.color.ExtrasMainMenuButton, 
				R.drawable.buttonmapfade,
				R.drawable.mainmenuextrasbutton);
				
		setupLanguageButton(languageLayout, R.string.mainmenu_language, R.color.Transparent, R.color.MainMenuFontColor, R.drawable.languagebuttonbackground, R.drawable.language);
		
		// Titles are set last, after the buttons, under the current locale.
		activity.SetAppTitle();		
        activity.setTitle(getResources().getString(R.string.app_name));
	}
}
