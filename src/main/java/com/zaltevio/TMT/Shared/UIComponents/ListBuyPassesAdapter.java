/*
 * Feeds a list view with one row per ticket on sale, showing the ticket's translated period and a
 * buy button labelled with its price. getView inflates a row and caches its views in a holder only
 * when no recycled view is given, then bindRow fills the row for the position. The owning fragment
 * supplies the typeface and resources and handles every buy click.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltevio.TMT.Shared.R;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ButtonRowViewHolder;

// Adapter implementation for the list of passes available to buy
public class ListBuyPassesAdapter extends BaseAdapter
{
    private FragmentBuyPasses fragment;
    /**
     * Static, so all instances share the inflater from the most recent construction.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<Ticket> tickets;    
    
    public ListBuyPassesAdapter(FragmentBuyPasses fragment)
    {
        this.fragment = fragment;
        tickets = new ArrayList<Ticket>();
        inflater = (LayoutInflater) this.fragment.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return tickets.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the Ticket at that position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public void setTicketList(ArrayList<Ticket> ticketList)
    {
        // The list is kept by reference, not copied.
        this.tickets = ticketList;
        this.notifyDataSetChanged();
    }
    
    public void RefreshView()
    {
        this.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ButtonRowViewHolder viewHolder;
        
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_buy_tickets, parent, false);

            // Set up the view holder
            viewHolder = new ButtonRowViewHolder();
            
            viewHolder.labelView = convertView.findViewById(R.id.textPassInfo); 
            viewHolder.labelView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.container = convertView.findViewById(R.id.layoutBuyPassList);
            viewHolder.actionButton = convertView.findViewById(R.id.buttonBuy);
            viewHolder.actionButton.setTypeface(fragment.getFontTypeFace());
            // The fragment handles clicks for all rows and finds the ticket through the button tag
            // set in bindRow.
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
            // Retrieve the view holder
            ButtonRowViewHolder viewHolder = (ButtonRowViewHolder)rowView.getTag();
            
            // Retrieve the new data for this position and set the new text
            Ticket ticket = tickets.get(position);
            
            // Set the ticket information fields
            String period = ticket.getPeriod();
            Double price = Double.valueOf(ticket.getPrice());
            
            // Set the properties of the view.
            viewHolder.labelView.setText(fragment.getMainActivity().TranslateTicketInfo(period));
            
            // Locale.US fixes a dot as the decimal separator with two places, so a price of 2.5
            // becomes the currency unit followed by 2.50 whatever the device locale.
            String priceString = fragment.getResources().getString(R.string.currency_unit) + String.format(Locale.US, "%.2f", price);
            viewHolder.actionButton.setText(priceString);
            
            // The Ticket itself becomes the tag and is reset on every bind, so a recycled button
            // always matches its row.
            viewHolder.actionButton.setTag(ticket);      
        }
    }
}
