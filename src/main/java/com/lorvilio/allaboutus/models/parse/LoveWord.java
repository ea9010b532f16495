/*
 * Reads love words from the Parse backend, from the Turkish table when the device language is "TR"
 * and from the English table in any other case. Both static methods build the query the same way,
 * run it in the background and report to the given listener: the result on success, or the
 * ParseException through ParseExceptionHelper with that same listener. The two subclasses bind
 * each table name to a concrete ParseObject type, and the getters read the "Word" and "Owner"
 * columns of a fetched row.
 */
package com.lorvilio.allaboutus.models.parse;

import com.lorvilio.allaboutus.helpers.ParseExceptionHelper;
import com.lorvilio.allaboutus.models.AllAboutUsRequestListener;
import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.dalrivo.rdalibrary.helpers.RDADeviceHelpers;

import java.util.ArrayList;
import java.util.List;

public abstract class LoveWord extends ParseObject {
    public String getWord() {
        return getString("Word");
    }

    public String getOwner() {
        return getString("Owner");
    }

    public static void getItemSize(final AllAboutUsRequestListener<Integer> requestListener) {
        ParseQuery<LoveWord> query;
        // The comparison is exact and case-sensitive, so any code other than "TR" falls back to
        // the English table.
        if (RDADeviceHelpers.getDeviceLanguage().equals("TR")) {
            // Tr
            query = ParseQuery.getQuery(LoveWordTR.TABLE_NAME);
        } else {
            // En
            query = ParseQuery.getQuery(LoveWordEN.TABLE_NAME);
        }
        query.countInBackground(new CountCallback() {
            @Override
            public void done(int count, ParseException e) {
                if (e == null) {
                    requestListener.onSuccess(count);
                } else {
                    ParseExceptionHelper.handleParseException(e, requestListener);
                }
            }
        });
    }

    public static void getAll(int loadSize, final AllAboutUsRequestListener<ArrayList<LoveWord>> requestListener) {
        ParseQuery<LoveWord> query;
        if (RDADeviceHelpers.getDeviceLanguage().equals("TR")) {
            // Tr
            query = ParseQuery.getQuery(LoveWordTR.TABLE_NAME);
        } else {
            // En
            query = ParseQuery.getQuery(LoveWordEN.TABLE_NAME);
        }
        // At most loadSize rows are fetched, and no sort order is set on the query.
        query.setLimit(loadSize);
        query.findInBackground(new FindCallback<LoveWord>() {
            @Override
            public void done(List<LoveWord> words, ParseException e) {
                if (e == null) {
                    requestListener.onSuccess((ArrayList<LoveWord>) words);
                } else {
                    ParseExceptionHelper.handleParseException(e, requestListener);
                }
            }
        });
    }
}
