package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads profileImage as the user's profile picture, in the multipart part "photo".
 */
public abstract class UploadProfilePic extends BaseLoader {
    public UploadProfilePic(Context context, File profileImage) {
        if (context != null) {
            uploadProfilePic(context, profileImage);
        }
    }

    void uploadProfilePic(Context context, File profileImage) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), profileImage);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", profileImage.getName(), body);
        Call<NormResponse> call = service.uploadProfilePic(photo);
        call.enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        promptError(response.errorBody().string());
                    } catch (IOException e) {
                        promptError(e.getMessage());
                    }
                    return;
                }
                NormResponse resp = response.body();
                if (resp == null) {
                    dismissLoader();
                    promptError("Bad Response");
                    return;
                }
                dismissLoader();
                // success == 0 means rejected; otherwise the whole response goes on as JSON.
                if (resp.getSuccess() == 0) {
                    onFailed(resp.getMessage());
                } else {
                    onSuccess(new Gson().toJson(resp));
                }
            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
                // A DNS failure reported as "Unable to resolve host" is treated as no connection.
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}
