/*
 * Shows favourite sessions, each paired with its member, in a RecyclerView, plus one trailing row
 * holding a progress loader whenever the list is non-empty. The last position is always that
 * loader row, and every earlier position maps to items at the same index; getItemViewType,
 * onCreateViewHolder and onBindViewHolder all rely on that split. showLoader and removeLoader only
 * set isLoading and rebind the loader row, while append grows the list as later pages arrive.
 * Tapping a session row opens FinalActivity, and its share button opens a chooser.
 */
package com.norbelia.jfh.adapro;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.norbelia.jfh.fragment.FavouriteFragment;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.pojo.SesMemInt;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {

    /**
     * The constructor's list is stored, not copied, so append and sortDown change the caller's
     * list; getItemCount treats null as empty.
     */
    List<SesMemInt> items;
    /**
     * Its activity gives the Glide context and starts FinalActivity and the share chooser.
     */
    Fragment fragment;
    /**
     * Set true in the constructor, so the loader row spins until removeLoader runs.
     */
    boolean isLoading = false;

    public FavAdapter(List<SesMemInt> items,  FavouriteFragment fragment) {
        isLoading = true;
        this.items = items;
        this.fragment = fragment;
        sortPopular();
    }

    /**
     * Position items.size() is the loader row, since data rows fill positions 0 to items.size() -
     * 1.
     */
    public void removeLoader(){
        isLoading = false;
        if (items != null)
            notifyItemChanged(items.size());
    }

    /**
     * A null list makes items.size() throw, and the catch only prints it.
     */
    public void showLoader(){
        isLoading = true;
        try {
            notifyItemChanged(items.size());
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * With 3 items, the new ones go to positions 3 onward and the loader row moves after them.
     * From an empty list the count jumps from 0 to size + 1, loader included, so the whole set is
     * refreshed instead.
     */
    public void append(List<SesMemInt> Litems){
        if(Litems != null){
            int oldcount = items.size();
            items.addAll(oldcount,Litems);
            if (oldcount == 0)
                notifyDataSetChanged();
            else
                notifyItemRangeInserted(oldcount,Litems.size());
        }
    }

    /**
     * Sorts ascending by the posted value parsed as an integer, so "5" comes before "12"; a
     * non-numeric value throws NumberFormatException.
     */
    public void sortDown(){
        Comparator comparator = new Comparator<SesMemInt>() {
            public int compare(SesMemInt o1, SesMemInt o2) {
               return Integer.parseInt(o1.getSession().getPosted()) - Integer.parseInt(o2.getSession().getPosted());
            }
        };
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    /**
     * getItemCount is 0 or items.size() + 1, so a count above 1 means at least one item; the last
     * item is returned, never the loader row.
     */
    public Session getLastItem(){
        if(getItemCount() > 1){
            return items.get(items.size() - 1).getSession();
        }else {
            return null;
        }
    }

    public boolean stillLoading(){
        return isLoading;
    }

    // The rating comparator is built but not applied; the list keeps the server's order, which
    // the pages FavouriteFragment appends later also follow.
    public void sortPopular(){
        Comparator comparator = new Comparator<SesMemInt>() {
            public int compare(SesMemInt o1, SesMemInt o2) {
                if (Float.valueOf(o1.getSession().getRating()) > Float.valueOf(o2.getSession().getRating())) return -1;
                if (Float.valueOf(o1.getSession().getRating()) < Float.valueOf(o2.getSession().getRating())) return 1;
                return 0;
            }
        };
        notifyDataSetChanged();
    }


    /**
     * getItemViewType gives type 1 to session rows and type 0 only to the last position, which is
     * the loader row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.swapadapter_firstrow, parent, false);
            return new FirstRow(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.swapadapter_loader, parent, false);
            return new RegularRow(view);
        }

    }

    /**
     * The last position only toggles the spinner, and the others fill a FirstRow from items. Any
     * exception, such as a null session value or a detached fragment, is printed and leaves the
     * row partly bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (position == getItemCount() - 1) {
                RegularRow firstRow = (RegularRow) holder;
                if (isLoading) {
                    firstRow.loader.setVisibility(View.VISIBLE);
                } else {
                    firstRow.loader.setVisibility(View.GONE);
                }
            } else {
                Session session = items.get(position).getSession();
                // member may be null, and the name line then reads " as " followed by the
                // designation.
                Member member = items.get(position).getMember();

                Utils utils = new Utils();

                // English in any letter case hides the label, as does a null language; other
                // languages are shown through getCapitalString.
                if (session.getLanguage() != null) {
                    if (session.getLanguage().toLowerCase().equalsIgnoreCase("english")) {
                        ((FirstRow) holder).tvlanguage.setVisibility(View.GONE);
                    } else {
                        ((FirstRow) holder).tvlanguage.setVisibility(View.VISIBLE);
                        ((FirstRow) holder).tvlanguage.setText(new Utils().getCapitalString(session.getLanguage()));
                    }
                }else{
                    ((FirstRow)holder).tvlanguage.setVisibility(View.GONE);
                }
                ((FirstRow) holder).tvtopic.setText(session.getTopic().toString());
                ((FirstRow) holder).tvplace.setText("in " + session.getPlace());
                ((FirstRow) holder).tvname.setText((member == null ? "" : member.getName()) + " as " + session.getDesignation());
                ((FirstRow) holder).tvtime.setText("[" + utils.getYear(session.getFrom_ts()) + " - " + utils.getYear(session.getTo_ts()) + "]");

                // The thumbnail URL puts the session id and the thumbnail file name in as two path
                // segments.
                Glide.with(fragment.getActivity().getApplicationContext())
                        .load("http://cdn.storyhub.example/pages/" + session.getSessionid() + "/" + session.getThumbfile())
                        .into(((FirstRow) holder).ivthumb);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    // One extra row at the end holds the loader.
    @Override
    public int getItemCount()
    {
        // For example, null or empty gives 0 rows with no loader, and 3 items give 4.
        return ((items == null || items.size() == 0) ? 0 : items.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if(position == getItemCount() - 1){
            return 0;
        }else{
            return 1;
        }

    }

    class FirstRow extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvtime,tvlanguage,tvname,tvtopic,tvplace;
        ImageView ivthumb;
        ImageButton ibplay,ibshare;

        public FirstRow(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            ivthumb = (ImageView) itemView.findViewById(R.id.safr_ivthumb);
            tvtime = (TextView) itemView.findViewById(R.id.safr_tvtime);
            tvlanguage = (TextView) itemView.findViewById(R.id.safr_tvlanguage);
            tvname = (TextView) itemView.findViewById(R.id.safr_tvname);
            tvtopic = (TextView) itemView.findViewById(R.id.safr_tvtopic);
            tvplace = (TextView) itemView.findViewById(R.id.safr_tvplace);

            ibplay = (ImageButton) itemView.findViewById(R.id.safr_ibplay);
            ibplay.setOnClickListener(this);
            ibshare = (ImageButton)itemView.findViewById(R.id.safr_ibshare);
            // The position is read at tap time, not at bind, so the link follows later inserts and
            // sorts.
            ibshare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
                    // getAdapterPosition is -1 while the row is being removed or rebound, so the
                    // tap is ignored then.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://links.storyhub.example/"+items.get(pos).getSession().getSessionid());
                    fragment.getActivity().startActivity(Intent.createChooser(sendIntent, "Share URL"));
                }

            });
        }

        /**
         * Taps on the last position are ignored; otherwise the session id and favourite flag go to
         * FinalActivity.
         */
        @Override
        public void onClick(View view) {
            if(getAdapterPosition() != getItemCount() - 1){
                Intent intent = new Intent(fragment.getActivity(), FinalActivity.class);
                intent.putExtra("sessionid", items.get(getPosition()).getSession().getSessionid());
                intent.putExtra("isfav", items.get(getPosition()).getSession().getIsfav());
                fragment.getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Loader row; onBindViewHolder shows or hides its spinner according to isLoading.
     */
    class RegularRow extends RecyclerView.ViewHolder implements  View.OnClickListener{

        ProgressBar loader;

        public RegularRow(View itemView) {
            super(itemView);
            loader = (ProgressBar) itemView.findViewById(R.id.sa_loader);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
