/*
 * Lists stored receipts, one row per map, showing the receipt's date and reference, with a delete
 * check box and a view button. Clicks on the view button go to the owning FragmentReceipts, which
 * receives the row map as the button tag. Each row's delete state is kept in its map under DELETE:
 * the box writes it there and bindRow shows it, since a recycled box serves other rows. The
 * UNCHECK flag lets the fragment ask for that box to be cleared on the next bind.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.zaltevio.TMT.Shared.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CheckRowViewHolder;

public class ListReceiptAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private static LayoutInflater inflater = null;
    /**
     * Each map must hold RECEIPTDATE, RECEIPTREFERENCE, RECEIPTHTMLFILENAME and a Boolean UNCHECK;
     * a missing entry throws a NullPointerException in bindRow.
     */
    private ArrayList<HashMap<String,Object>> rows = null;
    private FragmentReceipts fragment;

    public ListReceiptAdapter(FragmentReceipts fragment){
        super();
        this.fragment = fragment;
        rows = new ArrayList<HashMap<String,Object>>();
        inflater = (LayoutInflater)fragment.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        CheckRowViewHolder holder;

        if(view == null) {

            view = inflater.inflate(R.layout.list_receipts, parent, false);
            holder              = new CheckRowViewHolder();
            holder.titleView    = view.findViewById(R.id.textReceiptDate);
            holder.titleView.setTypeface(this.fragment.getFontTypeFace());
            holder.subtitleView = view.findViewById(R.id.textReceiptReference);
            holder.subtitleView.setTypeface(this.fragment.getFontTypeFace());
            holder.checkBox     = view.findViewById(R.id.checkReceiptDelete);
            // Unchecked when inflated; bindRow then shows the state of the row it binds.
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnCheckedChangeListener(this);
            holder.actionButton = view.findViewById(R.id.buttonReceiptView);
            holder.actionButton.setOnClickListener(this.fragment);
            holder.container    = view.findViewById(R.id.layoutBuyPassList);

            view.setTag(holder);

        }

        bindRow(view, position);

        return view;
    }

    private void bindRow(View view, int position){

        if(view == null)
            return;

        CheckRowViewHolder holder = (CheckRowViewHolder)view.getTag();

        HashMap<String, Object> row = rows.get(position);

        String receiptUtcDate = row.get("RECEIPTDATE").toString();
        String receiptReference = row.get("RECEIPTREFERENCE").toString();
        String htmlFileName = row.get("RECEIPTHTMLFILENAME").toString();
        boolean checkDeleteUncheck = (Boolean) row.get("UNCHECK");

        holder.titleView.setText(receiptUtcDate);
        holder.subtitleView.setText(receiptReference);
        holder.text = htmlFileName;
        // The whole row map becomes the tag, so the click handler can read the file name and other
        // fields without needing the position.
        holder.actionButton.setTag(row);

        // The box now stands for this row: it shows the row's state and writes back to it.
        holder.checkBox.setTag(row);
        holder.checkBox.setChecked(Boolean.TRUE.equals(row.get("DELETE")));

        if(checkDeleteUncheck) {

            // The reset happens once: the flag is cleared so later binds leave the user's choice
            // alone.
            holder.checkBox.setChecked(false);
            row.put("UNCHECK", false);
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCheckedChanged(CompoundButton checkBox, boolean checkedState) {
        ((HashMap<String, Object>) checkBox.getTag()).put("DELETE", checkedState);
    }

}
