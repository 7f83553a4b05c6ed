/*
 * Loads the list of matches of one type from the server and shows it in a pull-to-refresh list,
 * with a no-match text when nothing arrives. The system calls onCreate, then onCreateView and
 * onViewCreated; onCreate restores the type from the arguments, and onViewCreated calls
 * initialization, which finds the views, wires the refresh gesture and starts the first load.
 * callALLWS posts the type and the stored user id, parses the JSON reply into LiveMatchModel
 * entries and puts them in a new adapter. Every load refills the one matchList field, and all
 * instances share the static request queue.
 */
package com.dalnero.dream11protips.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.LiveMatchAdapter;
import com.dalnero.dream11protips.helper.DataFormat;
import com.dalnero.dream11protips.model.LiveMatchModel;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestMatchListFragment extends Fragment {

    /**
     * The list type: sent as the "type" form field and handed to the adapter so each row knows
     * which list it belongs to.
     */
    private String mType;
    private View rootView;
    private SharedPreferences sharedPreferences;
    private TextView textNMF;
    private RecyclerView recyclerCML;
    private SwipeRefreshLayout swipeCML;
    /**
     * The same list instance is refilled on every successful load and given to each new adapter.
     */
    private ArrayList<LiveMatchModel> matchList = new ArrayList<>();
    /** One queue serves every load and refresh of these lists. */
    private static RequestQueue queue;

    /**
     * Used by the system on recreation; mType is then filled from the arguments in onCreate.
     */
    public ContestMatchListFragment() {
    }

    public ContestMatchListFragment(String type) {
        mType = type;
        // Kept in the arguments too, which the system hands back when it recreates this fragment
        // through the empty constructor.
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    public static ContestMatchListFragment newInstance(String type) {
        return new ContestMatchListFragment(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the empty constructor and no arguments keeps mType null, and null
        // is then posted as the type.
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_contest_match_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialization();
    }

    private void initialization() {
        // getContext() is non-null here because onViewCreated runs while attached; user_id is read
        // from this preferences file.
        sharedPreferences = getContext().getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE);
        textNMF = rootView.findViewById(R.id.textNMF);
        recyclerCML = rootView.findViewById(R.id.recyclerCML);
        swipeCML = rootView.findViewById(R.id.swipeCML);

        // Runs on every view creation, so coming back to this fragment with a new view loads the
        // list again.
        event();
        callALLWS();
    }

    private void event() {
        swipeCML.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callALLWS();
            }
        });
    }


    private void callALLWS() {
        // Shows the spinner for the first load too, not only after a swipe; each reply path below
        // turns it off.
        swipeCML.setRefreshing(true);
        final Map<String, String> map = new HashMap<>();
        map.put("type", mType);
        // Posts an empty user_id when none is stored.
        map.put("user_id", sharedPreferences.getString("user_id", ""));

        StringRequest request = new StringRequest(Request.Method.POST, ServerConstants.ServerUrl.ALL_LIVE_MATCH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Turns the spinner off before parsing, so it stops even when the reply is
                // rejected or malformed.
                if (swipeCML.isRefreshing()) {
                    swipeCML.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    String img_path = jsonObject.getString("img_path");
                    Integer error_code = jsonObject.getInt("error_code");
                    // Only error_code 1 with msg "success" changes the list; any other reply
                    // leaves the old rows and the text as they were.
                    if (error_code == 1) {
                        if (msg.equals("success")) {
                            JSONArray list = jsonObject.getJSONArray("all_list");
                            int length = list.length();
                            if (length > 0) {
                                // Cleared only once a non-empty list arrives, so a refresh
                                // replaces the old matches instead of appending to them, and an
                                // empty reply keeps them. The no-match text hides again.
                                matchList.clear();
                                textNMF.setVisibility(View.GONE);
                                for (int i = 0; i < length; i++) {
                                    JSONObject object = list.getJSONObject(i);
                                    String match_id = object.getString("match_id");
                                    String match_title = object.getString("match_title");
                                    String match_date = object.getString("match_date");
                                    String first_team_id = object.getString("first_team_id");
                                    String first_team_name = object.getString("first_team_name");
                                    String first_team_icon = object.getString("first_team_icon");
                                    // Team icons are relative to the panel base URL and image path
                                    first_team_icon = "https://matchpanel.example/adminpanel/".concat(img_path).concat(first_team_icon);
                                    String second_team_id = object.getString("second_team_id");
                                    String second_team_name = object.getString("second_team_name");
                                    String second_team_icon = object.getString("second_team_icon");
                                    // No slash is inserted: img_path "teams/" and icon "a.png"
                                    // give the base followed by "teams/a.png", so the server's
                                    // img_path must end with one.
                                    second_team_icon = "https://matchpanel.example/adminpanel/".concat(img_path).concat(second_team_icon);
                                    String match_code = object.getString("match_code");
                                    String match_type = object.getString("match_type");
                                    String match_location = object.getString("match_location");
                                    // optString gives "" for a missing key and "null" for a JSON
                                    // null; only "null" is turned into "0" below.
                                    String contest = object.optString("contest");
                                    String prizePool = object.optString("prize_pool");


                                    LiveMatchModel model = new LiveMatchModel();
                                    model.setMatch_id(match_id);
                                    model.setMatch_title(match_title);
                                    model.setMatch_date(match_date);
                                    model.setFirst_team_id(first_team_id);
                                    model.setFirst_team_name(first_team_name);
                                    model.setFirst_team_icon(first_team_icon);
                                    model.setSecond_team_id(second_team_id);
                                    model.setSecond_team_name(second_team_name);
                                    model.setSecond_team_icon(second_team_icon);
                                    model.setMatch_code(match_code);
                                    model.setMatch_location(match_location);
                                    model.setMatch_type(match_type);
                                    if (contest.equals("null")) {
                                        contest = "0";
                                    }
                                    model.setConetst(contest);
                                    // A null prize pool becomes "0" before formatting, so
                                    // DataFormat.IndianFormat always receives a string.
                                    if (prizePool.equals("null")) {
                                        prizePool = "0";
                                    }

                                    prizePool = DataFormat.IndianFormat(prizePool);
                                    model.setPrize_pool(prizePool);
                                    matchList.add(model);


                                }
                                // A new adapter is set after each load, so the view rebinds
                                // without a change notification.
                                LiveMatchAdapter adapter = new LiveMatchAdapter(getContext(), matchList, mType, false, true);
                                recyclerCML.setAdapter(adapter);
                            } else {
                                // An empty list shows the no-match text, but the rows of an
                                // earlier load stay in place under it.
                                textNMF.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply or a missing required field shows the no-match text; the
                    // spinner is already off.
                    textNMF.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error stops the spinner and shows the error text, but only
                // while the fragment still has a context.
                swipeCML.setRefreshing(false);
                if (getContext() != null) {
                    Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // Volley sends these pairs as the form-encoded POST body.
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        // Passed to DefaultRetryPolicy as the initial timeout, with Volley's default retry count
        // and backoff multiplier.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

        // Created on first use from the first fragment's context and then reused by every
        // instance, since the field is static.
        if (queue == null) {
            queue = Volley.newRequestQueue(getContext());
        }
        queue.add(request);
    }
}
