/*
 * Downloads a catalogue of applications from a fixed URL, parses it with Gson into
 * RDAGooglePlayApplication objects and delivers the list to the caller's listener on the UI
 * thread. Each response body that parses is saved as raw text in shared storage under
 * RDA_APPLICATIONS. When a later request or parse fails, that saved text is parsed and delivered
 * instead, so the caller still gets the last good list. The listener's activity is the context for
 * the request, the storage and the hop to the UI thread, so it is read throughout the call.
 */
package com.dalrivo.ardroid.services;

import com.google.gson.reflect.TypeToken;
import com.dalrivo.ardroid.models.RDAGooglePlayApplication;
import com.dalrivo.rdahttplibrary.RDARequestHelper;
import com.dalrivo.rdahttplibrary.RDARequestListener;
import com.dalrivo.rdahttplibrary.RDAResponse;
import com.dalrivo.rdahttplibrary.helpers.RDAJsonHelpers;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.helpers.RDAStringHelpers;
import com.dalrivo.rdalibrary.logger.RDALogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class RDAGooglePlayApplicationsService {

    /**
     * Shared-storage key for the last response body that parsed; RDAAppActivity also reads an
     * intent extra under this same string.
     */
    public static final String CONSTANT_SHARED_KEY_RDA_APPLICATIONS = "RDA_APPLICATIONS";
    private static final String GET_RDA_APPLICATION_URL = "https://www.apps-host.example/catalog/apps_info.html";

    /**
     * Returns at once; the result arrives later through requestListener.onSuccess or onFail, and
     * both are posted with runOnUiThread.
     */
    public static void getRDAApplications(final RDARequestListener<ArrayList<RDAGooglePlayApplication>> requestListener) {
        RDARequestHelper.makeGetRequest(requestListener.getActivity(), GET_RDA_APPLICATION_URL, null, new RDAResponse() {
            @Override
            public void onRequestSuccess(final String comingJson) {

                RDALogger.logHttpRequest(comingJson);

                // Parsed first: a body that is not the app list fails like the request itself and
                // leaves the cached copy as it was. A list is stored as the fallback for later
                // failed requests.
                final ArrayList<RDAGooglePlayApplication> applications;
                try {
                    applications = getObjectsFromJson(comingJson);
                } catch (RuntimeException e) {
                    // This calls the response's own fail handler, so a body that does not parse
                    // gets the same cache fallback as a network failure.
                    onRequestFail(e);
                    return;
                }
                RDASharedHelpers.putString(requestListener.getActivity(), CONSTANT_SHARED_KEY_RDA_APPLICATIONS, comingJson);

                requestListener.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        requestListener.onSuccess(applications);
                    }
                });
            }

            @Override
            public void onRequestFail(final Exception exception) {

                requestListener.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // fall back to the last cached response, if any
                        String localRDAAppsData = RDASharedHelpers.getString(requestListener.getActivity(),CONSTANT_SHARED_KEY_RDA_APPLICATIONS);

                        // With no saved copy, onFail runs, and its default shows an error dialog.
                        if(RDAStringHelpers.isEmpty(localRDAAppsData))
                            requestListener.onFail(exception);
                        else
                            requestListener.onSuccess(getObjectsFromJson(localRDAAppsData));

                    }
                });
            }
        });
    }

    /**
     * The TypeToken keeps the generic List<RDAGooglePlayApplication> type at runtime, so Gson
     * knows the element class. A parse error comes out as a RuntimeException, which the catch in
     * onRequestSuccess depends on.
     */
    private static ArrayList<RDAGooglePlayApplication> getObjectsFromJson(String json) {
        Type collectionType = new TypeToken<List<RDAGooglePlayApplication>>() {
        }.getType();
        return (ArrayList<RDAGooglePlayApplication>) RDAJsonHelpers.jsonToObject(json, collectionType);
    }
}
