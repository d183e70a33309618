/*
 * Shows pass details as a list of rows, each with a field name, a value and an extra value taken
 * from a PassInfoListRowData. The owning FragmentTicket supplies the activity that gives the
 * inflater and the typeface applied to every text view. Callers replace the whole list with
 * setInfoData, which triggers a redraw. getView inflates a row only when no recycled view is
 * offered, then always fills it through bindRow.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltevio.TMT.Shared.R;

import java.util.ArrayList;

import unnamed.CompactRowViewHolder;

public class ListPassInfoAdapter extends BaseAdapter{

    /**
     * Static, so all adapters of this class share it, and each new constructor call overwrites it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<PassInfoListRowData> rows = null;
    private FragmentTicket fragment;

    public ListPassInfoAdapter(FragmentTicket fragment){
        super();
        this.fragment = fragment;
        rows = new ArrayList<>();
        inflater = (LayoutInflater) this.fragment.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setInfoData(ArrayList<PassInfoListRowData> rows){
        this.rows = rows;
        this.notifyDataSetChanged();
    }

    public void RefreshView(){
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        CompactRowViewHolder holder;

        if(view == null) {

            // Holder lookups and typeface setup run only for newly inflated rows; recycled views
            // keep their holder in the tag.
            view = inflater.inflate(R.layout.list_pass_info, parent, false);
            holder                  = new CompactRowViewHolder();
            holder.titleView        = view.findViewById(R.id.textPassInfoField);
            holder.titleView.setTypeface(this.fragment.getFontTypeFace());
            holder.subtitleView     = view.findViewById(R.id.textPassInfoValue);
            holder.subtitleView.setTypeface(this.fragment.getFontTypeFace());
            holder.priceView        = view.findViewById(R.id.textPassInfoExtraValue);
            holder.priceView.setTypeface(this.fragment.getFontTypeFace());
            holder.container        = view.findViewById(R.id.layoutPassExtrasList);

            view.setTag(holder);

        }

        bindRow(view, position);

        return view;
    }

    private void bindRow(View view, int position){

        if(view == null)
            return;

        CompactRowViewHolder holder = (CompactRowViewHolder)view.getTag();

        // position must be below rows.size(); after setInfoData(null), getCount would throw.
        PassInfoListRowData row = rows.get(position);

        holder.titleView.setText(row.Name);
        holder.subtitleView.setText(row.Value);
        holder.priceView.setText(row.ValueExtra);

    }

    public static class PassInfoListRowData {

        public String Name;
        public String Value;
        public String ValueExtra;

    }
}
