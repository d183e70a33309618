/*
 * Feeds the list of extras on a pass, each row drawn entirely from a PassExtrasListRowData the
 * caller prepares: name, info, coloured status, icon and an optional action button. getView
 * inflates and caches views only when no recycled view is given, and bindRow copies every shown
 * field onto the row. The owning fragment supplies the typeface and handles every button click,
 * receiving the row data through the button's tag.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltevio.TMT.Shared.R;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;

import java.util.ArrayList;

import unnamed.ImageButtonRowViewHolder;

public class ListPassExtrasAdapter extends BaseAdapter
{
    private FragmentTicket fragment;
    /**
     * Static, so all instances share the inflater from the most recent construction.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<ListPassExtrasAdapter.PassExtrasListRowData> extrasRows;
    
    public ListPassExtrasAdapter(FragmentTicket fragment)
    {
        this.fragment = fragment;
        extrasRows = new ArrayList<ListPassExtrasAdapter.PassExtrasListRowData>();
        inflater = (LayoutInflater) this.fragment.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return extrasRows.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the row data.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public void setExtrasData(ArrayList<ListPassExtrasAdapter.PassExtrasListRowData> extrasRows)
    {
        // The list is kept by reference, not copied.
        this.extrasRows = extrasRows;
        this.notifyDataSetChanged();
    }
    
    public void RefreshView()
    {
        this.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageButtonRowViewHolder viewHolder;
        
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_pass_options, parent, false);

            // Set up the view holder
            viewHolder = new ImageButtonRowViewHolder();
            
            viewHolder.titleView = convertView.findViewById(R.id.textPassExtrasName); 
            viewHolder.titleView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.subtitleView = convertView.findViewById(R.id.textPassExtrasInfo);
            viewHolder.subtitleView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.priceView = convertView.findViewById(R.id.textPassExtrasStatus);
            viewHolder.priceView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.iconView = convertView.findViewById(R.id.imageExtrasIcon);
            
            viewHolder.container = convertView.findViewById(R.id.layoutPassExtrasList);
            
            viewHolder.actionButton = convertView.findViewById(R.id.buttonPassExtras);
            viewHolder.actionButton.setTypeface(fragment.getFontTypeFace());
            // Registered once at inflation; the tag set in bindRow tells the fragment which row
            // was pressed.
            viewHolder.actionButton.setOnClickListener(fragment);
            
            convertView.setTag(viewHolder);
        }
        
        // Bind the row for this position.
        bindRow(convertView, position);
        
        return (convertView);
    }
    
    private void bindRow(View rowView, int position)
    {
        if (rowView != null)
        {
            // Retrieve the already set view holder
            ImageButtonRowViewHolder viewHolder = (ImageButtonRowViewHolder) rowView.getTag();
            
            // Retrieve the new data for this position and set the new text
            ListPassExtrasAdapter.PassExtrasListRowData rowData = extrasRows.get(position);
            
            viewHolder.titleView.setText(rowData.Name);
            viewHolder.subtitleView.setText(rowData.Info);
            viewHolder.priceView.setText(rowData.Status);
            // StatusColor is a colour value passed straight to setTextColor, not a colour resource
            // id.
            viewHolder.priceView.setTextColor(rowData.StatusColor);
            // INVISIBLE rather than GONE keeps the button's space, so rows with and without a
            // button keep the same layout.
            viewHolder.actionButton.setVisibility(rowData.ShowButton ? View.VISIBLE : View.INVISIBLE);
            viewHolder.actionButton.setBackgroundDrawable(rowData.ButtonBackground);
            viewHolder.actionButton.setText(rowData.ButtonText);
            viewHolder.iconView.setImageResource(rowData.IconId);
            
            // The row data object itself is the tag, so the click handler can read Type, Added and
            // ButtonAction, which the row never displays.
            viewHolder.actionButton.setTag(rowData);            
        }
    }

    /**
     * The two actions a row's button can stand for, set by the caller in ButtonAction.
     */
    public enum PassExtrasButtonActions
        {
            Add,
            Remove
        }

    /**
     * A plain holder of public fields, filled by the caller before setExtrasData; bindRow copies
     * all but Type, Added and ButtonAction onto the views.
     */
    public static class PassExtrasListRowData
        {
            // These values apply to each row of the pass extras list.
            public Ticket.PassExtrasTypes Type;
            public String Name;
            public String Info;
            public String Status;
            public int StatusColor;
            public boolean ShowButton;
            public Drawable ButtonBackground;
            public String ButtonText;
            public int IconId;
            public boolean Added;
            public ListPassExtrasAdapter.PassExtrasButtonActions ButtonAction;
        }
}
