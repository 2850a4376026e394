/*
 * Supplies rows for a list or spinner widget from a list of SortingItems, showing each item's name
 * in one TextView. getView and getDropDownView run the same steps: reuse a recycled row if one is
 * given, otherwise inflate R.layout.sortingitemslayout and cache its TextView in a Viewholder tag,
 * then set the text for the position.
 */
package com.norbelia.jfh.adapro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbelia.jfh.R;
import com.norbelia.jfh.pojo.SortingItems;

import java.util.List;

public class SortAdapter extends BaseAdapter {
private Context context;
/**
 * Held by reference, not copied; getCount reads its size on each call, so the list must be
 * non-null and later changes show once the widget refreshes.
 */
private List<SortingItems> spinnerNavItem;

public SortAdapter(Context context,List<SortingItems>spinnerNavItem){
    this.spinnerNavItem=spinnerNavItem;
    this.context=context;
}
    @Override
    public int getCount() {
        return spinnerNavItem.size();
    }

    @Override
    public Object getItem(int position) {
        return spinnerNavItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Viewholder holder;
        View rowView=convertView;
        // A null convertView means no recycled row. Only then are the layout inflated and
        // findViewById run, with the result kept via setTag so reuse skips both.
        if(rowView==null){
            holder=new Viewholder();
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView=inflater.inflate(R.layout.sortingitemslayout,null);
            holder.tvname=(TextView)rowView.findViewById(R.id.sil_tvname);

            rowView.setTag(holder);
        }
        else{
            holder=(Viewholder)rowView.getTag();

        }
        holder.tvname.setText(spinnerNavItem.get(position).getName());

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        View rowView=convertView;
        if(rowView==null){
            holder=new Viewholder();
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView=inflater.inflate(R.layout.sortingitemslayout,null);
            holder.tvname=(TextView)rowView.findViewById(R.id.sil_tvname);

            rowView.setTag(holder);
        }
        else{
            holder=(Viewholder)rowView.getTag();

        }
        holder.tvname.setText(spinnerNavItem.get(position).getName());

        return rowView;
    }
    /**
     * Inner class holding the one TextView looked up per inflated row.
     */
    class Viewholder{
        TextView tvname;

    }
}
