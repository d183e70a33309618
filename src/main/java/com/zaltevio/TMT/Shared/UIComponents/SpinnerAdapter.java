/*
 * Array adapter for spinners that applies one typeface to both the closed view and the drop-down
 * rows, which assumes the layout resource's root is a TextView. It also keeps a sorted snapshot of
 * the initial items so that compareList can tell whether a new list holds the same items.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.TreeSet;

public class SpinnerAdapter<T> extends ArrayAdapter<T>
{
    private Typeface typeface;

    private TreeSet<T> sortedItems = null;

    public SpinnerAdapter(Context context, int resource, List<T> objects, Typeface typeface) {
        super(context, resource, objects);

        this.typeface = typeface;

        // TreeSet uses natural ordering, so T must be Comparable or a ClassCastException is
        // thrown, and duplicates collapse. Later adds or removes on the adapter do not update this
        // snapshot.
        sortedItems = new TreeSet<>(objects);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView txtView = (TextView) super.getView(position, convertView, parent);
        txtView.setTypeface(typeface);

        return txtView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        TextView txtView = (TextView) super.getDropDownView(position, convertView, parent);
        txtView.setTypeface(typeface);

        return txtView;
    }

    /**
     * Order and repeats are ignored: a snapshot of [b, a, a] equals a list [a, b].
     */
    public boolean compareList(List<T> objects)
    {
        if (sortedItems != null)
        {
            return sortedItems.equals(new TreeSet<>(objects));
        }

        return false;
    }

}
