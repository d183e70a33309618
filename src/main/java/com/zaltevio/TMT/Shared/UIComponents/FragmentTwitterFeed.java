package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.todddavies.components.progressbar.ProgressWheel;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.Shared.R;

import unnamed.TwitterFeedChromeClient;
import unnamed.TwitterFeedWebViewClient;

/**
 * Fragment that shows the agency's Twitter page in a WebView, with a loading overlay and an error
 * overlay on top. The menu button reloads the page.
 */
public class FragmentTwitterFeed extends Fragment implements EzeFareUIFragment, View.OnClickListener
{
    // Reference to the main activity
    private EzeFareMainActivity mainActivity = null;
    
    // Reference to the common typeface for this application.
    private Typeface typeface = null;
    
    // The relative layout for the menu button
    private RelativeLayout mainMenuLayout;
    
    // The menu button
    private Button menuButton;
    
    // WebView
    private WebView webView;
    
    // Layouts
    private RelativeLayout contactingLayout;
    private LinearLayout errorLayout;
    
    // Spinner
    private ProgressWheel spinner;
    
    // Flag identifying if the view has been created or not
    private boolean viewCreated = false;
    
    // Flag identifying if the fragment has been initialized or not
    private boolean initialized = false;
    
    // Reference to the tools
    AGTMTools tools = null;
    
    /**
     * Set when a load fails, so that a later page-finished callback cannot hide the loading
     * overlay. It is cleared only when a new load starts.
     */
    private boolean pageFailed = false;
    
    /**
     * Only stores references. The views exist only after onCreateView, so IsViewCreated stays
     * false until then.
     */
    public FragmentTwitterFeed(EzeFareMainActivity mainActivity, AGTMTools agtmTools, Typeface font)
    {
        this.mainActivity = mainActivity;
        this.typeface = font;
        this.tools = agtmTools;
        viewCreated = false;
        initialized = false;
    }
    
    /**
     * The system recreates a shown fragment with this constructor (after a rotation or a process
     * restore); onCreateView then takes the activity it is shown in.
     */
    public FragmentTwitterFeed()
    {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (mainActivity == null)
        {
            mainActivity = (EzeFareMainActivity)getActivity();
        }
        
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_twitterfeed, container, false);
        
        // Configure the main menu button
        mainMenuLayout = view.findViewById(R.id.buttonMainMenu);
        mainActivity.SetupSingleMenuButton(mainMenuLayout, R.string.mainmenu_extras_line1, R.string.mainmenu_extras_line2, R.color.FindYourBus, R.drawable.buttonmapfade, R.drawable.mainmenuextrasbutton);
        
        // Capture a reference to the actual button
        menuButton = mainMenuLayout.findViewById(R.id.button_button);
        
        // Set the button's onclick listener
        menuButton.setOnClickListener(this);
        
        // Page error layout
        errorLayout = view.findViewById(R.id.layoutPageError);
        // Start with the error overlay hidden and the loading overlay shown. loadTwitterFeed sets
        // the same state again before each load.
        errorLayout.setVisibility(View.INVISIBLE);

        // Page loading layout
        contactingLayout = view.findViewById(R.id.layoutContacting);
        contactingLayout.setVisibility(View.VISIBLE);
        spinner = view.findViewById(R.id.spinnerContacting);
        spinner.setSpinSpeed(3);
        // The spinner starts stopped. loadTwitterFeed starts it once a load begins.
        spinner.stopSpinning();
        
        // The web view
        webView = view.findViewById(R.id.webView);
        
        // Assign a web view client to the web view
        webView.setWebViewClient(new TwitterFeedWebViewClient(this));
        
        // Assign a web chrome client to the web view
        webView.setWebChromeClient(new TwitterFeedChromeClient(this));
        
        // Enable JavaScript and plugins
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        
        // Load the twitter feed
        loadTwitterFeed();

        // Set the view created variable to true
        viewCreated = true;
        
        // viewCreated becomes true only after the first load has been started.
        return view;
    }
    
    /**
     * Shows the loading overlay and starts the spinner. It then either requests the page or, with
     * no network, goes straight to the error state without a request.
     */
    private void loadTwitterFeed()
    {
        errorLayout.setVisibility(View.INVISIBLE);
        contactingLayout.setVisibility(View.VISIBLE);
        
        spinner.spin();
        
        // Create the URL for the twitter feed.
        String url = "https://twitter.com/ExampleAgency";

        // See if the network is available or not
        if (mainActivity.IsNetworkAvailable(null))
        {
            // Query the language currently selected
            mainActivity.getActiveLanguage();
            
            // Cleared before loading so that the finish of this load can hide the loading overlay.
            pageFailed = false;
            webView.loadUrl(url);
        }
        else
        {
            // The error code, description and URL passed here are never read by showPageError.
            showPageError(webView, 0, "", "");
        }       
    }
    
    @Override
    public boolean IsViewCreated()
    {
        return viewCreated;
    }

    @Override
    public void Initialize(Object data)
    {
        this.initialized = true;
    }

    @Override
    public void PreInitialize(Object data)
    {   // Do nothing.
    }
    
    @Override
    public void Deinitialize()
    {
        this.initialized = false;
        if (spinner != null)
        {
            spinner.stopSpinning();            
        }
    }

    @Override
    public boolean GoBack()
    {
        boolean handled = false;
        
        // Back first steps through the WebView history. It returns false when there is no history,
        // so the caller handles the back press itself.
        if ((webView != null) && (webView.canGoBack()))
        {
            webView.goBack();
            handled = true;
        }
        
        // The spinner is stopped whether or not a back step happened.
        if (spinner != null)
        {
            spinner.stopSpinning();            
        }
        
        return (handled);
    }

    @Override
    public EzeFareUIFragment.FragmentTypes GetType()
    {
        return (EzeFareUIFragment.FragmentTypes.TwitterFeed);
    }

    @Override
    public void ResetView()
    {   
        // This view does not need to reset.
    }

    @Override
    public void onActivityPause()
    {
        // Do nothing.
    }

    @Override
    public void onActivityResume()
    {
        // Do nothing.
    }

    @Override
    public void onClick(View view)
    {
        // The menu button acts as a reload of the feed.
        if (view == menuButton)
        {
            loadTwitterFeed();
        }
    }    

    @Override
    public void onAGTMToolsEvent(AGTMTools.EventTypes event, Object result)
    {
        // Events are ignored until Initialize has run, and nothing is done with them after that
        // either.
        if (!initialized)
        {
            return;
        }
    }

    @Override
    public void onMinuteTimer()
    {
        if (!initialized)
        {
            return;
        }
    }
    
    // Hide the contacting layout once a real page has finished loading.
    private void hideContacting(WebView view, final String url)
    {
        // Only acts while the loading overlay is showing. The blank placeholder loaded by
        // showPageError also fires page-finished, and neither it nor any finish after a failure
        // may hide the overlay.
        if (contactingLayout.getVisibility() == View.VISIBLE)
        {
            if ((!pageFailed) && (!url.equals("file:///android_asset/blank.html")))
            {
                contactingLayout.setVisibility(View.INVISIBLE);
                spinner.stopSpinning();
            }
        }
    }
    
    private void showPageError(WebView view, final int errorCode, final String description, final String failingUrl)
    {
        // The failed content is replaced with the local blank page, whose finish hideContacting
        // ignores. The loading overlay is left visible and the error layout is shown as well.
        view.loadUrl("file:///android_asset/blank.html");
        pageFailed = true;
        spinner.stopSpinning();
        errorLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Static entry points for the WebView and chrome clients, which forward to the private
     * handlers.
     */
    public static void handleReceivedError(final FragmentTwitterFeed fragment, WebView view, final int errorCode, final String description, final String failingUrl)
    {
        fragment.showPageError(view, errorCode, description, failingUrl);
    }
    
    public static void handlePageFinished(final FragmentTwitterFeed fragment, WebView view, final String url)
    {
        fragment.hideContacting(view, url);
    }
}
