package com.norbelia.jfh.adapro;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norbelia.jfh.FinalActivity;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.fragment.DirectoryFragment;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.views.EndlessRecyclerOnScrollListenerDirectory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows one row per item plus one extra trailing loader row, so the adapter count is always
 * items.size() + 1.
 */
public class DirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {

    boolean isLoading = false;
    List<SesMemInt> items ;
    public String div;
    public String subdivision;
    Fragment f;

    public List<SesMemInt> getItems() {
        return items;
    }

    public void setItems(List<SesMemInt> items) {
        this.items = items;
    }

    public String getDiv() {
        return div;
    }

    public void setDiv(String div) {
        this.div = div;
    }

    public String getSubdivision() {
        return subdivision;
    }

    public void setSubdivision(String subdivision) {
        this.subdivision = subdivision;
    }

    public void resetAdapter(){
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Page size is 10. The remainder is taken on items.size() but the division on getItemCount(),
     * which is one larger. For example, 10 items gives remainder 0 and 11 / 10 = 1; 15 items gives
     * remainder 5 and 16 / 10 + 1 = 2.
     */
    public int getNextPage(){
        if(items == null || items.size() == 0)
            return 0;

        if((items.size()%10) > 0)
            return (getItemCount() / 10) + 1;
        else
            return getItemCount() / 10;
    }

    public void removeLoader(){
        isLoading = false;
        // items.size() is the index of the loader row, so this redraws only that row.
        notifyItemChanged(items.size());
    }

    public void showLoader(){
        isLoading = true;
        notifyItemChanged(items.size());
    }


    public DirectoryAdapter(List<SesMemInt> items, DirectoryFragment f) {
        super();
        // Starts in the loading state so the loader row is visible and onLoadMore does not fire
        // before the first page arrives.
        isLoading = true;
        this.items = items;
        this.f = f;
        sortPopular();
        try {
            f.getRecyclerView().setOnScrollListener(new EndlessRecyclerOnScrollListenerDirectory(f.getLayoutManager(), DirectoryAdapter.this) {
                @Override
                public void onLoadMore() {
                    try {
                        // Pagination is requested only after a first page exists and while no load
                        // is pending, which prevents duplicate page requests while scrolling.
                        if (DirectoryAdapter.this.items != null && DirectoryAdapter.this.items.size() != 0 && !DirectoryAdapter.this.isLoading)
                            f.initialisePagination(DirectoryAdapter.this.div, DirectoryAdapter.this.subdivision);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void append(List<SesMemInt> list){
        int size = items.size();
        // Inserting at the old size places new rows before the loader row, which always stays
        // last.
        items.addAll(size, list);
        notifyItemRangeInserted(size, list.size());

    }

    public void sortDown(){

        Comparator<SesMemInt> postedComparator = new Comparator<SesMemInt>() {
            @Override
            public int compare(SesMemInt o1, SesMemInt o2) {
                // Ascending by the posted value, parsed as an integer. A non-numeric value throws
                // NumberFormatException.
                return Integer.parseInt(o1.getSession().getPosted()) - Integer.parseInt(o2.getSession().getPosted());
            }
        };

        Collections.sort(items, postedComparator);
        notifyDataSetChanged();
    }

    public Session getLastItem(){
        // Returns null when the count is 1 or less. Because of the loader row, a count of 1 means
        // no items.
        if(getItemCount() > 1)
            return items.get(items.size() - 1).getSession();
        else
            return null;
    }

    public boolean stillLoading() {
        return isLoading;
    }

    /**
     * The comparator is built but never used to sort, so only a refresh happens.
     */
    public void sortPopular(){
        Comparator<SesMemInt> popularIndexComparator = new Comparator<SesMemInt>() {
            @Override
            public int compare(SesMemInt o1, SesMemInt o2) {
                return Integer.parseInt(o2.getSession().getViews()) - Integer.parseInt(o1.getSession().getViews());
            }
        };

        notifyDataSetChanged();
    }

    public void sortHindi(){
        Comparator<SesMemInt> ratingComparator = new Comparator<SesMemInt>() {
            @Override
            public int compare(SesMemInt o1, SesMemInt o2) {
                if (Float.valueOf(Float.parseFloat(o1.getSession().getRating())) > Float.valueOf(Float.parseFloat(o2.getSession().getRating())))
                    return -1;
                else if(Float.valueOf(Float.parseFloat(o1.getSession().getRating())) < Float.valueOf(Float.parseFloat(o2.getSession().getRating())))
                    return 1;
                else
                    return 0;
            }
        };
        // Sorts by rating from highest to lowest first. Collections.sort is stable, so the
        // language sort below keeps the rating order within each language.
        Collections.sort(items, ratingComparator);

        Comparator<SesMemInt> langComparator = new Comparator<SesMemInt>() {
            @Override
            public int compare(SesMemInt o1, SesMemInt o2) {
                // Orders languages in reverse alphabetical order, ignoring case.
                return o2.getSession().getLanguage().toString().compareToIgnoreCase(o1.getSession().getLanguage().toString());
            }
        };
        Collections.sort(items, langComparator);
        notifyDataSetChanged();
    }

    public void sortUp(){

        Comparator<SesMemInt> postedComparator = new Comparator<SesMemInt>() {
            @Override
            public int compare(SesMemInt o1, SesMemInt o2) {
                // Descending by the posted value, the reverse of sortDown.
                return Integer.parseInt(o2.getSession().getPosted()) - Integer.parseInt(o1.getSession().getPosted());
            }
        };

        Collections.sort(items, postedComparator);
        notifyDataSetChanged();

    }

   class LastRow extends RecyclerView.ViewHolder implements View.OnClickListener {

        ProgressBar loader;

        public LastRow(View view) {
            super(view);
            loader = (ProgressBar) view.findViewById(R.id.sa_loader);
        }

        @Override
        public void onClick(View v) {
        }
    }

    class RegularRow extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RegularRow(View view) {
            super(view);
            view.setOnClickListener(this);

            ivthumb = (ImageView) view.findViewById(R.id.sarr_ivthumb);
            tvtime = (TextView) view.findViewById(R.id.sarr_tvtime);
            tvlanguage = (TextView) view.findViewById(R.id.sarr_tvlanguage);
            tvname = (TextView) view.findViewById(R.id.sarr_tvname);
            tvtopic = (TextView) view.findViewById(R.id.sarr_tvtopic);
            tvplace = (TextView) view.findViewById(R.id.sarr_tvplace);
        }
        TextView tvtopic, tvtime, tvname, tvplace, tvlanguage;
        ImageView ivthumb;

        @Override
        public void onClick(View view) {
            Intent i = new Intent(f.getActivity(), FinalActivity.class);
            // getPosition gives the holder's current position. It indexes items directly, which is
            // valid because the loader row is last and has no click handling here.
            i.putExtra("sessionid", items.get(getPosition()).getSession().getSessionid());
            f.getActivity().startActivity(i);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // 1 is a regular row, anything else is the loader row
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.swapadapter_regrow, parent, false);
            viewHolder = new RegularRow(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.swapadapter_loader, parent, false);
            viewHolder = new LastRow(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The last position is always the loader row, matching getItemViewType, so the cast to
        // LastRow holds.
        if (position == getItemCount() - 1) {
            if (isLoading)
                ((LastRow) holder).loader.setVisibility(View.VISIBLE);
            else
                ((LastRow) holder).loader.setVisibility(View.GONE);
        } else {

            Session s = items.get(position).getSession();
            Member m = items.get(position).getMember();
            Utils u = new Utils();
            if (s.getLanguage() != null) {
                // English rows hide the language label; every other language is shown capitalised.
                if (s.getLanguage().toLowerCase().equalsIgnoreCase("english")) {
                    ((RegularRow) holder).tvlanguage.setVisibility(View.GONE);
                } else {
                    ((RegularRow) holder).tvlanguage.setVisibility(View.VISIBLE);
                    ((RegularRow) holder).tvlanguage.setText(new Utils().getCapitalString(s.getLanguage()));
                }
            } else
                ((RegularRow) holder).tvlanguage.setVisibility(View.GONE);

            ((RegularRow) holder).tvtopic.setText(s.getTopic().toString());
            ((RegularRow) holder).tvplace.setText(s.getPlace());
            // When the member or its name is null the designation is also hidden, leaving the
            // label blank.
            if (m != null && m.getName() != null)
                ((RegularRow) holder).tvname.setText(m.getName() + ", " + s.getDesignation());
            else
                ((RegularRow) holder).tvname.setText("");
            ((RegularRow) holder).tvtime.setText("[" + u.getYear(s.getFrom_ts()) + " - " + u.getYear(s.getTo_ts()) + "]");

            Glide.with(f.getActivity().getApplicationContext()).load("http://cdn.mediahost.example/pages/" + s.getSessionid() + "/" + s.getThumbfile()).into(((RegularRow) holder).ivthumb);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // the last position is the loader row
        if (position == getItemCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }
}
