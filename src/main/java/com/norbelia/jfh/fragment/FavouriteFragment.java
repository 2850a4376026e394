package com.norbelia.jfh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.adapro.FavAdapter;
import com.norbelia.jfh.adapro.FavouriteDataManager;
import com.norbelia.jfh.interfaces.DrawerToolbarEnum;
import com.norbelia.jfh.interfaces.ErrorEnum;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.pojo.HomeJsonPojo;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.pojo.SesMemIntCollection;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.views.FavEndlessRecyclerOnScrollListener;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

import java.util.List;

/**
 * The member's favourite talks, a page at a time: the first page builds the FavAdapter, scrolling
 * to the end asks for the next one. Nothing to show puts UniversalErrorFragment in its place.
 */
public class FavouriteFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    FavAdapter favAdapter;
    FavouriteDataManager dataManager;
    int page = 0;
    // Set once a page comes back empty, so scrolling stops asking for more.
    boolean lastPage = false;

    @Subscribe
    public void onDrawerTool(DrawerToolbarEnum dte) {
        switch (dte) {
            case changeToolbarOptions:
                BusProvider.getBus().post(DrawerToolbarEnum.title);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BusProvider.getBus().register(this);
        View view = inflater.inflate(R.layout.favouritefragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.favf_recyclerview);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("Favourite Fragment"));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Favourites");
        BusProvider.getBus().post(DrawerToolbarEnum.title);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        dataManager = new FavouriteDataManager(getActivity().getApplicationContext()) {
            @Override
            public void onDataLoaded(String jsondata) {
                List<SesMemInt> list = new Gson().fromJson(jsondata, SesMemIntCollection.class).getData();
                if (list == null || list.size() == 0)
                    lastPage = true;
                else
                    page++;
                try {
                    if (favAdapter == null) {
                        if (lastPage) {
                            addErrorFragment("There are no favourite videos!");
                            return;
                        }
                        favAdapter = new FavAdapter(list, FavouriteFragment.this);
                        recyclerView.setAdapter(favAdapter);
                        recyclerView.addOnScrollListener(new FavEndlessRecyclerOnScrollListener(layoutManager, favAdapter) {
                            @Override
                            public void onLoadMore() {
                                if (!lastPage && !dataManager.stillLoading()) {
                                    favAdapter.showLoader();
                                    fetchPage();
                                }
                            }
                        });
                    } else {
                        favAdapter.append(list);
                    }
                    favAdapter.removeLoader();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Reached when a request fails or the server answers success 0.
             */
            @Override
            protected void loadFinished() {
                try {
                    if (favAdapter != null)
                        favAdapter.removeLoader();
                    else
                        addErrorFragment("Sorry, data not available \n Are you logged in?");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.loadFinished();
            }

            @Override
            public void ErrorLoading() {
                try {
                    Snackbar.make(recyclerView, "No Internet Connection", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Retry", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fetchPage();
                                }
                            }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        fetchPage();
    }

    void fetchPage() {
        HomeJsonPojo homeJsonPojo = new HomeJsonPojo();
        homeJsonPojo.setPage("" + page);
        dataManager.fetchPopularWithPagination(homeJsonPojo);
    }

    void addErrorFragment(String message) {
        ErrorPojo errorPojo = new ErrorPojo();
        errorPojo.setError_message(message);
        errorPojo.setErrorEnum(ErrorEnum.error_msg);
        UniversalErrorFragment universalErrorFragment = new UniversalErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("error_pojo", Parcels.wrap(errorPojo));
        universalErrorFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, universalErrorFragment).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataManager.cancelLoading();
        BusProvider.getBus().unregister(this);
    }
}
