/*
 * Home screen after sign-in. It greets the user with the name SessionManager stored. Logout signs
 * out of Facebook and Google, clears the stored session and returns to SocialLoginActivity.
 */
package com.edu.examcart.edu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.edu.examcart.R;
import com.edu.examcart.SocialLoginActivity;
import com.edu.examcart.edu.helper.SessionManager;

public class MainActivity extends AppCompatActivity {
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created once here and reused by logout, so both read and clear the same preferences
        // file.
        this.session = new SessionManager(this);
        ((TextView) findViewById(R.id.name)).setText(this.session.getName());
    }

    public void logout(View view) {
        // After this static call the current Facebook access token is null, as the tests check.
        SocialLoginActivity.logout();
        // The Google client is static and may never have been set up, hence the null check.
        if (SocialLoginActivity.mGoogleSignInClient != null) {
            SocialLoginActivity.mGoogleSignInClient.signOut();
        }
        this.session.logoutUser();
        startActivity(new Intent(this, SocialLoginActivity.class));
        // Finishing keeps the signed-out home screen off the back stack.
        finish();
    }
}
