/*
 * Builds the FAQ screen and tracks whether its page loaded. onCreateView hides the error overlay,
 * shows the waiting overlay with a spinning wheel, attaches a FaqWebViewClient made with this
 * fragment, clears loadError and starts loading the asset. The static bridges at the end let code
 * outside the class call the private onPageFinished and showLoadError for a given fragment. Those
 * two share loadError, which decides whether a finished load hides the waiting overlay. GoBack
 * steps back through the WebView's history, and both GoBack and Deinitialize stop the spinner.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.todddavies.components.progressbar.ProgressWheel;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.R;

import unnamed.FaqWebViewClient;

/**
 * Shows the FAQ page (an asset named by file_FAQ) in a WebView, with a waiting overlay until it has loaded
 * and an error overlay if it fails.
 */
public class FragmentFAQ extends Fragment implements EzeFareUIFragment {
	private WebView webView;
	private RelativeLayout waitingLayout;
	private LinearLayout errorLayout;
	private ProgressWheel spinner;
	private boolean viewCreated = false;

	/**
	 * Set by showLoadError and cleared only in onCreateView, just before each load.
	 */
	private boolean loadError = false;

	/**
	 * The arguments are not stored.
	 */
	public FragmentFAQ(EzeFareMainActivity activity, AGTMTools tools, Typeface typeface)
	{
	}

	/**
	 * The system recreates a shown fragment with this constructor (after a rotation or a process
	 * restore).
	 */
	public FragmentFAQ()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_faq, container, false);

		errorLayout = view.findViewById(R.id.layoutPageError);
		errorLayout.setVisibility(View.INVISIBLE);
		waitingLayout = view.findViewById(R.id.layoutWaitingFAQ);
		waitingLayout.setVisibility(View.VISIBLE);
		spinner = view.findViewById(R.id.spinnerWaitingFAQ);
		spinner.setSpinSpeed(3);
		spinner.spin();

		webView = view.findViewById(R.id.webViewFAQ);
		webView.setWebViewClient(new FaqWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		// Cleared before loadUrl because a flag left true by an earlier view of this fragment
		// would keep the waiting overlay up after this load finishes.
		this.loadError = false;
		webView.loadUrl("file:///android_asset/" + getResources().getString(R.string.file_FAQ));

		this.viewCreated = true;
		return view;
	}

	public boolean IsViewCreated()
	{
		return this.viewCreated;
	}

	public void PreInitialize(Object data)
	{
	}

	public void Initialize(Object data)
	{
	}

	public void Deinitialize()
	{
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
		return EzeFareUIFragment.FragmentTypes.FAQ;
	}

	public boolean GoBack()
	{
		boolean handled = false;
		// canGoBack is true only after the WebView has navigated, for example to a linked page.
		// The press then goes back one page and counts as handled; otherwise false is returned and
		// the caller handles it.
		if(webView != null && webView.canGoBack())
		{
			webView.goBack();
			handled = true;
		}
		if(spinner != null)
		{
			spinner.stopSpinning();
		}
		return handled;
	}

	public void onAGTMToolsEvent(EventTypes eventId, Object eventData)
	{
	}

	public void onMinuteTimer()
	{
	}

	private void onPageFinished(WebView view, String url)
	{
		// After an error (and for the blank page that showLoadError loads) the error stays shown.
		if(!this.loadError)
		{
			waitingLayout.setVisibility(View.INVISIBLE);
			spinner.stopSpinning();
		}
	}

	private void showLoadError(WebView view, int errorCode, String description, String failingUrl)
	{
		// loadUrl only starts the blank page loading, and its finish callback arrives after
		// loadError has been set below.
		view.loadUrl("file:///android_asset/blank.html");
		this.loadError = true;
		spinner.stopSpinning();
		errorLayout.setVisibility(View.VISIBLE);
	}

	public static void showLoadError(FragmentFAQ faq, WebView view, int errorCode, String description, String failingUrl)
	{
		faq.showLoadError(view, errorCode, description, failingUrl);
	}

	public static void onPageFinished(FragmentFAQ faq, WebView view, String url)
	{
		faq.onPageFinished(view, url);
	}
}
