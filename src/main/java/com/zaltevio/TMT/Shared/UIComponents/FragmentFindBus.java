/*
 * Shows the find-your-bus page in a WebView below a menu-style button that reloads it, with a
 * spinning contacting panel during loading and an error panel on failure. onCreateView has the
 * activity set up the button, hides the error and PDF views, wires the WebView clients and calls
 * loadFindBusPage, which checks the network before loading the URL from resources. downloadPDF and
 * downloadFile save a PDF as Route.pdf on external storage. It is then shown through the PDF
 * runnable or an external viewer intent, but only while pdfPending is true. setPdfPending is the
 * only code that sets that flag true, and Deinitialize and GoBack clear it.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.joanzapata.pdfview.PDFView;
import com.todddavies.components.progressbar.ProgressWheel;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.FindBusWebViewClient;
import unnamed.FindBusChromeClient;
import unnamed.FindBusHideSpinnerRunnable;
import unnamed.FindBusLoadPdfRunnable;

public class FragmentFindBus extends Fragment implements View.OnClickListener, EzeFareUIFragment {
	private RelativeLayout findBusLayout;
	private Button findButton;
	private LinearLayout errorLayout;

	private PDFView pdfView;
	private WebView webView;
	private RelativeLayout contactingLayout;
	private ProgressWheel spinner;
	private EzeFareMainActivity activity = null;
	private Typeface typeface = null;
	private boolean viewCreated = false;
	private boolean initialized = false;
    AGTMTools tools = null;
	
    /**
     * Set by showLoadError and cleared when a new load starts; while it is set, onPageFinished
     * keeps the contacting panel up.
     */
    private boolean loadError = false;
	/**
	 * showPdf and showPdfIntent do nothing while this is false.
	 */
	private boolean pdfPending = false;

    public Boolean webLoading = false;
    
	public FragmentFindBus(EzeFareMainActivity activity, AGTMTools tools, Typeface typeface)
	{
        this.activity = activity;
		this.typeface = typeface;
		this.tools = tools;
		this.viewCreated = false;
		this.initialized = false;
	}

	/**
	 * The system recreates a shown fragment with this constructor (after a rotation or a process
	 * restore); onCreateView then takes the activity it is shown in.
	 */
	public FragmentFindBus()
	{
	}
	
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	// A null activity means the system used the no-argument constructor; the host activity is
    	// taken here before SetupSingleMenuButton needs it.
    	if(activity == null)
    	{
    		activity = (EzeFareMainActivity)getActivity();
    	}
        View view = inflater.inflate(R.layout.fragment_findbus, container, false);
        
        findBusLayout = view.findViewById(R.id.buttonFindBus);
        activity.SetupSingleMenuButton(findBusLayout, R.string.mainmenu_find, R.string.mainmenu_yourbus, R.color.FindYourBus, R.drawable.buttonmapfade, R.drawable.mainmenuextrasbutton);
        // The button is looked up inside findBusLayout, not in the whole view, after the activity
        // has set up that layout.
        findButton = findBusLayout.findViewById(R.id.button_button);
        findButton.setOnClickListener(this);
        
        errorLayout = view.findViewById(R.id.layoutPageError);
    	errorLayout.setVisibility(View.INVISIBLE);
    	
    	pdfView = view.findViewById(R.id.pdfViewer);
    	pdfView.setVisibility(View.INVISIBLE);
		contactingLayout = view.findViewById(R.id.layoutContactingRTC);
		// The contacting panel starts visible so the first load is covered; loadFindBusPage starts
		// the spinner.
		contactingLayout.setVisibility(View.VISIBLE);
		spinner = view.findViewById(R.id.spinnerRTCContacting);
		spinner.setSpinSpeed(3);
		spinner.stopSpinning();
		
    	webView = view.findViewById(R.id.webViewFindBus);
    	webView.setWebViewClient(new FindBusWebViewClient(this));
    	webView.setWebChromeClient(new FindBusChromeClient(this));
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setPluginState(WebSettings.PluginState.ON);

    	this.loadFindBusPage();

    	this.viewCreated = true;
        return view;
    }

	    /**
	     * Performs network I/O, so it must run off the main thread; the spinner is hidden through
	     * runOnUiThread after success or failure. Unlike a failed page load, a failed download
	     * shows no error panel.
	     */
	    public void downloadPDF(String url)
	{
		try 
		{
			if(this.downloadFile(url))
			{
				this.showPdf();
			}
		} 
		catch (Exception e) {}

		activity.runOnUiThread(new FindBusHideSpinnerRunnable(this));
	}
	
	/**
	 * Returns true once the whole body of an OK answer is saved; a failed request, another status
	 * or a failed write returns false.
	 */
	public boolean downloadFile(String url) 
	{
	    HttpClient httpClient = new DefaultHttpClient();
	    try 
	    {
	        HttpGet request = new HttpGet();
	        request.setURI(new URI(url));
	        HttpResponse response = httpClient.execute(request);
	        // Any status other than 200 returns before the folder or file is touched, so an
	        // earlier Route.pdf is kept.
	        if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
	        {
	            return false;
	        }
	        
	        // The file is saved as <external storage>/<package name>/pdf/Route.pdf and overwrites
	        // any earlier copy; the result of mkdirs is ignored.
	        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getPackageName() + "/pdf");
	        folder.mkdirs();
	        
	        try (InputStream in = response.getEntity().getContent();
	             FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getPackageName() + "/pdf/Route.pdf")))
	        {
	            // Copies in 32 KiB chunks until read returns -1 at end of stream;
	            // try-with-resources closes both streams on every exit.
	            byte[] buff = new byte[32 * 1024];
	            while (true) 
	            {
	                int read = in.read(buff);
	                if (read <= 0) 
	                {
	                    break;
	                }
	                out.write(buff, 0, read);
	            }
	        }
	        return true;
	    } 
	    catch (URISyntaxException e) 
	    {
	    } 
	    catch (ClientProtocolException e) 
	    {
	    } 
	    catch (IOException e) 
	    {
	    }
	    // Reached only after one of the caught exceptions.
	    return false;
	}
	
	public void showPdfIntent()
	{
		// Hands the saved file to whichever app handles application/pdf, through a file Uri built
		// from the same path that downloadFile writes.
		if(this.pdfPending)
		{
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getPackageName() + "/pdf/Route.pdf");
	
			Intent pdfIntent = new Intent();
			pdfIntent.setAction(Intent.ACTION_VIEW);
			pdfIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
			startActivity(pdfIntent);
		}
	}

	public void showPdf()
	{	
		// The PDF is loaded on the UI thread by the runnable, and only while the download is still
		// wanted.
		if(this.pdfPending)
		{
			activity.runOnUiThread(new FindBusLoadPdfRunnable(this));
		}
	}
	
    private void loadFindBusPage()
    {
    	// Unlike the feedback page, this neither clears the WebView nor hides the PDF view; it
    	// always loads the fixed resource URL.
    	errorLayout.setVisibility(View.INVISIBLE);
    	contactingLayout.setVisibility(View.VISIBLE);
    	spinner.spin();

    	if(this.activity.IsNetworkAvailable(null))
    	{
			this.loadError = false;
			// The user agent is set before loadUrl, so the first request already carries it.
			webView.getSettings().setUserAgentString(getResources().getString(R.string.findyourbus_useragent));
			webLoading = true;
			webView.loadUrl(getResources().getString(R.string.findyourbus_url));
    	}
    	else
    	{
    		// Without a network the error panel appears and no request is made.
    		this.showLoadError(webView, 0, "", "");
    	}
    }
    
    public boolean IsViewCreated()
    {
    	return this.viewCreated;
    }
    
    public void Initialize(Object data)
    {
    	this.initialized = true;
    }
    
    public void Deinitialize()
    {
		// With pdfPending cleared, a later showPdf or showPdfIntent call does nothing.
		this.initialized = false;
		this.pdfPending = false;
		if(spinner != null)
		{
			spinner.stopSpinning();
		}
    }

    public void ResetView()
    {
    }
    
	public void onActivityResume()
	{
		
	}
	
	public void onActivityPause()
	{
		
	}
	public EzeFareUIFragment.FragmentTypes GetType()
	{
		return EzeFareUIFragment.FragmentTypes.FindBus;
	}
	
	public void PreInitialize(Object data)
    {
    	//Nothing
    }
	
	public boolean GoBack()
    {
		// A visible PDF is hidden and consumes the press; only otherwise does the WebView step
		// back when it has history. The pending download is dropped and the spinner stopped in
		// both cases, while the contacting panel is left as it is.
		this.pdfPending = false;
		boolean handled = false;
		if(pdfView.getVisibility() == View.VISIBLE)
		{
			pdfView.setVisibility(View.INVISIBLE);
			handled = true;
		}
		else
		{
			if(webView != null && webView.canGoBack() == true)
			{
				webView.goBack();
				handled = true;
			}
		}
		
		if(spinner != null)
		{
			spinner.stopSpinning();
		}
    	
    	return handled;
    }
    
	public void onClick(View view)
	{
		// Only the find button reacts. Its press reruns the whole load, which hides a shown error
		// before the network is checked again.
		if(view == findButton)
		{
			loadFindBusPage();
		}
	}
	
    private void onPageFinished(WebView view, String url)
    {
    	// Hides the panel only while it is showing and no error has been recorded; the local blank
    	// page loaded by showLoadError is skipped, so its finish leaves the error display in
    	// place.
    	if(contactingLayout.getVisibility() == View.VISIBLE && !this.loadError)
    	{
    		if(!url.equals("file:///android_asset/blank.html"))
    		{
	    		//Hide contacting display on page finished
	    		contactingLayout.setVisibility(View.INVISIBLE);
	    		spinner.stopSpinning();
    		}
    	}
    } 
    
    private void showLoadError(WebView view, int errorCode, String description, String failingUrl)
    {
    	// Points the WebView at the local blank page so the failed page is not left showing behind
    	// the error panel.
    	view.loadUrl("file:///android_asset/blank.html");
    	this.loadError = true;
    	spinner.stopSpinning();
		errorLayout.setVisibility(View.VISIBLE);
    }   
	
	public void onAGTMToolsEvent(EventTypes eventId, Object eventData)
	{
		if(!this.initialized)
		{
	
		}
		else
		{

		}
	}

	public void onMinuteTimer()
	{
		if(!this.initialized)
    	{
    		
    	}
    	else
    	{

    	}
	}

	/**
	 * Static entry points for the WebView client and runnables in unnamed.
	 */
	public static void showLoadError(FragmentFindBus bus, WebView view, int errorCode, String description, String failingUrl)
	{
		bus.showLoadError(view, errorCode, description, failingUrl);
	}

	public static void onPageFinished(FragmentFindBus bus, WebView view, String url)
	{
		bus.onPageFinished(view, url);
	}

	public static WebView getWebView(FragmentFindBus bus) { return bus.webView; }
	public static RelativeLayout getContactingLayout(FragmentFindBus bus) { return bus.contactingLayout; }
	public static ProgressWheel getSpinner(FragmentFindBus bus) { return bus.spinner; }
	public static PDFView getPdfView(FragmentFindBus bus) { return bus.pdfView; }
	public static EzeFareMainActivity getActivity(FragmentFindBus bus) { return bus.activity; }
	public static void setPdfPending(FragmentFindBus bus, boolean pending) { bus.pdfPending = pending; }
}
