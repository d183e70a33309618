package com.zaltevio.TMT.Shared.UIComponents;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Wraps a spinner adapter and puts a "nothing selected" row at position 0, shown from the given layout
 * while nothing is chosen. Its item is null and it is not offered in the drop-down; position p > 0 is the
 * wrapped adapter's position p - 1. Rows from the wrapped adapter get the typeface.
 */
public class NothingSelectedSpinnerAdapter extends BaseAdapter
{
    private android.widget.SpinnerAdapter adapter;
    private int nothingSelectedLayout;
    private Context context;
    private Typeface typeface;

    public NothingSelectedSpinnerAdapter(android.widget.SpinnerAdapter adapter, int nothingSelectedLayout, Context context, Typeface typeface)
    {
        this.adapter = adapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.context = context;
        this.typeface = typeface;
    }

    @Override
    public int getCount()
    {
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position)
    {
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    // Views are not recycled: a convertView may be the placeholder row.
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (position == 0)
        {
            return LayoutInflater.from(context).inflate(nothingSelectedLayout, parent, false);
        }
        return setTypeface(adapter.getView(position - 1, null, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        if (position == 0)
        {
            return new View(context);
        }
        return setTypeface(adapter.getDropDownView(position - 1, null, parent));
    }

    @Override
    public boolean isEnabled(int position)
    {
        return position != 0;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    private View setTypeface(View view)
    {
        if (view instanceof TextView)
        {
            ((TextView) view).setTypeface(typeface);
        }
        return view;
    }
}
