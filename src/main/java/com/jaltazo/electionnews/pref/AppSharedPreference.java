/*
 * Wraps one private SharedPreferences file in a lazily created singleton that stores flags for the
 * app-exit ad, update availability, the last update check date and a vote. getInstance builds the
 * object on its first call using the context it is given; later calls return the same object and
 * ignore their context.
 */
package com.jaltazo.electionnews.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreference {


    private static final String IS_APP_EXIT_AD_SHOWN_ONCE = "is_app_exit_ad_shown_once";
    private static final String IS_UPDATE_AVAILABLE = "is_update_available";
    private static final String LAST_UPDATE_CHECK_DATE = "last_update_checked_date";
    private static final String VOTED_PARTY = "voted_party";
    private static final String IS_VOTED_ONCE = "is_voted_once";

    private SharedPreferences sharedPreferences;

    /**
     * One editor, opened in the constructor, is reused by every setter, and each write calls
     * commit, which saves synchronously before returning.
     */
    private SharedPreferences.Editor editor;

    public static AppSharedPreference appSharedPreference = null;

    private AppSharedPreference(Context context) {

        sharedPreferences = context.getSharedPreferences("Tok_play", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();
    }

    public static AppSharedPreference getInstance(Context context) {

        if (appSharedPreference == null) {

            appSharedPreference = new AppSharedPreference(context);
        }
        return appSharedPreference;
    }

    /**
     * Each getter falls back to false or an empty string when its key was never written; for
     * example, getVotedParty returns "" before any vote is stored.
     */
    public boolean isUpdateAvaiable(){
        return sharedPreferences.getBoolean(IS_UPDATE_AVAILABLE, false);
    }

    public void setIsAppExitAdShownOnce(boolean isAppExitAdShownOnce){
        editor.putBoolean(IS_APP_EXIT_AD_SHOWN_ONCE, isAppExitAdShownOnce);
        editor.commit();
    }
    public boolean isAppExitAdShownOnce(){
        return sharedPreferences.getBoolean(IS_APP_EXIT_AD_SHOWN_ONCE, false);
    }

    public void setIsVotedOnce(boolean isVotedOnce){
        editor.putBoolean(IS_VOTED_ONCE, isVotedOnce);
        editor.commit();
    }
    public boolean isVotedOnce(){
        return sharedPreferences.getBoolean(IS_VOTED_ONCE, false);
    }

    public void setIsUpdateAvaiable(boolean isUpdateAvaiable){
        editor.putBoolean(IS_UPDATE_AVAILABLE, isUpdateAvaiable);
        editor.commit();
    }

    public String getLastUpdateCheckDate(){
        return sharedPreferences.getString(LAST_UPDATE_CHECK_DATE, "");
    }

    /**
     * The date is stored exactly as given, so its format is set by callers, and it reads back as
     * an empty string until first set.
     */
    public void setLastUpdateCheckDate(String lastUpdateCheckDate){
        editor.putString(LAST_UPDATE_CHECK_DATE, lastUpdateCheckDate).commit();
    }

    public String getVotedParty(){
        return sharedPreferences.getString(VOTED_PARTY, "");
    }

    public void setVotedParty(String party){
        editor.putString(VOTED_PARTY, party).commit();
    }



}
