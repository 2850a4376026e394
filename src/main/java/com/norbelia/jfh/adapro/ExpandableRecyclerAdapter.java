package com.norbelia.jfh.adapro;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.pojo.SkillPojo;
import com.norbelia.jfh.seekbar.ComboSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each entry is drawn either as a collapsed parent row or, when its childrenVisible flag is set,
 * as an expanded child row in the same position. The view type is read from the data on every
 * bind.
 */
public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SkillPojo> datas;
    final String TAG = getClass().getName();
    /**
     * Last rating picked on any child seek bar. It is shared by all rows and starts at 5, matching
     * the seek bar's initial selection.
     */
    int response = 5;
    public final int CHILD = 0;
    public final int PARENT = 1;
    /**
     * Position of the currently expanded row, or -1 when none is expanded. It lets the adapter
     * keep at most one row open.
     */
    int lastvisible_pos = -1;
    public RecyclerView recyclerView;

    static ExpandableRecyclerAdapter recyclerAdapter;
    public ExpandableRecyclerAdapter(RecyclerView recyclerView, List<SkillPojo> datas, String name, String phone){
        super();
        this.datas = new ArrayList<>();
        this.recyclerView = recyclerView;
        // Holds the most recently built instance in a static field.
        recyclerAdapter = this;
        this.datas = datas;
        this.name = name;
        this.phone = phone;
    }
    String name, phone;

    class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.lpsfp_tvparent)TextView tvparent;

        public ParentViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition(); // gets item position
            int position1 = getAdapterPosition(); // gets item position
            // Before opening this row, the previously open row is collapsed and redrawn, so only
            // one stays expanded.
            if (!datas.get(position).isChildrenVisible()) {
                if(lastvisible_pos != -1 && datas.get(lastvisible_pos).isChildrenVisible()) {
                    datas.get(lastvisible_pos).setChildrenVisible(false);
                    notifyItemChanged(lastvisible_pos);
                }
                lastvisible_pos = position;
                datas.get(position).setChildrenVisible(true);
                notifyItemChanged(position);
            }
            Log.d("positions", position + " " + position1);

        }
    }

    class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.lpsfc_etfeedback)public EditText etfeedback;
        @BindView(R.id.lpsfc_tvSkill)public TextView tvSkill;
        @BindView(R.id.lpsfc_comboseekbar)ComboSeekBar comboSeekBar;
        @BindView(R.id.lpsfc_btnsend) public Button btnsend;

        public ChildViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);

            List<String> ratings = new ArrayList<>();
            // Builds 11 rating labels from 0 to 10. The 0 label is padded with leading spaces.
            for(int i = 0; i < 11; i++){
                if(i == 0)
                    ratings.add("  " + i);
                else
                    ratings.add("" + i);
            }
            comboSeekBar.setAdapter(ratings);
            comboSeekBar.setSelection(5);

            comboSeekBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.d(TAG, ""+position);
                    response = position;
                }
            });
        }

        @OnClick(R.id.lpsfc_btnsend) void onSend(){
            int position = getLayoutPosition(); // gets item position

            // Sends only when the row is still expanded. The row is collapsed first, so a repeated
            // tap does nothing.
            if (datas.get(position).isChildrenVisible()){


                datas.get(position).setChildrenVisible(false);
                notifyItemChanged(position);
                JSONObject jo = new JSONObject();
                try {
                    jo.put("feedback", etfeedback.getText().toString());
                    jo.put("rating", response);
                    // The "id" field carries the phone value passed to the constructor.
                    jo.put("id", phone);
                    jo.put("query", datas.get(position).getQuestionid());
                    jo.put("skill", datas.get(position).getSkill());

                    // Logged-in users submit directly. Otherwise the same JSON is handed to
                    // callLogin.
                    if(SharedPreferenceManager.getLoginStatus())
                        sendFeedback(jo.toString());
                    else
                        callLogin(jo.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition(); // gets item position
            int position1 = getAdapterPosition(); // gets item position
            if (datas.get(position).isChildrenVisible()){
                datas.get(position).setChildrenVisible(false);
                notifyItemChanged(position);
            }
            Log.d("positions", position + " " + position1);

        }
    }

    public abstract void sendFeedback(String s);
    public abstract void callLogin(String jo);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater view = LayoutInflater.from(parent.getContext());

        if(viewType == CHILD){
            View v = view.inflate(R.layout.lpsf_child, parent, false);
            viewHolder = new ChildViewHolder(v);
        }else {
            View v = view.inflate(R.layout.lpsf_parent, parent, false);
            viewHolder = new ParentViewHolder(v);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == CHILD) {
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                // Avoids "Skill Skills" when the skill name already contains the word "Skill".
                if(datas.get(position).getSkill().contains("Skill"))
                    childViewHolder.tvSkill.setText("How would you rate my " + datas.get(position).getSkill() + "?");
                else
                    childViewHolder.tvSkill.setText("How would you rate my " + datas.get(position).getSkill() + " Skills?");


                SpannableString ss2 = new SpannableString("Send to " + name);
                // The text appearance style covers the whole label, from 0 to length.
                ss2.setSpan(new TextAppearanceSpan(recyclerView.getContext(), R.style.LargeTextAsessmentButton), 0, ss2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence finalText = TextUtils.concat(ss2);
                childViewHolder.btnsend.setText(finalText);


            } else {
                ((ParentViewHolder) holder).tvparent.setText(datas.get(position).getSkill());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if(datas ==  null || datas.size() == 0)
            return 0;
        else
            return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datas.get(position).isChildrenVisible()) {

            Log.d("viewtype = ", "child at " + position);
            return CHILD;
        } else {
            Log.d("viewtype = ", "parent at " + position);
            return PARENT;
        }
    }

}
