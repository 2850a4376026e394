/*
 * Feeds a RecyclerView with session-and-member rows followed by one extra progress row, which
 * exists only while the list is non-empty. The constructor attaches an endless-scroll listener to
 * the owning fragment's list. That listener asks the fragment for the next page with the current
 * div and subdivision. New results come in through append, and showLoader and removeLoader toggle
 * the progress row. The items list and the isLoading flag are the shared state: the list sets the
 * row count and positions, and the flag decides whether the last row's spinner shows. Tapping a
 * row opens FinalActivity, and the share button sends a link built from the session id.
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
import com.norbelia.jfh.fragment.SwapFragment;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.views.EndlessRecyclerOnScrollListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SwapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {
  /**
   * Starts true in the constructor; onBindViewHolder reads it for the progress row's visibility,
   * and stillLoading returns it.
   */
  boolean isLoading = false;
  /**
   * Holds the caller's list itself rather than a copy, so append, the sorts and resetAdapter also
   * change the caller's list.
   */
  List<SesMemInt> items;
  Fragment fragment;
  /**
   * Null until set, and handed as it stands to initialisePagination on every load-more.
   */
  public String div;
  public String subdivision;

  public SwapAdapter(List<SesMemInt> items, final SwapFragment fr) {
    isLoading = true;
    this.items = items;
    fragment = fr;
    sortPopular();
    try{
      // Any exception while installing the listener is printed and swallowed, and the adapter then
      // works without load-more.
      fr.getRecyclerView().setOnScrollListener(new EndlessRecyclerOnScrollListener(fr.getLayoutManager(),this) {
        @Override
        public void onLoadMore() {
          try {
          // An empty list never triggers a page request.
          if (items.size() > 0){
            fr.initialisePagination(div,subdivision);
          }
        } catch (Exception ex){
            ex.printStackTrace();
          }
        }
      });
    }
    catch (Exception ex){
      ex.printStackTrace();
    }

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

    /**
     * After clearing, getItemCount returns 0, so the progress row disappears as well.
     */
    public void resetAdapter(){
    if (items!=null) {
      items.clear();
      notifyDataSetChanged();
    }
  }

  /**
   * Page index from the count of items, counted in pages of 10. getItemCount includes the loader
   * row, so 20 items give 21/10 = 2, and 25 items give 25/10 + 1 = 3.
   */
  public int getNextPage(){
    if (items == null || items.size() == 0){
      return 0;
    }
    else {
      if (items.size() % 10 > 0){
        return (items.size() / 10) + 1;
      }
      else {
        return getItemCount() / 10;
      }
    }
  }

  /**
   * The progress row sits at index items.size(), one past the last data row, so only that row is
   * rebound to hide its spinner.
   */
  public void removeLoader() {
    isLoading = false;
    if (items!=null) {
      notifyItemChanged(items.size());
    }
  }

  /**
   * A null items list makes items.size() throw; the exception is printed and the flag stays true.
   */
  public void showLoader(){
    isLoading = true;
    try{
        notifyItemChanged(items.size());
    } catch (Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * New rows go in before the progress row, and the inserted count comes from the change in
   * getItemCount. For example, 10 items (count 11) plus 5 gives count 16, so 5 rows are inserted
   * at index 10. An empty list plus 5 goes from 0 to 6, so the progress row is inserted too. A
   * null argument is ignored.
   */
  public void append(List<SesMemInt> list) {
    if (list != null) {
      int pos = items.size();
      int before = getItemCount();
      items.addAll(pos, list);
      notifyItemRangeInserted(pos, getItemCount() - before);
    }
  }

  /**
   * Orders rows by posted ascending, parsed as an int; a posted value that is not an integer
   * string makes Integer.parseInt throw out of this method.
   */
  public void sortDown() {
    Comparator compare = new Comparator<SesMemInt>() {
      public int compare(SesMemInt s1, SesMemInt s2) {
        return Integer.parseInt(s1.getSession().getPosted())-Integer.parseInt(s2.getSession().getPosted());

      }
    };
    Collections.sort(items, compare);
    notifyDataSetChanged();
  }

  public Session getLastItem(){
    // The count includes the progress row, so a count above 1 means at least one data row. The
    // result is the last data row's session, never the progress row.
    if (getItemCount()>1){
      return items.get(items.size()-1).getSession();
    }
    else {
      return null;
    }
  }

    public boolean stillLoading() {
      return  isLoading;
    }

  public void sortPopular() {
    Comparator compare = new Comparator<SesMemInt>() {
      public int compare(SesMemInt m1, SesMemInt m2) {
        if (Float.valueOf(Float.parseFloat(m1.getSession().getRating()))>Float.valueOf(Float.parseFloat(m2.getSession().getRating()))){
          return -1;
        }
        else {
          if (Float.valueOf(Float.parseFloat(m1.getSession().getRating()))<Float.valueOf(Float.parseFloat(m2.getSession().getRating()))){
            return 1;
          }
          else {
            return 0;
          }
        }
      }
    };
    notifyDataSetChanged();
  }

  /**
   * Sorts in two passes: first by rating, highest first, then by language in reverse
   * case-insensitive order. Collections.sort is stable, so rows that share a language keep the
   * rating order; for example, "hindi" rows come before "english" rows, each group best-rated
   * first. A missing language counts as the empty string and so sorts last.
   */
  public void sortHindi() {
    Comparator compare1 = new Comparator<SesMemInt>() {
      public int compare(SesMemInt m1, SesMemInt m2) {
        if (Float.valueOf(Float.parseFloat(m1.getSession().getRating()))>Float.valueOf(Float.parseFloat(m2.getSession().getRating()))){
          return -1;
        }
        else {
          if (Float.valueOf(Float.parseFloat(m1.getSession().getRating()))<Float.valueOf(Float.parseFloat(m2.getSession().getRating()))){
            return 1;
          }
          else {
            return 0;
          }
        }
      }
    };
    Collections.sort(items, compare1);

    Comparator compare = new Comparator<SesMemInt>() {
      public int compare(SesMemInt s1, SesMemInt s2) {
        Object l1 = s1.getSession().getLanguage();
        Object l2 = s2.getSession().getLanguage();
        return (l2 == null ? "" : l2.toString()).compareToIgnoreCase(l1 == null ? "" : l1.toString());
      }
    };
    Collections.sort(items, compare);
    notifyDataSetChanged();
  }

  /**
   * Puts the newest posted first (posted parsed as an int, descending). A null list is skipped,
   * and parse errors are printed and swallowed, in which case no rebind happens.
   */
  public void sortUp() {
    try {
      if (items!=null) {
        Comparator compare1 = new Comparator<SesMemInt>() {
          public int compare(SesMemInt s1, SesMemInt s2) {
            return Integer.parseInt(s2.getSession().getPosted()) - Integer.parseInt(s1.getSession().getPosted());
          }
        };
        Collections.sort(items, compare1);
        notifyDataSetChanged();
      }
    }catch (Exception ex){
      ex.printStackTrace();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // View type 1 is a data row; any other type (0, the last position) gets the progress layout.
    if (viewType == 1){
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.swapadapter_firstrow, parent, false);
      return new FirstRow(v);
    }
    else {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.swapadapter_loader, parent, false);
      return new RegularRow(v);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    try {
      // The last position is always the progress row, so its holder is a RegularRow.
      if (position==getItemCount()-1){
        if (isLoading){
          ((RegularRow)holder).loader.setVisibility(View.VISIBLE);
        }
        else {
          ((RegularRow)holder).loader.setVisibility(View.GONE);
        }
      }
      else {
        Session s = items.get(position).getSession();
        Member m = items.get(position).getMember();
        Utils u = new Utils();
        // The language label shows only when a language is set and it is not English in any case;
        // it is capitalised through Utils.
        if (null!=s.getLanguage()){
          if (s.getLanguage().toLowerCase().equalsIgnoreCase("english")){
            ((FirstRow) holder).tvlanguage.setVisibility(View.GONE);
          }
          else {
            ((FirstRow) holder).tvlanguage.setVisibility(View.VISIBLE);
            ((FirstRow) holder).tvlanguage.setText(new Utils().getCapitalString(s.getLanguage()));
          }
        }
        else {
          ((FirstRow) holder).tvlanguage.setVisibility(View.GONE);
        }
        ((FirstRow) holder).tvtopic.setText(s.getTopic().toString());
        ((FirstRow) holder).tvplace.setText("in "+s.getPlace());
        ((FirstRow) holder).tvname.setText((m==null?"":m.getName())+" as "+s.getDesignation());
        ((FirstRow) holder).tvtime.setText("["+u.getYear(s.getFrom_ts())+" - "+ u.getYear(s.getTo_ts()) +"]");
        // The thumbnail URL joins the session id and thumb file under a fixed host; Glide loads it
        // with the application context.
        Glide.with(fragment.getActivity().getApplicationContext()).load("http://cdn.example/pages/"+s.getSessionid()+"/"+s.getThumbfile()).into(((FirstRow) holder).ivthumb);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Adds one position for the progress row only when there is data: 3 items give 4, and none give
   * 0.
   */
  @Override
  public int getItemCount() {
    if (items == null || items.size() == 0){
      return 0;
    } else {
      return items.size()+1;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The last position is type 0 (the progress row); every other position is type 1.
    return position == getItemCount()-1?0 : 1;
  }

  class RegularRow extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * onBindViewHolder shows or hides this spinner from isLoading.
     */
    ProgressBar loader;
    public RegularRow(View itemView) {
      super(itemView);
      loader = itemView.findViewById(R.id.sa_loader);
    }
    @Override
    public void onClick(View v) {

    }
  }

  /**
   * Holds a data row. The whole row and the play button share the click handler below, and the
   * share button has its own.
   */
  class FirstRow extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView ivthumb;
    TextView tvtime, tvtopic, tvname, tvplace, tvlanguage;
    ImageButton ibplay, ibshare;

    public FirstRow(View itemView) {
      super(itemView);
      itemView.setOnClickListener(this);
      ivthumb = itemView.findViewById(R.id.safr_ivthumb);
      tvtime = itemView.findViewById(R.id.safr_tvtime);
      tvlanguage = itemView.findViewById(R.id.safr_tvlanguage);
      tvname = itemView.findViewById(R.id.safr_tvname);
      tvtopic = itemView.findViewById(R.id.safr_tvtopic);
      tvplace = itemView.findViewById(R.id.safr_tvplace);
      ibplay = itemView.findViewById(R.id.safr_ibplay);
      ibplay.setOnClickListener(this);
      ibshare = itemView.findViewById(R.id.safr_ibshare);
      ibshare.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent sharingIntent = new Intent(Intent.ACTION_SEND);
          sharingIntent.setType("text/plain");
          // The share link is built from the session id of the row's current adapter position; a
          // tap while the row is being removed or rebound (position -1) is ignored.
          int pos = getAdapterPosition();
          if (pos == RecyclerView.NO_POSITION) return;
          String shareBody = "https://share.example/"+items.get(pos).getSession().getSessionid();
          sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
          sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
          fragment.getActivity().startActivity(Intent.createChooser(sharingIntent, "Share URL"));
        }
      });
    }

    @Override
    public void onClick(View v) {
      // Taps at the progress row's position are ignored; otherwise FinalActivity opens with the
      // session id and its isfav value.
      if (getAdapterPosition() != getItemCount()-1) {
        Intent in = new Intent(fragment.getActivity(), FinalActivity.class);
        in.putExtra("sessionid", items.get(getPosition()).getSession().getSessionid());
        in.putExtra("isfav", items.get(getPosition()).getSession().getIsfav());
        fragment.getActivity().startActivity(in);
      }
    }
  }


}
