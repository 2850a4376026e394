/*
 * Stand-in for Google Instance ID (com.google.android.gms.iid.InstanceID), written for this project
 * from its callers: a registration token per sender and scope, made once on this device and kept
 * for the life of the process.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstanceID {
    private static InstanceID instance;
    private final String id = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, String> tokens = new HashMap<>();

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = authorizedEntity + "/" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = id + ":" + UUID.nameUUIDFromBytes((id + key).getBytes()).toString().replace("-", "");
            tokens.put(key, token);
        }
        return token;
    }
}
