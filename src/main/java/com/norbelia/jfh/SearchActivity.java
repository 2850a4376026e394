/*
 * Runs a search screen where text typed or submitted in the SearchView goes to a SeachDataManager.
 * Its onDataLoaded callback parses the JSON reply with Gson into SesMemInt items, refills the
 * shared data list and rebuilds the TopicAdapter that draws them in the RecyclerView. The activity
 * owns the data list, and the inner adapter and its row holders read it directly, so every bind
 * and sort sees whatever the last search stored. Tapping a row writes that row's session, member
 * and interviewer into the default Realm, then opens FinalActivity with the session id.
 * ButterKnife binds the views in onCreate, but the search listeners, list and data manager only
 * exist after onPostCreate.
 */
package com.norbelia.jfh;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.SeachDataManager;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.pojo.SesMemIntCollection;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.search_view) SearchView searchView;
    @BindView(R.id.as_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.searchback) ImageButton ibback;
    /**
     * Results of the latest search. It is created in onPostCreate, emptied and refilled in place
     * by saveSearchData, and sorted in place by TopicAdapter.
     */
    List<SesMemInt> data;
    TopicAdapter adapter;
    /**
     * Created in onPostCreate as an anonymous subclass whose callbacks close the progress dialog.
     * onDestroy calls cancelLoading on it when it exists.
     */
    SeachDataManager dataManager;
    String query;
    /**
     * Comes from the launching intent's "tags" extra. When it is non-empty, onPostCreate puts it
     * into the search box and shows the searching dialog.
     */
    public String tags;

    ProgressDialog pd;
    /**
     * Works as a toggle. If a dialog is already showing, it is only dismissed and no new one
     * appears. Otherwise a new indeterminate, cancelable dialog is shown and kept in pd.
     */
    void showDialog(String title, String message){
        if(pd!=null && pd.isShowing()){
            pd.dismiss();
        }else{
            pd = ProgressDialog.show(this, title, message, true,true);
        }
    }
    /**
     * Does nothing when pd is null or already hidden, so both data manager callbacks can call it
     * for the same load.
     */
    void cancelDialog(){
        if(pd!=null && pd.isShowing()){
            pd.dismiss();
            pd=null;
        }
    }


    /**
     * Bound to the back button by SearchActivity_ViewBinding through a debouncing click listener.
     */
    @OnClick(R.id.searchback) public void finishall(){
        dismiss();
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        this.tags=getIntent().getStringExtra("tags");
    }

    /**
     * Hides the keyboard before finishing. supportFinishAfterTransition runs any shared element
     * return transition first, and plain finishing is used when none is set.
     */
    public void dismiss(){
        new Utils().hideKeyboard(this);
        ibback.setBackground(null);
            supportFinishAfterTransition();
    }
    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("SearchScreen")
        );

        // Keeps the keyboard up whenever this window has focus, so typing can start at once.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Must exist before setupSearchView installs listeners that clear it and before any search
        // result arrives.
        data=new ArrayList<>();
         // hide the search hint icon of the SearchView
         try {
             // Reads the private mSearchHintIcon drawable by reflection and sets its alpha to 0. A
             // missing field or a null drawable throws, and the catch only prints it, leaving the
             // icon visible.
             Field searchViewField = SearchView.class.getDeclaredField("mSearchHintIcon");
             searchViewField.setAccessible(true);
             Drawable fakeIcon = (Drawable) searchViewField.get(searchView);
             fakeIcon.setAlpha(0);
         } catch (Exception e) {
             e.printStackTrace();
         }
        searchView.requestFocus();
        if(searchView!=null){
            setupSearchView();

        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // onDataLoaded calls super first, closes the dialog, then hands the raw JSON to
        // saveSearchData. loadFinished closes the dialog before calling super.
        dataManager = new SeachDataManager(this){
            @Override public void onDataLoaded(String result) {
                super.onDataLoaded(result);
                cancelDialog();
                saveSearchData(result);
            }

            @Override protected void loadFinished() {
                cancelDialog();
                super.loadFinished();
            }
        };

        if(tags!=null && !tags.isEmpty()){
            // Passing false fills the box without calling onQueryTextSubmit.
            searchView.setQuery(tags,false);
            showDialog("","Searching...");
            dataManager.searchFor(tags);
        }
    }

    @Override protected void onPause() {
        // Zero for both animations turns off the exit animation when the screen leaves the
        // foreground.
        overridePendingTransition(0,0);
        super.onPause();
    }

    @Override protected void onDestroy() {
        if(dataManager !=null) dataManager.cancelLoading();
        super.onDestroy();
    }


    /**
     * Gson maps the reply onto SesMemIntCollection, and its getData list replaces the contents of
     * data. setAdapter then builds a fresh adapter, which re-sorts the list by rating.
     */
    void saveSearchData(String result) {
        Gson gson = new Gson();
        final SesMemIntCollection col = gson.fromJson(result, SesMemIntCollection.class);
        final List<SesMemInt> list = col.getData();
        // Clears and adds into the same list object instead of reassigning data, so any code
        // holding that reference sees the new results.
        data.clear();
        data.addAll(list);
        setAdapter();
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... voids) {
                Realm realm = Realm.getDefaultInstance();
                // Each item gets its own Realm transaction. copyToRealmOrUpdate replaces stored
                // objects that have the same primary key, and null parts are skipped.
                for (final SesMemInt smi : list) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override public void execute(Realm realm) {
                            if (smi.getSession()!=null){
                                realm.copyToRealmOrUpdate(smi.getSession());
                            }
                            if (smi.getMember()!=null){
                                realm.copyToRealmOrUpdate(smi.getMember());

                            }
                            if (smi.getInterviewer()!=null){
                                realm.copyToRealmOrUpdate(smi.getInterviewer());
                            }                 }
                    });
                }
                // Closes the Realm instance opened on this background thread.
                realm.close();
                return null;
            }

        }.execute();
    }
    /**
     * The new adapter's constructor sorts data by rating before the RecyclerView receives it.
     */
    public void setAdapter() {
        adapter = new TopicAdapter();
        recyclerView.invalidate();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the activity's data list directly instead of keeping a copy. Every row uses the same
     * layout and the RegularRow holder.
     */
    class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants, Filterable {

      public TopicAdapter() {
          // Orders by session rating parsed as a float, highest first. For example, ratings "4.5",
          // "3" and "4.8" become 4.8, 4.5, 3. A rating parseFloat cannot read throws
          // NumberFormatException and stops the sort.
          Comparator<SesMemInt> comparator = new Comparator<SesMemInt>() {
              @Override
              public int compare(SesMemInt c1, SesMemInt c2) {
                  if (Float.valueOf(Float.parseFloat(c1.getSession().getRating())) > (Float.valueOf(Float.parseFloat(c2.getSession().getRating()))))
                      return -1; //highest rating
                  if (Float.valueOf(Float.parseFloat(c1.getSession().getRating())) < (Float.valueOf(Float.parseFloat(c2.getSession().getRating()))))
                      return 1; //lowest rating
                  else {
                      return 0;
                  }
              }
          };
          Collections.sort(data, comparator);
      }

      /**
       * Sorts ascending by the posted value parsed as an int. For posted "30" and "10", 30 - 10 =
       * 20 > 0, so "10" moves first. Lists with fewer than two items are left alone.
       */
      public void sortDown() {
          if (data != null && data.size() > 1) {

              Comparator<SesMemInt> comparator = new Comparator<SesMemInt>() {
                  @Override
                  public int compare(SesMemInt c1, SesMemInt c2) {
                      return Integer.parseInt(c1.getSession().getPosted()) - Integer.parseInt(c2.getSession().getPosted());
                  }
              };
              Collections.sort(data, comparator);
              notifyDataSetChanged();
          }
      }

        /**
         * Uses the same highest-rating-first order as the constructor, then asks the view to
         * redraw every row.
         */
        public void sortPopular() {
            if (data != null && data.size() > 1) {
                Comparator<SesMemInt> comparator = new Comparator<SesMemInt>() {
                    @Override
                    public int compare(SesMemInt c1, SesMemInt c2) {
                        if (Float.valueOf(Float.parseFloat(c1.getSession().getRating())) > (Float.valueOf(Float.parseFloat(c2.getSession().getRating()))))
                            return -1; //highest rating
                        if (Float.valueOf(Float.parseFloat(c1.getSession().getRating())) < (Float.valueOf(Float.parseFloat(c2.getSession().getRating()))))
                            return 1; //lowest rating
                        else {
                            return 0;
                        }
                    }
                };
                Collections.sort(data, comparator);
                notifyDataSetChanged();
            }
        }
      /**
       * The reverse of sortDown. For "10" and "30", 30 - 10 = 20 > 0, so "30" comes first, newest
       * by that value.
       */
      public void sortUp() {
          if (data != null && data.size() > 1) {

              Comparator<SesMemInt> comparator = new Comparator<SesMemInt>() {
                  @Override
                  public int compare(SesMemInt c1, SesMemInt c2) {
                      return Integer.parseInt(c2.getSession().getPosted()) - Integer.parseInt(c1.getSession().getPosted());
                  }
              };
              Collections.sort(data, comparator);
              notifyDataSetChanged();

          }
      }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row to the parent itself.
            // The parent is passed only so the layout params resolve.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.swapadapter_regrow, parent, false);
            return new RegularRow(v);
        }

        /**
         * Fills a row from the session and member at this position. The time line shows the from
         * and to years as "[from - to]", and Glide loads the thumbnail from a path built from the
         * session id and thumbnail file name.
         */
        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final Session session = data.get(position).getSession();
            final Member member = data.get(position).getMember();
            final Utils utils = new Utils();

            RegularRow row = (RegularRow) holder;

            row.tvtopic.setText(session.getTopic().toString());
            row.tvplace.setText(session.getPlace());

            // Without a name the row is blanked, so a recycled row does not keep an earlier
            // person's text.
            if(member==null || TextUtils.isEmpty(member.getName())){
                row.tvname.setText("");
            }else{
                row.tvname.setText(member.getName()+", "+session.getDesignation());
            }
            row.tvtime.setText("["+utils.getYear(session.getFrom_ts())+" - "+utils.getYear(session.getTo_ts())+"]");
            // The application context ties the image load to the app rather than to this
            // activity's lifecycle.
            Glide.with(getApplicationContext())
                    .load("http://cdn.media-host.example/pages/"+session.getSessionid()+"/"+session.getThumbfile())
                    .into(row.ivthumb);



        }
        @Override
        public int getItemCount() {
            // Returns 0 when data is null, so the RecyclerView shows an empty list before the
            // first result.
            if (data == null || data.size() == 0) {
                return 0;
            } else {
                return data.size();
            }
        }

        @Override public Filter getFilter() {
            return null;
        }

        /**
         * Caches the five views once per inflated row and acts as its own click listener.
         */
        class RegularRow extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvtime, tvtopic, tvplace, tvname;
            ImageView ivthumb;
            public RegularRow(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                ivthumb=itemView.findViewById(R.id.sarr_ivthumb);
                tvtime=itemView.findViewById(R.id.sarr_tvtime);
                tvname=itemView.findViewById(R.id.sarr_tvname);
                tvtopic=itemView.findViewById(R.id.sarr_tvtopic);
                tvplace=itemView.findViewById(R.id.sarr_tvplace);

            }

            /**
             * Starts closing the screen, then stores the tapped item's member, session and any
             * interviewer in the default Realm on the main thread. Only after that does it start
             * FinalActivity with the session id, so the stored record already exists when that
             * screen opens.
             */
            @Override
            public void onClick(View view) {
                dismiss();
                Realm realm= Realm.getDefaultInstance();
                final SesMemInt sesMemInt = data.get(getAdapterPosition());
                realm.executeTransaction(new Realm.Transaction() {
                    @Override public void execute(Realm r) {
                        if (sesMemInt.getMember()!=null) r.copyToRealmOrUpdate(sesMemInt.getMember());
                        r.copyToRealmOrUpdate(sesMemInt.getSession());
                        if (sesMemInt.getInterviewer()!=null) r.copyToRealmOrUpdate(sesMemInt.getInterviewer());
                    }
                });
                realm.close();
                Intent intent = new Intent(SearchActivity.this, FinalActivity.class);
                intent.putExtra("sessionid",data.get(getAdapterPosition()).getSession().getSessionid());
                SearchActivity.this.startActivity(intent);
            }
        }

    }
    /**
     * Links the view to this activity's searchable configuration from SearchManager and keeps it
     * always expanded with a submit button.
     */
    private void setupSearchView() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setMaxWidth(1000);
        searchView.setWeightSum(5);
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // search_plate and search_src_text are the AppCompat SearchView's inner plate and text
        // field. A transparent background, white text and very large widths make them fill the
        // bar.
        final View v = searchView.findViewById(R.id.search_plate);
        final EditText editText = searchView.findViewById(R.id.search_src_text);
        v.setBackgroundColor(0);
        v.setMinimumWidth(10000); // Your Width
        EditText et = (EditText) editText;
        et.setTextColor(Color.WHITE);
        et.setWidth(10000);
        // Adds the search action key. The no-extract and no-fullscreen flags keep the results list
        // visible while typing in landscape.
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_ACTION_SEARCH |EditorInfo.IME_FLAG_NO_EXTRACT_UI| EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting non-empty text shows the dialog and starts a search. Empty text does
            // nothing, but true is still returned so the default submit handling is skipped.
            public boolean onQueryTextSubmit(String str) {
                if(TextUtils.isEmpty(str)){
                }else{
                    showDialog("", "Searching...");
                    if (str!=null){
                        dataManager.searchFor(str);
                    }
                }
                return true;
            }
            // Every non-empty change starts a search, so results follow each keystroke. Emptying
            // the box clears the list, and the catch covers the adapter still being null before
            // the first result.
            public boolean onQueryTextChange(String str) {
                if(TextUtils.isEmpty(str)){
                    try{
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){e.printStackTrace();}
                }else{
                    dataManager.searchFor(str);                }
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {

            }
        });
    }


}
