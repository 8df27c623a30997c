/*
 * Stand-in for the AppGallery Connect core (com.huawei.agconnect.AGConnectInstance): the app's AGC
 * options, read from the agconnect-services.json file in the app's assets (absent file: no values).
 */

package com.huawei.agconnect;

import android.app.ActivityThread;
import android.app.Application;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectInstance {
    private static final AGConnectInstance INSTANCE = new AGConnectInstance();

    public static AGConnectInstance getInstance() {
        return INSTANCE;
    }

    public AGConnectOptions getOptions() {
        JSONObject json = new JSONObject();
        Application app = ActivityThread.currentApplication();
        if (app != null) {
            try (InputStream in = app.getAssets().open("agconnect-services.json")) {
                json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                android.util.Log.w("AGConnectInstance", "no agconnect-services.json: " + e.getMessage());
            }
        }
        return new AGConnectOptions(json);
    }
}
