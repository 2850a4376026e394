/*
 * Shows a paged list of SesMemInt items in a RecyclerView for one division, narrowed by a
 * subdivision spinner and a language spinner, and ordered either by popularity or by latest
 * posting. GetSubCat fills the subdivision spinner; selecting a subdivision or a language discards
 * the current SwapAdapter and calls initialisePagination. That method asks a popular or latest
 * data manager for a page. The manager's callbacks parse the JSON with Gson, save the items to
 * Realm on a background thread, and then create the adapter or append to it. Connectivity and sort
 * events arrive over an Otto bus, which is registered in onCreateView and unregistered in
 * onDestroyView.
 */
package com.norbelia.jfh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.adapro.LatestDataManagerCS;
import com.norbelia.jfh.adapro.PopularDataManagerCS;
import com.norbelia.jfh.adapro.SwapAdapter;
import com.norbelia.jfh.api.GetSubcategoryApi;
import com.norbelia.jfh.interfaces.InternetEvent;
import com.norbelia.jfh.interfaces.SwapFragSort;
import com.norbelia.jfh.interfaces.ToolbarEventEnum;
import com.norbelia.jfh.pojo.HomeJsonPojo;
import com.norbelia.jfh.pojo.LanguagePojo;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.pojo.SesMemIntCollection;
import com.norbelia.jfh.pojo.SubCategoryPojoCollection;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SwapFragment extends TaggableFragment {

    /**
     * Set when a popular/news sort event arrives while the fragment is hidden; setUserVisibleHint
     * clears it and reloads from page 0.
     */
    boolean sorting_changed = false;

    /**
     * Bound by ButterKnife in onCreateView, so it is null until the view exists.
     */
    @BindView(R.id.sf_recyclerview)
    RecyclerView recyclerView;
    LinearLayoutManager lm;
    /**
     * A null adapter means the next initialisePagination call requests page 0, and the next data
     * callback builds a fresh adapter. Sort changes, filter changes and onDestroyView set it back
     * to null.
     */
    SwapAdapter swapAdapter;
    ProgressDialog pd;
    /**
     * Holds the items parsed in setDataFirstTime; both the background save and onPostExecute read
     * it.
     */
    List<SesMemInt> list;
    @BindView(R.id.sf_spsubdivision)
    AppCompatSpinner spinner;
    /**
     * Read by the subdivision listener to turn a spinner position back into a subcategory name.
     */
    SubDivisionAdapter spinneradapter;
    @BindView(R.id.sf_splanguage)
    AppCompatSpinner splanguage;
    /**
     * Shared by LanguageAdapter and LanguageSelector; position 0 is treated as "no language
     * filter".
     */
    List<LanguagePojo> languagelist;

    @BindView(R.id.sf_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.sf_tvvideocount)
    AppCompatTextView tvcount;
    /**
     * Comes from the "division" argument. An empty value means all divisions, and analytics logs
     * it as "All".
     */
    String division;
    String query;
    /**
     * The empty string means no subdivision filter; otherwise it holds the trimmed subcategory
     * name chosen in the spinner.
     */
    String subdivision;
    /**
     * The empty string when the first language entry is selected; otherwise the trimmed,
     * lower-cased language name sent with every page request.
     */
    String language;

    /**
     * Picks which data manager initialisePagination uses. Callbacks drop any response whose sort
     * no longer matches this value.
     */
    SwapFragSort sorting = SwapFragSort.popular;

    boolean sort_down = false;
    /**
     * Set just before a subcategory fetch starts so that the next InternetEvent is consumed once
     * instead of also starting a page fetch.
     */
    boolean fromCreate = false;

    public SwapFragment() {
        super();
    }


    /**
     * Reads the arguments before super.onAttach. division must be supplied, because
     * onActivityCreated calls isEmpty on it. subdivision starts empty, so the first fetch has no
     * subdivision filter.
     */
    @Override
    public void onAttach(Context context) {
        if (getArguments() != null) {
            sort_down = getArguments().getBoolean("sort");
            division = getArguments().getString("division");
            subdivision = "";
        }
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.swapfragment, container, false);
        // Registration is paired with the unregister in onDestroyView, so the bus is registered
        // once per created view.
        BusProvider.getBus().register(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Swaps in the new language list and adapter, then selects the entry whose trimmed name
     * matches the current language, ignoring case. For example, language "hindi" matches an entry
     * " Hindi ". Any exception is printed and the spinner keeps whatever state it reached.
     */
    void setLanguageAdapter(List<LanguagePojo> lang_list) {
        languagelist = lang_list;
        try {
            splanguage.setAdapter(null);
            LanguageAdapter adapter = new LanguageAdapter();
            splanguage.setAdapter(adapter);

            // If nothing matches, the selection is not changed here.
            for (int i = 0; i < languagelist.size(); i++) {
                if (language.equalsIgnoreCase(languagelist.get(i).getLanguage().trim()))
                    splanguage.setSelection(i);

            }
            // The listener is installed last and told to skip its first callback, so the selection
            // made by setting the adapter does not start a second fetch.
            splanguage.setOnItemSelectedListener(new LanguageSelector(true));
        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    /**
     * Sets up the list and pull-to-refresh. When division is empty and no adapter exists yet, it
     * starts the subcategory fetch here. A non-empty division is loaded from setUserVisibleHint
     * when the page becomes visible.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is turned off at once; initialisePagination turns it back on only
                // when it requests page 0.
                swipeRefreshLayout.setRefreshing(false);
                try {

                    // If the adapter already holds more than one item, this asks for the next page
                    // rather than reloading page 0.
                    initialisePagination(division, subdivision);
                } catch (Exception a) {
                    a.printStackTrace();
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.roboto_orangetext);
        if (division.isEmpty()) {
            if (swapAdapter == null) {
                fromCreate = true;
                new GetSubCat(getActivity(), division);
            }
        }
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayoutManager getLayoutManager() {
        return lm;
    }

    /**
     * While fromCreate is set, one event is consumed and the flag cleared. Otherwise a connected
     * event starts page 0 only when no adapter exists. Example: onActivityCreated sets fromCreate,
     * and the first connected event is ignored. A later connected event with swapAdapter still
     * null then triggers a fetch.
     */
    @Subscribe
    public void internetEvent(final InternetEvent event) {
        if (!fromCreate) {
            if (event.isConnected() && swapAdapter == null) {

                try {
                    initialisePagination(division, subdivision);
                } catch (Exception a) {
                    a.printStackTrace();
                }
            }
        } else
            fromCreate = false;
    }


    /**
     * Saves each item's session, member and interviewer on an AsyncTask background thread. The
     * Realm instance is opened and closed on that same thread, because Realm instances are
     * confined to the thread that opened them. The caller does not wait; the adapter is built from
     * the in-memory list.
     */
    public void updateRealm(final List<SesMemInt> sesMemIntL) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();


                    // Null entries in the list are skipped.
                    for (SesMemInt smi : sesMemIntL) {
                        if (smi != null) {
                            // Each item gets its own transaction. If one item fails, the items
                            // before it stay committed, and the remaining items are not saved.
                            realm.beginTransaction();
                            if (smi.getSession() != null) {

                                realm.insertOrUpdate(smi.getSession());

                            }
                            if (smi.getMember() != null) {

                                realm.insertOrUpdate(smi.getMember());

                            }
                            if (smi.getInterviewer() != null) {

                                realm.insertOrUpdate(smi.getInterviewer());

                            }
                            realm.commitTransaction();
                        }
                    }

                } catch (Exception c) {
                    // Closes out a transaction left open by the failing item before the instance
                    // is closed in finally.
                    if (realm != null && realm.isInTransaction())
                        realm.cancelTransaction();
                    c.printStackTrace();
                } finally {
                    if (realm != null)
                        realm.close();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();


    }

    /**
     * Any count other than 1 takes the plural, including 0: a count of 0 gives " 0 Career Talks ".
     */
    void setVideoCount(int count) {
        if (count == 1) {
            tvcount.setText(" " + count + " Career Talk ");
        } else {
            tvcount.setText(" " + count + " Career Talks ");
        }
    }

    /**
     * Builds a new popular or latest data manager on each call, chosen by sorting, and picks the
     * page from the adapter state. With no adapter, it requests page 0 and shows the refresh
     * indicator. With exactly one item, it requests page 0 again and shows the loader. With more
     * than one item, it requests getNextPage() when the manager is not still loading. With zero
     * items, nothing is requested.
     */
    public void initialisePagination(final String cat, final String subcat) throws Exception {
        if (sorting == SwapFragSort.popular) {
            // Used when sorting is popular; any other value goes to the latest branch below.
            PopularDataManagerCS popularDataManager = new PopularDataManagerCS(getContext()) {
                // Fills the language spinner from the list the manager supplies, then lets the
                // base class continue.
                @Override
                public void loadLanguage(List<LanguagePojo> languagePojoList) {
                    setLanguageAdapter(languagePojoList);
                    super.loadLanguage(languagePojoList);
                }

                // Turns off the refresh indicator, then parses and stores the page only if popular
                // is still the active sort. A late response after switching sorts is dropped but
                // still passed to super.
                @Override
                public void onDataLoaded(String jsondata) {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                    // cat and subcat are the values captured when this call started, not the
                    // current fields.
                    if (sorting == SwapFragSort.popular) {
                        SesMemIntCollection collection = new Gson().fromJson(jsondata, SesMemIntCollection.class);
                        setVideoCount(collection.getCount());


                        // A null data list is neither saved nor appended, but it is still handed
                        // to the constructor when no adapter exists.
                        List<SesMemInt> sesMemIntL = collection.getData();
                        if (sesMemIntL == null) {

                        } else {
                            updateRealm(sesMemIntL);
                        }
                        // The first page creates the adapter and records its division and
                        // subdivision. Later pages are appended to the existing adapter.
                        if (swapAdapter == null && recyclerView != null) {
                            swapAdapter = new SwapAdapter(sesMemIntL, SwapFragment.this);
                            swapAdapter.setDiv(cat);
                            swapAdapter.setSubdivision(subcat);

                            setAdapter();
                            swapAdapter.removeLoader();
                        } else if (swapAdapter != null) {
                            if (sesMemIntL != null)
                                swapAdapter.append(sesMemIntL);
                            swapAdapter.removeLoader();
                        }
                    }
                    super.onDataLoaded(jsondata);
                }

                // Shows the Network Error snackbar when there is no adapter or it holds one item
                // or fewer, then hides the adapter's loader. Exceptions are printed so that
                // super.loadFinished still runs.
                @Override
                protected void loadFinished() {
                    try {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        if (sorting == SwapFragSort.popular) {
                            if (swipeRefreshLayout != null)
                                swipeRefreshLayout.setRefreshing(false);
                            if (swapAdapter != null) {
                                // A count of 1 is treated the same as an empty list here, matching
                                // the page-0 rule in the request code below.
                                if (swapAdapter.getItemCount() <= 1) {
                                    showError();
                                }
                                swapAdapter.removeLoader();
                            } else {
                                showError();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.loadFinished();
                }

                // Applies the same error rule as loadFinished for a failed request, then hides the
                // loader and calls super.
                @Override
                public void ErrorLoading() {
                    try {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        if (sorting == SwapFragSort.popular) {
                            if (swapAdapter != null) {
                                if (swapAdapter.getItemCount() <= 1) {
                                    showError();

                                }
                            } else {
                                showError();
                            }

                        }
                        swapAdapter.removeLoader();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.ErrorLoading();
                }
            };

            // Choosing the page: exactly one item re-requests page 0, more than one item requests
            // the next page, and zero items requests nothing.
            if (swapAdapter != null) {
                // Pages are sent as strings; page "0" is the first page.
                if (swapAdapter.getItemCount() == 1) {

                    HomeJsonPojo homeJsonPojo = new HomeJsonPojo();
                    homeJsonPojo.setCategory(cat);
                    homeJsonPojo.setSubcategory(subcat);
                    homeJsonPojo.setLang(language);
                    homeJsonPojo.setPage("0");
                    popularDataManager.fetchPopularWithPagination(homeJsonPojo);
                    swapAdapter.showLoader();
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(true);
                } else if (swapAdapter.getItemCount() > 1) {
                    // Guards against asking for the same next page twice while a request is in
                    // flight.
                    if (!popularDataManager.stillLoading()) {
                        Log.d("searching for page", swapAdapter.getNextPage() + " " + swapAdapter.getItemCount());

                        HomeJsonPojo homeJsonPojo = new HomeJsonPojo();
                        homeJsonPojo.setCategory(cat);
                        homeJsonPojo.setSubcategory(subcat);
                        homeJsonPojo.setLang(language);
                        // For example, if getNextPage() returns 2, the request carries page "2".
                        homeJsonPojo.setPage("" + swapAdapter.getNextPage());
                        popularDataManager.fetchPopularWithPagination(homeJsonPojo);
                        swapAdapter.showLoader();
                    }
                }
            } else {
                // There is no adapter yet, so this is a fresh load of page 0 with the
                // pull-to-refresh indicator shown.
                HomeJsonPojo homeJsonPojo = new HomeJsonPojo();
                homeJsonPojo.setCategory(cat);
                homeJsonPojo.setSubcategory(subcat);
                homeJsonPojo.setLang(language);
                homeJsonPojo.setPage("0");
                popularDataManager.fetchPopularWithPagination(homeJsonPojo);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(true);
            }
        } else {
            // Used for the news sort. It behaves like the popular branch, except that pages
            // arriving after the first are sorted newest first before being appended.
            LatestDataManagerCS latestDataManager = new LatestDataManagerCS(getContext()) {

                @Override
                public void onDataLoaded(String jsondata) {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);

                    // Responses that arrive after the sort changed away from news are dropped.
                    if (sorting == SwapFragSort.news) {
                        SesMemIntCollection collection = new Gson().fromJson(jsondata, SesMemIntCollection.class);
                        setVideoCount(collection.getCount());
                        List<SesMemInt> sesMemIntL = collection.getData();
                        if (sesMemIntL == null) {

                        } else {
                            updateRealm(sesMemIntL);
                        }
                        if (swapAdapter == null && recyclerView != null) {
                            swapAdapter = new SwapAdapter(sesMemIntL, SwapFragment.this);
                            swapAdapter.setDiv(cat);
                            swapAdapter.setSubdivision(subcat);
                            setAdapter();
                            // The first page is ordered through the adapter's own sortUp.
                            swapAdapter.sortUp();
                        } else {
                            try {
                                // Later pages are sorted here by posted value, descending. For
                                // example, posted values "120", "300", "50" become 300, 120, 50.
                                // If any posted value is not an integer, the exception is printed
                                // and the whole page is skipped.
                                Collections.sort(sesMemIntL, new Comparator<SesMemInt>() {
                                    @Override
                                    public int compare(SesMemInt lhs, SesMemInt rhs) {
                                        // Posted values are compared as integers, not as strings.
                                        return Integer.parseInt(rhs.getSession().getPosted()) - Integer.parseInt(lhs.getSession().getPosted());
                                    }
                                });
                                if (swapAdapter != null) {
                                    if (sesMemIntL != null)
                                        swapAdapter.append(sesMemIntL);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        swapAdapter.removeLoader();
                    }
                    super.onDataLoaded(jsondata);
                }

                // Uses the same error rule as the popular branch, active only while news is the
                // current sort.
                @Override
                protected void loadFinished() {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);

                    if (sorting == SwapFragSort.news) {
                        if (swapAdapter != null) {
                            if (swapAdapter.getItemCount() <= 1) {
                                showError();

                            }

                            swapAdapter.removeLoader();
                        } else {
                            showError();
                        }

                    }

                    super.loadFinished();
                }

                // Uses the same error rule as the popular branch for a failed request while news
                // is the current sort.
                @Override
                public void ErrorLoading() {
                    try {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);

                        if (sorting == SwapFragSort.news) {
                            if (swapAdapter != null) {
                                if (swapAdapter.getItemCount() <= 1)
                                    showError();

                            } else {
                                showError();
                            }

                        }
                        swapAdapter.removeLoader();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.ErrorLoading();
                }
            };

            // Uses the same page selection as the popular branch, but calls
            // fetchLatestWithPagination.
            if (swapAdapter != null) {
                if (swapAdapter.getItemCount() == 1) {

                    HomeJsonPojo homeJsonPojo = new HomeJsonPojo();
                    homeJsonPojo.setCategory(cat);
                    homeJsonPojo.setSubcategory(subcat);
                    homeJsonPojo.setLang(language);
                    homeJsonPojo.setPage("0");
                    latestDataManager.fetchLatestWithPagination(homeJsonPojo);
                    swapAdapter.showLoader();
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(true);
                } else if (swapAdapter.getItemCount() > 1) {
                    if (!latestDataManager.stillLoading()) {

                        HomeJsonPojo homeJsonPojo = new HomeJsonPojo();
                        homeJsonPojo.setCategory(cat);
                        homeJsonPojo.setSubcategory(subcat);
                        homeJsonPojo.setLang(language);
                        // Requests the page after the last one loaded, taken from the adapter.
                        homeJsonPojo.setPage(swapAdapter.getNextPage() + "");
                        latestDataManager.fetchLatestWithPagination(homeJsonPojo);
                        swapAdapter.showLoader();
                    }

                }
            } else {
                // There is no adapter, so this requests the first page and shows the refresh
                // indicator.
                HomeJsonPojo homeJsonPojo = new HomeJsonPojo();
                homeJsonPojo.setCategory(cat);
                homeJsonPojo.setSubcategory(subcat);
                homeJsonPojo.setLang(language);
                homeJsonPojo.setPage("0");
                latestDataManager.fetchLatestWithPagination(homeJsonPojo);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(true);
            }

        }

    }


    /**
     * On becoming visible with a non-empty division, this logs a content view. It then either
     * starts the subcategory fetch the first time or reloads from page 0 if a sort change arrived
     * while hidden. For an empty division, it logs "All" on every call, whether visible or not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // A null division skips both the logging and the loading.
        if (isVisibleToUser && division != null && !division.isEmpty()) {
            Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Home Screen")
                    .putContentType("Screen")
                    .putContentId(division));
            // With no adapter, this goes through GetSubCat. The subdivision spinner's selection
            // then triggers the first page fetch.
            if (swapAdapter == null) {
                fromCreate = true;
                new GetSubCat(getActivity(), division);
            } else {
                if (sorting_changed) {
                    // This always clears the flag, so later visibility changes do not reload again
                    // until another sort event arrives.
                    sorting_changed = !sorting_changed;
                    recyclerView.invalidate();
                    swapAdapter = null;
                    try {
                        initialisePagination(division, subdivision);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (division != null && division.isEmpty()) {
            // Runs whenever the hint changes, not only when the fragment becomes visible.
            Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Home Screen")
                    .putContentType("Screen")
                    .putContentId("All"));
        }
    }

    /**
     * Shows an indefinite snackbar over the refresh layout. Does nothing if the view is gone.
     */
    public void showError() {
        try {
            if (swipeRefreshLayout != null)
                Snackbar.make(swipeRefreshLayout, "Network Error", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Retry uses the division, subdivision and language current at the
                            // time of the tap, not those of the failed request.
                            initialisePagination(division, subdivision);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first entry of the toolbar spinner tagged HomeFragSort and returns "" when it
     * cannot be found. On API levels below 21 no toolbar is looked up, so the lookup throws into
     * the catch and the method returns "".
     */
    public String getQueryString() {
        Toolbar toolbar = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                toolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.ha_toolbar);
            Spinner spinner = (Spinner) toolbar.findViewWithTag(ToolbarEventEnum.HomeFragSort);
            // Returns the adapter's first item, whatever is currently selected.
            if (spinner != null)
                return (String) ((ArrayAdapter) spinner.getAdapter()).getItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses a full response, saves its items to Realm in the background, and only afterwards
     * builds and attaches the adapter on the main thread.
     */
    void setDataFirstTime(String data) {

        SesMemIntCollection sesMemIntCollection = new Gson().fromJson(data, SesMemIntCollection.class);
        // Assigned before the task starts, because both doInBackground and onPostExecute read this
        // field.
        list = sesMemIntCollection.getData();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    for (final SesMemInt sesMemInt : list) {
                        // executeTransaction runs one transaction per item and cancels it if the
                        // block throws. The exception then reaches the outer catch and the
                        // remaining items are not saved.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                if (sesMemInt.getSession() != null) {

                                    realm.copyToRealmOrUpdate(sesMemInt.getSession());

                                }
                                if (sesMemInt.getMember() != null) {

                                    realm.copyToRealmOrUpdate(sesMemInt.getMember());

                                }
                                if (sesMemInt.getInterviewer() != null) {

                                    realm.copyToRealmOrUpdate(sesMemInt.getInterviewer());

                                }
                            }
                        });
                    }

                } catch (Exception c) {
                    c.printStackTrace();
                } finally {
                    if (realm != null)
                        realm.close();
                }
                return null;
            }

            // Runs on the main thread after the save, whether or not the save succeeded.
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // When the view is gone, the adapter is not rebuilt, and setAdapter then does
                // nothing if none exists.
                if (recyclerView != null)
                    swapAdapter = new SwapAdapter(list, SwapFragment.this);
                setAdapter();
            }

        }.execute();
    }

    /**
     * Replaces the subdivision adapter. Constructing SubDivisionAdapter also installs the
     * selection listener that starts fetches.
     */
    public void setSubDivAdapter(List<SubCategoryPojoCollection.SubCategoryPojo> list) {
        try {
            spinner.setAdapter(null);
            spinneradapter = new SubDivisionAdapter(list);
            spinner.setAdapter(spinneradapter);
        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    /**
     * Does nothing unless both the adapter and the view exist; otherwise it attaches the adapter
     * and refreshes it.
     */
    void setAdapter() {
        if (swapAdapter != null) {
            if (recyclerView != null) {
                recyclerView.invalidate();
                recyclerView.setAdapter(swapAdapter);
                swapAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * news and popular switch the active sort and reload from page 0 when visible; when hidden,
     * they defer the reload through sorting_changed. Repeating the current sort does nothing. old
     * and hindi only reorder the current adapter: they leave sorting unchanged and fetch nothing.
     */
    @Subscribe
    public void onSorting(SwapFragSort sort) {
        try {
            switch (sort) {
                case news:
                    // The comparison keeps a repeated news event from discarding the loaded pages.
                    if (this.sorting != sort) {
                        this.sorting = sort;
                        if (getUserVisibleHint()) {
                            recyclerView.invalidate();
                            swapAdapter = null;

                            initialisePagination(division, subdivision);
                        } else
                            sorting_changed = true;
                    }
                    break;
                // Before an adapter exists, this call throws and the catch below prints it.
                case old:
                    swapAdapter.sortDown();
                    break;
                case popular:
                    if (this.sorting != sort) {
                        this.sorting = sort;
                        if (getUserVisibleHint()) {
                            recyclerView.invalidate();
                            swapAdapter = null;

                            initialisePagination(division, subdivision);
                        } else
                            sorting_changed = true;
                    }
                    break;
                // Reorders the adapter's current items only; language is not changed and nothing
                // is fetched.
                case hindi:
                    swapAdapter.sortHindi();
                    break;
                default:
                    break;

            }
        } catch (Exception g) {
            g.printStackTrace();
        }
    }

    /**
     * Drops the adapter so a recreated view starts again from page 0, and unregisters from the
     * bus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.invalidate();
        // Pending data callbacks that arrive after this find no adapter and no view; they skip
        // attaching a list.
        swapAdapter = null;
        BusProvider.getBus().unregister(this);
    }

    /**
     * title and message are not used; only the pull-to-refresh indicator is shown.
     */
    void showDialog(String title, String message) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Hides the pull-to-refresh indicator if the view still exists.
     */
    void cancelDialog() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A hand-written SpinnerAdapter over a fixed list. It ignores data-set observers, so a changed
     * list needs a new adapter, which setSubDivAdapter supplies. Each row inflates a new view
     * rather than reusing convertView.
     */
    private class SubDivisionAdapter implements SpinnerAdapter {

        List<SubCategoryPojoCollection.SubCategoryPojo> subcatlist;

        SubDivisionAdapter(List<SubCategoryPojoCollection.SubCategoryPojo> subcatlist1) {
            subcatlist = subcatlist1;
            // The listener is installed on construction, before setSubDivAdapter attaches the
            // adapter.
            spinner.setOnItemSelectedListener(new SubDivisionItemSelectedListener());
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AppCompatTextView view = (AppCompatTextView) layoutInflater.inflate(R.layout.sortingitemslayout, null, false);
            try {
                view.setText(subcatlist.get(position).getSubcat());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } catch (Exception c) {
                c.printStackTrace();
            }

            return view;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        /**
         * Returns 0 for both a null list and an empty one.
         */
        @Override
        public int getCount() {
            if (subcatlist == null || subcatlist.size() == 0)
                return 0;
            return subcatlist.size();
        }

        @Override
        public SubCategoryPojoCollection.SubCategoryPojo getItem(int position) {
            return subcatlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * The closed spinner and the drop-down rows both use the same layout and a 15sp text size.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AppCompatTextView sortingItemsLayout = (AppCompatTextView) layoutInflater.inflate(R.layout.sortingitemslayout, null, false);
            try {
                sortingItemsLayout.setText(subcatlist.get(position).getSubcat());
                sortingItemsLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } catch (Exception c) {
                c.printStackTrace();
            }
            return sortingItemsLayout;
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
         * Handles subdivision changes: clears the list, maps the choice to the subdivision field,
         * logs a Filter event, resets the language filter and requests page 0.
         */
        class SubDivisionItemSelectedListener implements AdapterView.OnItemSelectedListener {

            /**
             * The order matters: the adapter is discarded before initialisePagination, so the
             * request goes for page 0 and the response builds a new adapter.
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (swapAdapter != null) {
                        recyclerView.invalidate();
                        swapAdapter.resetAdapter();
                        swapAdapter.notifyDataSetChanged();
                        swapAdapter = null;
                    }
                    // The "All" entry means no filter and maps to the empty string; other names
                    // are trimmed.
                    if (spinneradapter.getItem(position).getSubcat().equals("All")) {
                        subdivision = "";
                    } else {
                        subdivision = spinneradapter.getItem(position).getSubcat().trim();
                    }
                    // An empty division is reported as "All" in the analytics event.
                    if (division.isEmpty()) {
                        Answers.getInstance().logCustom(new CustomEvent("Filter")
                                .putCustomAttribute("division", "All")
                                .putCustomAttribute("subdivision", subdivision));
                    } else {
                        Answers.getInstance().logCustom(new CustomEvent("Filter")
                                .putCustomAttribute("division", division)
                                .putCustomAttribute("subdivision", subdivision));
                    }


                    // Changing the subdivision also resets the language to the first entry with an
                    // empty value. When the position changes, a LanguageSelector that skips its
                    // first onItemSelected is installed, so that callback will not trigger a second
                    // fetch.
                    if (splanguage.getSelectedItemPosition() != 0)
                        splanguage.setOnItemSelectedListener(new LanguageSelector(true));
                    // The language field is cleared here rather than through the language
                    // listener, so that listener's callback is skipped.
                    splanguage.setSelection(0);
                    // Cleared before the fetch, so the request below carries no language filter.
                    language = "";

                    initialisePagination(division, subdivision);
                } catch (Exception a) {
                    a.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }
    }

    /**
     * Reacts to a language choice by clearing the list and fetching page 0 with the new language.
     * When built with true, it ignores exactly one callback, the one caused by setting the adapter
     * or selection in code. After that, every selection counts.
     */
    class LanguageSelector implements AdapterView.OnItemSelectedListener {

        /**
         * This is true until the first callback, which is then swallowed.
         */
        boolean fromadapter = false;

        LanguageSelector(boolean fA) {
            fromadapter = fA;
        }

        /**
         * Position 0 clears the language filter. Any other position uses the trimmed, lower-cased
         * name; for example, " Hindi " becomes "hindi".
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Resets the typeface of the selected row shown in the closed spinner.
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(Typeface.DEFAULT);
            }
            // Only the first callback after construction is skipped; the flag is then cleared.
            if (fromadapter) {
                fromadapter = false;
            } else {
                // Position 0 is treated as "all languages", whatever its text.
                if (position == 0) {
                    language = "";
                } else {
                    language = languagelist.get(position).getLanguage().trim().toLowerCase();
                }
                try {
                    if (swapAdapter != null) {
                        recyclerView.invalidate();
                        swapAdapter.resetAdapter();
                        swapAdapter.notifyDataSetChanged();
                        swapAdapter = null;
                    }

                    initialisePagination(division, subdivision);
                } catch (Exception a) {
                    a.printStackTrace();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }


    }

    /**
     * Shows each language with its first letter upper-cased; for example, "english" is shown as
     * "English". Like SubDivisionAdapter, it ignores observers, so setLanguageAdapter installs a
     * new instance.
     */
    private class LanguageAdapter implements SpinnerAdapter {

        /**
         * The raw name is set first. If the name is empty, substring throws and the row keeps that
         * raw text.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AppCompatTextView sortingItemsLayout = (AppCompatTextView) layoutInflater.inflate(R.layout.sortingitemslayout, null, false);
            try {
                String lang = languagelist.get(position).getLanguage();
                sortingItemsLayout.setText(languagelist.get(position).getLanguage());
                // The second setText replaces the first and shows the capitalised form.
                sortingItemsLayout.setText(lang.substring(0, 1).toUpperCase() + lang.substring(1));
                sortingItemsLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } catch (Exception c) {
                c.printStackTrace();
            }
            return sortingItemsLayout;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        /**
         * Returns 0 for a null list as well as an empty one.
         */
        @Override
        public int getCount() {
            if (languagelist == null || languagelist.size() == 0) {
                return 0;
            } else return languagelist.size();
        }

        @Override
        public LanguagePojo getItem(int position) {
            return languagelist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Unlike the drop-down row, an empty name here leaves the row without text, because the
         * exception is caught before setText.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AppCompatTextView sortingItemsLayout = (AppCompatTextView) layoutInflater.inflate(R.layout.sortingitemslayout, null, false);
            String lang = languagelist.get(position).getLanguage();
            try {
                sortingItemsLayout.setText(lang.substring(0, 1).toUpperCase() + lang.substring(1));
                sortingItemsLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } catch (Exception c) {
                c.printStackTrace();
            }
            return sortingItemsLayout;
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
    }

    /**
     * Receives the subcategory list for the division. Only onSuccess acts on the result; failure,
     * no-internet and loader callbacks do nothing.
     */
    private class GetSubCat extends GetSubcategoryApi {

        /**
         * Passes the division first and the context second, the order GetSubcategoryApi's
         * constructor takes.
         */
        GetSubCat(Context context, String associatedwith) {
            super(associatedwith, context);
        }

        /**
         * addAllCategory is applied to the parsed collection before it reaches the spinner. The
         * spinner's selection listener then starts the first page fetch.
         */
        @Override
        public void onSuccess(String s) {
            SubCategoryPojoCollection collection = new Gson().fromJson(s, SubCategoryPojoCollection.class);
            collection.addAllCategory();
            setSubDivAdapter(collection.getData());
        }

        /**
         * A failed subcategory fetch leaves the spinner empty, so no page is requested from here.
         */
        @Override
        public void onFailed(String error) {

        }

        @Override
        public void noInternet() {

        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void promptError(String message) {

        }
    }
}
