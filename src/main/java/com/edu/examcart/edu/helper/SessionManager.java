/*
 * Keeps the signed-in user's profile in the private preferences file EduExpression.
 * createLoginSession writes an IsLoggedIn flag plus each profile entry as a string, getName reads
 * back the name entry, and logoutUser wipes the file.
 */
package com.edu.examcart.edu.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SessionManager {
    private SharedPreferences pref;

    public SessionManager(Context context) {
        this.pref = context.getSharedPreferences("EduExpression", Context.MODE_PRIVATE);
    }

    public void createLoginSession(HashMap<String, String> profile) {
        // Keys from an earlier session that the new profile lacks are kept, since nothing is
        // cleared first.
        SharedPreferences.Editor editor = this.pref.edit().putBoolean("IsLoggedIn", true);
        for (Map.Entry<String, String> entry : profile.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public String getName() {
        // Null when no session, or no name, was stored.
        return this.pref.getString("name", null);
    }

    public void logoutUser() {
        // clear drops every key including IsLoggedIn; apply writes later, but reads through this
        // file see the change at once.
        this.pref.edit().clear().apply();
    }
}
