/*
 * Shows a page whose title and HTML body arrive as the intent extras pageName and pageDescription;
 * Html.fromHtml renders the body, so tags such as bold become styling rather than visible text.
 */
package com.edu.examcart.aboutus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.edu.examcart.R;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle(getIntent().getStringExtra("pageName"));
        ((TextView) findViewById(R.id.page_description)).setText(Html.fromHtml(getIntent().getStringExtra("pageDescription")));
    }
}
