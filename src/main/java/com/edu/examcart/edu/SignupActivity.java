/*
 * Registration form. signUp reads name, email, phone and password from their fields and posts them
 * to the signup endpoint through ApiClient. The reply is handled in Retrofit's callback on the
 * main thread. A missing body gives a toast with the HTTP code. Otherwise the server's message is
 * toasted, and only a true status opens the login screen and finishes this one.
 */
package com.edu.examcart.edu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.edu.examcart.R;
import com.edu.examcart.edu.login.LoginActivity1;
import com.edu.examcart.edu.login.model.LoginResponse;
import com.edu.examcart.edu.rest.ApiClient;
import com.edu.examcart.edu.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Response;

public class SignupActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
    }

    /**
     * Returns the field's current text; an empty field gives an empty string, which is sent as is
     * with no check.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    public void signUp(View view) {
        // A new Retrofit client is built on each tap, and Android delivers the callback on the
        // main thread, so toasts and starts run directly.
        ApiClient.getClient().create(ApiInterface.class).sendSignup(text(R.id.name), text(R.id.email), text(R.id.phone), text(R.id.password)).enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                // Retrofit leaves the body null for non-2xx codes and for a JSON null reply, e.g.
                // a 404 gives "Server Error!...Code is 404".
                if (body == null) {
                    Toast.makeText(SignupActivity.this, "Server Error!...Code is " + response.code(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server's message is shown whatever the status, e.g. "OK" on success.
                Toast.makeText(SignupActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                if (body.getStatus()) {
                    startActivity(new Intent(SignupActivity.this, LoginActivity1.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport or parse errors land here rather than in onResponse.
                Toast.makeText(SignupActivity.this, "Server Error!..... " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
