/*
 * Shows the member's points balance as a list of journal categories with their totals, and below
 * it the journal entries of the selected category. When its view is created, the fragment builds a
 * GetMemberBalanceReport. That report's onSuccess parses the JSON into categories, fills the
 * category rows through fillCatData and shows the first category's entries, while onFailed swaps
 * in an error fragment. Clicking a category row replaces the entry list's adapter and bolds that
 * row. The fragment stays registered on the shared Otto bus from onCreateView to onDestroyView, so
 * it reacts to toolbar and logout events only while it has a view.
 */
package com.norbelia.jfh.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.WebViewActivity;
import com.norbelia.jfh.api.GetMemberJournal;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.DrawerToolbarEnum;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.interfaces.LogoutEvent;
import com.norbelia.jfh.pojo.JournalCategoryPojo;
import com.norbelia.jfh.pojo.JournalCollection;
import com.norbelia.jfh.pojo.JournalPojo;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;
import org.parceler.Parcels;

import java.util.List;

public class BalanceFragment extends Fragment {

    @BindView(R.id.bf_tvbalance)
    TextView tvbalance;
    @BindView(R.id.bf_llcat)
    LinearLayout llcat;
    @BindView(R.id.bf_tvdescDetails)
    TextView tvdetails;
    @BindView(R.id.bf_rvdesc)
    RecyclerView recyclerViewDesc;
    /**
     * Index of the highlighted category row in llcat, compared against each row's tag in
     * changeCatItemsSelection.
     */
    int selectedPoistion = 0;

    /**
     * Categories from the last successful report; onSuccess sets this before fillCatData reads it.
     */
    List<JournalCategoryPojo> data;
    @BindView(R.id.purchasePointsbtn)
    AppCompatButton purchasePointsbtn;

    /**
     * Leaves this screen for the web view and finishes the hosting activity, so pressing back does
     * not return here.
     */
    @OnClick(R.id.purchasePointsbtn)
    public void onPurchasePoints() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Answers a changeToolbarOptions request by posting the title event; every other enum value is
     * ignored.
     */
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
        // Registered before inflating; onDestroyView unregisters it.
        BusProvider.getBus().register(this);
        View view = inflater.inflate(R.layout.balancefragment, container, false);
        ButterKnife.bind(this, view);


        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("My Balance Fragment")
        );
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Balance Report");
        BusProvider.getBus().post(DrawerToolbarEnum.title);
        // The entry list needs a layout manager before any adapter set by onSuccess or by a row
        // click can show rows.
        recyclerViewDesc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        new GetMemberBalanceReport(getActivity().getApplicationContext());
    }

    /**
     * Walks every category row and bolds the category and amount text of the row whose position
     * equals selectedPoistion, setting the others back to the default face; the count text is
     * never changed.
     */
    public void changeCatItemsSelection() {
        for (int k = 0; k < llcat.getChildCount(); k++) {
            int position = k;
            LinearLayout rowView = (LinearLayout) llcat.getChildAt(position);
            TextView category = (TextView) rowView.findViewById(R.id.bfcr_tvcat);
            TextView amount = (TextView) rowView.findViewById(R.id.bfcr_tvamount);
            TextView count = (TextView) rowView.findViewById(R.id.bfcr_tvcount);

            if (selectedPoistion == position) {
                amount.setTypeface(Typeface.DEFAULT_BOLD);
                category.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                amount.setTypeface(Typeface.DEFAULT);
                category.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Builds one clickable row per category in llcat and sums the amounts into the total shown in
     * tvbalance. It throws if data is null. On an empty list no rows are added, the total is 0,
     * and the activity is replaced by the web view.
     */
    void fillCatData() throws Exception {
        int balance = 0;
        for (int i = 0; i < data.size(); i++) {
            // The sum is cast to int after each addition, so any fractional parts are dropped step
            // by step: amounts 10.7 and 5.6 give 10, then 15.
            balance = (int) (balance + data.get(i).getAmount());
            final View rowView = LayoutInflater.from(getContext()).inflate(R.layout.balancefrag_category_row, llcat, false);
            final TextView category = (TextView) rowView.findViewById(R.id.bfcr_tvcat);
            final TextView amount = (TextView) rowView.findViewById(R.id.bfcr_tvamount);
            final TextView count = (TextView) rowView.findViewById(R.id.bfcr_tvcount);
            final JournalCategoryPojo item = data.get(i);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag set below holds the row's loop index, so this reads the position of
                    // the clicked category.
                    selectedPoistion = (Integer) rowView.getTag();
                    recyclerViewDesc.invalidate();
                    // The adapter is replaced rather than updated, and the new one holds only this
                    // category's entries.
                    recyclerViewDesc.setAdapter(new DescriptionAdapter(item.getArray_to_json()));
                    tvdetails.setText(item.getCategory() + ":");
                    changeCatItemsSelection();
                }
            });

            category.setText(item.getCategory());
            amount.setText("" + new Utils().formatMoney(item.getAmount()));
            // Shows how many journal entries the category holds, for example "[3] ".
            count.setText("[" + item.getArray_to_json().size() + "] ");

            // The tag must be the loop index, because both the click handler and
            // changeCatItemsSelection compare it with selectedPoistion.
            rowView.setTag(i);
            if (llcat != null)
                llcat.addView(rowView);

            // Each pass resets the highlight to the first row and re-bolds, so after the loop row
            // 0 is selected, matching the entries that onSuccess shows.
            selectedPoistion = 0;
            if (i == 0)
                tvdetails.setText(item.getCategory() + ":");
            changeCatItemsSelection();
        }
        tvbalance.setText("Points " + new Utils().formatMoney(balance));
        // A total of exactly zero sends the user to the web view and closes the activity, the same
        // as the purchase button.
        if (balance == 0) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }

    }


    /**
     * Replaces whatever fills the ha_flfragment container with a UniversalErrorFragment, which
     * receives the message as a parcel under "error_pojo".
     */
    public void setErrorFragment() throws Exception {
        ErrorPojo errorPojo = new ErrorPojo();
        errorPojo.setError_message("Sorry, data not available \n Are you logged in?");

        Fragment fragment = new UniversalErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("error_pojo", Parcels.wrap(errorPojo));
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.ha_flfragment, fragment).commit();
    }

    /**
     * Puts the number before the word, as in "120 Points ", unlike the "Points " prefix used by
     * fillCatData; any exception is only printed.
     */
    public void setBalance(int balance) {
        try {
            tvbalance.setText(balance + " Points ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists one category's journal entries. items may be null, which shows an empty list.
     */
    class DescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {
        List<JournalPojo> items;

        DescriptionAdapter(List<JournalPojo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.balancefrag_descadap_row, parent, false);

            return new Row(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            Row row = (Row) holder;
            JournalPojo pojo = items.get(position);
            row.tvdesc.setText(pojo.getDescription());
            row.tvtime.setText(new Utils().getshortDate("" + pojo.getTimestamp()));
            row.tvamount.setText("" + pojo.getAmount());
            // Numbers rows from the bottom: with 5 entries the top row shows [5] and the last row
            // shows [1].
            row.tvcount.setText("[" + (getItemCount() - position) + "] ");
        }

        @Override
        public int getItemCount() {
            if (items != null)
                return items.size();
            else
                return 0;
        }

        /**
         * Holder whose four text views are bound through ButterKnife in its constructor.
         */
        class Row extends RecyclerView.ViewHolder {

            @BindView(R.id.bfdar_tvtime)
            TextView tvtime;
            @BindView(R.id.bfdar_tvamount)
            TextView tvamount;
            @BindView(R.id.bfdar_tvcount)
            TextView tvcount;
            @BindView(R.id.bfdar_tvdesc)
            TextView tvdesc;

            public Row(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus delivery once the views are gone, so events posted later no longer reach this
        // fragment.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * A logout success, which CheckSession posts, closes the hosting activity. getActivity()
     * returns null once the fragment is detached, and the resulting exception is only printed.
     */
    @Subscribe
    public void authEvent(AuthEvent authEvent) {
        try {
            if (authEvent == AuthEvent.onLogoutSuccess) {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the activity the same way as authEvent, here for the LogoutEvent.logout value.
     */
    @Subscribe
    public void onLogout(LogoutEvent logoutEvent) {
        if (logoutEvent == LogoutEvent.logout) {
            try {
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adapts the journal request to this screen. The loader, error and no-internet callbacks do
     * nothing, so the user sees no progress or message for those cases.
     */
    class GetMemberBalanceReport extends GetMemberJournal {

        public GetMemberBalanceReport(Context context) {
            super(context);
        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void showLoader() {

        }

        @Override
        public void promptError(String error) {

        }

        @Override
        public void noInternet() {

        }


        /**
         * The parameter holds the response body as JSON, which Gson parses into a
         * JournalCollection. After the rows are built, the first category's entries are shown. An
         * empty list makes data.get(0) throw, and that exception is caught and printed like any
         * other failure here.
         */
        @Override
        public void onSuccess(String uRL) {

            JournalCollection journalCollection = new Gson().fromJson(uRL, JournalCollection.class);
            data = journalCollection.getData();
            try {
                fillCatData();
                recyclerViewDesc.invalidate();
                recyclerViewDesc.setAdapter(new DescriptionAdapter(data.get(0).getArray_to_json()));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Every failed request ends in the error fragment; the quotation text is not shown to the
         * user.
         */
        @Override
        public void onFailed(String quotation) {

            try {
                setErrorFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
