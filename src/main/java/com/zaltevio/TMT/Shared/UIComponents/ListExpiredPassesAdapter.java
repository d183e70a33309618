/*
 * Feeds a list view of expired passes, each row built from a map whose TICKET_DATA entry holds the
 * ticket. getView inflates a row and caches its text views in a holder only when no recycled view
 * is offered, and bindRow then writes the title, the zone and traveller line, the activation time
 * and the expiry time. Dates are formatted in the server time zone by the tools object given at
 * construction, while the fragment supplies typeface, translation and resources. Rows have no
 * button, so this adapter registers no click listener.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.Shared.R;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DetailRowViewHolder;

// Adapter implementation for the expired passes list
public class ListExpiredPassesAdapter extends BaseAdapter
{
    private FragmentUsePasses fragment;
    private static LayoutInflater inflater = null;
    private ArrayList<HashMap<String, Object>> ticketRows;
    private AGTMTools tools;
    
    public ListExpiredPassesAdapter(FragmentUsePasses fragment, AGTMTools tools)
    {
        this.fragment = fragment;
        ticketRows = new ArrayList<HashMap<String, Object>>();
        inflater = (LayoutInflater) this.fragment.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Held only for formatting activation and expiry times in the server time zone.
        this.tools = tools;
    }

    @Override
    public int getCount()
    {
        return ticketRows.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public void setTicketList(ArrayList<HashMap<String, Object>> ticketRows)
    {
        // Kept by reference, so outside changes show after RefreshView.
        this.ticketRows = ticketRows;
        this.notifyDataSetChanged();
    }
    
    public void RefreshView()
    {
        this.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        DetailRowViewHolder viewHolder;
        
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_expired_tickets, parent, false);

            // Set up the view holder
            viewHolder = new DetailRowViewHolder();
            
            viewHolder.titleView = convertView.findViewById(R.id.textPassInfo); 
            viewHolder.titleView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.subtitleView = convertView.findViewById(R.id.textPassInfoLine2);
            viewHolder.subtitleView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.priceView = convertView.findViewById(R.id.textActivated);
            viewHolder.priceView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.dateView = convertView.findViewById(R.id.textExpired);
            viewHolder.dateView.setTypeface(fragment.getFontTypeFace());
            
            // statusView and detailView hold the fixed activated and expired labels; only their
            // typeface is set here, and bindRow never changes their text.
            viewHolder.statusView = convertView.findViewById(R.id.textActivatedLabel);
            viewHolder.statusView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.detailView = convertView.findViewById(R.id.textExpiredLabel);
            viewHolder.detailView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.container = convertView.findViewById(R.id.layoutListExpired);
            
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
            // Retrieve the view holder
            DetailRowViewHolder viewHolder = (DetailRowViewHolder) rowView.getTag();
            
            // Retrieve the new data for this position and set the new text
            HashMap<String, Object> ticketRow = ticketRows.get(position);
            // Only TICKET_DATA is read from the row map; a row without it fails when the ticket is
            // dereferenced.
            Ticket ticket = (Ticket) ticketRow.get("TICKET_DATA");
            
            // Set the period field
            String period = ticket.getPeriod();
            int travellers = ticket.getTravellersCount();
            
            // A traveller count is added only when it is above one: three travellers turn the
            // period into the period followed by " [x3]" before translation, while one traveller
            // leaves it unchanged.
            if (travellers > 1)
            {
                period += " " + "[x" + String.valueOf(travellers) + "]";
            }            
                        
            viewHolder.titleView.setText(fragment.getMainActivity().TranslateTicketInfo(period));
            
            // Set the zone/traveller field
            String info = ticket.getZone() + ", " + ticket.getTraveller();
            viewHolder.subtitleView.setText(fragment.getMainActivity().TranslateTicketInfo(info));
            
            // Set the values for the activation/expiry information
            String activated = fragment.getResources().getString(R.string.expired_neveractivated);
            String expired;
            if (ticket.isActive())
            {
                // Set the "activated" date
                activated = tools.GetTimeAsStringInServerTimeZone(ticket.getActivationDate(), "MM/dd/yyyy h:mm a");
            }
            // Set the "expired" date
            expired = tools.GetTimeAsStringInServerTimeZone(ticket.getExpiryDate(), "MM/dd/yyyy h:mm a");
            
            // Both values are written on every bind, so a recycled row never shows another
            // ticket's times, and the expiry time is filled in even for tickets never activated.
            viewHolder.priceView.setText(activated);
            viewHolder.dateView.setText(expired);
        }
    }    
}
