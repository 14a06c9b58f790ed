/*
 * Splash screen: shows the splash layout, then after 2000 ms on the main thread opens the social
 * login screen and finishes itself, so back does not return here.
 */
package com.edu.examcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testkart_splash);
        new Handler().postDelayed(() -> {
            startActivity(new Intent(this, SocialLoginActivity.class));
            finish();
        }, 2000);
    }
}
