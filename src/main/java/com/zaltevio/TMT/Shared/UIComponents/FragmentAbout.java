/*
 * Builds the About screen. onCreateView inflates the layout, hides its WebView, attaches an
 * AboutWebViewClient made with this fragment and starts loading the asset. Of the screen
 * callbacks, only GetType, IsViewCreated and GoBack return anything; the rest do nothing. The
 * static getWebView hands the private WebView to code outside the class.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.R;

import unnamed.AboutWebViewClient;

/**
 * Shows the About page (an asset named by file_About) in a WebView that appears once the page has loaded.
 */
public class FragmentAbout extends Fragment implements EzeFareUIFragment {
	private WebView webView;
	private boolean viewCreated = false;

	/**
	 * The arguments are not stored, so the fragment keeps no reference to the activity, tools or
	 * typeface.
	 */
	public FragmentAbout(EzeFareMainActivity activity, AGTMTools tools, Typeface typeface)
	{
	}

	/**
	 * The system recreates a shown fragment with this constructor (after a rotation or a process
	 * restore).
	 */
	public FragmentAbout()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_about, container, false);

		webView = view.findViewById(R.id.webViewAbout);
		webView.setVisibility(View.INVISIBLE);
		// The client is attached before loadUrl so that it receives the callbacks for this first
		// load.
		webView.setWebViewClient(new AboutWebViewClient(this));
		webView.loadUrl("file:///android_asset/" + getResources().getString(R.string.file_About));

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
		return EzeFareUIFragment.FragmentTypes.About;
	}

	/**
	 * Always false, because this screen has no back navigation of its own and the press is left to
	 * the caller.
	 */
	public boolean GoBack()
	{
		return false;
	}

	public void onAGTMToolsEvent(EventTypes eventId, Object eventData)
	{
	}

	public void onMinuteTimer()
	{
	}

	public static WebView getWebView(FragmentAbout about)
	{
		return about.webView;
	}
}
