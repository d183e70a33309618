/*
 * Lists the receipt files kept in the activity's private file area, lets the user tick rows and
 * delete those files, and shows one receipt's HTML in a web view laid over the list. onCreateView
 * builds the views and calls loadReceipts, which rebuilds the shared receiptItems maps from
 * fileList every time. The select-all box, the Delete button and the adapter rows all meet in the
 * "DELETE" flag stored in those maps. Initialize reloads the list only once the view exists, and
 * GoBack closes the web view when it is showing.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.R;
import com.zaltevio.ticketdroid.utilities.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import unnamed.CheckRowViewHolder;

public class FragmentReceipts  extends Fragment implements OnClickListener, OnCheckedChangeListener, EzeFareUIFragment
{
    /**
     * Stays null when the system builds the fragment with the no-argument constructor;
     * onCreateView then fills it from getActivity().
     */
    private EzeFareMainActivity mainActivity = null;
    private Typeface fontTypeface = null;
    /**
     * Set only at the end of onCreateView; Initialize checks it so it never touches views that
     * have not been inflated.
     */
    private boolean viewCreated = false;
    private boolean initialized = false;
    EzeFareUIFragment.FragmentTypes fragmentType;
    AGTMTools agtmTools = null;

    private ListView receiptList;
    /**
     * One map per receipt file, with the keys RECEIPTHTMLFILENAME, RECEIPTREFERENCE, RECEIPTDATE
     * and UNCHECK, plus DELETE once a box sets it. The adapter is handed this same list object, so
     * it is cleared and refilled in place.
     */
    private ArrayList<HashMap<String, Object>> receiptItems;
    private ListReceiptAdapter receiptAdapter;
    private Button deleteButton;
    private TextView headerText;
    private CheckBox selectAllCheckBox;
    private WebView receiptWebView;

    public FragmentReceipts(EzeFareMainActivity activity, AGTMTools agtmtools, Typeface face)
    {
        mainActivity = activity;
        fontTypeface = face;
        agtmTools = agtmtools;
        viewCreated = false;
        initialized = false;
        fragmentType = EzeFareUIFragment.FragmentTypes.Receipts;
    }

    /**
     * The system recreates a shown fragment with this constructor (after a rotation or a process
     * restore); onCreateView then takes the activity it is shown in and its typeface.
     */
    public FragmentReceipts()
    {
    }

    public EzeFareMainActivity getMainActivity()
    {
        return mainActivity;
    }

    public Typeface getFontTypeFace()
    {
        return fontTypeface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The fallback reads the activity only when the three-argument constructor was not used;
        // it must run before the typeface is applied below.
        if(mainActivity == null)
        {
            mainActivity = (EzeFareMainActivity)getActivity();
            fontTypeface = mainActivity.getFontTypeFace();
        }
        View rtnView = inflater.inflate(R.layout.fragment_receipts, container, false);

        receiptList = rtnView.findViewById(R.id.listReceipts);
        receiptAdapter = new ListReceiptAdapter(this);
        receiptItems = new ArrayList<HashMap<String,Object>>();
        receiptList.setAdapter(receiptAdapter);

        receiptWebView = rtnView.findViewById(R.id.webViewReceipt);
        // A plain WebViewClient keeps any link the receipt opens inside this view rather than
        // handing it to another app.
        receiptWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = receiptWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The web view's visibility is the "receipt open" state that GoBack tests, so it must
        // start hidden.
        receiptWebView.setVisibility(View.INVISIBLE);

        deleteButton = rtnView.findViewById(R.id.buttonReceiptDelete);
        deleteButton.setOnClickListener(this);
        deleteButton.setTypeface(fontTypeface);

        headerText = rtnView.findViewById(R.id.textHeaderReceipt);
        headerText.setTypeface(fontTypeface);

        selectAllCheckBox = rtnView.findViewById(R.id.checkReceiptSelectAll);
        selectAllCheckBox.setOnCheckedChangeListener(this);
        selectAllCheckBox.setChecked(false);

        // Needs receiptItems and receiptAdapter, so it must stay after both are created.
        loadReceipts();

        viewCreated = true;

        return rtnView;
    }

    private void loadReceipts()
    {
        // Clearing rather than replacing the list keeps the adapter on the same object; every
        // row's DELETE flag is dropped along with it.
        receiptItems.clear();

        String [] dirContents = mainActivity.fileList();
        ArrayList<String> sortedDirContents = new ArrayList<String>(Arrays.asList(dirContents));
        // Descending string order, so a name that sorts later lexically is listed first.
        Collections.sort(sortedDirContents, Collections.reverseOrder());
        for(String item : sortedDirContents)
        {
            // Only names holding " - Ref:" count as receipts, and the split is on every "-", so a
            // name with a second hyphen gives three or more parts and is skipped. For example "A_B
            // - Ref: 42" gives "A_B " and " Ref: 42", so the row shows date "A/B" and the
            // reference label followed by ": 42".
            if(item.contains(" - Ref:"))
            {
                String [] parts = item.split("-");
                if(parts.length == 2)
                {
                    HashMap<String, Object> data = new HashMap<String,Object>();
                    data.put("RECEIPTHTMLFILENAME", item);
                    data.put("RECEIPTREFERENCE", mainActivity.getResources().getString(R.string.receipt_referencenumber) + ": " + parts[1].replace("Ref:","").trim());
                    data.put("RECEIPTDATE", parts[0].replace("_","/").trim());
                    data.put("UNCHECK", true);
                    receiptItems.add(data);
                }
            }
        }

        // The adapter is given the refilled list after the loop, so it sees every row at once.
        receiptAdapter.setTicketList(receiptItems);
    }

    @Override
    public boolean IsViewCreated()
    {
        return viewCreated;
    }

    @Override
    public void Initialize(Object data)
    {
        // Before the view exists only the flag is set; onCreateView does the first load itself.
        if(viewCreated)
        {
            if(receiptWebView != null)
            {
                //reset view
                receiptWebView.setVisibility(View.INVISIBLE);
                // Loading the blank asset page drops the previous receipt, so it cannot flash up
                // the next time the view is shown.
                receiptWebView.loadUrl("file:///android_asset/blank.html");
                // This fires onCheckedChanged only when the box was checked, and that clears every
                // row; it runs before the reload.
                selectAllCheckBox.setChecked(false);
                loadReceipts();
            }
        }

        initialized = true;
    }

    @Override
    public void Deinitialize()
    {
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
    public EzeFareUIFragment.FragmentTypes GetType()
    {
        return this.fragmentType;
    }

    @Override
    public void PreInitialize(Object data)
    {
    }

    @Override
    public boolean GoBack()
    {
        boolean bHandled = false;

        // Returns true only when a receipt was open, so the caller handles the back press in every
        // other case.
        if(receiptWebView.getVisibility() == View.VISIBLE)
        {
            receiptWebView.loadUrl("file:///android_asset/blank.html");
            receiptWebView.setVisibility(View.INVISIBLE);

            bHandled = true;
        }

        return bHandled;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean checkedState)
    {
        // Every row takes the state, shown or not; the shown rows' boxes follow at once.
        for(HashMap<String,Object> item : receiptItems)
        {
            // Stored as a Boolean; onClick tests it with Boolean.TRUE.equals, so a row that never
            // got the key is kept.
            item.put("DELETE", checkedState);
        }
        // Each child's tag must be a CheckRowViewHolder, or the cast fails.
        for(int i = 0; i < receiptList.getChildCount(); i++)
        {
            ((CheckRowViewHolder) receiptList.getChildAt(i).getTag()).checkBox.setChecked(checkedState);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Delete removes the ticked receipts; a row's View button (tagged with its row) shows that receipt.
        if(view == deleteButton)
        {
            for(HashMap<String,Object> item : receiptItems)
            {
                if(Boolean.TRUE.equals(item.get("DELETE")))
                {
                    // deleteFile removes the file from the activity's private storage by the name
                    // taken from the row.
                    mainActivity.deleteFile(item.get("RECEIPTHTMLFILENAME").toString());
                }
            }
            // The reload drops the deleted rows and resets every flag, but the select-all box
            // keeps its state.
            loadReceipts();
        }
        else
        {
            String filename = ((HashMap<?,?>) view.getTag()).get("RECEIPTHTMLFILENAME").toString();
            try
            {
                // The whole file is read into a string and loaded with a null base URL. If opening
                // or reading fails, the stack trace is printed and setVisibility is skipped, so a
                // hidden web view stays hidden.
                receiptWebView.loadDataWithBaseURL(null, StringUtils.convertStreamToString(mainActivity.openFileInput(filename)), "text/html", "utf-8", null);
                receiptWebView.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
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
    }
}
