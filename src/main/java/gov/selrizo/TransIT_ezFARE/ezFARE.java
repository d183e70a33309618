/*
 * Provides the Activity shell for the shared fare app. It loads the main typeface, initializes the
 * shared code with the server URL from resources, and forwards lifecycle, click, key, back and
 * tool events to base-class handlers. Menu contents come from base-class fields, which this class
 * only pushes into the adapter.
 */
package gov.selrizo.TransIT_ezFARE;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareUIFragment.FragmentTypes;
import com.zaltevio.TMT.Shared.UIComponents.MoreMenuListRowData;

/**
 * This application serves as an Activity frame for the Shared library. The actual logic for the App is in the Shared library classes.
 */
public class ezFARE extends EzeFareMainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		mMainTypeFace = Typeface.createFromAsset(getAssets(), "fonts/StagSans-Medium.otf");
		
        //Config some common strings and initialize some common items.
        EzeFareInitialize(this, getResources().getString(R.string.server_url));
	}
	  
	@Override
	protected void SetupMenuList()
	{
		// Does nothing until both the menu data and the adapter exist.
		if (mMenuData != null && mMenuListAdapter != null)
		{
			mMenuListAdapter.setMenuList(mMenuData);
		}
	}
	  
	//Setup our default extras menu button.
	@Override
	public FragmentTypes getExtrasFragmentType()
	{
		return FragmentTypes.TwitterFeed;
	}
	    
	@Override
	protected void onLanguageChanged(String aLocale)
	{
		// The default menu data is rebuilt for the new locale before it is pushed to the adapter,
		// and the fragments are reset only after that.
		SetupDefaultMenuList();
		SetupMenuList();
		ResetFragmentsView();
		
	}


	@Override
	public void onAGTMToolsEvent(EventTypes event, Object obj) {
		EzeFareOnAGTMToolsEvent(event, obj);
	}

	@Override
	public void onMoreMenuClick(MoreMenuListRowData item) {
		
	}	
	
	@Override
	public void onClick(View v) {
		onAppClick(v.getId());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	    // Only the first press of the menu key toggles the more menu. The key is consumed even
	    // when no menu exists, and repeated events fall through to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
	    	if (mMoreMenu != null)
	    	{
	    		mMoreMenu.toggle(true);
	    	}
	        return true;
	    }
	   
	    return super.onKeyDown(keyCode, event);
	    
	}

	@Override
	public void onBackPressed() {	
		// Back navigation is left entirely to GoBack, and the default back behaviour is not
		// invoked.
		GoBack();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EzeFareOnResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		EzeFareOnPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		EzeFareOnStop();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    EzeFareOnDestroy();
	}	    
}
