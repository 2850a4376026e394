package com.norbelia.jfh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.api.FavAddApi;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.services.BusProvider;

import io.realm.Realm;

/**
 * "About" tab of MemberProfile: the talk's description from the stored Session and a button that
 * adds the talk to, or removes it from, the favourites. Arguments: "sessionid" (String) and
 * "isfav" (int, 1 = favourite).
 */
public class AboutFragment extends Fragment {

    String sessionid;
    int isfav;
    TextView tvdescription;
    Button btnfav;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            sessionid = getArguments().getString("sessionid");
            isfav = getArguments().getInt("isfav", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aboutfragment, container, false);
        tvdescription = (TextView) view.findViewById(R.id.abf_tvdescription);
        btnfav = (Button) view.findViewById(R.id.abf_btnfav);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Realm realm = Realm.getDefaultInstance();
        Session session = realm.where(Session.class).equalTo("sessionid", sessionid).findFirst();
        if (session != null)
            tvdescription.setText(session.getSession_description());
        realm.close();
        setFavText();
        btnfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logCustom(new CustomEvent("Favourite_Click"));
                // The favourites belong to the logged-in member; a guest is sent to the login sheet.
                if (SharedPreferenceManager.getLoginStatus())
                    new FavAdd(sessionid, getActivity().getApplicationContext());
                else
                    BusProvider.getBus().post(AuthEvent.login);
            }
        });
    }

    void setFavText() {
        btnfav.setText(isfav == 1 ? "Remove from Favourites" : "Add to Favourites");
    }

    /**
     * The server flips the favourite state of the session, so a reply flips the button too.
     */
    class FavAdd extends FavAddApi {
        public FavAdd(String sessionid, Context context) {
            super(sessionid, context);
        }

        @Override
        public void onSuccess(String resp) {
            try {
                isfav = isfav == 1 ? 0 : 1;
                setFavText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String error) {
            try {
                Toast.makeText(getActivity().getApplicationContext(), error, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void promptError(String error) {
            onFailed(error);
        }

        @Override
        public void showLoader() {
            btnfav.setEnabled(false);
        }

        @Override
        public void dismissLoader() {
            btnfav.setEnabled(true);
        }

        @Override
        public void noInternet() {

        }
    }
}
