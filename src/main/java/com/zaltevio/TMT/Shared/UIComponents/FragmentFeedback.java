/*
 * Shows a feedback page in a WebView inside a fragment, with a spinning contacting panel while it
 * loads and an error panel when it fails. onCreateView inflates the layout, wires the WebView
 * clients in setupViews and then calls loadPage with the feedback URL string resource. loadPage
 * checks the network and then either starts a background PDF download through CheckDownloadPDFUrl
 * or loads the page in the WebView. pdfPending is set when a download starts and cleared by
 * Deinitialize and GoBack; it decides whether a finished download is still shown. The static
 * helpers at the end let the WebView client and the runnables reach the private handlers and the
 * views.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import unnamed.FeedbackWebViewClient;
import unnamed.FeedbackChromeClient;
import unnamed.FeedbackPdfDownloadRunnable;
import unnamed.FeedbackHideSpinnerRunnable;
import unnamed.FeedbackLoadPdfRunnable;

public class FragmentFeedback extends Fragment implements View.OnClickListener, EzeFareUIFragment {
	private PDFView pdfView;
	private WebView webView;
	private RelativeLayout contactingLayout;
	private LinearLayout errorLayout;
	private ProgressWheel spinner;
	private TextView errorText;
	private TextView headerText;
	/**
	 * activity, typeface and tools come from the three-argument constructor; when the system uses
	 * the empty one, onCreateView fills in activity and typeface.
	 */
	private EzeFareMainActivity activity = null;
	private Typeface typeface = null;
	private boolean viewCreated = false;
	private boolean initialized = false;
    AGTMTools tools = null;
	
	/**
	 * Set by showLoadError and cleared when a new load starts; while it is set, onPageFinished
	 * leaves the contacting panel up.
	 */
	private boolean loadError = false;
	/**
	 * True from the start of a PDF download until Deinitialize or GoBack; showPdf and the error
	 * path in downloadPDF act only while it is still true.
	 */
	private boolean pdfPending = false;
	
	public Boolean webLoading = false;
	
	public FragmentFeedback(EzeFareMainActivity activity, AGTMTools tools, Typeface typeface)
	{
        this.activity = activity;
		this.typeface = typeface;
		this.tools = tools;
		this.viewCreated = false;
		this.initialized = false;
	}

	/**
	 * The system recreates a shown fragment with this constructor (after a rotation or a process
	 * restore); onCreateView then takes the activity it is shown in and its typeface.
	 */
	public FragmentFeedback()
	{
	}
	
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// A null activity means the no-argument constructor was used, so the host activity and its
    	// font are taken here, before the typeface is applied below.
    	if(activity == null)
    	{
    		activity = (EzeFareMainActivity)getActivity();
    		typeface = activity.getFontTypeFace();
    	}
    	View view = inflater.inflate(R.layout.fragment_feedback, container, false);
		
		headerText = view.findViewById(R.id.textHeaderTermsConditions);
		headerText.setTypeface(this.typeface);
		contactingLayout = view.findViewById(R.id.layoutContactingTCServer);
		errorLayout = view.findViewById(R.id.layoutTCPageError);
		errorText = view.findViewById(R.id.textTCPageError);
		errorText.setTypeface(this.typeface);

		spinner = view.findViewById(R.id.spinnerTCContacting);
		// The wheel is configured but left still here; loadPage starts it.
		spinner.setSpinSpeed(3);
		spinner.stopSpinning();
				
		// setupViews must run before loadPage, because loadPage uses pdfView and webView.
		setupViews(view);
		loadPage(getResources().getString(R.string.feedback_url));
		
		// Set only after the first load has started, so IsViewCreated reports a view that is fully
		// wired.
		viewCreated = true;
        return view;
    }
    
    private void setupViews(View view)
    {
    	pdfView = view.findViewById(R.id.pdfViewerTCDoc);
    	pdfView.setVisibility(View.INVISIBLE);
    	webView = view.findViewById(R.id.webViewTCDoc);
    	webView.setVisibility(View.INVISIBLE);
    	// Both clients get this fragment so they can call its private handlers through the static
    	// entry points below.
    	webView.setWebViewClient(new FeedbackWebViewClient(this));
    	webView.setWebChromeClient(new FeedbackChromeClient(this));    	
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setPluginState(WebSettings.PluginState.ON);    	
    }

	/**
	 * Returns true when it has taken the URL as a download, so loadPage skips loadUrl for it.
	 */
	public boolean CheckDownloadPDFUrl(String url)
	{
		//Direct PDF links (not wrapped in the Google viewer) are downloaded on a background thread
        if(url.endsWith(".pdf") && !url.contains("https://docs.google.com/gview?embedded=true&url=") && !url.contains("http://docs.google.com/gview?embedded=true&url=") )
        {
			errorLayout.setVisibility(View.INVISIBLE);
			contactingLayout.setVisibility(View.VISIBLE);
			spinner.spin();

			// Set before the thread starts, so the download sees it as true unless the user leaves
			// first.
			pdfPending = true;
			new Thread(new FeedbackPdfDownloadRunnable(this, url)).start();
			
			return true;
		}
		return false;
	}
	
	/**
	 * Performs network I/O, which Android rejects on the main thread, so view changes are posted
	 * with runOnUiThread; the spinner is hidden after success, failure or a caught exception
	 * alike.
	 */
	public void downloadPDF(String url)
	{
		try 
		{
			// A failed download shows the page error, not whatever file is on disk.
			if(this.downloadFile(url))
			{
				this.showPdf();
			}
			else if(this.pdfPending)
			{
				// The pending check keeps a download abandoned by GoBack or Deinitialize from
				// raising an error panel on a screen the user has left.
				activity.runOnUiThread(() -> showLoadError(webView, 0, "", ""));
			}
		} 
		catch (Exception e) {}

		activity.runOnUiThread(new FeedbackHideSpinnerRunnable(this));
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
	        // earlier TC.pdf stays as it was.
	        if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
	        {
	            return false;
	        }

	        // The file is saved as <external storage>/<package name>/pdf/TC.pdf and replaces any
	        // earlier copy; the result of mkdirs is ignored, and a missing folder surfaces as an
	        // IOException when the output stream opens.
	        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getPackageName() + "/pdf");
	        folder.mkdirs();
	        
	        try (InputStream in = response.getEntity().getContent();
	             FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getPackageName() + "/pdf/TC.pdf")))
	        {
	            // Copies in 32 KiB chunks until read returns -1 at end of stream;
	            // try-with-resources closes both streams even when a write fails.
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
	    // Reached only through one of the caught exceptions, and each of them yields false.
	    return false;
	}

	public void showPdf()
	{	
		// Does nothing once pdfPending has been cleared; otherwise the runnable loads the PDF on
		// the UI thread.
		if(this.pdfPending)
		{
			activity.runOnUiThread(new FeedbackLoadPdfRunnable(this));
		}
	}

    private void loadPage(String url)
    {
    	// Resets the screen to the loading state before deciding how to load: the PDF view and the
    	// error panel are hidden, the spinner runs, and the WebView loses its previous page and
    	// history.
    	pdfView.setVisibility(View.INVISIBLE);
    	errorLayout.setVisibility(View.INVISIBLE);
    	contactingLayout.setVisibility(View.VISIBLE);
    	spinner.spin();
		webView.setVisibility(View.VISIBLE);
    	webView.clearView();
    	webView.clearHistory();

    	// Without a network the error panel appears at once and neither a page load nor a download
    	// starts.
    	if(this.activity.IsNetworkAvailable(null))
    	{
			this.loadError = false;
			if(!this.CheckDownloadPDFUrl(url))
			{
				this.webLoading = true;
				// The user agent is set before loadUrl, so the first request already carries it.
				webView.getSettings().setUserAgentString(getResources().getString(R.string.feedback_useragent));
				webView.loadUrl(url);
			}
    	}
    	else
    	{
    		this.showLoadError(webView, 0, "", "");
    	}
    }
    
    private void onPageFinished(WebView view, String url)
    {
    	// The panel is hidden only while it is showing and no error has been recorded, so an error
    	// display is not replaced; the local blank page finishing never counts.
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
    	// Only the flag, the spinner and the error panel change; the code, description and URL go
    	// unused, and the contacting panel is not hidden here.
    	this.loadError = true;
    	spinner.stopSpinning();
		errorLayout.setVisibility(View.VISIBLE);
    }  
    
    public boolean IsViewCreated()
    {
    	return this.viewCreated;
    }
    
    public void Initialize(Object data)
    {
    	this.initialized = true;
    }
    
    public void PreInitialize(Object data)
    {
    	//Nothing
    }    
    
	public EzeFareUIFragment.FragmentTypes GetType()
	{
		return EzeFareUIFragment.FragmentTypes.Feedback;
	}

	public void onClick(View view)
	{
		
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

	public void ResetView()
	{
		
	}
	
	public void Deinitialize()
	{
		// With pdfPending cleared, a download still running ends without showing either its PDF or
		// an error.
		this.pdfPending = false;
		if(spinner != null)
		{
			spinner.stopSpinning();
		}
		this.initialized = false;
	}
	public void onActivityResume()
	{
		
	}
	
	public void onActivityPause()
	{
		
	}

	public boolean GoBack()
    {
		// Returns whether the back press was consumed. A visible PDF is hidden first and counts as
		// handled, which keeps the WebView from stepping back in the same press; otherwise a
		// visible WebView that has history goes back one page. In every case the pending download
		// is dropped and the contacting panel and spinner are stopped.
		boolean handled = false;
		this.pdfPending = false;
		if(pdfView.getVisibility() == View.VISIBLE)
		{
			pdfView.setVisibility(View.INVISIBLE);
			handled = true;
		}
		
		if(webView != null && webView.getVisibility() == View.VISIBLE)
		{	
			if(webView.canGoBack() == true)
			{
				if(!handled)
				{
					handled = true;
					webView.goBack();
				}
			}
		}
		
		if(contactingLayout.getVisibility() == View.VISIBLE)
		{
			contactingLayout.setVisibility(View.INVISIBLE);
		}
	
		if(spinner != null)
		{
			spinner.stopSpinning();
		}
    	return handled;
    }

	/**
	 * Static entry points for the WebView client and runnables in unnamed.
	 */
	public static void showLoadError(FragmentFeedback feedback, WebView view, int errorCode, String description, String failingUrl)
	{
		feedback.showLoadError(view, errorCode, description, failingUrl);
	}

	public static void onPageFinished(FragmentFeedback feedback, WebView view, String url)
	{
		feedback.onPageFinished(view, url);
	}

	public static WebView getWebView(FragmentFeedback feedback) { return feedback.webView; }
	public static RelativeLayout getContactingLayout(FragmentFeedback feedback) { return feedback.contactingLayout; }
	public static ProgressWheel getSpinner(FragmentFeedback feedback) { return feedback.spinner; }
	public static PDFView getPdfView(FragmentFeedback feedback) { return feedback.pdfView; }
	public static EzeFareMainActivity getActivity(FragmentFeedback feedback) { return feedback.activity; }
}
