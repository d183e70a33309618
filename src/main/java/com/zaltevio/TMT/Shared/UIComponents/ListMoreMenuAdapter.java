/*
 * Feeds the more-menu list with one row per menu entry, each showing a label, an icon and a
 * background that marks the selected entry. getView inflates and caches the views only when no
 * recycled view is given, and bindRow picks the background from each row's Selected flag. Select
 * and Deselectall change those flags across the whole list and then redraw, so selection state
 * lives in the row objects rather than in the adapter.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltevio.TMT.Shared.R;

import java.util.ArrayList;

import unnamed.ImageRowViewHolder;

// Adapter implementation for the more list in the fragment menu
public class ListMoreMenuAdapter extends BaseAdapter
{
    EzeFareMainActivity mainActivity;
    /**
     * Static, so every instance uses the inflater fetched by the latest constructor call.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<MoreMenuListRowData> menuRows;

    public ListMoreMenuAdapter(EzeFareMainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
        menuRows = new ArrayList<MoreMenuListRowData>();
        inflater = (LayoutInflater) this.mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return menuRows.size();
    }

    @Override
    public Object getItem(int position)
    {
        Object result = null;
        
        // Positions at or past the row count give null instead of throwing.
        if (position < menuRows.size())
        {
            result = menuRows.get(position);
        }
        
        return result;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public void setMenuList(ArrayList<MoreMenuListRowData> menuList)
    {
        // Kept by reference; call RefreshView after changing the list from outside.
        this.menuRows = menuList;
        this.notifyDataSetChanged();
    }
    
    public void RefreshView()
    {
        this.notifyDataSetChanged();
    }
    
    /**
     * Clears every row first so at most one row in the list stays marked; the given row is marked
     * even if it is not in the list, in which case no shown row is highlighted.
     */
    public void Select(MoreMenuListRowData selected)
    {
        // Loop through all of the menu items and set the selected menu item
        for (MoreMenuListRowData row : menuRows)
        {
            row.Selected = false;
        }
        selected.Selected = true;
        this.notifyDataSetChanged();
    }
    
    public void Deselectall()
    {
        // Clears the Selected flag on every row, leaving each with the plain background after the
        // redraw.
        for (MoreMenuListRowData row : menuRows)
        {
            row.Selected = false;
        }
        this.notifyDataSetChanged();
    }        

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageRowViewHolder viewHolder;
        
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_menu_more, parent, false);

            // Set up the view holder
            viewHolder = new ImageRowViewHolder();

            viewHolder.labelView = convertView.findViewById(R.id.textMenu); 
            viewHolder.labelView.setTypeface(mainActivity.getFontTypeFace());
            
            viewHolder.iconView = convertView.findViewById(R.id.imageMenuIcon);
            
            viewHolder.container = convertView.findViewById(R.id.layoutMoreMenuRow);
            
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
            ImageRowViewHolder viewHolder = (ImageRowViewHolder) rowView.getTag();
            
            // Retrieve the new data for this position and set the new text
            MoreMenuListRowData listData = menuRows.get(position);
            viewHolder.labelView.setText(listData.Text);
            viewHolder.iconView.setImageResource(listData.IconId);
            
            // Both cases set a background, so a recycled row never keeps the highlight of its
            // previous position.
            if (listData.Selected)
            {   // Set the gradient selected background.
                viewHolder.container.setBackgroundResource(R.drawable.gradient_bg_hover);
            }
            else
            {   // Set the gradient white background.
                viewHolder.container.setBackgroundResource(R.drawable.gradient_white);
            }
        }
    }
}
