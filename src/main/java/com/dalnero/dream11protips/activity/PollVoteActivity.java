/*
 * Receives a PollModel as the serializable "poll" extra, lists its options in a VoteOptionAdapter
 * and records the chosen option through the VoteSelectInterface callback. Submit is refused until
 * an option id is set. After that it posts user_id from shared preferences, que_id and option_id
 * to the POLL_VOTE endpoint. A success reply carries fresh counts, which are turned into
 * percentages and shown through an OptionAdapter that replaces the voting list, and the Submit
 * button is removed. The loader dialog spans the request and is dismissed in both callbacks.
 */
package com.dalnero.dream11protips.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.OptionAdapter;
import com.dalnero.dream11protips.adapter.VoteOptionAdapter;
import com.dalnero.dream11protips.helper.ShowLoader;
import com.dalnero.dream11protips.helper.VoteSelectInterface;
import com.dalnero.dream11protips.model.OptionModel;
import com.dalnero.dream11protips.model.PollModel;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one poll as a single choice; Submit sends the chosen option and then shows every option's
 * share of the votes.
 */
public class PollVoteActivity extends AppCompatActivity implements VoteSelectInterface {

    private PollModel pollModel;
    /**
     * Null until an option is reported; each later report overwrites it, so only the last choice
     * is sent.
     */
    private String selectedOptionId;
    private TextView textQuestionPV;
    private RecyclerView recyclerOptionPV;
    private Button btnSubmitPV;
    private ShowLoader showLoader;
    private SharedPreferences sharedPreferences;
    /** One queue serves every request this screen sends. */
    private static RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_vote);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Poll");
        // Must be present, because initialization reads its question and option list straight
        // away.
        pollModel = (PollModel) getIntent().getSerializableExtra("poll");
        initialization();
    }

    private void initialization() {
        sharedPreferences = getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE);
        showLoader = new ShowLoader(this);
        textQuestionPV = findViewById(R.id.textQuestionPV);
        recyclerOptionPV = findViewById(R.id.recyclerOptionPV);
        btnSubmitPV = findViewById(R.id.btnSubmitPV);
        recyclerOptionPV.setLayoutManager(new LinearLayoutManager(this));
        textQuestionPV.setText(pollModel.getQuestion());
        // This activity doubles as the VoteSelectInterface that choices are reported to, through
        // getSelectedOptionId.
        recyclerOptionPV.setAdapter(new VoteOptionAdapter(this, pollModel.getOptionList()));
        events();
    }

    private void events() {
        btnSubmitPV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevents a vote from being posted with no option_id.
                if (selectedOptionId == null) {
                    Toast.makeText(getApplicationContext(), "Please select an option", Toast.LENGTH_SHORT).show();
                } else {
                    callPollVoteWS();
                }
            }
        });
    }

    @Override
    public void getSelectedOptionId(String id) {
        selectedOptionId = id;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void callPollVoteWS() {
        showLoader.showDialog();
        final Map<String, String> params = new HashMap<>();
        // Falls back to an empty string if login never stored a user_id.
        params.put("user_id", sharedPreferences.getString("user_id", ""));
        params.put("que_id", pollModel.getQue_id());
        params.put("option_id", selectedOptionId);

        StringRequest request = new StringRequest(Request.Method.POST, ServerConstants.ServerUrl.POLL_VOTE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showLoader.dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    // Only error_code 1 with msg "success" rebuilds the list. Otherwise the voting
                    // list stays and only the toast below appears.
                    if (jsonObject.getInt("error_code") == 1 && msg.equals("success")) {
                        // Read once and used as the divisor for every option's percentage.
                        int total_vote = jsonObject.getInt("total_vote");
                        JSONArray options_list = jsonObject.getJSONArray("options_list");
                        ArrayList<OptionModel> optionList = new ArrayList<>();
                        for (int i = 0; i < options_list.length(); i++) {
                            JSONObject object = options_list.getJSONObject(i);
                            int option_vote_count = object.getInt("option_vote_count");
                            OptionModel model = new OptionModel();
                            model.setId(object.getString("id"));
                            model.setOption_text(object.getString("option_text"));
                            model.setOption_vote_count(String.valueOf(option_vote_count));
                            // The 100f makes the division floating point: 3 votes of 8 give 37.5,
                            // which rounds to 38, where integer division would give 37. Each
                            // option is rounded on its own, so three options with 1 vote each out
                            // of 3 show 33 apiece, which sums to 99.
                            model.setVotPercent(String.valueOf(Math.round(option_vote_count * 100f / total_vote)));
                            optionList.add(model);
                        }
                        // Swaps the voting adapter for one built from the rebuilt list, which
                        // carries counts and percentages.
                        recyclerOptionPV.setAdapter(new OptionAdapter(PollVoteActivity.this, optionList));
                        // Hiding Submit after a successful vote stops a second vote being sent
                        // from this screen.
                        btnSubmitPV.setVisibility(View.GONE);
                    }
                    // Shown on both success and failure, carrying the server's msg.
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // A parse failure leaves the screen unchanged apart from the dismissed loader.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoader.dismissDialog();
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
            // Created from the application context, so the static queue keeps no reference to this
            // activity.
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(request);
    }
}
