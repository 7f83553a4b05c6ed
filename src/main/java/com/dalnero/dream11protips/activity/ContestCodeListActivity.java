/*
 * Lists the private contest codes posted for one match in three tabs by contest category, and
 * sends new codes and empty/full votes to the server. The match id, type and name arrive as intent
 * extras and are passed to each tab fragment. New codes come in through getContestAddedData and
 * votes through mEmptyButton or mFullButton. Both paths POST form fields through one shared Volley
 * queue, show a loader until the reply arrives, and on success send a local broadcast so the tabs
 * reload.
 */
package com.dalnero.dream11protips.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.PrivateCodeListAdapter;
import com.dalnero.dream11protips.adapter.ViewPagerAdapter;
import com.dalnero.dream11protips.fragment.ContestTabFragment;
import com.dalnero.dream11protips.helper.AddContestDialog;
import com.dalnero.dream11protips.helper.ShowLoader;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContestCodeListActivity extends AppCompatActivity implements AddContestDialog.ContestDataInterface,
        PrivateCodeListAdapter.EmptyFullButtonInterface{

    private String match_name;
    private FloatingActionButton floatingAddContest;
    private AddContestDialog addContestDialog;
    private ShowLoader showLoader =  null;
    private SharedPreferences sharedPreferences;
    private String mMatchId;
    private String mMatchType;
    private TabLayout tabLayoutD;
    private ViewPager paggerContest;
    /** One queue serves every code and vote this screen posts. */
    private static RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_code_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle mBundle = getIntent().getExtras();
        // The extras are read by these exact keys, so a caller must supply all three for the title
        // and tab fragments to receive the match values.
        if (mBundle != null) {
            mMatchType = mBundle.getString("mMatchType");
            mMatchId = mBundle.getString("mMatchId");
            match_name = mBundle.getString("match_name");
        } else {
            finish();
        }
        getSupportActionBar().setTitle(match_name);
        initialization();
    }

    private void initialization() {
        // This preferences file supplies the user_id sent with every request, and a missing id is
        // sent as an empty string.
        sharedPreferences = getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE);
        showLoader = new ShowLoader(this);
        // This activity implements ContestDataInterface, whose getContestAddedData receives the
        // contest fields for a new code.
        addContestDialog = new AddContestDialog(this);
        floatingAddContest = findViewById(R.id.floatingAddContest);
        tabLayoutD = findViewById(R.id.tabLayoutD);
        paggerContest = findViewById(R.id.paggerContest);
        setTabData();
        events();
    }

    private void setTabData() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Each tab gets a category id ("1" for jackpot, "2" for winner takes all, "3" for
        // everything else), the match id and type, and a description text shown for that category.
        adapter.addFrag(ContestTabFragment.newInstance(ContestCodeListActivity.this, "1",mMatchId, mMatchType,"Contest Size = 10 or More\nTotal Winner = 10% or Less"), "Jackpot Contest");
        adapter.addFrag(ContestTabFragment.newInstance(ContestCodeListActivity.this, "2",mMatchId, mMatchType, "Contest Size = 9 or Less \nTotal Winner = 1"), "Winner Takes All");
        adapter.addFrag(ContestTabFragment.newInstance(ContestCodeListActivity.this, "3",mMatchId, mMatchType,"Everything Else Comes Here"), "More Contest");
        paggerContest.setAdapter(adapter);
        // With three pages, an offscreen limit of 2 keeps every tab alive wherever the user is, so
        // switching tabs does not rebuild a fragment.
        paggerContest.setOffscreenPageLimit(2);
        tabLayoutD.setupWithViewPager(paggerContest);
    }

    private void events() {
        floatingAddContest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addContestDialog.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, and only home acts, by closing the screen.
        return true;
    }



    @Override
    public void getContestAddedData(String contestName, String contestCode, String contestEntryAmount, String firstPrize, String totalWining, String contestSize, String totalWinner, String teams) {
        // The form body holds the user and match identity, a fixed platform label, then the eight
        // dialog values passed through unchanged as strings.
        Map<String, String> params = new HashMap<>();
        //showing loader
        showLoader.showDialog();
        params.put("user_id", sharedPreferences.getString("user_id",""));
        params.put("match_type",mMatchType);
        params.put("match_id", mMatchId);
        params.put("platform","Dream 11");
        params.put("contest_name", contestName);
        params.put("contest_code",contestCode);
        params.put("contest_entry_amount",contestEntryAmount);
        params.put("first_prize", firstPrize);
        params.put("total_wining",totalWining);
        params.put("contest_size",contestSize);
        params.put("total_winner",totalWinner);
        params.put("teams",teams);

        String URL = ServerConstants.ServerUrl.ADD_PRIVATE_CODE;
        // The reply is JSON with error_code and msg; "1" means success and triggers the refresh
        // broadcast, and any other value, including a missing key that optString turns into "",
        // shows msg as a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loader is dismissed before parsing, so even a reply that throws
                // JSONException leaves no loader on screen, though the user then sees no message.
                if (showLoader != null)
                    showLoader.dismissDialog();

                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    String error_code = jsonObject.optString("error_code");
                    String msg = jsonObject.optString("msg");
                    if (error_code.equals("1")) {
                        Toast.makeText(getApplicationContext(), "Contest code added successfully", Toast.LENGTH_SHORT).show();
                        notifyToRefresh();
                    } else {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only hides the loader, and no message reaches the
                // user.
                if (showLoader != null)
                    showLoader.dismissDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads this map when building the request body and sends the fields
                // form-encoded.
                return params;
            }
        };

        // The DefaultRetryPolicy arguments are an initial timeout of 0 ms, at most 1 retry and a
        // backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // The queue is static and created lazily from the application context, so the first
        // request builds it and later requests, vote posts and later instances of this activity
        // all reuse it.
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(stringRequest);
    }


    /**
     * If item is added then notify the tab layout to refresh life cycle data after insertion
     */
    private void notifyToRefresh() {
        // Any receiver registered with LocalBroadcastManager for the "ContestTab" action gets
        // mToRefresh=true, and the broadcast never leaves this app's process.
        Intent intent = new Intent("ContestTab");
        intent.putExtra("mToRefresh", true);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void mEmptyButton(String contest_id) {
        // Empty maps to vote "0" and full to vote "1", and both go through the same request
        // method.
        callEmptyFullWS(contest_id, "0");
    }

    @Override
    public void mFullButton(String contest_id) {
        callEmptyFullWS(contest_id, "1");
    }


    /**
     * Posts user_id, contest_id and vote, and toasts the server's msg in both outcomes, so a reply
     * with error_code "1" differs from a failure only by the refresh broadcast.
     */
    private void callEmptyFullWS(final String contest_id, final String mVote) {
        showLoader.showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sharedPreferences.getString("user_id",""));
        params.put("contest_id", contest_id);
        params.put("vote", mVote);
        String URL = ServerConstants.ServerUrl.CONTEST_VOTE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (showLoader != null)
                    showLoader.dismissDialog();
                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    String error_code = jsonObject.optString("error_code");
                    String msg = jsonObject.optString("msg");
                    if (error_code.equals("1")) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        notifyToRefresh();
                    } else {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showLoader != null)
                    showLoader.dismissDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        // This request uses the same single-retry policy and the same lazily created shared queue
        // as the add-code request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(stringRequest);
    }
}
