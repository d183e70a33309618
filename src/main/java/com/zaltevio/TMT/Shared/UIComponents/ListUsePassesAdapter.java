/*
 * Fills a list of usable tickets. For each row map it reads the Ticket under TICKET_DATA and a
 * background resource under TICKET_BUTTONBACKRESOURCE. It then shows the translated period and
 * zone/traveller text, a show button and, for active tickets, an expiry message. Expiry is
 * measured against the server clock from the fragment's tools, not the device clock. Each
 * bind stores a fresh TicketListRowData in the button's tag, so the fragment's click handler gets
 * the ticket together with that row's wait overlay and progress wheel.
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
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.Period;

import unnamed.ProgressRowViewHolder;

public class ListUsePassesAdapter extends BaseAdapter{

    private static LayoutInflater inflater = null;
    private ArrayList<HashMap<String,Object>> rows = null;
    private FragmentUsePasses fragment;

    public ListUsePassesAdapter(FragmentUsePasses fragment){
        super();
        this.fragment = fragment;
        rows = new ArrayList<HashMap<String,Object>>();
        inflater = (LayoutInflater)this.fragment.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setTicketList(ArrayList<HashMap<String,Object>> rows){
        this.rows = rows;

        this.notifyDataSetChanged();
    }

    public void RefreshView(){
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ProgressRowViewHolder holder;

        if(view == null) {

            view = inflater.inflate(R.layout.list_use_tickets, parent, false);
            holder              = new ProgressRowViewHolder();
            holder.titleView    = view.findViewById(R.id.textPassInfo);
            holder.titleView.setTypeface(this.fragment.getFontTypeFace());
            holder.subtitleView = view.findViewById(R.id.textPassInfoLine2);
            holder.subtitleView.setTypeface(this.fragment.getFontTypeFace());
            holder.priceView    = view.findViewById(R.id.textButton);
            holder.priceView.setTypeface(this.fragment.getFontTypeFace());
            holder.dateView     = view.findViewById(R.id.textExpires);
            holder.dateView.setTypeface(this.fragment.getFontTypeFace());
            holder.container    = view.findViewById(R.id.layoutListReadyToUse);
            holder.actionButton = view.findViewById(R.id.buttonUseTicket);
            holder.actionButton.setOnClickListener(this.fragment);
            holder.detailContainer = view.findViewById(R.id.layoutShowWait);
            // The wait overlay starts hidden and the wheel stopped; the click handler can reveal
            // and start them through the references placed in the button tag.
            holder.detailContainer.setVisibility(View.INVISIBLE);
            holder.progressWheel = view.findViewById(R.id.spinnerShowWait);
            holder.progressWheel.setSpinSpeed(5);
            holder.progressWheel.stopSpinning();

            view.setTag(holder);
        }

        bindRow(view, position);

        return view;
    }

    private void bindRow(View view, int position){

        if(view == null)
            return;

        ProgressRowViewHolder holder = (ProgressRowViewHolder)view.getTag();

        HashMap<String, Object> row = rows.get(position);
        Ticket ticketData = (Ticket)row.get("TICKET_DATA");

        String validity = ticketData.getPeriod();
        int amountTickets = ticketData.getTravellersCount();

        // For example, a period text P with 3 travellers becomes "P [x3]" before translation; a
        // single traveller adds nothing.
        if (amountTickets > 1)
        {
            validity += " " + "[x"+ String.valueOf(amountTickets) + "]";
        }

        holder.titleView.setText(fragment.getMainActivity().TranslateTicketInfo(validity));
        String zoneAndTraveller = ticketData.getZone() +
                                    "\n" + ticketData.getTraveller();

        holder.subtitleView.setText(
                fragment.getMainActivity()
                        .TranslateTicketInfo(zoneAndTraveller));

        // Stays empty for inactive tickets, so their expiry line shows no text.
        String textForTimeValue = "";

        if(ticketData.isActive()) {
            //set the info into the pass
            DateTime expiryDate = new DateTime(ticketData.getExpiryDate());

            //add a few seconds of margin to the expiry time
            expiryDate = expiryDate.plusSeconds(5);

            // The current time comes from the server, so the countdown does not depend on the
            // device clock.
            DateTime serverNow = new DateTime(fragment.tools.GetServerTime());

            // Period uses its default field split, so hours and minutes are remainder fields, not
            // totals: a gap of 2 h 20 min gives hours 2 and minutes 20.
            Period period = new Period(serverNow, expiryDate);

            int years = period.getYears();
            int months = period.getMonths();
            int weeks = period.getWeeks();
            int days = period.getDays();
            int hours = period.getHours();
            int minutes = period.getMinutes();

            // The day of year and the year of each date are compared, so an expiry on the same
            // calendar day gets the short forms below and any other day shows a date.
            if (expiryDate.getDayOfYear() == serverNow.getDayOfYear() && expiryDate.getYear() == serverNow.getYear()){
                // Worked cases with server time 10:00:00. An expiry of 10:20:00 becomes 10:20:05
                // after the margin, giving a period of 20 min 5 s, so the text is expires_in then
                // "20" and mins_short. An expiry of 12:30 gives hours 2 and shows the clock time
                // in the server time zone. An expiry of 10:01:00 gives minutes 1 and shows "1"
                // with min_short.
                if (hours >= 1)
                    textForTimeValue = fragment.getResources().getString(R.string.expires_at)
                                                            + "\n" + fragment.tools.GetTimeAsStringInServerTimeZone(ticketData.getExpiryDate(), "h:mm a");
                else if(minutes <= 1)
                    textForTimeValue = fragment.getResources().getString(R.string.expires_in)
                                                            + "\n" + "1" + "  " + fragment.getResources().getString(R.string.min_short);
                else
                    textForTimeValue = fragment.getResources().getString(R.string.expires_in)
                                                            + "\n" + String.valueOf(minutes)
                                                            + " " + fragment.getResources().getString(R.string.mins_short);
            }
            else
                textForTimeValue = fragment.getResources().getString(R.string.expires_on)
                                                        + "\n" + fragment.tools.GetTimeAsStringInServerTimeZone(ticketData.getExpiryDate(), "MM/dd/YYYY");
        }

        // The value must be an Integer; a missing entry fails on unboxing.
        int buttonBackResource = (int)row.get("TICKET_BUTTONBACKRESOURCE");

        holder.priceView.setText(fragment.getResources().getString(R.string.pass_show));
        holder.actionButton.setBackgroundResource(buttonBackResource);
        holder.dateView.setText(textForTimeValue);

        //Put in button all data (Object) you need to deal with in Click
        TicketListRowData buttonData = new TicketListRowData();
        buttonData.passShowWaitLayout = holder.detailContainer;
        buttonData.passShowWaitSpinner = holder.progressWheel;
        buttonData.ticket = ticketData;
        holder.actionButton.setTag(buttonData);

    }


}
