/*
 * Edit screen for the signed-in user's profile, backed by a Realm record and several API helpers.
 * When the activity is created, the fragment registers on the event bus and opens Realm. It then
 * fills the fields and avatar from the RegisteredUser whose session matches the stored session.
 * Picking an avatar runs a picker, then a cropper, then an upload, and afterwards a profile fetch
 * whose result is written back into Realm. Submitting validates the fields and opens a bottom
 * sheet; the update request is sent only from sendCurrentPasscode. The request carries the field
 * values, the current passcode and any new passcode that arrived earlier through the bus. The
 * inner API classes share the fragment's user field and progress dialog.
 */
package com.norbelia.jfh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Validations;
import com.norbelia.jfh.api.ProfileDetailApi;
import com.norbelia.jfh.api.UpdateProfileApi;
import com.norbelia.jfh.api.UploadProfilePic;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.interfaces.RestrictAuthBottomsheetInterface;
import com.norbelia.jfh.interfaces.ToolbarEventEnum;
import com.norbelia.jfh.pojo.RegisterCollection;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;
import com.theartofdev.edmodo.cropper.CropImage;

import io.realm.Realm;

import java.io.File;

import static android.app.Activity.RESULT_OK;

public class ProfileEditFragment extends Fragment implements RestrictAuthBottomsheetInterface {
    final String TAG = getClass().getName();
    /**
     * Request code for the gallery pick, so that onActivityResult can tell it apart from
     * CropImage's own request code.
     */
    final int IMAGE_PICKER_SELECT = 99;
    @BindView(R.id.pef_tvpasscode)
    AppCompatTextView tvpasscode;
    @BindView(R.id.pef_tilbio)
    TextInputLayout tilbio;
    @BindView(R.id.pef_tilcity)
    TextInputLayout tilcity;
    @BindView(R.id.pef_tilemail)
    TextInputLayout tilemail;
    @BindView(R.id.pef_tilc_y_o)
    TextInputLayout tilc_y_d;
    @BindView(R.id.pef_tils_c_o)
    TextInputLayout tils_c_o;
    @BindView(R.id.pef_ivavatar)
    ImageView ivavatar;
    @BindView(R.id.pef_progress)
    ProgressBar progressBar;
    @BindView(R.id.pef_fab)
    FloatingActionButton btnfab;
    /**
     * Set in sendCurrentPasscode just before the update request is built.
     */
    String currentpasscode;
    /**
     * Set only by getError on a new_passcode event, so it is still null in the update array if no
     * such event arrived.
     */
    String newpasscode;
    /**
     * Opened in onActivityCreated and closed in onDestroyView; updateUserDetialsInDatabase uses
     * its own instance instead.
     */
    Realm realm;
    ProgressDialog pd;
    /**
     * Holds either the managed object from the session query or an unmanaged copy parsed from a
     * server response.
     */
    RegisteredUser user;

    @OnClick(R.id.pef_ivavatar)
    void changeImage() {
        // The chosen image URI comes back in onActivityResult under IMAGE_PICKER_SELECT.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, IMAGE_PICKER_SELECT);
    }

    @OnClick(R.id.pef_fab)
    void Submit() {
        if (validate()) {
            BottomSheetDialogFragment restrictAuthBottomSheet = new RestrictAuthBottomSheet();
            // This fragment is set as the sheet's target; nothing is sent to the server here.
            restrictAuthBottomSheet.setTargetFragment(this, 0);
            restrictAuthBottomSheet.show(getActivity().getSupportFragmentManager(), restrictAuthBottomSheet.getTag());
        }

    }

    @OnClick(R.id.pef_tvpasscode)
    void changePasscode() {
        // No target fragment is set, and this fragment takes a new passcode only through the bus
        // event handled by getError.
        BottomSheetDialogFragment restrictAuthBottomSheet = new ChangePasscodeBottomSheet();
        restrictAuthBottomSheet.show(getActivity().getSupportFragmentManager(), restrictAuthBottomSheet.getTag());
    }

    @Subscribe
    public void getError(ErrorPojo pojo) {
        // Only the new_passcode case is handled, and its passcode travels in the error message
        // field; every other enum value is ignored.
        switch (pojo.getErrorEnum()) {

            case new_passcode:
                newpasscode = pojo.getError_message();
                break;
        }
    }


    @Override
    public void sendCurrentPasscode(String passcode) {
        currentpasscode = passcode;

        // Order matters to UpdateProfileApi: email, bio, city, designation, organisation, current
        // passcode, new passcode.
        String details[] = {tilemail.getEditText().getText().toString(), tilbio.getEditText().getText().toString(), tilcity.getEditText().getText().toString(), tilc_y_d.getEditText().getText().toString(), tils_c_o.getEditText().getText().toString(), currentpasscode, newpasscode};
        // The instance is not kept; results come back through the UpdateDetails overrides.
        new UpdateDetails(details, getContext());


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profileeditfragment, container, false);
        // Assigns the annotated fields and wires the three click handlers through
        // ProfileEditFragment_ViewBinding.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are checked in one pass: a pick result starts the cropper, and the
        // cropper's own result is handled below.
        if (requestCode == IMAGE_PICKER_SELECT && resultCode == RESULT_OK) {
            Uri uri = null;
            try {
                // data can be null; the catch then leaves uri null, so the cropper is not started.
                uri = data.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                if (uri != null) {
                    Log.d(TAG, "" + uri);
                    // Passing this fragment routes the crop result back here under
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(uri).start(getContext(), this);

                }

            } catch (Exception e) {
            }
        }

        try {

            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Log.d(TAG, "" + resultUri);
                    // The file is built from the URI's path, which points to the cropped image
                    // saved on the device.
                    File file = new File(resultUri.getPath());

                    // The upload runs in the background while the local cropped image is shown at
                    // once.
                    new UploadProfile(getActivity(), file);

                    ivavatar.setImageURI(resultUri);

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // Only logged; the avatar keeps whatever it showed before.
                    Exception error = result.getError();
                    System.out.println("error " + error);
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The cast throws if the host is not an AppCompatActivity.
        activity.getSupportActionBar().setTitle("Edit Profile");
        Answers.getInstance().logContentView(new ContentViewEvent().putContentType("Screen").putContentName("ProfileEditFragment"));

        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_mode_edit_orange_24px, getActivity().getTheme());
        tvpasscode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        // Registration is paired with the unregister in onDestroyView, so getError receives events
        // only while the view exists.
        BusProvider.getBus().register(this);
        BusProvider.getBus().post(ToolbarEventEnum.title);
         // Must come before getUserDetailsFromDatabase, which returns early while realm is null or
         // closed.
         realm = Realm.getDefaultInstance();
        getUserDetailsFromDatabase();
    }

    public void getUserDetailsFromDatabase() {
        // API callbacks may call this after onDestroyView has closed realm; the guard makes those
        // calls do nothing.
        if (realm == null || realm.isClosed()) return;
        // findFirst returns null when no record has the current session, and the fields are then
        // left as they are.
        user = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();
        if (user != null) {
            tils_c_o.getEditText().setText(user.getOrganisation());
            tilcity.getEditText().setText(user.getCity());
            tilemail.getEditText().setText(user.getEmail());
            tilc_y_d.getEditText().setText(user.getDesignation());
            tilbio.getEditText().setText(user.getIntro());
            // Only a non-empty picture name is loaded, appended to the CDN path; an empty name
            // would request the bare directory.
            if (user.getProfilepic() != null && !user.getProfilepic().isEmpty()) {

                Glide.with(getActivity().getApplicationContext()).load("http://cdn.images.example/images/" + user.getProfilepic()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Log.d(TAG, "image not loaded");
                        // Returning false in both callbacks leaves Glide's normal handling in
                        // place, so the listeners only log.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Log.d(TAG, "image loaded");
                        return false;
                    }
                }).into(ivavatar);
            }


        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing Realm here invalidates the managed user; getUserDetailsFromDatabase then returns
        // early, and the update callbacks replace user with the server copy before writing it.
        realm.close();
        BusProvider.getBus().unregister(this);

    }

    /**
     * Checks run in order: email, designation, organisation, city. The first failure sets that
     * field's error and returns, so only one error shows at a time. Bio is never checked.
     */
    public boolean validate() {
        String emailStatus = new Validations().email(tilemail.getEditText().getText().toString());
        // Validations returns "valid" in any letter case for a good address, and otherwise an
        // error message that is shown directly.
        if (!emailStatus.equalsIgnoreCase("valid")) {
            tilemail.setErrorEnabled(true);
            tilemail.setError(emailStatus);
            return false;
        } else tilemail.setErrorEnabled(false);

        if (tilc_y_d.getEditText().getText().toString().isEmpty()) {
            tilc_y_d.setErrorEnabled(true);
            tilc_y_d.setError("Required Field");
            return false;
        } else tilc_y_d.setErrorEnabled(false);

        if (tils_c_o.getEditText().getText().toString().isEmpty()) {

            tils_c_o.setErrorEnabled(true);
            tils_c_o.setError("Required Field");
            return false;

        } else tils_c_o.setErrorEnabled(false);

        if (tilcity.getEditText().getText().toString().isEmpty()) {
            tilcity.setErrorEnabled(true);
            tilcity.setError("Required Field");
            return false;

        } else tilcity.setErrorEnabled(false);


        return true;
    }

    public void updateUserDetialsInDatabase() {
        // A separate instance lets this run from API callbacks even after the fragment's realm has
        // been closed.
        Realm realm = Realm.getDefaultInstance();
        // The server copy parsed from JSON gets the current session so that the session query in
        // getUserDetailsFromDatabase can find it again.
        user.setSession(SharedPreferenceManager.getSession());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // Inserts the user, or replaces the stored row with the same primary key.
                realm.copyToRealmOrUpdate(user);
            }
        });
        realm.close();

    }

    /**
     * Acts as a toggle: a call while the dialog is showing dismisses it. So two showLoader calls
     * in a row leave no dialog visible.
     */
    void showDialog(String title, String message) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        } else {
            pd = ProgressDialog.show(getActivity(), title, message, true, false);
        }
    }

    void cancelDialog() {
        if (pd != null) {
            pd.dismiss();
            // Clearing pd lets the next showDialog create a fresh dialog.
            pd = null;
        }
    }

    /**
     * Handles the profile update request started from sendCurrentPasscode.
     */
    class UpdateDetails extends UpdateProfileApi {

        public UpdateDetails(String details[], Context context) {
            super(details, context);
        }


        @Override
        public void showLoader() {
            showDialog("", "updating..");

        }

        @Override
        public void dismissLoader() {
            cancelDialog();
        }

        @Override
        public void onSuccess(String detail) {
            RegisterCollection collection = new Gson().fromJson(detail, RegisterCollection.class);
            // The server's version replaces user and is stored before the screen closes.
            user = collection.getData();
            updateUserDetialsInDatabase();


            if (getActivity() != null) {
                // Pops the back stack entry named lastProfileEdit and every entry above it, which
                // closes this screen.
                getActivity().getSupportFragmentManager().popBackStack("lastProfileEdit", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }


        }

        @Override
        public void onFailed(String message) {
            if (getContext() != null) {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
            // Refills the fields from Realm, so the user's unsaved edits are replaced by the
            // stored values.
            getUserDetailsFromDatabase();
        }

        @Override
        public void noInternet() {
            if (getContext() != null) {
                Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void promptError(String message) {

        }

    }

    /**
     * Fetches the profile again after an avatar upload so that the stored picture name is updated;
     * on failure or no connection, the fields are reloaded from Realm.
     */
    class GetUserDetails extends ProfileDetailApi {

        public GetUserDetails(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String detail) {
            RegisterCollection collection = new Gson().fromJson(detail, RegisterCollection.class);
            user = collection.getData();
            updateUserDetialsInDatabase();


        }

        @Override
        public void onFailed(String message) {

            getUserDetailsFromDatabase();
        }

        @Override
        public void noInternet() {

            getUserDetailsFromDatabase();
        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void promptError(String message) {

        }

        @Override
        public void showLoader() {

        }

    }

    /**
     * Uploads the cropped avatar file and shows progress on the inline bar instead of the dialog.
     */
    class UploadProfile extends UploadProfilePic {
        public UploadProfile(Context context, File profileImage) {
            super(context, profileImage);
        }

        @Override
        public void showLoader() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(String details) {
            progressBar.setVisibility(View.GONE);
            // The upload response itself is not parsed; the fresh profile comes from
            // GetUserDetails.
            new GetUserDetails(getActivity());
        }

        @Override
        public void onFailed(String message) {
            if (getContext() != null) {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void noInternet() {

        }

        @Override
        public void dismissLoader() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void promptError(String message) {

        }
    }


}
