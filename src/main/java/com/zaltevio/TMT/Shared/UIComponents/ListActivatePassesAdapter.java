/*
 * Feeds a list view with one row per pass that is ready to activate, each row built from a map
 * holding the ticket, its count and the enabled button background. getView inflates a row layout
 * only when the list offers no recycled view, caching the child views in a holder stored as the
 * view's tag, and bindRow then fills every field for the position. The owning fragment supplies
 * the typeface, the activity used for translation and resources, and the tools that give server
 * time, and it receives every activate-button click. setTicketList replaces the rows and
 * RefreshView redraws them.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltevio.TMT.Shared.R;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ExtendedRowViewHolder;

// Adapter implementation for the list of passes ready to be activated
public class ListActivatePassesAdapter extends BaseAdapter
{
    private FragmentUsePasses fragment;
    /**
     * Static, so every instance of this adapter uses the inflater fetched by the most recently
     * constructed one.
     */
    private static LayoutInflater inflater = null;
    /**
     * Starts empty so getCount returns zero until setTicketList is called.
     */
    private ArrayList<HashMap<String, Object>> ticketRows;    
    
    public ListActivatePassesAdapter(FragmentUsePasses fragment)
    {
        this.fragment = fragment;
        ticketRows = new ArrayList<HashMap<String, Object>>();
        inflater = (LayoutInflater) this.fragment.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return ticketRows.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the row map, so callers wanting the row must
        // index the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public void setTicketList(ArrayList<HashMap<String, Object>> ticketRows)
    {
        // Keeps the caller's list rather than a copy, so later changes to it appear after
        // RefreshView.
        this.ticketRows = ticketRows;
        this.notifyDataSetChanged();
    }
    
    public void RefreshView()
    {
        this.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ExtendedRowViewHolder viewHolder;
        
        // Child lookups, typefaces and the click listener are set up only for a freshly inflated
        // row, because a recycled row already carries its holder in its tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_activate_tickets, parent, false);

            // Set up the view holder
            viewHolder = new ExtendedRowViewHolder();
            
            viewHolder.titleView = convertView.findViewById(R.id.textPassInfo); 
            viewHolder.titleView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.subtitleView = convertView.findViewById(R.id.textPassInfoLine2); 
            viewHolder.subtitleView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.priceView = convertView.findViewById(R.id.textButton);
            viewHolder.priceView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.dateView = convertView.findViewById(R.id.textCount);
            viewHolder.dateView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.statusView = convertView.findViewById(R.id.textButtonActivateFrom);
            viewHolder.statusView.setTypeface(fragment.getFontTypeFace());
            
            viewHolder.container = convertView.findViewById(R.id.layoutListReadyToUse);
            
            viewHolder.actionButton = convertView.findViewById(R.id.buttonActivateTicket);
            // One listener, the fragment, serves every row and tells rows apart by the tag that
            // bindRow sets on the button.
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
            ExtendedRowViewHolder viewHolder = (ExtendedRowViewHolder) rowView.getTag();
            
            // Retrieve the new data for this position and set the new text
            HashMap<String, Object> ticketRow = ticketRows.get(position);
            // Each row map must hold TICKET_DATA, TICKET_COUNT and TICKET_BUTTONBACKRESOURCE; a
            // missing count or button resource makes the Integer unboxing throw.
            Ticket ticket = (Ticket) ticketRow.get("TICKET_DATA");
            int quantity = (Integer) ticketRow.get("TICKET_COUNT");
            
            // Set the ticket information fields
            String period = ticket.getPeriod();
            viewHolder.titleView.setText(fragment.getMainActivity().TranslateTicketInfo(period));
            
            // Set the ticket quantity field
            String quantityString;            
            // Trip wording appears only for multi-part tickets: a count of 3 gives " [3 trips]"
            // and a count of 1 gives " [1 trip]", while a single-part ticket with a count of 3
            // gives just " [3]".
            if (ticket.getPartsCountNumber() > 1)
            {
                String word;
                if (quantity > 1)
                {
                    word = fragment.getMainActivity().getResources().getString(R.string.trips);
                }
                else
                {
                    word = fragment.getMainActivity().getResources().getString(R.string.trip);
                }
                quantityString = " [" + String.valueOf(quantity) + " " + word + "]";
            }
            else
            {
                quantityString = " [" + String.valueOf(quantity) + "]";
            }
            viewHolder.dateView.setText(quantityString);
            
            // Set the zone and traveller fields
            String info = ticket.getZone() + "\n" + ticket.getTraveller();
            viewHolder.subtitleView.setText(fragment.getMainActivity().TranslateTicketInfo(info));
            
            // Set the button background resource
            int buttonResource = (Integer) ticketRow.get("TICKET_BUTTONBACKRESOURCE");   
            
            // Check the ticket format
            if (ticket.getFormat().equalsIgnoreCase("FIXED"))
            {
                // if the ticket has date-specific availability
                if (ticket.getAvailableDate() > fragment.tools.GetServerTimeMillis())
                {
                    // Set the text of the button
                    String status = fragment.getResources().getString(R.string.pass_onhold);
                    // A FIXED ticket whose available date is still later than the server clock is
                    // shown on hold, with the disabled colour, the hold date visible and the text
                    // aligned to the bottom.
                    viewHolder.priceView.setText(status);
        
                    // Set the text of the hold date
                    String holdDate = fragment.tools.GetTimeAsStringInServerTimeZone(ticket.getAvailableDate(), "MM/dd/YYYY");
                    viewHolder.statusView.setText(holdDate);
                    
                    // The color
                    int color = fragment.getResources().getColor(R.color.TicketActivateButtonDisabledColor);
                    // A plain colour replaces whatever background resource an earlier bind left on
                    // this recycled button.
                    viewHolder.actionButton.setBackgroundColor(color);
                    
                    // Make everything visible
                    viewHolder.actionButton.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setVisibility(View.VISIBLE);
                    
                    // Set the gravity
                    viewHolder.priceView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                }
                else
                {
                    // Set the "activate" text
                    String status = fragment.getResources().getString(R.string.pass_activate);
                    // Once server time reaches the available date, a FIXED ticket gets the same
                    // activate state as any other format.
                    viewHolder.priceView.setText(status);

                    // Set the button to the enabled background.
                    viewHolder.actionButton.setBackgroundResource(buttonResource);
                    
                    // Make the button visible and the hold date label invisible.
                    viewHolder.actionButton.setVisibility(View.VISIBLE);
                    // GONE rather than INVISIBLE, so the hidden hold date takes no space; every
                    // branch sets text, background, visibility and gravity because a recycled row
                    // keeps whatever the previous position left.
                    viewHolder.statusView.setVisibility(View.GONE);

                    // Set the gravity
                    viewHolder.priceView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
            }
            else
            {
                // Set the "activate" text
                String status = fragment.getResources().getString(R.string.pass_activate);
                // Any format other than FIXED, compared ignoring case, is always shown as ready to
                // activate with the row's own button background.
                viewHolder.priceView.setText(status);

                // Set the button to the enabled background.
                viewHolder.actionButton.setBackgroundResource(buttonResource);

                // Make the button visible and the hold date label invisible.
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.statusView.setVisibility(View.GONE);
                
                // Set the gravity
                viewHolder.priceView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);                
            }
            
            // Set the button tag data for the activation button.
            TicketListRowData rowData = new TicketListRowData();
            // The wait layout and spinner are left null, so the ticket is the only field this
            // adapter fills in.
            rowData.passShowWaitLayout = null;
            rowData.passShowWaitSpinner = null;   
            rowData.ticket = ticket;
            
            // A new tag object is made on every bind, so a recycled button always refers to the
            // ticket its row now shows.
            viewHolder.actionButton.setTag(rowData);            
        }
    }
}
