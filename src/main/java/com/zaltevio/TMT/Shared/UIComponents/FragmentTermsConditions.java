/*
 * Shows the terms and conditions screen: document links built at run time from a resource array,
 * an accept box that turns the bottom button from Exit into Continue, and a viewer for the chosen
 * document. loadDocument opens a link in the web view, unless CheckDownloadPDFUrl recognises a
 * direct PDF link. In that case the file is downloaded on a new thread, and downloadPDF and
 * showPdf post the result back to the UI thread. The web and chrome clients and the runnables
 * reach into the fragment through the static accessors and notify methods. pdfPending is shared
 * with the download thread, so GoBack or Deinitialize can drop a late result. PreInitialize must
 * run before onCreateView to choose terms-only mode, which hides the accept box and the button.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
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

import unnamed.TermsConditionsChromeClient;
import unnamed.TermsConditionsDownloadRunnable;
import unnamed.TermsConditionsHideRunnable;
import unnamed.TermsConditionsLoadPdfRunnable;
import unnamed.TermsConditionsWebViewClient;

public class FragmentTermsConditions extends Fragment implements OnClickListener, OnCheckedChangeListener, EzeFareUIFragment
{
    private EzeFareMainActivity mainActivity = null;
	private Button continueButton;
	
	private Typeface fontTypeface = null;
	private boolean viewCreated = false;
	private boolean initialized = false;
	/**
	 * Set by showLoadError and cleared when a new load starts with the network up; while it is
	 * set, onPageFinished leaves the contacting overlay in place.
	 */
	private boolean pageError = false;
	/**
	 * Set when a PDF download starts and cleared by GoBack and Deinitialize; downloadPDF and
	 * showPdf act on a result only while it is still set.
	 */
	private boolean pdfPending = false;

	/**
	 * Public so the web client can read and reset it; loadDocument sets it just before loading a
	 * non-PDF page.
	 */
	public Boolean clearHistoryPending = false;

    AGTMTools agtmTools = null;

	/**
	 * Read only in onCreateView, so a PreInitialize call made after the view exists has no effect
	 * until the view is rebuilt.
	 */
	private boolean termsOnly = false;
	
	private RelativeLayout contentLayout;
	private LinearLayout errorLayout;
	/**
	 * Parallel arrays with one entry per tc_docs item: the row's button, its title and its icon.
	 */
	private Button [] docButtons;
	private TextView [] docTitles;
	private ImageView [] docIcons;
	private CheckBox acceptCheckBox;
	private TextView errorText;
	private TextView headerText;
	private TextView messageText;
	private RelativeLayout contactingLayout;
	private RelativeLayout docViewerLayout;
	private WebView docWebView;
	private ProgressWheel contactingWheel;
	private PDFView pdfView;

	// Accessors used by the web clients and runnables
	public static WebView getDocWebView(FragmentTermsConditions fragment)
	{
		return fragment.docWebView;
	}

	public static void notifyLoadError(FragmentTermsConditions fragment, WebView view, int errorCode, String description, String failingUrl)
	{
		fragment.showLoadError(view, errorCode, description, failingUrl);
	}

	public static void notifyPageFinished(FragmentTermsConditions fragment, WebView view, String url)
	{
		fragment.onPageFinished(view, url);
	}

	public static RelativeLayout getContactingLayout(FragmentTermsConditions fragment)
	{
		return fragment.contactingLayout;
	}

	public static ProgressWheel getContactingWheel(FragmentTermsConditions fragment)
	{
		return fragment.contactingWheel;
	}

	public static PDFView getPdfView(FragmentTermsConditions fragment)
	{
		return fragment.pdfView;
	}

	public static EzeFareMainActivity getMainActivity(FragmentTermsConditions fragment)
	{
		return fragment.mainActivity;
	}

	public FragmentTermsConditions(EzeFareMainActivity activity, AGTMTools agtmtools, Typeface face)
	{
        mainActivity = activity;
		fontTypeface = face;
        agtmTools = agtmtools;
		viewCreated = false;
		initialized = false;
	}

	/**
	 * The system recreates a shown fragment with this constructor (after a rotation or a process
	 * restore); onCreateView then takes the activity it is shown in and its typeface.
	 */
	public FragmentTermsConditions()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if(mainActivity == null)
		{
			mainActivity = (EzeFareMainActivity)getActivity();
			fontTypeface = mainActivity.getFontTypeFace();
		}
		View rtnView = inflater.inflate(R.layout.fragment_termsconditions, container, false);
		
		contentLayout = rtnView.findViewById(R.id.layoutTermsConditions);

		docViewerLayout = rtnView.findViewById(R.id.layoutDocViewer);
		docViewerLayout.setVisibility(View.INVISIBLE);

		contactingLayout = rtnView.findViewById(R.id.layoutContactingTCServer);
		errorLayout = rtnView.findViewById(R.id.layoutTCPageError);

		headerText = rtnView.findViewById(R.id.textHeaderTermsConditions);
		headerText.setTypeface(fontTypeface);
		
		messageText = rtnView.findViewById(R.id.textViewMessage);
		messageText.setTypeface(fontTypeface);

		continueButton = rtnView.findViewById(R.id.buttonContinue);
		continueButton.setTypeface(fontTypeface);
		continueButton.setOnClickListener(this);

		acceptCheckBox = rtnView.findViewById(R.id.checkAccept);
		acceptCheckBox.setOnCheckedChangeListener(this);
		acceptCheckBox.setTypeface(fontTypeface);

		continueButton.setBackgroundResource(R.drawable.button_tcexit_selector);
		continueButton.setText(getResources().getString(R.string.tc_exit));

        // Each entry must read "title|url"; the pipe is escaped because split takes a regular
        // expression. An entry without a pipe throws at resourceStrings[1].
        CharSequence[] docEntries = mainActivity.getResources().getTextArray(R.array.tc_docs);
		docTitles = new TextView [docEntries.length];
		docIcons = new ImageView [docEntries.length];
		docButtons = new Button [docEntries.length];

	    // Converts dp sizes to pixels with rounding; at density 2.0 the 30 dp icon becomes
	    // (int)(60.5) = 60 px.
	    float scale = getResources().getDisplayMetrics().density;
        // Each document takes three consecutive ids (icon, title, button) so the layout rules can
        // refer to them. The second document gets 4, 5 and 6.
        int nextId = 1;
		for(int i = 0; i < docEntries.length; i++)
		{
            String resourceStrings[] = docEntries[i].toString().split("\\|");

            String docTitle = resourceStrings[0];
            String docURL =  resourceStrings[1];

			docTitles[i] = new TextView(mainActivity);
			docIcons[i] = new ImageView(mainActivity);
			docButtons[i] = new Button(mainActivity);

			docIcons[i].setImageResource(R.drawable.doc);
			docIcons[i].setId(nextId++);

			docTitles[i].setTypeface(fontTypeface);
			docTitles[i].setText(docTitle);
			docTitles[i].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			docTitles[i].setTextColor(0xFF1438FF);
			docTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.termsconditions_fontsize));
			docTitles[i].setId(nextId++);

			docButtons[i].setBackgroundResource(R.drawable.button_selector);
			docButtons[i].setOnClickListener(this);
			docButtons[i].setTag(docURL);
			docButtons[i].setId(nextId++);
			
			RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(0, 0);
			iconLayoutParams.width = (int) (30 * scale + 0.5f);
			iconLayoutParams.height = (int) (30 * scale + 0.5f);
			iconLayoutParams.rightMargin = (int) (2 * scale + 0.5f);
			// The first icon sits under the message text and each later one under the previous
			// icon, which stacks the rows into a column.
			if(i == 0)
			{
				iconLayoutParams.leftMargin = (int) (5 * scale + 0.5f);
				iconLayoutParams.topMargin = (int) (15 * scale + 0.5f);
				iconLayoutParams.addRule(RelativeLayout.BELOW, messageText.getId());
			}
			else
			{
				iconLayoutParams.leftMargin = (int) (5 * scale + 0.5f);
				iconLayoutParams.topMargin = (int) (8 * scale + 0.5f);
				iconLayoutParams.addRule(RelativeLayout.BELOW, docIcons[i - 1].getId());
			}
			contentLayout.addView(docIcons[i], iconLayoutParams);
			// A RelativeLayout draws its children in index order, so moving each added view to
			// index 0 keeps the views inflated from the layout drawn above it.
			sendViewToBack(docIcons[i]);
			
			RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textLayoutParams.addRule(RelativeLayout.RIGHT_OF, docIcons[i].getId());
			textLayoutParams.addRule(RelativeLayout.ALIGN_TOP, docIcons[i].getId());
			textLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, docIcons[i].getId());
			contentLayout.addView(docTitles[i], textLayoutParams);
			sendViewToBack(docTitles[i]);
			
			RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			buttonLayoutParams.addRule(RelativeLayout.ALIGN_TOP, docIcons[i].getId());
			buttonLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, docIcons[i].getId());
			buttonLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, docIcons[i].getId());
			// The button spans from the icon's left edge to the title's right edge at the icon's
			// height. Because it is sent back last, it lies beneath both views as the row's tap
			// area.
			buttonLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, docTitles[i].getId());
			contentLayout.addView(docButtons[i], buttonLayoutParams);
			sendViewToBack(docButtons[i]);
		}
		
		RelativeLayout.LayoutParams checkLayoutParams = (RelativeLayout.LayoutParams) acceptCheckBox.getLayoutParams();
		// The accept box goes under the last icon; an empty tc_docs array would index -1 here and
		// throw.
		checkLayoutParams.addRule(RelativeLayout.BELOW, docIcons[docEntries.length - 1].getId());
		acceptCheckBox.setLayoutParams(checkLayoutParams);
		
		errorText = rtnView.findViewById(R.id.textTCPageError);
		errorText.setTypeface(fontTypeface);
		
		contactingWheel = rtnView.findViewById(R.id.spinnerTCContacting);
		contactingWheel.setSpinSpeed(3);
        // The wheel is configured but stays still until a load starts.
        contactingWheel.stopSpinning();

		initWebViews(rtnView);
		
		if(termsOnly)
		{
			acceptCheckBox.setVisibility(View.INVISIBLE);
			continueButton.setVisibility(View.INVISIBLE);
			headerText.setText(getResources().getString(R.string.menu_TermsConditions));
		}
		else
		{
			headerText.setText(getResources().getString(R.string.tc_title));
		}

		viewCreated = true;
		
		return rtnView;
	}
	
	/**
	 * Detaches the child and re-adds it at index 0 of the same parent; a view with no parent is
	 * left unchanged.
	 */
	public static void sendViewToBack(final View child)
	{
		final ViewGroup parent = (ViewGroup)child.getParent();
		if (null != parent)
		{
			parent.removeView(child);
			parent.addView(child, 0);
		}
	}
	
	private void initWebViews(View rtnView)
	{
		pdfView = rtnView.findViewById(R.id.pdfViewerTCDoc);
		pdfView.setVisibility(View.INVISIBLE);

		docWebView = rtnView.findViewById(R.id.webViewTCDoc);
		docViewerLayout.setVisibility(View.INVISIBLE);
		docWebView.setVisibility(View.INVISIBLE);
		
        docWebView.setWebViewClient(new TermsConditionsWebViewClient(this));

        docWebView.setWebChromeClient(new TermsConditionsChromeClient(this));

        WebSettings webSettings = docWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setPluginState(PluginState.ON);
	}
	
	public boolean CheckDownloadPDFUrl(String url)
    {
		boolean bDoingPDF = false;
		if(url.endsWith(".pdf"))
        {
			if(!(url.contains("https://docs.google.com/gview?embedded=true&url=") || url.contains("http://docs.google.com/gview?embedded=true&url=")))
            {
				bDoingPDF = true;

                errorLayout.setVisibility(View.INVISIBLE);
				contactingLayout.setVisibility(View.VISIBLE);
                contactingWheel.spin();
                pdfPending = true;
				// The download runs off the UI thread, which is why downloadPDF sends every view
				// change through runOnUiThread.
				new Thread(new TermsConditionsDownloadRunnable(this, url)).start();
			}
		}
		// else - the caller loads the page in the web view
		
		return bDoingPDF;
	}
	
    public void downloadPDF(String downloadPath) 
    {               
    	// Any exception is swallowed, and the hide runnable below is posted in every case,
    	// including success.
    	try
    	{
	    	// A failed download shows the page error, not an earlier or missing file.
	    	if(downloadFile(downloadPath))
	    	{
	    		// showPdf checks pdfPending itself, so a download that finishes after GoBack or
	    		// Deinitialize shows nothing.
	    		showPdf();
	    	}
	    	else if(pdfPending)
	    	{
	    		mainActivity.runOnUiThread(() -> showLoadError(docWebView, 0, "", ""));
	    	}
    	}
    	catch(Exception e)
    	{
    	}

		mainActivity.runOnUiThread(new TermsConditionsHideRunnable(this));
    }
	
    /**
     * Writes the response body to "<external storage>/<package>/pdf/TC.pdf", replacing any earlier
     * download, and returns true once an OK answer's whole body is written. URI, protocol and IO
     * errors and any other status return false.
     */
    public boolean downloadFile(String downloadPath)
    {
            try
            {
                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet();
                    get.setURI(new URI(downloadPath));
                    HttpResponse response = client.execute(get);
                    if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
                    {
                            return false;
                    }
                    
                    // mkdirs does nothing harmful when the folder already exists. If it cannot be
                    // created, the FileOutputStream below throws an IOException and the method
                    // returns false.
                    File pdfDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mainActivity.getPackageName() + "/pdf");
                    pdfDirectory.mkdirs();
                    // Try-with-resources closes both streams even when the copy throws.
                    try (InputStream input = response.getEntity().getContent();
                         FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mainActivity.getPackageName() + "/pdf/TC.pdf")))
                    {
                            // Copies in 32 KB chunks (32768 bytes) until read reports the end of
                            // the stream.
                            byte[] buffer = new byte[1024 * 32];
                            int len = 0;

                            while ((len = input.read(buffer)) > 0)
                            {
                                    out.write(buffer, 0, len);
                            }
                    }
                    return true;
            } catch (URISyntaxException e)
            {
                    
            } catch (ClientProtocolException e)
            {
                    
            } catch (IOException e)
            {
                    
            }
            return false;
    }
    
    public void showPdf()
    {    	
		if(pdfPending)
		{
			// Runs on the download thread, so the PDF runnable is posted to the UI thread.
			mainActivity.runOnUiThread(new TermsConditionsLoadPdfRunnable(this));
		}
    }
    
	private void loadDocument(String URL)
	{
		// Every open resets the viewer: PDF and error hidden, spinner shown, previous page and
		// history cleared, so Back never returns to an earlier document.
		pdfView.setVisibility(View.INVISIBLE);
		errorLayout.setVisibility(View.INVISIBLE);
		contactingLayout.setVisibility(View.VISIBLE);
        contactingWheel.spin();
		
		docWebView.setVisibility(View.VISIBLE);
		docViewerLayout.setVisibility(View.VISIBLE);
		docWebView.clearView();
		docWebView.clearHistory();
        if(mainActivity.IsNetworkAvailable(null))
        {
			pageError = false;
			if(!CheckDownloadPDFUrl(URL))
			{
				// Set as soon as a non-PDF document starts loading in the web view; the web client
				// clears the history once that page has finished.
				clearHistoryPending = true;
				docWebView.loadUrl(URL);
			}
        }
        else
        {
            // With no network nothing loads; the error layout is shown and the wheel stopped,
            // while the contacting overlay stays visible.
            showLoadError(docWebView, 0, "", "");
        }
	}
	
    private void onPageFinished(WebView view, String url)
    {
    	// The overlay is hidden only if it is showing, no error was recorded, and the finished
    	// page is not the blank asset page, so loading that placeholder never dismisses it.
    	if(contactingLayout.getVisibility() == View.VISIBLE)
    	{
            if(!pageError && !url.equals("file:///android_asset/blank.html"))
            {
        		contactingLayout.setVisibility(View.INVISIBLE);
    	        contactingWheel.stopSpinning();
            }
    	}
    }

    private void showLoadError(WebView view, int errorCode, String description, String failingUrl)
    {
        // The flag stops onPageFinished from hiding the overlay, so the error stays on screen
        // until the next load clears it.
        pageError = true;
        contactingWheel.stopSpinning();
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
	public boolean IsViewCreated()
	{
		return viewCreated;
	}
	
	@Override
	public void Initialize(Object data)
	{
		initialized = true;
	}
	
	@Override
	public void Deinitialize()
    {
		// Clearing this first means a download still in flight shows nothing once the fragment is
		// deinitialized.
		pdfPending = false;
		
		if(contactingWheel != null)
		{
			contactingWheel.stopSpinning();
		}

		initialized = false;
    }

	@Override
	public void ResetView() 
	{
	}
	
	@Override
	public void onActivityResume() 
	{
	}

	@Override
	public void onActivityPause() 
	{
	}

	@Override
	public void PreInitialize(Object data) 
	{
		// Null data means terms-only mode.
		termsOnly = true;
		if(data != null)
        {
			// Boolean.TRUE turns on the accept flow and Boolean.FALSE keeps terms-only mode; data
			// that is not a Boolean throws ClassCastException.
			termsOnly = ((Boolean)data == false);
		}
	}

	@Override
	public FragmentTypes GetType() 
	{
		return FragmentTypes.TermsConditions;
	}
	
	@Override
	public boolean GoBack()
	{
		boolean bHandled = false;
		
		// Cleared first so a PDF download still running is dropped whatever else this press
		// closes.
		pdfPending = false;
		
		// If the PDF was open, the web view does not step back through its history on the same
		// press. When that history is empty, though, the whole viewer closes at once.
		if(pdfView.getVisibility() == View.VISIBLE)
		{
			pdfView.setVisibility(View.INVISIBLE);
			bHandled = true;
		}
		
		if((docWebView != null) && (docWebView.getVisibility() == View.VISIBLE))
	    {
	        if(docWebView.canGoBack())
	        {
	        	if(!bHandled)
	        	{
	        		docWebView.goBack();
	        	}
	        }
	        else
	        {
	    		docViewerLayout.setVisibility(View.INVISIBLE);
		        docWebView.setVisibility(View.INVISIBLE);
		        docWebView.clearView();
		        docWebView.clearHistory();
	        }
			bHandled = true;
	    }
		
		// Closing the overlay counts as handling too, so the method returns false only when
		// nothing was open and the activity should act.
		if(contactingLayout.getVisibility() == View.VISIBLE)
		{
			contactingLayout.setVisibility(View.INVISIBLE);
			bHandled = true;
		}
		
		if(contactingWheel != null)
		{
			contactingWheel.stopSpinning();
		}

		return bHandled;
	}
	
	public void onCheckedChanged(CompoundButton checkBox, boolean checkedState)
	{
		// Reads the box's own state rather than the checkedState argument; the two are the same
		// here.
		if(acceptCheckBox.isChecked())
		{
			continueButton.setBackgroundResource(R.drawable.button_tccontinue_selector);
			continueButton.setText(getResources().getString(R.string.tc_continue));
		}
		else
		{
			continueButton.setBackgroundResource(R.drawable.button_tcexit_selector);
			continueButton.setText(getResources().getString(R.string.tc_exit));
		}
	}

	public void onClick(View view)
	{
		if(view == continueButton)
		{
			// The choice is saved even when unchecked, as false. A checked box enables the toolbar
			// and opens Home; an unchecked one asks the activity to go back.
			SharedPreferences.Editor editor = mainActivity.getSharedPreferences("CommonPrefs", EzeFareMainActivity.MODE_PRIVATE).edit();
			editor.putBoolean("TermsConditionsAccepted", acceptCheckBox.isChecked());
			editor.commit();
			if(acceptCheckBox.isChecked())
			{
				mainActivity.EnableToolbar(true);
				
				mainActivity.ShowFragment(FragmentTypes.Home);
			}
			else
			{
				mainActivity.GoBack();
			}
		}
		else
		{
			// Any other click comes from a document button, whose tag is the URL from the resource
			// array; a null or empty tag is ignored.
			String url = (String) view.getTag();
			if((url != null) && !url.isEmpty())
			{
				loadDocument(url);
			}
		}
	}

	@Override
	public void onAGTMToolsEvent(EventTypes eventType, Object data)
	{
		if(initialized)
		{
		}
	}

	@Override
	public void onMinuteTimer()
	{
		if(initialized)
		{
		}
	}
}
