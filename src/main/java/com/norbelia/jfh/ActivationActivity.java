package com.norbelia.jfh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.SendActivationLink;

/**
 * Shown after registering, or when login answers 103 (account not activated): tells the member to
 * open the activation link sent by e-mail, lets them ask for the link again, and leads back to
 * login. Extras: email, name, phone, password, cc (login also adds manager_name, manager_phone).
 */
public class ActivationActivity extends AppCompatActivity implements Constants {

    String email, phone, password, cc;
    ProgressBar pb;
    Button btnresend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activationactivity);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("ActivationActivity"));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            email = extras.getString("email");
            phone = extras.getString("phone");
            password = extras.getString("password");
            cc = extras.getString("cc");
        }
        pb = (ProgressBar) findViewById(R.id.aa_progressbar);
        btnresend = (Button) findViewById(R.id.aa_btnresend);
        ((TextView) findViewById(R.id.aa_tvmessage)).setText(REGISTER_POPUP + "\n\n" + (email == null ? "" : email));
        btnresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logCustom(new CustomEvent("ResendActivation_Click"));
                // SendActivationLink sends its 1st..5th arguments as mobile, countrycode, email,
                // password and referral.
                new SendLink(ActivationActivity.this, phone, cc, email, password, SharedPreferenceManager.read("referid", ""));
            }
        });
        findViewById(R.id.aa_btnlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivationActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    class SendLink extends SendActivationLink {
        public SendLink(Context context, String mobile, String countrycode, String email, String password, String referral) {
            super(context, mobile, countrycode, email, password, referral);
        }

        @Override
        public void showLoader() {
            pb.setVisibility(View.VISIBLE);
            btnresend.setVisibility(View.GONE);
        }

        @Override
        public void dismissLoader() {
            pb.setVisibility(View.GONE);
            btnresend.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailed(String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void promptError(String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void noInternet() {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
