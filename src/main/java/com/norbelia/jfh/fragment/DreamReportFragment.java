package com.norbelia.jfh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.api.DreamReportRequest;
import com.norbelia.jfh.interfaces.DrawerToolbarEnum;
import com.norbelia.jfh.interfaces.ErrorEnum;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.pojo.DreamReport;
import com.norbelia.jfh.pojo.DreamReportCollection;
import com.norbelia.jfh.pojo.SesMem;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.views.ShareCollectiveReport;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

import java.util.List;

/**
 * The member's Dream Index for every talk assessed, from GET /getmember_reports, with a button
 * that shares them all as one image (ShareCollectiveReport).
 */
public class DreamReportFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressBar pb;
    Button btnshare;
    List<DreamReport> reports;
    ProgressDialog pd;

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
        View view = inflater.inflate(R.layout.dreamreportfragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.drf_recyclerview);
        pb = (ProgressBar) view.findViewById(R.id.drf_progressbar);
        btnshare = (Button) view.findViewById(R.id.drf_btnshare);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("Dream Report Fragment"));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Dream Report");
        BusProvider.getBus().post(DrawerToolbarEnum.title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        btnshare.setVisibility(View.GONE);
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logCustom(new CustomEvent("DreamReportShare_Click"));
                // The helper loads one thumbnail after another, from index 0 up to the last report,
                // then draws and shares the image.
                new ShareReports(reports.size() - 1, getActivity(), reports).bringItOn(0, getActivity());
            }
        });
        new Reports(getActivity().getApplicationContext());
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
        BusProvider.getBus().unregister(this);
    }

    class Reports extends DreamReportRequest {
        public Reports(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String json) {
            try {
                reports = new Gson().fromJson(json, DreamReportCollection.class).getData();
                if (reports == null || reports.size() == 0) {
                    addErrorFragment("There is no Dream Report yet!\nWatch a career talk and take its assessment.");
                    return;
                }
                recyclerView.setAdapter(new ReportAdapter());
                btnshare.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String error) {
            try {
                addErrorFragment(error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void noInternet() {
            onFailed("No Internet Connection");
        }

        @Override
        public void promptError(String error) {
            onFailed(error);
        }

        @Override
        public void showLoader() {
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        public void dismissLoader() {
            try {
                pb.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ShareReports extends ShareCollectiveReport {
        public ShareReports(int size, Context context, List<DreamReport> reports) {
            super(size, context, reports);
        }

        @Override
        public void showDia() {
            pd = ProgressDialog.show(getActivity(), "", "Wait...", true, false);
        }

        @Override
        public void cancelDia() {
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.Row> {

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.dreamreport_row, parent, false));
        }

        @Override
        public void onBindViewHolder(Row holder, int position) {
            SesMem session = reports.get(position).getSession();
            holder.tvtopic.setText(session.getTopic());
            holder.tvname.setText((session.getMember() == null ? "" : session.getMember().getName() + " as ") + session.getDesignation());
            holder.tvdi.setText("" + reports.get(position).getDi().getDi());
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        class Row extends RecyclerView.ViewHolder {
            TextView tvtopic, tvname, tvdi;

            public Row(View itemView) {
                super(itemView);
                tvtopic = (TextView) itemView.findViewById(R.id.drr_tvtopic);
                tvname = (TextView) itemView.findViewById(R.id.drr_tvname);
                tvdi = (TextView) itemView.findViewById(R.id.drr_tvdi);
            }
        }
    }
}
