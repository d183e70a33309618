package com.zaltevio.TMT.Shared.UIComponents;

import android.graphics.drawable.Drawable;

import com.zaltevio.ticketdroid.entities.tickets.Ticket$PassExtrasTypes;

/**
 * One row of the pass extras list. Type, Added and ButtonAction are not read by the adapter and
 * are only carried for the click handler.
 */
public class ListPassExtrasAdapter$PassExtrasListRowData
    {
        // These values apply to each row of the pass extras list.
        public Ticket$PassExtrasTypes Type;
        public String Name;
        public String Info;
        public String Status;
        /**
         * A colour value, not a resource id.
         */
        public int StatusColor;
        public boolean ShowButton;
        public Drawable ButtonBackground;
        public String ButtonText;
        /**
         * A drawable resource id for the row icon.
         */
        public int IconId;
        public boolean Added;
        public ListPassExtrasAdapter$PassExtrasButtonActions ButtonAction;
    }
