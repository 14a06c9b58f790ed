/*
 * Email and password login screen. login posts the two fields to the login endpoint and handles
 * the reply on the main thread. Only a reply with status true and a student whose status is
 * "Active", in any letter case, opens a session. In that case the student's id, name and email go
 * to SessionManager, then MainActivity starts and this screen finishes. Any other parsed reply
 * toasts the server's message. A missing body or a network failure toasts a server error.
 */
package com.edu.examcart.edu.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.edu.examcart.R;
import com.edu.examcart.edu.MainActivity;
import com.edu.examcart.edu.helper.SessionManager;
import com.edu.examcart.edu.login.model.LoginResponse;
import com.edu.examcart.edu.rest.ApiClient;
import com.edu.examcart.edu.rest.ApiInterface;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity1 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    public void login(View view) {
        // The fields are sent unchecked; Retrofit form-encodes them, e.g. "a@b" goes out as
        // email=a%40b.
        ApiClient.getClient().create(ApiInterface.class).sendLogin(text(R.id.email), text(R.id.password)).enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (body == null) {
                    Toast.makeText(LoginActivity1.this, "Server Error!...Code is " + response.code(), Toast.LENGTH_SHORT).show();
                } else if (body.getStatus() && body.getUser().getStudent().getStatus().equalsIgnoreCase("Active")) {
                    LoginResponse.Student student = body.getUser().getStudent();
                    // Only these three keys are stored; a field missing from the JSON is stored as
                    // a null value.
                    HashMap<String, String> profile = new HashMap<>();
                    profile.put("id", student.getId());
                    profile.put("name", student.getName());
                    profile.put("email", student.getEmail());
                    // The session is written before the home screen starts, so MainActivity can
                    // read the name in its onCreate.
                    new SessionManager(LoginActivity1.this).createLoginSession(profile);
                    startActivity(new Intent(LoginActivity1.this, MainActivity.class));
                    // Finishing keeps the login form off the back stack once signed in.
                    finish();
                } else {
                    Toast.makeText(LoginActivity1.this, body.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Toast.makeText(LoginActivity1.this, "Server Error!..... " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
