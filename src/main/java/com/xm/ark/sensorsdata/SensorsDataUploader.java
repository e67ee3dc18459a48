/*
 * Lazily created singleton that owns a SensorsDataUploadNetController built from the application
 * context. It offers three upload paths, each forwarding the JSON to a different controller
 * method. SensorsDataTracker uses uploadTrack for track events, uploadEvent for PROFILE_SET and
 * uploadProfile for PROFILE_SET_ONCE. The Volley listeners never read the response or the error,
 * so a failed upload is neither retried nor reported to the caller.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.SdkInitializer;

import org.json.JSONObject;

class SensorsDataUploader {

    /**
     * Volatile so another thread cannot see the reference before the constructor has finished, as
     * double-checked locking in getInstance needs.
     */
    private volatile static SensorsDataUploader instance;
    private SensorsDataUploadNetController netController;

    /**
     * Unlocked first check for the common path; the second check under the class lock stops two
     * threads from each creating an instance.
     */
    public static SensorsDataUploader getInstance() {
        if (instance == null) {
            synchronized (SensorsDataUploader.class) {
                if (instance == null) {
                    instance = new SensorsDataUploader();
                }
            }
        }
        return instance;
    }

    private SensorsDataUploader() {
        // Reads the application from SdkInitializer once, when the first upload path is used.
        netController = new SensorsDataUploadNetController(SdkInitializer.getApp());
    }

    public void uploadProfile(JSONObject jsonObject) {
        // Hands the object to uploadWrappedData. The result is ignored, so the call is
        // fire-and-forget.
        netController.uploadWrappedData(jsonObject,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java"); }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java"); }

            }
        });
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java"); }
    }

    public void uploadEvent(JSONObject jsonObject) {
        // Hands the object to uploadJsonObject; the caller gets no outcome.
        netController.uploadJsonObject(jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (android.os.Build.BRAND.equals("noah")) if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void uploadTrack(String eventName, JSONObject jsonObject) {
        // Only this path passes the event name, along with the merged properties, to
        // uploadEncryptedEvent.
        netController.uploadEncryptedEvent(eventName, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java"); }

            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
