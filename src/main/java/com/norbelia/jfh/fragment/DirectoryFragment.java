/*
 * Shows a paged list of sessions filtered by a division and a subdivision chosen in two spinners,
 * and stores each loaded item in Realm. Startup runs GetCatAndSubApi to fill the division spinner.
 * A division choice fetches its subdivisions, and a subdivision choice clears the list, fetches
 * the item count and loads page 0. Later calls to initialisePagination append further pages. The
 * shared field sorting picks the popular or the latest data manager, and every callback checks it
 * again so that replies arriving after a sort change are dropped. Sort events arrive through the
 * Otto bus in onSorting, and the swipe-refresh spinner serves as the loading indicator throughout.
 */
package com.norbelia.jfh.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.adapro.DirectoryAdapter;
import com.norbelia.jfh.adapro.LatestDataManagerCS;
import com.norbelia.jfh.adapro.PopularDataManagerCS;
import com.norbelia.jfh.api.GetCatAndSubApi;
import com.norbelia.jfh.api.GetSessionSubsItemCountApi;
import com.norbelia.jfh.api.GetSubCategoriesApi;
import com.norbelia.jfh.interfaces.SwapFragSort;
import com.norbelia.jfh.pojo.CatandSubPojo;
import com.norbelia.jfh.pojo.Cats;
import com.norbelia.jfh.pojo.DirectoryCollection;
import com.norbelia.jfh.pojo.HomeJsonPojo;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.pojo.SesMemIntCollection;
import com.norbelia.jfh.pojo.SubcategoryCollection;
import com.norbelia.jfh.pojo.Subs;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DirectoryFragment extends Fragment {
    /**
     * Opened in onViewCreated and closed in onDestroy; background writes in updateRealm open their
     * own instance instead of using this one.
     */
    Realm realm;
    /**
     * Starts with the total from Getall, then is replaced by the raw count response for each
     * subdivision selection.
     */
    @BindView(R.id.df_tvvideo)
    TextView tvvideos;
    @BindView(R.id.df_spdivision)
    Spinner spdivision;
    @BindView(R.id.df_spsubdivision)
    Spinner spsubdivision;
    DivisionAdapter divisionAdapter;
    SubDivisionAdapter subDivisionAdapter;
    /**
     * Null means no list exists for the current selection; it is created on the first page of data
     * and set back to null whenever the selection or the popular/latest sort changes.
     */
    DirectoryAdapter directoryAdapter;

    /**
     * Returns null until ButterKnife binds the views in onCreateView.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @BindView(R.id.df_recyclerview)
    RecyclerView recyclerView;

    public LinearLayoutManager getLayoutManager() {
        return lm;
    }

    /**
     * Stays null until onViewCreated creates it.
     */
    LinearLayoutManager lm;

    /**
     * Only popular and news are assigned by onSorting; initialisePagination treats any value other
     * than popular as the latest feed.
     */
    SwapFragSort sorting = SwapFragSort.popular;

    DirectoryCollection directoryCollection = new DirectoryCollection();

    @BindView(R.id.df_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onDestroy() {
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.directoryfragment, container, false);

        // Registered here and unregistered in onDestroyView, so onSorting only receives events
        // while the view exists.
        BusProvider.getBus().register(this);

        // The bound view fields are null until this call, so every use of them must come after
        // onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reopens the instance only when none is open, so a view recreated before onDestroy keeps
        // the existing instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        // The listener is attached before any adapter exists, so it fires once setDivAdapter
        // installs the division list.
        spdivision.setOnItemSelectedListener(new DivisionItemSelectedListener());
        lm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        // A pull gesture does not reload anything; it only clears the indicator that the gesture
        // turned on.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.medium_dark_grey);
        // The instance is not kept; its callbacks fill the division spinner and the total, which
        // is the only shown route by which spdivision gets an adapter.
        new Getall(getActivity());
    }

    /**
     * The cats argument is passed on, but DivisionAdapter ignores it and always shows its fixed
     * five divisions.
     */
    public void setDivAdapter(List<Cats> cats) throws Exception {
        divisionAdapter = new DivisionAdapter(cats);
        spdivision.setAdapter(divisionAdapter);
    }

    /**
     * Does nothing unless both the adapter and the bound RecyclerView exist, for example after the
     * view is gone.
     */
    void setAdapter() {
        if (directoryAdapter != null && recyclerView != null) {
            recyclerView.invalidate();
            recyclerView.setAdapter(directoryAdapter);
            directoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes each loaded item to Realm on an AsyncTask thread, which is why it opens its own Realm
     * instance and closes it in finally.
     */
    public void updateRealm(final List<SesMemInt> data1) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Realm re = null;
                try {
                    re = Realm.getDefaultInstance();
                    // Each item gets its own transaction; null items and null session, member or
                    // interviewer parts are skipped.
                    for (SesMemInt smi : data1) {
                        if (smi != null) {
                            re.beginTransaction();
                            if (smi.getSession() != null) {
                                re.insertOrUpdate(smi.getSession());
                            }
                            if (smi.getMember() != null) {
                                re.insertOrUpdate(smi.getMember());
                            }
                            if (smi.getInterviewer() != null) {
                                re.insertOrUpdate(smi.getInterviewer());
                            }
                            re.commitTransaction();
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the whole loop, so items after the failing one are not
                    // written; an open transaction is cancelled first so the instance can be
                    // closed. A null list also ends up here.
                    if (re != null && re.isInTransaction()) {
                        re.cancelTransaction();
                    }
                    e.printStackTrace();
                } finally {
                    if (re != null) {
                        re.close();
                    }
                }

                return null;
            }
        };
        task.execute();
    }

    /**
     * Loads the next page for div and subdiv ("" for all) from the popular or the latest manager,
     * depending on sorting. A fresh manager with its own callbacks is built on every call. The
     * page requested depends on directoryAdapter: none means page 0, a count of exactly one is
     * treated as an empty list and also asks for page 0, and a larger count asks for
     * getNextPage(). A count of zero requests nothing.
     */
    public void initialisePagination(final String div, final String subdiv) throws Exception {
        if (sorting == SwapFragSort.popular) {
            PopularDataManagerCS popdata = new PopularDataManagerCS(getContext()) {
                @Override
                public void onDataLoaded(String jsonResponse) {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                    // A reply may arrive after onSorting has switched to news; it is then ignored
                    // here and the newer request fills the list.
                    if (sorting == SwapFragSort.popular) {
                        Gson gson = new Gson();
                        // Parsed from the JSON field mapped by SesMemIntCollection; a malformed
                        // reply throws out of this callback.
                        List<SesMemInt> data = gson.fromJson(jsonResponse, SesMemIntCollection.class).getData();
                        updateRealm(data);
                        // The first page builds the adapter and remembers div and subdiv on it.
                        // Later pages append. When both the adapter and the RecyclerView are
                        // missing, the data is only written to Realm.
                        if (directoryAdapter == null && recyclerView != null) {
                            directoryAdapter = new DirectoryAdapter(data, DirectoryFragment.this);
                            directoryAdapter.setDiv(div);
                            directoryAdapter.setSubdivision(subdiv);
                            setAdapter();
                            directoryAdapter.removeLoader();
                        } else if (directoryAdapter != null) {
                            directoryAdapter.append(data);
                            directoryAdapter.removeLoader();
                        }
                    }
                    super.onDataLoaded(jsonResponse);
                }

                @Override
                public void ErrorLoading() {
                    try {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The snackbar appears only when nothing usable is shown (no adapter, or
                        // at most one row). Failures on later pages leave the list as it is.
                        if (sorting == SwapFragSort.popular) {
                            if (directoryAdapter != null) {
                                if (directoryAdapter.getItemCount() <= 1) {
                                    showError();
                                }
                            } else {
                                showError();
                            }

                        }
                        // Sits inside the try because directoryAdapter may be null here.
                        directoryAdapter.removeLoader();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.ErrorLoading();
                }

                @Override
                protected void loadFinished() {
                    try {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Applies the same at-most-one-row test as ErrorLoading, so a finished
                        // load that produced no rows also offers a retry.
                        if (sorting == SwapFragSort.popular) {
                            if (swipeRefreshLayout != null)
                                swipeRefreshLayout.setRefreshing(false);
                            if (directoryAdapter != null) {
                                if (directoryAdapter.getItemCount() <= 1) {
                                    showError();
                                }
                                directoryAdapter.removeLoader();

                            } else {
                                showError();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    super.loadFinished();
                }
            };
            // Example: a new selection sets directoryAdapter to null, so page "0" is requested
            // with the refresh indicator on. When the adapter later holds 21 rows, the page from
            // getNextPage() is requested and the adapter shows its loader row.
            if (directoryAdapter != null) {
                if (directoryAdapter.getItemCount() == 1) {
                    popdata.fetchPopularWithPagination(page(div, subdiv, "0"));
                    directoryAdapter.showLoader();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                } else if (directoryAdapter.getItemCount() > 1) {
                    // Asked of the manager just created on this call.
                    if (!popdata.stillLoading()) {
                        popdata.fetchPopularWithPagination(page(div, subdiv, "" + directoryAdapter.getNextPage()));
                        Log.d("searching for page", directoryAdapter.getNextPage() + " " + directoryAdapter.getItemCount());
                        directoryAdapter.showLoader();
                    }
                }

            } else {
                // The refresh indicator, not a loader row, shows progress here because no adapter
                // exists yet to hold one.
                popdata.fetchPopularWithPagination(page(div, subdiv, "0"));
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }

            }
        } else {
            // The latest feed uses the same page rules as the popular branch, but its callbacks
            // act only while sorting is news.
            LatestDataManagerCS latest = new LatestDataManagerCS(getContext()) {
                @Override
                public void onDataLoaded(String jsonResponse) {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);

                    if (sorting == SwapFragSort.news) {
                        Gson gson = new Gson();
                        List<SesMemInt> data = gson.fromJson(jsonResponse, SesMemIntCollection.class).getData();
                        updateRealm(data);
                        Log.d("size of list", data.size() + "");
                        // The first page is ordered by sortUp on the adapter. Later pages are
                        // sorted here before they are appended.
                        if (directoryAdapter == null && recyclerView != null) {
                            directoryAdapter = new DirectoryAdapter(data, DirectoryFragment.this);
                            directoryAdapter.setDiv(div);
                            directoryAdapter.setSubdivision(subdiv);
                            setAdapter();
                            directoryAdapter.sortUp();
                        } else {
                            // Sorts by posted, parsed as an int, in descending order. Example:
                            // posted values "5" and "9" give 9 - 5 = 4 for compare(5, 9), so "9"
                            // comes first. A non-numeric or null posted value throws
                            // NumberFormatException or NullPointerException.
                            Collections.sort(data, new Comparator<SesMemInt>() {
                                @Override
                                public int compare(SesMemInt sesMemInt, SesMemInt t1) {
                                    return Integer.parseInt(t1.getSession().getPosted()) -
                                            Integer.parseInt(sesMemInt.getSession().getPosted());
                                }
                            });
                            if (directoryAdapter != null) {
                                directoryAdapter.append(data);
                            }
                        }
                        // Also reached when the adapter was just created, so its loader row is
                        // cleared in both branches.
                        directoryAdapter.removeLoader();
                    }
                    super.onDataLoaded(jsonResponse);
                }


                @Override
                public void ErrorLoading() {
                    try {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Matches the popular ErrorLoading, keyed to news instead.
                        if (sorting == SwapFragSort.news) {
                            if (directoryAdapter != null) {
                                if (directoryAdapter.getItemCount() <= 1) {
                                    showError();
                                }
                            } else {
                                showError();
                            }

                        }
                        directoryAdapter.removeLoader();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.ErrorLoading();
                }

                @Override
                protected void loadFinished() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Unlike the popular version this body has no try, so an exception from
                    // showError or removeLoader propagates.
                    if (sorting == SwapFragSort.news) {
                        if (directoryAdapter != null) {
                            if (directoryAdapter.getItemCount() <= 1) {
                                showError();
                            }
                            directoryAdapter.removeLoader();

                        } else {
                            showError();
                        }

                    }
                    super.loadFinished();
                }
            };
            // Same decision tree as the popular branch: null adapter or one row requests page "0",
            // and more rows request getNextPage() unless the new manager reports that it is still
            // loading.
            if (directoryAdapter != null) {
                if (directoryAdapter.getItemCount() == 1) {
                    latest.fetchLatestWithPagination(page(div, subdiv, "0"));
                    directoryAdapter.showLoader();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                } else if (directoryAdapter.getItemCount() > 1) {
                    if (!latest.stillLoading()) {
                        latest.fetchLatestWithPagination(page(div, subdiv, "" + directoryAdapter.getNextPage()));
                        Log.d("searching for page", directoryAdapter.getNextPage() + "");
                        directoryAdapter.showLoader();
                    }
                }

            } else {
                latest.fetchLatestWithPagination(page(div, subdiv, "0"));
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }

            }
        }
    }

    /** The list request for a division and subdivision ("" for all) and a page. */
    HomeJsonPojo page(String div, String subdiv, String page) {
        // Builds a new request each call; the page is a string, and "0" stands for the first page.
        HomeJsonPojo homeJsonPojo = new HomeJsonPojo();
        homeJsonPojo.setCategory(div);
        homeJsonPojo.setSubcategory(subdiv);
        homeJsonPojo.setPage(page);
        return homeJsonPojo;
    }

    /**
     * Loads the division data and the overall total at startup and again from the snackbar's Retry
     * when the division spinner is still empty.
     */
    class Getall extends GetCatAndSubApi {

        public Getall(android.content.Context c) {
            super(c);
        }

        @Override
        public void onSuccess(String jsonResponse) {
            try {
                Gson gson = new Gson();
                CatandSubPojo catandSubPojo = gson.fromJson(jsonResponse, CatandSubPojo.class);
                // Installing the division adapter triggers the division listener, which starts the
                // subdivision request. Any parse error is only printed, which leaves the spinner
                // empty so Retry calls Getall again.
                setDivAdapter(catandSubPojo.getCat());
                tvvideos.setText(catandSubPojo.getTotal() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each failure path shows the Retry snackbar.
         */
        @Override
        public void noInternet() {
            showError();
        }

        @Override
        public void onFailed(String errorMessage) {
            showError();
        }

        @Override
        public void promptError(String errorMessage) {
            showError();
        }

        /**
         * Progress is shown through the swipe-refresh indicator via showDialog and cancelDialog.
         */
        @Override
        public void showLoader() {
            showDialog(null, null);
        }

        @Override
        public void dismissLoader() {
            cancelDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; the Realm instance stays open until
        // onDestroy.
        BusProvider.getBus().unregister(this);
    }

    /**
     * Shows a snackbar that stays until dismissed. Retry repeats the step that failed: the
     * category load when the division spinner has no entries, otherwise a reload of page 0 for the
     * current selection through setInitials.
     */
    public void showError() {
        try {
            if (swipeRefreshLayout != null)
                Snackbar.make(swipeRefreshLayout,
                        "Network Error", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (spdivision.getAdapter() == null
                                || spdivision.getAdapter().getCount() == 0) {
                            new Getall(getActivity());
                        } else {
                            setInitials();
                        }

                    }
                }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores its constructor argument and always lists All, Arts, Science, Commerce and Others,
     * with All at position 0. The listeners map All to "" in requests.
     */
    class DivisionAdapter implements SpinnerAdapter {

        List<Cats> cats = new ArrayList<>();

        // The passed list is not used; the divisions shown are fixed.
        public DivisionAdapter(List<Cats> cats) {
            Cats c = new Cats();
            c.setDivision("All");
            this.cats.add(c);
            Cats c2 = new Cats();
            c2.setDivision("Arts");
            this.cats.add(c2);
            Cats c3 = new Cats();
            c3.setDivision("Science");
            this.cats.add(c3);
            Cats c4 = new Cats();
            c4.setDivision("Commerce");
            this.cats.add(c4);
            Cats c5 = new Cats();
            c5.setDivision("Others");
            this.cats.add(c5);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row each call instead of reusing convertView.
            TextView textView = (TextView) getLayoutInflater(null).inflate(R.layout.sortingitemslayout, null, false);
            textView.setText(cats.get(position).getDivision());
            return textView;
        }

        @Override
        public int getCount() {
            // Always 5 here, since the constructor fills the list.
            if (cats == null || cats.size() == 0) {
                return 0;
            }
            return cats.size();
        }

        @Override
        public Cats getItem(int position) {
            return cats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) getLayoutInflater(null).inflate(R.layout.sortingitemslayout, null, false);
            textView.setText(cats.get(position).getDivision());
            return textView;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            // Returns false even if the list were empty; getCount is the accurate size.
            return false;
        }
    }

    /**
     * Lists the subdivisions returned for a division, sorted by name, with an extra "All" entry at
     * position 0.
     */
    class SubDivisionAdapter implements SpinnerAdapter {

        List<Subs> subs = new ArrayList<>();

        public SubDivisionAdapter(List<Subs> subs) {
            // Keeps the caller's list rather than a copy, so the sort and the inserted "All" entry
            // change that list too.
            this.subs = subs;
            try {
                // Uses case-sensitive String.compareTo. A null subdivision or a null list makes
                // the sort throw, and the error is printed. With a null list the add below then
                // throws out of the constructor into setSubDivAdapter's catch, leaving the spinner
                // with no adapter.
                Collections.sort(this.subs, new Comparator<Subs>() {
                    @Override
                    public int compare(Subs subs, Subs t1) {
                        return subs.getSubdivision().compareTo(t1.getSubdivision());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Inserted after sorting so that "All" stays first regardless of its sort position.
            Subs subs1 = new Subs();
            subs1.setSubdivision("All");
            this.subs.add(0, subs1);
            // Setting the listener here means every new subdivision adapter drives the list load
            // through the selection the spinner reports for it, starting from "All".
            spsubdivision.setOnItemSelectedListener(new SubDivisionItemSelectedListener());
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) getLayoutInflater(null).inflate(R.layout.sortingitemslayout, null, false);
            try {
                textView.setText(subs.get(position).getSubdivision());
                // The same 13sp text size is used in getView, so both views match.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return textView;
        }

        @Override
        public int getCount() {
            if (subs == null || subs.size() == 0) {
                return 0;
            }
            return subs.size();
        }

        @Override
        public Subs getItem(int position) {
            return subs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) getLayoutInflater(null).inflate(R.layout.sortingitemslayout, null, false);
            try {
                textView.setText(subs.get(position).getSubdivision());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return textView;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        /**
         * Starts a fresh load for the current division and the chosen subdivision.
         */
        class SubDivisionItemSelectedListener implements AdapterView.OnItemSelectedListener {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Drops the old adapter so that initialisePagination sees null and requests
                    // page "0" with the new filters.
                    if (directoryAdapter != null) {
                        recyclerView.invalidate();
                        directoryAdapter.resetAdapter();
                        directoryAdapter.notifyDataSetChanged();
                        directoryAdapter = null;
                    }
                    // Example: division Science with subdivision All gives ("Science", ""); All
                    // with All gives ("", "").
                    String selectdiv = ((Cats) spdivision.getSelectedItem()).getDivision().equals("All") ? ""
                            : ((Cats) spdivision.getSelectedItem()).getDivision();
                    String selectedsub = subDivisionAdapter.getItem(position)
                            .getSubdivision().equals("All") ? "" : subDivisionAdapter.getItem(position)
                            .getSubdivision();
                    // The count request runs alongside the page request; its reply only updates
                    // tvvideos.
                    new GetSubsCount(getActivity(), selectdiv, selectedsub);
                    initialisePagination(selectdiv, selectedsub);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        }
    }

    /**
     * Fetches the subdivisions for the chosen division, with "" for All. The list itself reloads
     * later, when the new subdivision adapter reports a selection.
     */
    public class DivisionItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            String div = divisionAdapter.getItem(position).getDivision();
            if (div.equals("All")) {
                new GetSubs(getActivity(), "");
            } else {
                new GetSubs(getActivity(), div);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }

        /**
         * Loads the subdivisions for one division and installs them in the subdivision spinner.
         */
        class GetSubs extends GetSubCategoriesApi {

            public GetSubs(Context c, String div) {
                super(c, div);
            }

            @Override
            public void onSuccess(String jsonResponse) {
                Gson gson = new Gson();
                // A malformed reply throws here, since this callback has no try.
                List<Subs> category = gson.fromJson(jsonResponse, SubcategoryCollection.class).getData();
                setSubDivAdapter(category);
            }

            /**
             * Failures are silent: no snackbar, and the previous subdivision adapter stays in
             * place.
             */
            @Override
            public void noInternet() {

            }

            @Override
            public void onFailed(String errorMessage) {

            }

            @Override
            public void promptError(String errorCode) {

            }

            @Override
            public void showLoader() {
                showDialog(null, null);
            }

            @Override
            public void dismissLoader() {
                cancelDialog();
            }
        }
    }

    /**
     * Fetches the item count for a division and subdivision and writes the raw reply into
     * tvvideos.
     */
    class GetSubsCount extends GetSessionSubsItemCountApi {

        public GetSubsCount(Context c, String div, String subdiv) {
            super(c, div, subdiv);
        }

        @Override
        public void onSuccess(String jsonResponse) {
            try {
                // The response body is shown as-is, with no parsing.
                tvvideos.setText(jsonResponse + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void noInternet() {

        }

        @Override
        public void onFailed(String errorMessage) {

        }

        @Override
        public void promptError(String errorCode) {

        }

        /**
         * Shows no progress, so the count request does not touch the refresh indicator that the
         * page load is using.
         */
        @Override
        public void showLoader() {
        }

        @Override
        public void dismissLoader() {
        }
    }

    /**
     * Replaces the subdivision spinner's adapter with one built from subs.
     */
    public void setSubDivAdapter(List<Subs> subs) {
        try {
            // The old adapter is cleared before the new one is created.
            spsubdivision.setAdapter(null);
            subDivisionAdapter = new SubDivisionAdapter(subs);
            spsubdivision.setAdapter(subDivisionAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list and reloads page 0 for whatever the spinners currently show. Used by Retry
     * and by the popular/latest sort changes.
     */
    public void setInitials() {
        try {
            if (directoryAdapter != null) {
                recyclerView.invalidate();
                directoryAdapter.resetAdapter();
                directoryAdapter.notifyDataSetChanged();
                directoryAdapter = null;
            }
            // An empty or missing division adapter counts as All (""). The same guard applies to
            // the subdivision spinner, so this works before the spinners are filled.
            String selectdiv = spdivision.getAdapter() == null || spdivision.getAdapter().getCount() == 0
                    || ((Cats) spdivision.getSelectedItem()).getDivision().equals("All") ? ""
                    : ((Cats) spdivision.getSelectedItem()).getDivision();
            String selectedsub = spsubdivision.getAdapter() == null || spsubdivision.getAdapter().getCount() == 0
                    || ((Subs) spsubdivision.getSelectedItem())
                    .getSubdivision().equals("All") ? "" : ((Subs) spsubdivision.getSelectedItem())
                    .getSubdivision();

            // directoryAdapter is null at this point, so this always starts from page "0".
            initialisePagination(selectdiv, selectedsub);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives sort choices from the Otto bus while the view is registered.
     */
    @Subscribe
    public void onSorting(SwapFragSort sortingcriteria) {
        try {
            switch (sortingcriteria) {
                case popular:
                    // Popular and news change the data source, so the list is rebuilt from page 0
                    // through setInitials.
                    sorting = SwapFragSort.popular;
                    setInitials();

                    break;
                case news:
                    sorting = SwapFragSort.news;
                    setInitials();
                    break;
                // Old and hindi only reorder the rows already in the adapter; sorting and later
                // page requests stay unchanged.
                case old:
                    directoryAdapter.sortDown();
                    break;
                case hindi:
                    directoryAdapter.sortHindi();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both arguments are ignored; the refresh indicator is the only loader shown.
     */
    void showDialog(String tit, String message) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }


    /**
     * Hides the shared refresh indicator, which may also turn off one started by a page load still
     * in progress.
     */
    void cancelDialog() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }


}
