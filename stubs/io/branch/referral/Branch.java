/*
 * Stand-in for the Branch SDK (io.branch.referral.Branch), written for this project from its
 * callers. The deep-link service cannot answer without its server, so a session's referring
 * parameters are read from the opening link itself: each query parameter of the Uri becomes a
 * string in the JSON, a link of the app's share hosts gives its last path segment as "sessionid",
 * and "+clicked_branch_link" tells whether a link came with it. A link is handed once per opening
 * intent; later sessions of the same intent get none. The listener is called afterwards on the
 * main looper, as the service's answer would be.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static final Branch INSTANCE = new Branch();
    /** The hosts of the links the app shares (SwapAdapter, MemberProfile, FavAdapter). */
    private static final List<String> SHARE_HOSTS = Arrays.asList("share.example", "links.storyhub.example");
    private final Set<Intent> handed = Collections.newSetFromMap(new WeakHashMap<Intent, Boolean>());

    public static Branch getInstance() {
        return INSTANCE;
    }

    public static Branch getInstance(Context context) {
        return INSTANCE;
    }

    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        if (data != null && activity != null && !handed.add(activity.getIntent())) {
            data = null;
        }
        try {
            params.put("+clicked_branch_link", data != null);
            if (data != null) {
                params.put("~referring_link", data.toString());
                if (data.isHierarchical()) {
                    for (String name : data.getQueryParameterNames()) {
                        params.put(name, data.getQueryParameter(name));
                    }
                    if (SHARE_HOSTS.contains(data.getHost()) && data.getLastPathSegment() != null) {
                        params.put("sessionid", data.getLastPathSegment());
                    }
                }
            }
        } catch (JSONException e) {
            params = null;
            error = new BranchError("Trouble reading the link: " + e.getMessage());
        }
        if (callback != null) {
            final JSONObject referringParams = params;
            final BranchError branchError = error;
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(referringParams, branchError));
        }
        return true;
    }
}
