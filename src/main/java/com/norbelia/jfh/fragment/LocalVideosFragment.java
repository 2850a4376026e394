/*
 * Lists downloaded videos from a folder on external storage. Each ".lp" file is matched to a
 * stored Session and its Member in Realm and shown in a RecyclerView, whose rows open a member
 * profile or delete the file. getListSessions is the single refresh path: it runs on view
 * creation, after a delete and on login success. It rebuilds data and sizeFiles together, so the
 * adapter reads both at the same position. The Realm it opens lazily, and the bus registration
 * made in onCreateView, last until onDestroyView.
 */
package com.norbelia.jfh.fragment;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.DrawerToolbarEnum;
import com.norbelia.jfh.interfaces.ErrorEnum;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class LocalVideosFragment extends Fragment {

    @BindView(R.id.lvf_recyclerview)
    RecyclerView recyclerView;
    LocalAdapter adapter;
    /**
     * Each entry pairs a Session with its Member. The list is null after onDestroyView, and
     * getItemCount then reports no rows.
     */
    List<SesMemInt> data;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onCreateView so no bus events reach a fragment without
        // views. The Realm is also nulled here, so a later getListSessions opens a fresh one.
        BusProvider.getBus().unregister(this);
        files = null;
        data = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
    @Subscribe
    public void onDrawerTool(DrawerToolbarEnum dte){
        switch (dte){
            case changeToolbarOptions:
                BusProvider.getBus().post(DrawerToolbarEnum.title);
                break;

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.localvideosfragment,container,false);
        BusProvider.getBus().register(this);
        BusProvider.getBus().post(DrawerToolbarEnum.title);
        ButterKnife.bind(this,view);
        downloadManager=(DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Local Videos");
        return view;
    }
    DownloadManager downloadManager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Answers.getInstance().logContentView(new ContentViewEvent().putContentType("Screen").putContentName("LocalVideoFragment"));
        // data must exist before the adapter is attached and before getListSessions clears it.
        data=new ArrayList<>();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new LocalAdapter();
        recyclerView.setAdapter(adapter);
        // Any exception thrown while loading replaces this screen with the error fragment instead
        // of reaching the caller.
        try {
            getListSessions();
        } catch (Exception e) {
            e.printStackTrace();
            addErrorFragment();
        }
    }
    @Subscribe
    public void drawerTool(DrawerToolbarEnum dte){
        switch (dte){
            case changeToolbarOptions:
                BusProvider.getBus().post(DrawerToolbarEnum.title);
                break;
        }
    }
    /**
     * Swaps the ha_flfragment container for UniversalErrorFragment, passing the message under
     * "error_pojo". No back-stack entry is added.
     */
    void addErrorFragment(){
        ErrorPojo errorPojo=new ErrorPojo();
        errorPojo.setError_message("Data not found, Please clean previous videos from NorbeLia Directory!");
        errorPojo.setErrorEnum(ErrorEnum.error_msg);

        UniversalErrorFragment universalErrorFragment=new UniversalErrorFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("error_pojo", Parcels.wrap(errorPojo));
        universalErrorFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment,universalErrorFragment).commit();
    }
    /**
     * An entry is added to data and to sizeFiles only when a Session matches, so a file without a
     * Session adds to neither. With no ".lp" files, or an unreadable folder, the "no downloaded
     * videos" error fragment is shown instead.
     */
    public void getListSessions() throws Exception {
        File directoryNorbeLia = new File(Environment.getExternalStorageDirectory(), "/NorbeLia");
        List<String> listLP = getListFiles(directoryNorbeLia);
        data.clear();
        sizeFiles.clear();
        if (listLP != null && listLP.size() != 0) {
            // The Realm is reused across refreshes. The Session and Member objects held in data
            // come from this instance, so they stay valid only while it is open.
            if (realm == null)
                realm=Realm.getDefaultInstance();
            for (String file : listLP) {
                // Keeps the text before the first dot: "abc.lp" becomes "abc.mp4", and "abc.v2.lp"
                // also becomes "abc.mp4". Only the first matching Session is used.
                Session session = realm.where(Session.class).equalTo("videofile", file.split("\\.")[0] + ".mp4").findFirst();
                if (session != null) {
                    // The Member may be null; onBindViewHolder checks for that.
                    Member m = realm.where(Member.class).equalTo("memberid", session.getMemberid()).findFirst();
                    SesMemInt sesMemInt = new SesMemInt();
                    sesMemInt.setSession(session);
                    sesMemInt.setMember(m);
                    data.add(sesMemInt);
                    sizeFiles.add(new File(directoryNorbeLia, file));
                }
            }
        }else{
            ErrorPojo errorPojo=new ErrorPojo();
            errorPojo.setError_message("There are no downloaded videos!");
            errorPojo.setErrorEnum(ErrorEnum.error_msg);
            UniversalErrorFragment universalErrorFragment=new UniversalErrorFragment();
            Bundle bundle=new Bundle();
            bundle.putParcelable("error_pojo",Parcels.wrap(errorPojo));
            universalErrorFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment,universalErrorFragment).commit();
        }
        // Runs on the empty path too, so rows from an earlier load are dropped.
        adapter.notifyDataSetChanged();
    }
    File[] files;
    // The adapter reads file sizes from sizeFiles, which lines up with data.
    List<File> sizeFiles=new ArrayList<>();
    Realm realm;
    // Keeps the directory listing in files.
    private List<String> getListFiles(File parentDir) {
        ArrayList<String> inFiles = new ArrayList<String>();
        // Overwrites the files field on every refresh. listFiles returns null if the directory
        // is missing or unreadable; the loop is
        // skipped and the list stays empty.
        files = parentDir.listFiles();
        if (files != null)
            for (File file : files) {
                // Only names ending in ".lp" count. Bare names are returned, so callers rebuild
                // File objects against the folder.
                if (file.getName().endsWith(".lp"))
                    inFiles.add(file.getName());
            }
        return inFiles;
    }
    /**
     * Has no list of its own and reads the fragment's data and sizeFiles directly. Every row uses
     * the single RegularRow type.
     */
    class LocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants{
        public LocalAdapter() {
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.localvideorow,parent,false);
            return new RegularRow(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Session session=data.get(position).getSession();
            Member member=data.get(position).getMember();

            Utils utils=new Utils();
            // Sizes come from sizeFiles, filled alongside data with the matching ".lp" file.
            String size=(sizeFiles.get(position).length() / (1024 * 1024)+" Mb");
            SpannableString t1=new SpannableString("Size: ");
            SpannableString t2=new SpannableString(size);
            // Styles the six characters of "Size: " and the whole number string separately. The
            // empty string given to concat adds nothing between them.
            t1.setSpan(new TextAppearanceSpan(getContext(), R.style.LocalVideosSize), 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            t2.setSpan(new TextAppearanceSpan(getContext(), R.style.LocalVideosMB), 0, size.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // When the Member or its name is null, the name line is left empty.
            CharSequence sizeText=TextUtils.concat(t1,"",t2);
            ((RegularRow)holder).tvsize.setText(sizeText);
            ((RegularRow)holder).tvtopic.setText(session.getTopic().toString());
            ((RegularRow)holder).tvplace.setText(session.getPlace());
            ((RegularRow)holder).tvname.setText(member!=null&&member.getName()!=null?(member.getName()+", "+session.getDesignation()):"");
            ((RegularRow)holder).tvtime.setText("["+utils.getYear(session.getFrom_ts())+" - "+utils.getYear(session.getTo_ts())+"]");
            // The thumbnail path is the session id followed by the thumbnail file name. Because
            // Glide gets the application context, the load is not tied to this fragment's
            // lifecycle.
            Glide.with(getActivity().getApplicationContext()).load("http://cdn.media-host.example/pages/"+session.getSessionid()+"/"+session.getThumbfile()).into(((RegularRow)holder).ivthumb);
        }
        @Override
        public int getItemCount() {
            if(data==null||data.size()==0)
                return 0;
            return data.size();
        }
        /**
         * ButterKnife fills these fields when the constructor binds. Tapping the row opens the
         * profile, and the delete button asks for confirmation first.
         */
        class RegularRow extends RecyclerView.ViewHolder implements View.OnClickListener{
            @BindView(R.id.sarr_ivthumb)
            ImageView ivthumb;
            @BindView(R.id.sarr_tvtopic)
            TextView tvtopic;
            @BindView(R.id.sarr_tvname)
            TextView tvname;
            @BindView(R.id.sarr_tvtime)
            TextView tvtime;
            @BindView(R.id.sarr_tvplace)
            TextView tvplace;
            @BindView(R.id.lvr_tvsize)
            TextView tvsize;
            @OnClick(R.id.lvr_ibdelete)
            public void onDelete(){
                // The position is read at tap time and captured by the dialog, so delete_video
                // uses that same index when OK is pressed.
                showDeleteDialog(getPosition());
            }
            public RegularRow(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
                itemView.setOnClickListener(this);
            }
            @Override
            public void onClick(View v) {
                try{
                    Bundle b=new Bundle();
                    // MemberProfile receives sessionid and isfav. It is added with a back-stack
                    // entry, so Back returns to this list. Any exception is only printed.
                    b.putString("sessionid",data.get(getPosition()).getSession().getSessionid());
                    b.putInt("isfav",data.get(getPosition()).getSession().getIsfav());
                    MemberProfile memberProfile=new MemberProfile();
                    memberProfile.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment,memberProfile).addToBackStack(null).commit();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    public void showDeleteDialog(final int pos) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Deleting Video");
        alertDialog.setMessage("Are you sure?");
        alertDialog.setPositiveButton(getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // files is cleared here, and getListFiles fills it again during the reload
                        // inside delete_video.
                        files=null;
                        delete_video(pos);
                    }
                });
        alertDialog.setNegativeButton(getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.create().show();
    }
    /**
     * Returns without touching the list if the folder is missing or the session's ".lp" file can't
     * be read.
     */
    public void delete_video(int pos) {
        File directoryNorbeLia = new File(Environment.getExternalStorageDirectory(), "/NorbeLia");
        if(!directoryNorbeLia.exists())
            return;
        File directory_name=new File(directoryNorbeLia.getAbsolutePath(), data.get(pos).getSession().getSessionid()+".lp");
        if(!directory_name.canRead())
            return;
        // If the plain delete leaves the file in place, the code tries its canonical path and then
        // Context.deleteFile. Context.deleteFile looks up the name in the app's private files
        // folder. Failures are not reported.
        directory_name.delete();
        if(directory_name.exists()) {
            try {
                File file = directory_name.getCanonicalFile();
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(directory_name.exists())
                getActivity().getApplicationContext().deleteFile(directory_name.getName());
        }
        // getListSessions then clears data and rebuilds it from the files left on disk.
        data.remove(pos);
        recyclerView.invalidate();
        try {
            getListSessions();
        } catch (Exception e) {
            e.printStackTrace();
            addErrorFragment();
        }
    }

    @Subscribe
    public void authevent(AuthEvent authEvent){
        // After a login success the list is reloaded, and a failure shows the error fragment as in
        // onViewCreated.
        switch (authEvent){
            case onLoginSuccess:
                try {
                    getListSessions();
                } catch (Exception e) {
                    e.printStackTrace();
                    addErrorFragment();
                }
                break;
        }
    }
}
