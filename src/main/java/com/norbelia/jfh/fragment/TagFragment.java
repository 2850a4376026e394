/*
 * Shows a comma-separated tags argument as a vertical list, one tag per row, and opens
 * SearchActivity with the tapped tag. The argument is read in onAttach and split into rows in
 * onViewCreated, then handed to TagAdapter. Each row looks up its tag by adapter position when
 * clicked.
 */
package com.norbelia.jfh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbelia.jfh.R;
import com.norbelia.jfh.SearchActivity;
import com.norbelia.jfh.Utils.Constants;

import java.util.Arrays;
import java.util.List;

public class TagFragment extends Fragment{
    /**
     * Raw comma-separated text from the "tags" argument; null when the fragment has no arguments.
     */
    String tags;
    @BindView(R.id.tf_recyclerview) RecyclerView recyclerview;

    TagAdapter tagAdapter;

    public TagFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            tags = getArguments().getString("tags");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tagfragment, container, false);

        ButterKnife.bind(this, view);



        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(linearLayoutManager);

        // split drops trailing empty strings: "a,,b" gives three rows, one of them empty, while
        // "a,b," gives two. The list from Arrays.asList is fixed-size.
        List<String> items= Arrays.asList(tags.split(","));
        tagAdapter =new TagAdapter(items);

        recyclerview.setAdapter(tagAdapter);

    }
    /**
     * Sets the adapter built in onViewCreated again; before onViewCreated has run, tagAdapter is
     * still null.
     */
    void setadapter(){
        recyclerview.setAdapter(tagAdapter);
    }
    public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {

        /**
         * Held as passed in, so binding and clicks index the same list.
         */
        List<String> items;
        public TagAdapter(List<String> tags) {
            items=tags;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tagrow, parent, false);
        return new TagRow(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TagRow) holder).tvtag.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class TagRow extends RecyclerView.ViewHolder {

            @BindView(R.id.tr_tvtags) TextView tvtag;

            public TagRow(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.tr_tvtags)
            public void onTagClick() {

                // getAdapterPosition can be -1 during a layout change; the tap is ignored then.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The tapped tag goes under the "tags" extra, and SearchActivity is started for a
                // result with request code 0.
                Intent i=new Intent(getActivity(),SearchActivity.class);
                i.putExtra("tags",items.get(getAdapterPosition()));
                startActivityForResult(i,0);

            }

        }
    }
}
