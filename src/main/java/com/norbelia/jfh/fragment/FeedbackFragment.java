/*
 * Shows a rating screen for one session. It fills the session's topic, place, speaker, years and
 * thumbnail from Realm. The user picks a rating and a self-assessment value on two number pickers.
 * On the button press it hands the rating and optional text to AddFeedback, then replaces itself
 * with DreamIndexFragment. The session id is read from the arguments at attach time and reused by
 * the Realm lookup, the submitted details and both outgoing fragments' arguments. While its view
 * exists the fragment is registered on the event bus, so an AuthEvent swaps in MemberProfile and a
 * logout event finishes the host activity.
 */
package com.norbelia.jfh.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.snackbar.Snackbar;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.api.AddFeedback;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.LogoutEvent;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.BusProvider;
import com.shawnlin.numberpicker.NumberPicker;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

public class FeedbackFragment extends Fragment implements Constants {


    @BindView(R.id.ff_btndi)
    Button btndi;
    @BindView(R.id.ff_tvfeedback)
    TextView tvfeedback;
    @BindView(R.id.ff_etfeedback)
    EditText etfeedback;
    @BindView(R.id.ff_number_picker)
    com.shawnlin.numberpicker.NumberPicker nPicker;
    @BindView(R.id.ff_scrollview)
    ScrollView scrollview;
    @BindView(R.id.ff_tvtext)
    TextView tvtext;
    @BindView(R.id.sarr_tvtopic)
    TextView tvtopic;
    @BindView(R.id.sarr_tvplace)
    TextView tvplace;
    @BindView(R.id.sarr_tvtime)
    TextView tvtime;
    @BindView(R.id.sarr_tvname)
    TextView tvname;
    @BindView(R.id.ff_pickersa)
    NumberPicker Pickersa;
    @BindView(R.id.sarr_ivthumb)
    ImageView ivthumb;
    /**
     * Key of the session being rated, read from the "sessionid" argument in onAttach; it stays
     * null when no arguments were set.
     */
    String sessionid;
    /**
     * Set by the rating picker's scroll listener: true when the settled rating is 4 or more, false
     * for 3 or below.
     */
    boolean feedback = false;
    /**
     * Rating last read from nPicker once its scroll settled. It starts at 7, the same value
     * nPicker is given in onViewCreated, and it is the rating placed in the details array by
     * addDreamFragment.
     */
    int selecteditem = 7;
    /**
     * Whether the soft keyboard looks open, as judged by the layout listener installed in
     * onViewCreated.
     */
    boolean isKeyboardOpen = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read here, before any view exists, so fillDetails already has the session
        // id when onViewCreated calls it.
        if (getArguments() != null) {
            sessionid = getArguments().getString("sessionid");
        }


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.feedbackfragment, container, false);
        new Utils().hideKeyboard(getActivity());
        // This registration is paired with the unregister in onDestroyView, so the bus delivers
        // AuthEvent and LogoutEvent only while this view exists.
        BusProvider.getBus().register(this);
        // Binding has to happen before onViewCreated, which touches every bound view.
        ButterKnife.bind(this, v);

        return v;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("FeedbackFragment"));
        tvtext.setPaintFlags(tvtext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // A short-lived Realm instance finds the user whose session column matches the stored
        // session. The name is copied into a plain string before realm.close(), so nothing from
        // the closed instance is read afterwards.
        Realm realm = Realm.getDefaultInstance();
        RegisteredUser registeredUser = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();
        String logging;

        if (registeredUser != null) {
            logging = "Logged in as " + registeredUser.getName();
            SpannableString ss1 = new SpannableString("Show my Dream Index");
            SpannableString ss2 = new SpannableString(logging);

            // End index 19 is the exact length of "Show my Dream Index". Changing the text without
            // changing this number makes setSpan throw IndexOutOfBoundsException or leave part of
            // it unstyled.
            ss1.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextAsessmentButton), 0, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss2.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAsessmentButton), 0, logging.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Gives two styled lines: "Show my Dream Index" in the large style above "Logged in as
            // <name>" in the small style.
            CharSequence finalText = TextUtils.concat(ss1, "\n", ss2);

            btndi.setText(finalText);
        } else {
            btndi.setText("Show my Dream Index");
        }
        realm.close();


        // The self-assessment picker starts at 60 and the rating picker at 7. Whatever Pickersa
        // holds when the button is pressed is passed on as "selfassessment".
        Pickersa.setValue(60);
        nPicker.setValue(selecteditem);
        // Detects the soft keyboard from the difference between root view and scroll view heights
        scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Root view height minus scroll view height. The scroll view shrinks when the
                    // keyboard takes space, so a gap over 100 marks the keyboard open and a gap
                    // under 100 marks it closed. A gap of exactly 100 leaves the flag as it was.
                    int heightDiff = scrollview.getRootView().getHeight() - scrollview.getHeight();
                    if (heightDiff > 100) {
                        if (!isKeyboardOpen) {
                            isKeyboardOpen = true;
                        }

                    }
                    if (heightDiff < 100) {
                        if (isKeyboardOpen) {
                            isKeyboardOpen = false;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        nPicker.setOnScrollListener(new com.shawnlin.numberpicker.NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(com.shawnlin.numberpicker.NumberPicker view, int scrollState) {
                // Scroll state 0 is the picker's idle state, so selecteditem changes only once
                // scrolling stops, not on each value passed on the way. For example, a fling that
                // ends on 3 stores 3 and sets feedback to false.
                if (scrollState == 0) {
                    selecteditem = nPicker.getValue();
                    if (selecteditem < 4) {
                        feedback = false;
                    } else {
                        feedback = true;
                    }
                }
            }
        });

        // Runs last, after both pickers and all listeners are set up, to fill the session header.
        fillDetails();
    }

    /**
     * Fills the session header and the feedback label from Realm using sessionid. When no session
     * matches, every view keeps its layout text and only the Realm instance is closed.
     */
    public void fillDetails() {
        Realm localRealm = Realm.getDefaultInstance();
        Session session = localRealm.where(Session.class).equalTo("sessionid", sessionid).findFirst();

        if (session != null) {
            // A session without a stored member row leaves the name empty.
            Member member = localRealm.where(Member.class).equalTo("memberid", session.getMemberid()).findFirst();
            Utils utils = new Utils();
            tvtopic.setText(session.getTopic().toString());
            tvplace.setText(session.getPlace());
            // The name line reads "<name>, <designation>" and is blank when the member row or its
            // name is missing.
            tvname.setText(member != null && member.getName() != null ? member.getName() + ", " + session.getDesignation() : "");
            // Shows the years of the session's from and to timestamps, from Utils.getYear, in the
            // form "[from - to]".
            tvtime.setText("[" + utils.getYear(session.getFrom_ts()) + " - " + utils.getYear(session.getTo_ts()) + "]");
            // The thumbnail path is built from the session id and its thumbnail file name. Passing
            // the application context ties Glide's request to the application rather than to this
            // fragment.
            Glide.with(getActivity().getApplicationContext()).load("http://cdn.media-host.example/pages/" + session.getSessionid() + "/" + session.getThumbfile()).into(ivthumb);
            String s1 = "Feedback for " + (member != null ? member.getName() : "") + ":";
            SpannableString ss3 = new SpannableString(s1);
            SpannableString ss4 = new SpannableString("(compulsory if rating is 3 or below)");

            ss3.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextgrey), 0, s1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // End index 36 equals the length of the text in parentheses. Both lines are joined
            // with a newline to form the label above the feedback box.
            ss4.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextGrey), 0, 36, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence finalText = TextUtils.concat(ss3, "\n", ss4);

            tvfeedback.setText(finalText);
        }
        localRealm.close();
    }


    /**
     * Decides whether the button may proceed. A rating of 4 or more proceeds at once; 3 or below
     * proceeds only when the feedback box has text. For example, rating 3 with an empty box shows
     * a Snackbar and stays, while rating 3 with text logs the click and continues. The check reads
     * nPicker.getValue() directly, whereas addDreamFragment sends selecteditem.
     */
    @OnClick(R.id.ff_btndi)
    void calculateDi() {

        if (nPicker.getValue() > 3) {
            Answers.getInstance().logCustom(new CustomEvent("Feedback_Di_Click")
                    .putCustomAttribute("reason", "DreamIndex"));
            addDreamFragment();
        } else {
            if (etfeedback.getText().toString().isEmpty()) {
                Snackbar.make(scrollview, "You rated this session 3 or below.\nPlease give us Feedback!", Snackbar.LENGTH_LONG).show();
            } else {
                Answers.getInstance().logCustom(new CustomEvent("Feedback_Di_Click")
                        .putCustomAttribute("reason", "DreamIndex"));
                addDreamFragment();
            }
        }
    }

    /**
     * Hands the rating, text, timestamp and session id to an AddFeedback subclass, then navigates
     * to DreamIndexFragment right away without waiting for any of its callbacks.
     */
    void addDreamFragment() {


        // Positional array handed to AddFeedback: the rating from selecteditem as a string, the
        // feedback text, a timestamp from Utils, then the session id.
        String[] details = {selecteditem + "", etfeedback.getText().toString(), new Utils().getTimeStamp(), sessionid};

        // Local subclass that supplies AddFeedback's callbacks. Only onFailed acts, showing the
        // message as a long Toast.
        class Addfeedback extends AddFeedback {

            public Addfeedback(String[] details, Context context) {
                super(details, context);
            }

            @Override
            public void dismissLoader() {

            }

            @Override
            public void showLoader() {

            }

            @Override
            public void noInternet() {

            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(FeedbackFragment.this.getContext(), message, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void promptError(String message) {

            }
        }

        // Constructing the instance is the only call made on it, and the object is not kept.
        new Addfeedback(details, getContext());

        SharedPreferenceManager.enableFinalActivityFinish();

        Bundle bundle = new Bundle();
        bundle.putString("sessionid", sessionid);
        // The Pickersa value travels as a string, so 60 becomes "60".
        bundle.putString("selfassessment", Pickersa.getValue() + "");

        // The transaction uses replace without addToBackStack, so going back from
        // DreamIndexFragment does not return here. onAuthEvent, by contrast, puts MemberProfile on
        // the back stack.
        DreamIndexFragment dreamIndexFragment = new DreamIndexFragment();
        dreamIndexFragment.setArguments(bundle);
        ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction().
                replace(R.id.ha_flfragment, dreamIndexFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so a recreated view registers again without
        // the old one staying subscribed.
        BusProvider.getBus().unregister(this);
    }

    /**
     * On any AuthEvent, replaces this screen with MemberProfile for the same session and keeps
     * this screen on the back stack. A failure, such as having no activity, is only printed.
     */
    @Subscribe
    public void onAuthEvent(AuthEvent event) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("sessionid", sessionid);
            MemberProfile profile = new MemberProfile();
            profile.setArguments(bundle);
            ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ha_flfragment, profile).addToBackStack(null).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // Only the logout value finishes the host activity; any other LogoutEvent value is
        // ignored.
        if (event == LogoutEvent.logout) {
            try {
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
