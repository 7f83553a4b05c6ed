/*
 * Shows a list of gallery images fetched by a GET request, in a vertical RecyclerView headed by
 * the title text from the response. initialization finds the views, queues the first load through
 * callGallleryWS and then attaches the link buttons and the swipe-to-refresh listener. Each load
 * shows a loader dialog, refills the shared arrayList on success and sets a new GalleryAdapter
 * over it. A swipe queues the same request again through the static queue.
 */
package com.dalnero.dream11protips.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.GalleryAdapter;
import com.dalnero.dream11protips.helper.ShowLoader;
import com.dalnero.dream11protips.model.GalleryModel;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class F11ReviewActvity extends AppCompatActivity {

    private RecyclerView recyclerRA;
    private Button f_contact_us_review;
    private ImageView imageRTb, imageRTa, imageTwitterR;
    private TextView textDesRA;
    private SwipeRefreshLayout swipeRefreshR;
    private ShowLoader showLoader;
    /**
     * Owned by this screen and handed to each new GalleryAdapter; it is cleared and refilled only
     * when a response brings items.
     */
    private ArrayList<GalleryModel> arrayList = new ArrayList<>();
    private AdView adViewReview;
    /** One queue serves every load and refresh of this screen. */
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled below is handled as finish() in onOptionsItemSelected.
        setContentView(R.layout.activity_f11_review_actvity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initialization();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    private void initialization() {
        showLoader = new ShowLoader(F11ReviewActvity.this);

        textDesRA = findViewById(R.id.textDesRA);
        imageRTb = findViewById(R.id.imageRTb);
        imageRTa = findViewById(R.id.imageRTa);
        imageTwitterR = findViewById(R.id.imageTwitterR);
        f_contact_us_review = findViewById(R.id.f_contact_us_review);
        swipeRefreshR = findViewById(R.id.swipeRefreshR);

        recyclerRA = findViewById(R.id.recyclerRA);
        // The list does not take part in nested scrolling with its parent, and the layout manager
        // stacks items vertically.
        recyclerRA.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerRA.setLayoutManager(layoutManager);

        // The first load is queued before the listeners are attached; Volley answers later on the
        // main thread.
        callGallleryWS();
        events();
    }

    private void events() {
        f_contact_us_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact button and imageRTb open the same link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://t.me/ExampleSupport"));
                startActivity(intent);
            }
        });

        imageTwitterR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleFeed"));
                startActivity(intent);
            }
        });

        imageRTa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://t.me/ExampleChannel"));
                startActivity(intent);
            }
        });

        imageRTb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://t.me/ExampleSupport"));
                startActivity(intent);
            }
        });

        swipeRefreshR.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe sends a fresh request, which shows the loader dialog again.
                callGallleryWS();
                // The swipe spinner stops as soon as the request is queued, not when it returns;
                // the dialog shows progress instead.
                swipeRefreshR.setRefreshing(false);
            }
        });
    }

    /**
     * GET request with no parameters. Each call shows the loader dialog, and the response or the
     * error dismisses it.
     */
    private void callGallleryWS() {
        showLoader.showDialog();
        // No form fields or headers are added; the endpoint alone decides the contents.
        StringRequest request = new StringRequest(Request.Method.GET, ServerConstants.ServerUrl.GET_GALLERY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog closes before parsing, so a malformed body still leaves the screen
                // usable.
                showLoader.dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    // The header text is set from title before error_code is checked, so it
                    // updates even when the list is not loaded.
                    String title = jsonObject.getString("title");
                    textDesRA.setText(title);
                    int error_code = jsonObject.getInt("error_code");

                    // Both error_code 1 and msg "success" are needed; any other pair changes
                    // nothing and shows no toast.
                    if (error_code == 1 && msg.equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("gallery_list");

                        if (jsonArray.length() > 0) {
                            // The list is cleared only when new items arrive, so an empty
                            // gallery_list keeps the previous items in arrayList.
                            arrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String id = object.getString("id");
                                String image_url = object.getString("image_url");
                                String status = object.getString("status");
                                String added_date = object.getString("added_date");

                                GalleryModel model = new GalleryModel();
                                model.setId(id);
                                model.setImage_url(image_url);
                                model.setStatus(status);
                                model.setAdded_date(added_date);

                                arrayList.add(model);
                            }

                            // A new adapter is set on every successful load, so the list refreshes
                            // without any change notification.
                            GalleryAdapter adapter = new GalleryAdapter(arrayList, F11ReviewActvity.this);
                            recyclerRA.setAdapter(adapter);
                        } else
                            Toast.makeText(getApplicationContext(), "Imaes not found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; the items already shown stay.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoader.dismissDialog();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // Initial timeout of 0 ms, with the library's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Created once from the application context and kept static, so later instances of this
        // screen share the queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed(), so the screen closes on back.
        finish();
    }
}
