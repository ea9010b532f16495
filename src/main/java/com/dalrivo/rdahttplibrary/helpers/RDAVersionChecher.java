/*
 * Checks whether the Play Store page for this app lists a newer version than the installed one. It
 * downloads the page, cuts out the version text after the "softwareVersion" marker and compares
 * the first three dot-separated numbers with the installed version name. Any failure while
 * extracting or comparing is reported through onFail, just like a failed request.
 */
package com.dalrivo.rdahttplibrary.helpers;

import com.dalrivo.rdahttplibrary.RDARequestHelper;
import com.dalrivo.rdahttplibrary.RDARequestListener;
import com.dalrivo.rdahttplibrary.RDAResponse;
import com.dalrivo.rdalibrary.helpers.RDAApplicationHelpers;
import com.dalrivo.rdalibrary.logger.RDALogger;

public class RDAVersionChecher {

    /**
     * Returns at once; onSuccess receives true only when the store's version is greater.
     */
    public static void isUptadeAvailableOnMarket(final RDARequestListener<Boolean> requestListener) {

        String playStoreUrl = "https://play.google.com/store/apps/details?id="  + RDAApplicationHelpers.getPackageName(requestListener.getActivity());

        RDARequestHelper.makeGetRequest(requestListener.getActivity(), playStoreUrl, null, new RDAResponse() {
            @Override
            public void onRequestSuccess(String comingJson) {

                try {


                    final String FILTER_STRING = "softwareVersion";
                    // If the marker is missing, indexOf returns -1, the cut starts at offset 17
                    // and that text is still read as a version.
                    int subsStrStartingIndex = comingJson.indexOf(FILTER_STRING);

                    // the version name is read after the marker up to the tag that closes it, so
                    // parts of any length are kept
                    String versionNameFromMarket = comingJson.substring(subsStrStartingIndex + 18, comingJson.indexOf("<", subsStrStartingIndex + 18)).trim();

                    RDALogger.info("Market version name : " + versionNameFromMarket);

                    String[] marketVersionStringArray = versionNameFromMarket.split("\\.");
                    String[] currentVersionStringArray = RDAApplicationHelpers.getAppVersionName(requestListener.getActivity()).split("\\.");

                    boolean isPlayStoreVersionGreaterthanMyVersionName = false;

                    // The parts are compared as numbers from left to right, and the first unequal
                    // pair decides. For example, market 1.2.10 against installed 1.2.9 gives true
                    // at the third step, because 10 > 9. If all three parts are equal, the result
                    // stays false. A name with fewer than three parts, or a part that is not a
                    // number, throws, and the catch turns that into onFail.
                    for (int i = 0; i < 3; i++) {

                        int marketVersion = Integer.parseInt(marketVersionStringArray[i]);
                        int currentVersion = Integer.parseInt(currentVersionStringArray[i]);

                        if (marketVersion > currentVersion) {
                            isPlayStoreVersionGreaterthanMyVersionName = true;
                            break;
                        }

                        if (marketVersion < currentVersion) {
                            isPlayStoreVersionGreaterthanMyVersionName = false;
                            break;
                        }
                    }

                    // Called directly in the response callback, with no runOnUiThread step.
                    requestListener.onSuccess(isPlayStoreVersionGreaterthanMyVersionName);
                } catch (Exception e) {
                    requestListener.onFail(e);
                }

            }

            @Override
            public void onRequestFail(Exception exception) {
                requestListener.onFail(exception);
            }
        });

    }
}
