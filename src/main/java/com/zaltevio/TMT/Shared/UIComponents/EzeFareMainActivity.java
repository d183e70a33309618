/*
 * Abstract base activity that hosts a fixed set of content fragments under a toolbar and a sliding
 * More menu, and ties them to a server communication object (AGTMTools). EzeFareInitialize builds
 * the layout, the tools and every fragment, then shows either the terms screen or the main menu
 * and starts a splash timer. All screen changes go through ShowFragment, which swaps the fragment
 * in R.id.fragmentholder and keeps a back stack that GoBack unwinds. Subclasses forward the
 * Activity lifecycle to the EzeFare* methods, which pause, resume and stop the fragments, the
 * tools and four repeating timers. Timer tasks and runnables in the unnamed package reach private
 * state through the static accessors and post their work back to the UI thread.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.todddavies.components.progressbar.ProgressWheel;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.AGTMToolsEventListener;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEvent;
import com.zaltevio.TMT.Shared.R;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareUIFragment.FragmentTypes;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Stack;

import unnamed.MinuteTimerTask;
import unnamed.MainActivityEventRunnable;
import unnamed.ServerTimeCheckTimerTask;
import unnamed.NetworkCheckTimerTask;
import unnamed.MenuOpenListener;
import unnamed.MenuOpenedListener;
import unnamed.MinuteTimerDispatchRunnable;
import unnamed.MoreMenuItemClickListener;
import unnamed.SessionRetryRunnable;
import unnamed.SplashFinishRunnable;
import unnamed.SplashTimerTask;
import unnamed.TimeSyncRunnable;

/**
 * Subclasses must supply onClick, onAGTMToolsEvent, onMoreMenuClick, onLanguageChanged,
 * getExtrasFragmentType and SetupMenuList. The buttons wired in EzeFareInitialize deliver their
 * clicks to onClick of mHostActivity, and onAppClick holds the default handling for those ids.
 */
public abstract class EzeFareMainActivity extends Activity implements OnClickListener, AGTMToolsEventListener{
    protected Typeface mMainTypeFace = null;
	/**
	 * Set only by ShowFragment and null until EzeFareInitialize shows the first fragment. GoBack,
	 * the menu handlers and CheckServerTimeWarningMessage compare it by identity with the fragment
	 * fields below.
	 */
	public EzeFareUIFragment mCurrentShownFragment = null;
	
	/**
	 * One instance of each fragment is created in EzeFareInitialize and reused for the activity's
	 * life, so ShowFragment re-initializes the same object each time that screen is shown.
	 */
	protected FragmentUsePasses mFragmentUsePasses;
	protected FragmentBuyPasses mFragmentBuyPasses;
	protected FragmentPlanTrip mFragmentPlanTrip;
	protected FragmentFindBus mFragmentFindBus;
	protected FragmentFAQ mFragmentFAQ;
	protected FragmentAbout mFragmentAbout;
	protected FragmentTicket mFragmentTicket;
	protected FragmentTwitterFeed mFragmentTwitterFeed;
	protected FragmentTermsConditions mFragmentTermsConditions;
	protected FragmentReceipts mFragmentReceipts;
	protected FragmentRegistration mFragmentRegistration;
	protected FragmentRiderType mFragmentRiderType;
	protected FragmentQRCodeData mFragmentQRCodeData;
	protected FragmentFeedback mFragmentFeedback;
	public FragmentMainMenu mFragmentMainMenu = null;
	
	protected TextView mTextAppTitle;
	protected ImageButton mButtonHome;
	protected ImageButton mButtonBack; 
	protected ImageButton mButtonMore; 
	protected RelativeLayout mToolbar; 
	protected SlidingMenu mMoreMenu;
	
	private ProgressWheel mServerContactSpinner;
	private RelativeLayout mServerContactRequiredLayout;
	private RelativeLayout mServerContactWaitLayout;
	private TextView mServerContactMessage;
	private TextView mServerContactTitle;
	private Button mServerContactRetryButton;
	
	
	protected double mScreenDensity;
	protected double mScreenInches;
	protected float mWidthDpi;
    
	/**
	 * Raw stack of previously shown EzeFareUIFragment objects, most recent on top. ShowFragment
	 * pushes and trims it, GoBack pops it, and showing a Home-type fragment or pressing Home
	 * empties it.
	 */
	protected Stack mNavigationStack;
	
	// the TMT tools that handle communications with the server.
	public AGTMTools mAGTMTools = null;
	
    /**
     * The adapter and its row list are created by SetupMenu and stay null until it runs.
     */
    public ListMoreMenuAdapter mMenuListAdapter;
    protected ListView mMenuListView;
    protected ArrayList<MoreMenuListRowData> mMenuData;

	private TimerEvent mTimerServerTime = null;
	/**
	 * Reset to 0 by the Retry button; the timer code in unnamed reads and increments it through
	 * the static accessors.
	 */
	private int mServerCheckCount = 0;
	protected TimerEvent mTimerMinute = null;
	
	protected TimerEvent mNetworkCheckTimer = null;

	public TimerEvent mTimerSplash = null;
	
	public RelativeLayout mLayoutSpashScreen;

	/**
	 * Every fragment created in EzeFareInitialize, in creation order; used to fan out resume,
	 * pause and ResetView calls and to find a fragment by type.
	 */
	public ArrayList<EzeFareUIFragment> mUIFragments;

	/**
	 * The activity passed to EzeFareInitialize; it receives the toolbar and Retry button clicks.
	 */
	private EzeFareMainActivity mHostActivity = null;
	
	/**
	 * Seeded from a connectivity-only check in EzeFareInitialize and updated afterwards through
	 * setNetworkAvailable.
	 */
	private boolean mNetworkAvailable = false; 
	/**
	 * CheckServerTimeWarningMessage applies this stored value rather than VISIBLE. The server time
	 * check (TimeSyncRunnable) sets it to VISIBLE while out of sync and back to INVISIBLE in sync.
	 */
	private int mServerContactRequiredVisibility = View.INVISIBLE;
	/**
	 * Lets EzeFareOnResume skip UpdateSession on the first resume after EzeFareInitialize, which
	 * has already called CreateSession.
	 */
	private boolean mFirstResume = true;
	private int mResumeCount = 0;
	
	/**
	 * Each runnable is built once and posted again on every tick, so all ticks share the same
	 * object.
	 */
	private Runnable mMinuteTimerRunnable = new MinuteTimerDispatchRunnable(this);
	private Runnable mNetworkCheckRunnable = new SessionRetryRunnable(this);
	private Runnable mServerTimeCheckRunnable = new TimeSyncRunnable(this);
	private Runnable mSplashTimerRunnable = new SplashFinishRunnable(this);

	/**
	 * Called when application is being initialised
	 *
	 */
	protected void EzeFareInitialize(EzeFareMainActivity activity, String serverURL){
		// The typeface read from mMainTypeFace here is applied to the title and server-contact
		// views and passed to every fragment, so a subclass sets it before calling.
		mHostActivity = activity;
		Log.i(getResources().getString(R.string.app_name), "INITIALIZE " + getResources().getString(R.string.app_name) + ". SERVER URL: " + serverURL);
		mFirstResume = true;
		
		// Screen metrics come from resources alone, so this can run before the layout is inflated.
		CalculateDeviceScreenSize();
	    
		// Every findViewById call below depends on R.layout.main being set first.
		setContentView(R.layout.main);
		// Passing null skips the HTTP probe, so this only asks the connectivity service.
		mNetworkAvailable = IsNetworkAvailable(null);
		
	    mTextAppTitle = findViewById(R.id.textAppTitle);
	    mTextAppTitle.setTypeface(mMainTypeFace);
	    SetAppTitle();
	    
	    mButtonBack = findViewById(R.id.buttonBack);
	    mButtonBack.setOnClickListener(mHostActivity);
	    
	    mButtonHome = findViewById(R.id.buttonHome); 
	    mButtonHome.setOnClickListener(mHostActivity);
	    
	    mButtonMore = findViewById(R.id.buttonMore);
	    mButtonMore.setOnClickListener(mHostActivity);
	    
	    mToolbar = findViewById(R.id.Toolbar);
	    mToolbar.setOnClickListener(mHostActivity);
	    
	    mServerContactSpinner = findViewById(R.id.spinnerServerContacting);
	    mServerContactMessage = findViewById(R.id.textServerContactMsg);
	    mServerContactTitle = findViewById(R.id.textServerContactTitle);
	    
	    mServerContactRequiredLayout = findViewById(R.id.layoutServerContactRequired);
	    mServerContactWaitLayout = findViewById(R.id.layoutServerContactWait);
	    mServerContactRetryButton = findViewById(R.id.buttonServerContactRetry);
	    mServerContactRetryButton.setOnClickListener(mHostActivity);
	    
	    // Both server-contact overlays start hidden and the stored visibility is reset, so the
	    // warning appears only after the time check changes that value.
	    mServerContactSpinner.stopSpinning();
	    mServerContactMessage.setTypeface(mMainTypeFace);
	    mServerContactTitle.setTypeface(mMainTypeFace);
	    mServerContactRetryButton.setTypeface(mMainTypeFace);
	    mServerContactRequiredLayout.setVisibility(View.INVISIBLE);
	    mServerContactRequiredVisibility = View.INVISIBLE;
	    mServerContactWaitLayout.setVisibility(View.INVISIBLE);
	    
	    mResumeCount = 1;

	    // The tools are created before the fragments because each fragment constructor receives
	    // mAGTMTools.
	    mAGTMTools = new AGTMTools();
	    if(mAGTMTools != null){
	    	mAGTMTools.Initialize(this, serverURL);
	    }

		// Both must exist before the first ShowFragment call below, which reads mNavigationStack.
		mUIFragments = new ArrayList<EzeFareUIFragment>();
		mNavigationStack = new Stack();
		
    	mLayoutSpashScreen = findViewById(R.id.layoutSplash);
    	
    	mTimerMinute = null;
    	mTimerSplash = null;
    	
		// The creation order here fixes the order of mUIFragments, which is the order used for
		// lifecycle fan-out and for type lookup.
		mFragmentMainMenu = new FragmentMainMenu(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentMainMenu);
		mFragmentUsePasses = new FragmentUsePasses(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentUsePasses);
		mFragmentBuyPasses = new FragmentBuyPasses(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentBuyPasses);
		mFragmentPlanTrip = new FragmentPlanTrip(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentPlanTrip);
		mFragmentFindBus = new FragmentFindBus(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentFindBus);
		mFragmentFAQ = new FragmentFAQ(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentFAQ);
		mFragmentAbout = new FragmentAbout(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentAbout);
		mFragmentTicket = new FragmentTicket(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentTicket);
		mFragmentReceipts = new FragmentReceipts(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentReceipts);
		mFragmentRegistration = new FragmentRegistration(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentRegistration);
		mFragmentTwitterFeed = new FragmentTwitterFeed(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentTwitterFeed);
		mFragmentRiderType = new FragmentRiderType(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentRiderType);
		mFragmentQRCodeData = new FragmentQRCodeData(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentQRCodeData);
		mFragmentTermsConditions = new FragmentTermsConditions(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentTermsConditions);
		mFragmentFeedback = new FragmentFeedback(this, mAGTMTools, mMainTypeFace);
		mUIFragments.add(mFragmentFeedback);

		// When the terms screen is configured and not yet accepted it is shown first with args
		// true and Home and More are disabled; otherwise the main menu opens with the toolbar
		// enabled. Since mCurrentShownFragment is still null, nothing is pushed on the back stack.
		if(getResources().getBoolean(R.bool.show_termsandconditions) && !IsTermsConditionsAccepted()){
			ShowFragment(mFragmentTermsConditions, true);
			EnableToolbar(false);
		}
		else{
			ShowFragment(mFragmentMainMenu);
			EnableToolbar(true);
		}
		
		// CreateSession runs once here; later resumes call UpdateSession instead.
		if(mAGTMTools != null){
			mAGTMTools.CreateSession();
		}
		
    	// While the splash stays VISIBLE, EzeFareOnResume restarts only the splash timer and not
    	// the minute, network and server time timers.
    	mLayoutSpashScreen.setVisibility(View.VISIBLE);
    	startSplashTimer();
}

	/**
	 * Only Home and More change state and icon; Back is left as it is, so on the terms screen
	 * GoBack can still be reached.
	 */
	public void EnableToolbar(boolean newState){
		mButtonHome.setEnabled(newState); 
		mButtonHome.setImageResource(newState ? R.drawable.homewhite : R.drawable.homegray);
		mButtonMore.setEnabled(newState);
		mButtonMore.setImageResource(newState ? R.drawable.morewhite : R.drawable.moregray);
	}
	
	/**
	 * Reads through mAGTMTools.getMainActivity(), so it needs EzeFareInitialize to have created
	 * the tools.
	 */
	public boolean IsTermsConditionsAccepted(){
		// Reads the private preferences file "CommonPrefs". A missing key reads as false,
		// so the terms count as unaccepted until the flag is stored.
		SharedPreferences prefs = mAGTMTools.getMainActivity().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
		return prefs.getBoolean("TermsConditionsAccepted", false);
	}

	private void startSplashTimer(){
		// Cancelling any running splash timer first leaves only one; the new task first fires
		// after 5 s and then every 60 s.
		if(mTimerSplash != null){
			mTimerSplash.cancel();
			mTimerSplash = null;
		}
		mTimerSplash = new TimerEvent();
		mTimerSplash.schedule(new SplashTimerTask(this), 5000, 60000);
	}
	
	/**
	 * Called when application is brought out of pause to foreground
	 *
	 */
	protected void EzeFareOnResume(){
    	System.gc();
		// Resets the resume counter to 1 on every resume, the same value EzeFareInitialize sets.
		mResumeCount = 1;
    	if(mAGTMTools != null){
    		mAGTMTools.onResume();
    		// The first resume after EzeFareInitialize skips UpdateSession because CreateSession
    		// was just called there; later resumes refresh the session.
    		if(!mFirstResume){
    			mAGTMTools.UpdateSession();
    		}
    	}

    	if(mLayoutSpashScreen != null){
    		// EzeFareOnStop cancelled the periodic timers, so they are rebuilt here, but only once
    		// the splash is gone. While the splash is still up, only the splash timer restarts.
    		if(mLayoutSpashScreen.getVisibility() == View.INVISIBLE){
		    	StartMinuteTimer();
				StartNetworkCheckTimer();
				// The server time check runs only when the check_servertime boolean resource is
				// true.
				if(getResources().getBoolean(R.bool.check_servertime))
				{
					StartServerTimeCheckTimer();
				}
    		}else {
				startSplashTimer();
    		}
    	}
    	// Only fragments currently visible get the resume callback; the cast relies on every
    	// EzeFareUIFragment in the list being an android.app.Fragment.
    	for(EzeFareUIFragment uf : mUIFragments){
    		if(((Fragment)uf).isVisible()){
   				uf.onActivityResume();
    		}
    	}

    	// Cleared at the end so the UpdateSession decision above still sees the first-resume
    	// value.
    	if(mFirstResume){
    		mFirstResume = false;
    	}
    }

	/**
	 * Called when application is paused
	 *
	 */
    protected void EzeFareOnPause(){
    	// An exception from any step skips the remaining steps and is not passed on to the caller.
    	try{ 
    		// Visible fragments pause before the tools, the reverse of the order used in
    		// EzeFareOnResume.
    		for(EzeFareUIFragment uf : mUIFragments){
    			if(((Fragment)uf).isVisible()){
    				uf.onActivityPause();
    			}
		    }
    		
	    	if(mAGTMTools != null){
	    		mAGTMTools.onPause();
	    	}
	    } catch(Exception ex){
    	}
    }

	/**
	 * Called when the activity is no longer visible
	 *
	 */
    protected void EzeFareOnStop(){
    	try{ 
	    	// All four timers are cancelled so none fires while stopped. The references are kept,
	    	// and each Start method cancels its old timer again before replacing it.
	    	if(mTimerSplash != null){
	    		mTimerSplash.cancel();
	    	}
	    	if(mTimerMinute != null){
	    		mTimerMinute.cancel();
	    	}
	    	if(mTimerServerTime != null){
    			mTimerServerTime.cancel();
    		}
	    	if(mNetworkCheckTimer != null){
	    		mNetworkCheckTimer.cancel();
	    	}
	    	
	    	// The current fragment and the tools are torn down only when the activity is
	    	// finishing; otherwise the tools save their state so a later resume can continue.
	    	if(mCurrentShownFragment != null && isFinishing()){
	    		mCurrentShownFragment.Deinitialize();
	    	}
	    	if(mAGTMTools != null){
	    		mAGTMTools.onStop();
	    		if(isFinishing()){
	    			mAGTMTools.Deinitialize();
	    		}
	    		else{
	    			mAGTMTools.SaveState();
	    		}
	    	}
	    	System.gc();
	    } catch(Exception ex){
    	}
    }

	/**
	 * Called when the activity is destroyed
	 *
	 */
    protected void EzeFareOnDestroy(){
        // Ends the whole process, so nothing held in memory survives the destroy, including static
        // fields and other threads.
        android.os.Process.killProcess(android.os.Process.myPid());
    	
	}
    
    /**
     * Gets a reference to the AGTMTools
     */
    protected AGTMTools getAGTMTools(){
    	return mAGTMTools;
    }
    
	
	/**
	 * Called when an AGTMTools event has occurred.
	 * The event and data object passed are added to a runnable and run on the UI thread.
	 * @param event
	 * The AGTMTools event
	 * @param data
	 * The returned data (if any, else null)
	 */
    protected void EzeFareOnAGTMToolsEvent(AGTMTools.EventTypes event, Object data)
    {
	  	   // runOnUiThread runs the runnable at once when already on the UI thread and posts it
	  	   // otherwise, so the event is handled on the UI thread whichever thread raised it.
	  	   this.runOnUiThread(new MainActivityEventRunnable(this, event, data));
    }
    

	/**
	 * Called when a button in the navigation area is clicked
	 *
	 */
    @Override
	public abstract void onClick(View v );

	/**
	 * Handles the on-click event for any button in the navigation area.
	 * This method handles all standard navigation buttons including home, back, more, server contact retry
	 *
	 */
    protected void onAppClick(int id)
    {
	    // A click on the toolbar itself only dismisses the keyboard.
	    if(id == R.id.Toolbar){
	    	hideSoftKeyboard();
	    }
	    else if(id == R.id.buttonHome){
	    	hideSoftKeyboard();
	    	// Clearing the stack here also covers the case where the main menu is already current
	    	// and ShowFragment is skipped.
	    	if(mCurrentShownFragment != mFragmentMainMenu){
	    		ShowFragment(mFragmentMainMenu);
	    	}
	    	
	    	mNavigationStack.clear();
	    }
	    else if(id == R.id.buttonBack){
	    	GoBack();	    	
	    }
	    else if(id == R.id.buttonMore){
	    	// Requires SetupMenu to have run, because mMenuListAdapter and mMoreMenu are null
	    	// before that.
	    	hideSoftKeyboard();
	    	mMenuListAdapter.Deselectall();
			mMoreMenu.showMenu(true);
	    }
	    else if(id == R.id.buttonServerContactRetry){
			// Retry shows the wait overlay and spinner, resets the failed-check counter and
			// restarts the time check timer, whose first tick comes after 3 s, then asks the tools
			// to refresh the session.
			mServerContactWaitLayout.setVisibility(View.VISIBLE);
			mServerContactSpinner.spin();
	    	mServerCheckCount = 0;
    		StartServerTimeCheckTimer();
	    	if(mAGTMTools != null){
				mAGTMTools.UpdateSession();
			}
	    }
    }
    
	public boolean isMoreMenuOpen(){
		return mMoreMenu != null && mMoreMenu.isMenuShowing();
	}
    
	/**
	 * Navigates back: closes the more menu if it is open, otherwise returns to the previous fragment.
	 */
    public void GoBack(){
    	hideSoftKeyboard();
    	// An open More menu absorbs the back press and nothing else happens.
    	if(mMoreMenu != null && mMoreMenu.isMenuShowing()){
    		mMoreMenu.toggle(true);
    	}
    	else{
    		boolean backCompleted = false;
    		// On the terms screen the fragment handles back first; if it reports false and the
    		// terms are still unaccepted, the activity finishes and the method returns.
    		if(mCurrentShownFragment != null && mCurrentShownFragment == mFragmentTermsConditions){
    			backCompleted = mCurrentShownFragment.GoBack();
    			if (!backCompleted && !IsTermsConditionsAccepted()){
    				finish();
    				return;
    			}
    		}
    		else if(mCurrentShownFragment != null && mCurrentShownFragment == mFragmentMainMenu){
    			finish();
    		}

    		// A fragment is popped only when the current one did not handle back itself: a
    		// non-terms fragment whose GoBack returns true stays on screen. On the terms screen
    		// the backCompleted value from above is reused, so its GoBack is not called twice.
    		if (!mNavigationStack.empty() || mCurrentShownFragment == mFragmentTermsConditions) {
    			if(mCurrentShownFragment == null ||
    					 (mCurrentShownFragment == mFragmentTermsConditions && !backCompleted) || 
    					 (mCurrentShownFragment != mFragmentTermsConditions && !mCurrentShownFragment.GoBack())){
    					// ShowFragment pushes the fragment being left unless it is Ticket type,
    					// and the second pop discards the top entry. Example: stack [A] with B
    					// current; back pops A leaving [], ShowFragment(A) pushes B giving [B],
    					// and the second pop leaves [] with A shown.
    					EzeFareUIFragment newFragment = (EzeFareUIFragment)mNavigationStack.pop();
    					ShowFragment(newFragment);
    					if(!mNavigationStack.isEmpty()){
    						mNavigationStack.pop();
    					}
    					
    					if(newFragment.GetType() == EzeFareUIFragment.FragmentTypes.Home){
    						mNavigationStack.clear();
    					}
    			}
    		}
    		else{
    			ShowFragment(mFragmentMainMenu);
    		}
    	}
    }

    public void onDefaultMoreMenuClick(MoreMenuListRowData selectedRow){
        // The menu is closed before any item is handled, so ShowFragment finds it already closed.
        mMoreMenu.toggle(true);
    	
    	switch(selectedRow.Type){
	        case Language:
	        	// The flag tells SwitchLanguage whether the main menu is the screen on view; the
	        	// main menu is then shown if it was not.
	        	mFragmentMainMenu.SwitchLanguage(mCurrentShownFragment == mFragmentMainMenu);
	        	if(mCurrentShownFragment != mFragmentMainMenu){
	        		ShowFragment(mFragmentMainMenu);
		        }
	        	break;
		    case FAQ:
		    	// Each case shows its fragment only if it is not already current, so choosing the
		    	// screen on view neither re-initializes it nor pushes it on the stack.
		    	if(mCurrentShownFragment != mFragmentFAQ){
		    		ShowFragment(mFragmentFAQ);
		    	}
		    	break;
		    case About:
		    	if(mCurrentShownFragment != mFragmentAbout){
		    		ShowFragment(mFragmentAbout);
		    	}
		    	break;
			case Receipts:
				if(mCurrentShownFragment != mFragmentReceipts){
					ShowFragment(mFragmentReceipts);
				}
				break;
			case Registration:
				if(mCurrentShownFragment != mFragmentRegistration){
					ShowFragment(mFragmentRegistration);
				}
				break;
			case Rider:
				if(mCurrentShownFragment != mFragmentRiderType){
					ShowFragment(mFragmentRiderType);
				}
				break;
			case QRCodeData:
				if(mCurrentShownFragment != mFragmentQRCodeData){
					ShowFragment(mFragmentQRCodeData);
				}
				break;
			case TermsConditions:
				if(mCurrentShownFragment != mFragmentTermsConditions){
					// From the menu the terms screen gets args false, unlike the true passed from
					// EzeFareInitialize when the terms are not yet accepted.
					ShowFragment(mFragmentTermsConditions, false);
				}
				break;
			case Feedback:
				if(mCurrentShownFragment != mFragmentFeedback){
					ShowFragment(mFragmentFeedback);
				}
				break;
			default:
				// Item types not handled above are passed to the subclass.
				onMoreMenuClick(selectedRow);
				break;
		}
    }   
    
    protected abstract void onMoreMenuClick(MoreMenuListRowData selectedRow);

    protected void ResetFragmentsView(){
		// Calls ResetView on every created fragment, whether shown or not.
		for(EzeFareUIFragment uf : mUIFragments){
			uf.ResetView();
		}
    }

    protected abstract void onLanguageChanged(String lang);
    
	public abstract FragmentTypes getExtrasFragmentType();
	
	protected void ShowFragment(EzeFareUIFragment.FragmentTypes fragmentType){
		ShowFragment(fragmentType, null);
	}
	
	protected void ShowFragment(EzeFareUIFragment.FragmentTypes fragmentType, Object args){
		// Every fragment whose type matches is shown in list order, so with two of one type the
		// later one ends up current.
		for(EzeFareUIFragment uf : mUIFragments){
			if(uf.GetType() == fragmentType){
				ShowFragment(uf, args);
			}
		}
	}

	protected void ShowFragment(EzeFareUIFragment newFragment){
		ShowFragment(newFragment, null);
	}

	protected void ShowFragment(EzeFareUIFragment newFragment, Object args){
		// A null fragment is ignored and nothing changes.
		if(newFragment != null){
			if(mMoreMenu != null && mMoreMenu.isMenuShowing()){
	    		mMoreMenu.toggle(true);
			}
			
			// The outgoing fragment is always deinitialized, even when it is the one being shown
			// again.
			if(mCurrentShownFragment != null){
				mCurrentShownFragment.Deinitialize();
				
				// Ticket-type fragments are never recorded in the history, so back skips over
				// them.
				if(mCurrentShownFragment != newFragment && 
					mCurrentShownFragment.GetType() != EzeFareUIFragment.FragmentTypes.Ticket){
					mNavigationStack.push(mCurrentShownFragment); 
				    // If the entry under the new top has the same type as the fragment being
				    // shown, it is removed. Example: stack [A] with B current; showing A pushes B
				    // giving [A, B], the entry below the top is A, so it is dropped, leaving [B]
				    // and going back from A returns to B.
				    if(mNavigationStack.size() >= 2){
				    	if(((EzeFareUIFragment)mNavigationStack.get(mNavigationStack.size() - 2)).GetType() == newFragment.GetType()){
				    		mNavigationStack.remove(mNavigationStack.size() - 2);
				    	}
				    }
				}
			} 
			
			// A Home-type fragment starts an empty history.
			if(newFragment.GetType() == EzeFareUIFragment.FragmentTypes.Home){
				mNavigationStack.clear();
			}
			// PreInitialize runs before the transaction and Initialize after mCurrentShownFragment
			// is updated, both with the same args.
			newFragment.PreInitialize(args);
			
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.fragmentholder, (Fragment)newFragment);
			// commitAllowingStateLoss lets the switch go ahead even after the activity state has
			// been saved, though that change may then be lost on a state restore.
			transaction.commitAllowingStateLoss();
			
			mCurrentShownFragment = newFragment;
			mCurrentShownFragment.Initialize(args);

			// The server contact warning can stay only on the UsePasses, BuyPasses and Ticket
			// screens; any other screen hides it.
			if(mCurrentShownFragment.GetType() != EzeFareUIFragment.FragmentTypes.UsePasses &&
				mCurrentShownFragment.GetType() != EzeFareUIFragment.FragmentTypes.BuyPasses && 
				mCurrentShownFragment.GetType() != FragmentTypes.Ticket )
			{
				mServerContactRequiredLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	protected Resources getAppResources(){
		return getResources();
	}
	
	protected void hideSoftKeyboard() {
	    // Does nothing when no view has focus or the focused view has no window token.
	    InputMethodManager imm = (InputMethodManager)getSystemService( Activity.INPUT_METHOD_SERVICE);
	    if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
	    	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    }
	}

	protected void SetAppTitle(){
		mTextAppTitle.setText(getResources().getString(R.string.app_title));
	}
	
	/**
	 * In the shorter overloads -1 means no background icon or no info icon, and "" means no info
	 * text.
	 */
	protected void SetupMenuButton(RelativeLayout layout, int text1, int text2, int colour1, int colour2, int background, int icon){
		SetupMenuButton(layout, text1, text2, colour1, colour2, background, -1, icon, -1, "");
	}

	protected void SetupMenuButton(RelativeLayout layout, int text1, int text2, int colour1, int colour2, int background, 
					int icon, int infoicon, String infotext){
		SetupMenuButton(layout, text1, text2, colour1, colour2, background, -1, icon, infoicon, infotext);
	}

	protected void SetupMenuButton(RelativeLayout layout, int text1, int text2, int colour1, int colour2, int background,
									int backgroundIcon, int icon){
		SetupMenuButton(layout, text1, text2, colour1, colour2, background, backgroundIcon, icon, -1, "");
	}

	protected void SetupMenuButton(RelativeLayout layout, int text1, int text2, int colour1, int colour2, int background,
									int backgroundIcon, int icon, int infoicon, String infotext){
		
		// Every child id must exist in layout except button_icon_info and button_text_info, which
		// are null-checked.
		TextView textEntry1 = layout.findViewById(R.id.button_text_Line1);
		TextView textEntry2 = layout.findViewById(R.id.button_text_Line2);
		ImageView imageIcon = layout.findViewById(R.id.button_icon);
		ImageView imageInfoIcon = layout.findViewById(R.id.button_icon_info);
		TextView textInfo = layout.findViewById(R.id.button_text_info);
		ImageView imageBackground = layout.findViewById(R.id.button_background_image);
		
		textEntry1.setTypeface(mMainTypeFace);
		// text1 and text2 are string resource ids, colour1, colour2 and background are color
		// resource ids, and icon is a drawable id, all resolved here.
		textEntry1.setText(getResources().getString(text1));
		textEntry1.setTextColor(getResources().getColor(colour1));
		textEntry1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_line1));
		
		textEntry2.setText(getResources().getString(text2));
		textEntry2.setTypeface(mMainTypeFace);
		textEntry2.setTextColor(getResources().getColor(colour2));
		textEntry2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_line2));
		
		layout.setBackgroundColor(getResources().getColor(background));
		
		imageIcon.setImageResource(icon);
		
		// A background icon of -1 hides the background image.
		if(backgroundIcon != -1){
			imageBackground.setVisibility(View.VISIBLE);
			imageBackground.setImageResource(backgroundIcon);
		} 
		else {
			imageBackground.setVisibility(View.INVISIBLE);
		}
		
		if (imageInfoIcon != null) {
			// infoicon only sets visibility: -1 hides the info icon, any other value shows it
			// without changing its image.
			imageInfoIcon.setVisibility((infoicon == -1) ? View.INVISIBLE
					: View.VISIBLE);
		}

		if (textInfo != null) {
			// infotext must not be null. An empty string hides the badge; otherwise its length
			// picks the text size: "7" uses mainmenu_count_9, "42" mainmenu_count_99, "120" or
			// longer mainmenu_count_999.
			if (!infotext.equals("")) {
				if (infotext.length() < 2) {
					textInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(
									R.dimen.mainmenu_count_9));
				} else if (infotext.length() == 2) {
					textInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(
									R.dimen.mainmenu_count_99));
				} else {
					textInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(
									R.dimen.mainmenu_count_999));
				}
				textInfo.setVisibility(View.VISIBLE);
				textInfo.setTypeface(mMainTypeFace);
				textInfo.setText(infotext);
			}
			else {
				textInfo.setVisibility(View.INVISIBLE);
			}
		}
		
		// The selection overlay is colored but left hidden; it must exist in layout.
		RelativeLayout selectedLayout = layout.findViewById(R.id.layoutSelected);
		selectedLayout.setBackgroundColor(getResources().getColor(R.color.SelectedLine));
		selectedLayout.setVisibility(View.INVISIBLE);
		
		
	}
		
	/**
	 * Uses the same -1 convention for no background icon.
	 */
	protected void SetupSingleMenuButton(RelativeLayout layout, int textId1, int textId2, int background, int icon){
		SetupSingleMenuButton(layout, textId1, textId2, background, -1, icon);
	}

	protected void SetupSingleMenuButton(RelativeLayout layout, int textId1, int textId2, int background, int backgroundIcon, int icon){
		
		TextView textEntry1 = layout.findViewById(R.id.button_text_Line1);
		TextView textEntry2 = layout.findViewById(R.id.button_text_Line2);
		ImageView imageIcon = layout.findViewById(R.id.button_icon);
		ImageView imageInfoIcon = layout.findViewById(R.id.button_icon_info);
		TextView textInfo = layout.findViewById(R.id.button_text_info);
		ImageView imageBackground = layout.findViewById(R.id.button_background_image);
		
		textEntry1.setVisibility(View.INVISIBLE);
		textEntry1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_line1));
		
		textEntry2.setTextColor(getResources().getColor(R.color.MainMenuFontColorSelected));
		textEntry2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textEntry1.getTextSize());
		textEntry2.setTypeface(mMainTypeFace);
		textEntry2.setText(getResources().getString(textId1) + " " + getResources().getString(textId2));
		
		layout.setBackgroundColor(getResources().getColor(background));
		
		imageIcon.setImageResource(icon);
		
		if(backgroundIcon != -1){
			imageBackground.setVisibility(View.VISIBLE);
			imageBackground.setImageResource(backgroundIcon);
		} 
		else {
			imageBackground.setVisibility(View.INVISIBLE);
		}
		
		if (imageInfoIcon != null) {
			// The info icon and badge are always hidden in this single-line form.
			imageInfoIcon.setVisibility(View.INVISIBLE);
		}
		if (textInfo != null) {

				textInfo.setVisibility(View.INVISIBLE);
		}
		final RelativeLayout selectedLayout = layout.findViewById(R.id.layoutSelected);
		selectedLayout.setVisibility(View.INVISIBLE);

	}
	
	/**
	 * Returns its input unchanged; as a protected method it can be overridden by subclasses to
	 * reword ticket text.
	 */
	protected String TranslateTicketInfo(String ticketInfo){
		return ticketInfo;
	}

	protected void CalculateDeviceScreenSize(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// density is the dp-to-px scale factor. The diagonal comes from pixel size and physical
		// dpi: 1080 by 1920 px at 480 dpi both ways gives 2.25 and 4.0 inches and a diagonal of
		// about 4.59.
		mScreenDensity = dm.density;
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		mWidthDpi = dm.xdpi;
		float heightDpi = dm.ydpi; 

		float widthInches = width / mWidthDpi;
        float heightInches = height / heightDpi;
        mScreenInches = Math.sqrt( widthInches * widthInches + heightInches * heightInches);        
	}
	
	/**
	 * Returns the horizontal dpi only.
	 */
	protected double GetScreenDPI(){
		return mWidthDpi;
	}
	
	protected double GetScreenSizeInches(){
		return mScreenInches;
	}

	protected double GetScreenDensity(){
		return mScreenDensity;
	}

	/**
	 * With a null or empty url only the active network is checked. Otherwise, when connected, it
	 * requests the url and reports true only for HTTP 200; any IOException, including a timeout,
	 * reports false.
	 */
	public boolean IsNetworkAvailable(String url){
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
	    boolean available = networkInfo != null && networkInfo.isConnected();
	    if(available && url != null && !url.equals("")){
			available = false;
		    HttpURLConnection urlc;
		    try {
		    	   urlc = (HttpURLConnection) (new URL(url).openConnection());
		    	   urlc.setRequestProperty("User-Agent", "Test");
		    	   urlc.setRequestProperty("Connection", "close");
		    	   // Connect and read each wait up to 5 s, so the call can block its thread for
		    	   // about 10 s.
		    	   urlc.setConnectTimeout(5000);
		    	   urlc.setReadTimeout(5000); 
		    	   urlc.connect();
		    	   available = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
		    	}catch(IOException e){
		    		available = false;
		    	}
	    } 
	    return available;
	}
	
	protected String getActiveLanguage(){
		// Depends on mFragmentMainMenu, so it works only after EzeFareInitialize.
		return mFragmentMainMenu.getActiveLanguage();
	};

	protected Typeface getFontTypeFace(){
		return mMainTypeFace;
	}
	
	public void SetupMenu(){
		// Builds the right-hand More menu, whose drag starts only from the screen margin, and
		// attaches it to the activity content.
		mMoreMenu = new SlidingMenu(this);
        mMoreMenu.setMode(SlidingMenu.RIGHT);
        mMoreMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN); 
        mMoreMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
        mMoreMenu.setShadowDrawable(R.drawable.shadowright);
        mMoreMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mMoreMenu.setBehindScrollScale(0.5f);
        mMoreMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mMoreMenu.setMenu(R.layout.menu_more);
		mMoreMenu.setOnOpenListener(new MenuOpenListener(this));
		mMoreMenu.setOnOpenedListener(new MenuOpenedListener(this));

		// The row list starts empty and is filled with the default rows, then the subclass rows;
		// SetupDefaultMenuList clears the list, so subclass rows are added after it, as done here.
		mMenuData = new ArrayList<MoreMenuListRowData>();
        
        mMenuListView = mMoreMenu.getRootView().findViewById(R.id.listMoreMenu);
        mMenuListAdapter = new ListMoreMenuAdapter(this);
        mMenuListAdapter.setMenuList(mMenuData);
        mMenuListView.setAdapter(mMenuListAdapter);
        mMenuListView.setOnItemClickListener(new MoreMenuItemClickListener(this));
        
        SetupDefaultMenuList();
        SetupMenuList();
	}

	protected abstract void SetupMenuList();
	
    public void SetupDefaultMenuList() {
		// Does nothing until SetupMenu has created the list and adapter. Clearing first means a
		// second call rebuilds the rows instead of duplicating them.
		if ((mMenuData != null && mMenuListAdapter != null)) {
			mMenuData.clear();

			// Rows go in a fixed order: optional Rider, Receipts, Registration and QR code, then
			// FAQ always, optional Feedback and Terms, then Language and About always; each
			// optional row depends on its boolean resource.
			if (getResources().getBoolean(R.bool.show_ridertypemenu)) {
				MoreMenuListRowData rider = new MoreMenuListRowData();
				rider.IconId = R.drawable.resident;
				rider.Text = getResources().getString(R.string.menu_Rider);
				rider.Type = MoreMenuListRowData.MoreMenuTypes.Rider;
				mMenuData.add(rider);
			}

			if (getResources().getBoolean(R.bool.show_receipts)) {
				MoreMenuListRowData receipts = new MoreMenuListRowData();
				receipts.IconId = R.drawable.receipt1;
				receipts.Text = getResources().getString(R.string.menu_Receipts);
				receipts.Type = MoreMenuListRowData.MoreMenuTypes.Receipts;
				mMenuData.add(receipts);
			}

			if (getResources().getBoolean(R.bool.show_registration)) {
				MoreMenuListRowData registration = new MoreMenuListRowData();
				registration.IconId = R.drawable.handsetblack;
				registration.Text = getResources().getString(
						R.string.menu_Registration);
				registration.Type = MoreMenuListRowData.MoreMenuTypes.Registration;
				mMenuData.add(registration);
			}
			
			if (getResources().getBoolean(R.bool.show_menu_qrcode)) {
				MoreMenuListRowData qrcode = new MoreMenuListRowData();
				qrcode.IconId = R.drawable.qrcodemenu;
				// This label is a literal rather than a string resource, so it does not change
				// with the language.
				qrcode.Text = "QR Code";
				qrcode.Type = MoreMenuListRowData.MoreMenuTypes.QRCodeData;
				mMenuData.add(qrcode);
			}

			MoreMenuListRowData faq = new MoreMenuListRowData();
			faq.IconId = R.drawable.questionblack;
			faq.Text = getResources().getString(R.string.menu_FAQ);
			faq.Type = MoreMenuListRowData.MoreMenuTypes.FAQ;
			mMenuData.add(faq);
			
			if (getResources().getBoolean(R.bool.show_menu_feedback)) {
				MoreMenuListRowData feedback = new MoreMenuListRowData();
				feedback.IconId = R.drawable.feedbackmenu;
				feedback.Text = getResources().getString(R.string.menu_Feedback);
				feedback.Type = MoreMenuListRowData.MoreMenuTypes.Feedback;
				mMenuData.add(feedback);
			}

			if (getResources().getBoolean(R.bool.show_menu_termsconditions)) {
				MoreMenuListRowData terms = new MoreMenuListRowData();
				terms.IconId = R.drawable.docs;
				terms.Text = getResources().getString(R.string.menu_TermsConditions);
				terms.Type = MoreMenuListRowData.MoreMenuTypes.TermsConditions;
				mMenuData.add(terms);
			}

			MoreMenuListRowData language = new MoreMenuListRowData();
			language.IconId = R.drawable.language_menu;
			language.Text = getResources().getString(R.string.menu_Language);
			language.Type = MoreMenuListRowData.MoreMenuTypes.Language;
			mMenuData.add(language);
			
			MoreMenuListRowData about = new MoreMenuListRowData();
			about.IconId = R.drawable.appicon;
			about.Text = getResources().getString(R.string.menu_About);
			about.Type = MoreMenuListRowData.MoreMenuTypes.About;
			mMenuData.add(about);
			// The adapter is handed the same list object again after the rebuild.
			mMenuListAdapter.setMenuList(mMenuData);
		}

	}

	/**
	 * Starts the repeating minute timer (5 second delay, 65 second period)
	 */
	public void StartMinuteTimer(){
		// Cancelling any previous timer first keeps only one running, so repeated calls from
		// EzeFareOnResume don't stack ticks.
		if(mTimerMinute != null)
	    	{
	    		mTimerMinute.cancel();
	    	}
	    	mTimerMinute = new TimerEvent();
	    	mTimerMinute.schedule(new MinuteTimerTask(this), 5000, 65000);
	}

	/**
	 * Posts the minute tick for the visible fragments to the UI thread
	 */
	private void postMinuteTimer(){
		this.runOnUiThread(mMinuteTimerRunnable);
	}

	/**
	 * Starts the repeating network check timer (5 second delay, 15 second period)
	 */
	public void StartNetworkCheckTimer(){
		// Same cancel-then-replace pattern as the minute timer.
		if(mNetworkCheckTimer != null)
	    	{
	    		mNetworkCheckTimer.cancel();
	    	}
	    	mNetworkCheckTimer = new TimerEvent();
	    	mNetworkCheckTimer.schedule(new NetworkCheckTimerTask(this), 5000, 15000);
	}

	/**
	 * Posts the network check runnable to the UI thread
	 */
	private void postNetworkCheck(){
	  	 this.runOnUiThread(mNetworkCheckRunnable);
	}

	/**
	 * Starts the repeating server time check timer (3 second delay, 10 second period)
	 */
	public void StartServerTimeCheckTimer(){
		// Also restarted by the Retry button, so cancelling first keeps a single time check
		// running.
		if(mTimerServerTime != null){
			mTimerServerTime.cancel();
		}
		mTimerServerTime = new TimerEvent();
		mTimerServerTime.schedule(new ServerTimeCheckTimerTask(this), 3000, 10000);
	}

	/**
	 * Posts the server time check runnable to the UI thread
	 */
	private void postServerTimeCheck(){
		this.runOnUiThread(mServerTimeCheckRunnable);
	}
	
	/**
	 * Static entry points for the timer tasks and runnables in unnamed.
	 */
	public static void postServerTimeCheck(EzeFareMainActivity a){ a.postServerTimeCheck(); }
	public static void postNetworkCheck(EzeFareMainActivity a){ a.postNetworkCheck(); }
	public static void postMinuteTimer(EzeFareMainActivity a){ a.postMinuteTimer(); }
	public static EzeFareMainActivity getHostActivity(EzeFareMainActivity a){ return a.mHostActivity; }
	public static RelativeLayout getServerContactRequiredLayout(EzeFareMainActivity a){ return a.mServerContactRequiredLayout; }
	public static RelativeLayout getServerContactWaitLayout(EzeFareMainActivity a){ return a.mServerContactWaitLayout; }
	public static ProgressWheel getServerContactSpinner(EzeFareMainActivity a){ return a.mServerContactSpinner; }
	/**
	 * Only stores the visibility that CheckServerTimeWarningMessage later applies; the layout
	 * itself is not changed here.
	 */
	public static void setServerContactRequiredVisibility(EzeFareMainActivity a, int visibility){ a.mServerContactRequiredVisibility = visibility; }
	public static int getServerCheckCount(EzeFareMainActivity a){ return a.mServerCheckCount; }
	public static void setServerCheckCount(EzeFareMainActivity a, int count){ a.mServerCheckCount = count; }
	public static void incrementServerCheckCount(EzeFareMainActivity a){ a.mServerCheckCount++; }
	/**
	 * Reads the flag that EzeFareInitialize seeded and setNetworkAvailable updates.
	 */
	public static boolean isNetworkAvailable(EzeFareMainActivity a){ return a.mNetworkAvailable; }
	public static void setNetworkAvailable(EzeFareMainActivity a, boolean available){ a.mNetworkAvailable = available; }
	public static int getResumeCount(EzeFareMainActivity a){ return a.mResumeCount; }
	public static void setResumeCount(EzeFareMainActivity a, int count){ a.mResumeCount = count; }
	public static void incrementResumeCount(EzeFareMainActivity a){ a.mResumeCount++; }

	/**
	 * Checks whether the warning message regarding server contact failure should be shown
	 */
	protected void CheckServerTimeWarningMessage(){
	    // Needs mCurrentShownFragment to be set. Only the UsePasses and BuyPasses screens get the
	    // warning texts and the stored visibility; on any other screen nothing changes.
	    if(mCurrentShownFragment.GetType() == FragmentTypes.UsePasses || mCurrentShownFragment.GetType() == FragmentTypes.BuyPasses){
	    	mServerContactMessage.setText(getResources().getString(R.string.servercontact_timeissue));
	    	mServerContactTitle.setText(getResources().getString(R.string.alert_msg));
	    	mServerContactRetryButton.setText(getResources().getString(R.string.try_again));
		    mServerContactRequiredLayout.setVisibility(mServerContactRequiredVisibility);
	    }
	}

	/**
	 * Posts the splash timer runnable to the UI thread
	 */
	public void SplashTimerHandler(){
		this.runOnUiThread(mSplashTimerRunnable);
	}

	@Override
	abstract public void onAGTMToolsEvent(AGTMTools.EventTypes event, Object data);

	/**
	 * Returns the height of the tool-bar in pixels
	 * @return the height of the tool-bar in pixels
	 */
	public float GetToolbarHeight(){
		// Returns 0 until the toolbar has been laid out.
		return mToolbar.getHeight();
	}
	
	public void ShowToast(String msg, int duration){
		Toast toast = Toast.makeText(getApplicationContext(), msg, duration);
    	if(toast != null){
    		View toastView = toast.getView();
    		// The text is enlarged to 19 sp and given the app typeface only when the toast view is
    		// a LinearLayout holding a single TextView; otherwise, or when getView returns null,
    		// the toast is shown with its default look.
    		if(toastView != null && toastView instanceof LinearLayout){
    			LinearLayout layout = (LinearLayout)toastView;
    			if(layout.getChildCount() == 1){
    				View child = layout.getChildAt(0);
    				if(child != null && child instanceof TextView){
    					TextView text = (TextView)child;
    					text.setTextSize(19);
    					text.setTypeface(mMainTypeFace);
    				}
    			}
    		}
    		toast.show();
    	}
	}
}
