/*
 * Collects a name and posts it as full_name to the LOGIN endpoint through Volley. On a success
 * reply it stores the returned user_id and full_name in private shared preferences, then moves to
 * DashboardActivity. onCreate calls initialization, which binds the preferences, loader and views
 * and then calls events, so the click listener is attached only after the views exist. A modal
 * loader covers the screen from send until either callback dismisses it.
 */
package com.dalnero.dream11protips.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.helper.ShowLoader;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's name to the backend, keeps the user id it gives in the $Fantasy11 preferences
 * and opens the dashboard.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText editNameLogin;
    private Button btnLogin;
    private ShowLoader showLoader;
    private SharedPreferences sharedPreferences;
    /** One queue serves every request this screen sends. */
    private static RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Login");
        initialization();
    }

    private void initialization() {
        // PollVoteActivity opens the same private preferences file, so the user_id stored here is
        // what it sends with a vote.
        sharedPreferences = getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE);
        showLoader = new ShowLoader(this);
        editNameLogin = findViewById(R.id.editNameLogin);
        btnLogin = findViewById(R.id.btnLogin);
        events();
    }

    private void events() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editNameLogin.getText().toString().trim();
                // The name is trimmed, so whitespace alone is rejected before any request is made.
                if (name.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
                } else {
                    callLoginWS(name);
                }
            }
        });
    }

    private void callLoginWS(String name) {
        showLoader.showDialog();
        // Final so the anonymous request subclass can return it from getParams; Volley
        // form-encodes it as the POST body.
        final Map<String, String> params = new HashMap<>();
        params.put("full_name", name);

        StringRequest request = new StringRequest(Request.Method.POST, ServerConstants.ServerUrl.LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the loader closes even when the reply is not valid
                // JSON.
                showLoader.dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    // Both checks must pass: error_code 1 and msg exactly "success". Any other
                    // combination shows msg as a toast and leaves the user on this screen.
                    if (jsonObject.getInt("error_code") == 1 && msg.equals("success")) {
                        // apply writes to disk asynchronously, but the in-memory preferences
                        // already hold both values when the dashboard starts.
                        sharedPreferences.edit()
                                .putString("user_id", jsonObject.getString("user_id"))
                                .putString("full_name", jsonObject.getString("full_name"))
                                .apply();
                        startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                        // Finishing removes login from the back stack, so Back on the dashboard
                        // does not return here.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing key or a malformed body ends here with only a stack trace and no
                    // message on screen.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoader.dismissDialog();
                // Shows the VolleyError's toString text as is.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (queue == null) {
            // Created lazily from the application context, so the static queue holds no reference
            // to this activity across recreations.
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(request);
    }
}
