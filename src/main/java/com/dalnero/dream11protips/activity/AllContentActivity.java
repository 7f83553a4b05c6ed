/*
 * Shows one list screen whose content kind comes from the launching intent. It POSTs a type and
 * the stored user id to the given URL with Volley, parses the JSON reply into news-style items,
 * matches or poll questions depending on the server code, and hands them to the matching
 * RecyclerView adapter. onCreate reads the extras, wires the views through initialization, then
 * calls callALLWS, and the same call runs again on each swipe refresh. Each reply branch needs
 * error_code 1 and msg "success" before it shows anything; a parse failure, a network error or an
 * empty news or match list shows a toast and closes the screen.
 */
package com.dalnero.dream11protips.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.DataAdapter;
import com.dalnero.dream11protips.adapter.LiveMatchAdapter;
import com.dalnero.dream11protips.adapter.PollQuestionAdapter;
import com.dalnero.dream11protips.model.ChildModel;
import com.dalnero.dream11protips.model.CommonModel;
import com.dalnero.dream11protips.model.LiveMatchModel;
import com.dalnero.dream11protips.model.OptionModel;
import com.dalnero.dream11protips.model.PollModel;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything this screen shows is chosen by the intent extras, so one activity class serves news,
 * team guides, previews, leagues, matches and polls.
 */
public class AllContentActivity extends AppCompatActivity {

    /**
     * Sent to the server as the "type" form field and, for matches, mapped to the sport label; it
     * is null when the intent carries no extras.
     */
    private String mType;
    private String mTitle;
    private String mUrl;
    /**
     * Selects which reply parser runs in callALLWS. If the extra is missing it stays 0, which
     * matches no branch, so the reply is dropped after the progress indicator is hidden.
     */
    private int mServerCode;
    /**
     * Only forwarded to LiveMatchAdapter for the match list.
     */
    private boolean mCode = false;
    private SharedPreferences sharedPreferences;
    private ContentLoadingProgressBar progressBarAC;
    private SwipeRefreshLayout swipeRefreshAC;
    private RecyclerView recyclerAC;
    /**
     * Kept as a field and cleared before each refill, so a refresh replaces the items instead of
     * appending to them.
     */
    private ArrayList<CommonModel> commonList = new ArrayList<>();
    /**
     * Reused the same way as commonList, for the match branch only.
     */
    private ArrayList<LiveMatchModel> matchList = new ArrayList<>();
    /** One queue serves every load and refresh of this screen. */
    private static RequestQueue queue;

    private AdView adViewAllContane;
    /**
     * The order matters: initialization must run before callALLWS, because the request reads
     * sharedPreferences and the reply handler touches the progress bar, refresh layout and
     * recycler found there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_content);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default (null strings, 0, false); the screen still
        // opens but sends a null type to a null URL.
        if (bundle != null) {
            mType = bundle.getString("Type");
            mTitle = bundle.getString("Title");
            mUrl = bundle.getString("Url");
            mServerCode = bundle.getInt("ServerCode");
            mCode = bundle.getBoolean("Code");
        }
        initialization();
        // Set after initialization so the title comes from the intent extra, not the layout or
        // manifest label.
        getSupportActionBar().setTitle(mTitle);
        callALLWS();
        adViewAllContane = findViewById(R.id.adViewAllContane);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewAllContane.loadAd(adRequest);
    }

    /**
     * Returns true for every item, so no menu item falls through to the superclass; only the up
     * arrow has an effect, and it closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Looks up the views and attaches a refresh listener; it must run once before any request is
     * made.
     */
    private void initialization() {
        // The same private preferences file holds the "user_id" read when each request is built.
        sharedPreferences = getSharedPreferences("$Fantasy11", MODE_PRIVATE);
        progressBarAC = findViewById(R.id.progressBarAC);
        swipeRefreshAC = findViewById(R.id.swipeRefreshAC);
        recyclerAC = findViewById(R.id.recyclerAC);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerAC.setLayoutManager(manager);
        // A pull-to-refresh simply reissues the full request with the same extras, and the reply
        // handler then turns off the spinner.
        swipeRefreshAC.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callALLWS();
            }
        });
    }

    /**
     * Builds and queues one POST request whose reply is parsed according to mServerCode; each call
     * makes a fresh request object and parameter map.
     */
    private void callALLWS() {
        Map<String, String> params = new HashMap<>();
        params.put("type", mType);
        // A user who has no stored id sends an empty string rather than omitting the field.
        params.put("user_id", sharedPreferences.getString("user_id", ""));

        StringRequest request = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only one loading indicator is active at a time: the swipe spinner during a pull
                // refresh, otherwise the content progress bar from the first load, so only that
                // one is turned off.
                if (swipeRefreshAC.isRefreshing()) {
                    swipeRefreshAC.setRefreshing(false);
                } else {
                    progressBarAC.hide();
                }
                // These four codes share one JSON shape (a top-level img_path plus items with
                // title, description, image and date fields) and differ only in the detail
                // endpoint given to each item.
                if (mServerCode == 204 || mServerCode == 210 || mServerCode == 208 || mServerCode == 206) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String msg = object.getString("msg");
                        String img_path = object.getString("img_path");
                        int error_code = object.getInt("error_code");
                        // Any other error_code or msg leaves the current list on screen and keeps
                        // the screen open, with no message.
                        if (error_code == 1) {
                            if (msg.equals("success")) {
                                JSONArray all_list = object.getJSONArray("all_list");
                                int length = all_list.length();
                                // An empty list closes the screen instead of showing an empty
                                // recycler.
                                if (length > 0) {
                                    commonList.clear();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject jsonObject = all_list.getJSONObject(i);
                                        String news_id = jsonObject.getString("id");
                                        String title = jsonObject.getString("title");
                                        String short_description = jsonObject.getString("short_description");
                                        String image = jsonObject.getString("image");
                                        String date = jsonObject.getString("date");
                                        String time = jsonObject.getString("time");
                                        String match_code = jsonObject.getString("match_code");
                                        // optString yields an empty string when the key is
                                        // missing, while each getString above throws
                                        // JSONException, which the catch turns into a toast and
                                        // closing the screen.
                                        String posted_by = jsonObject.optString("posted_by");
                                        String updated_date = jsonObject.optString("updated_date");
                                        // The image link is the fixed admin-panel base, then the
                                        // reply-wide img_path, then the item's file name; for
                                        // example img_path "uploads/" and image "a.jpg" give the
                                        // base followed by "uploads/a.jpg".
                                        String img_url = "https://admin-panel.example/adminpanel/" + img_path + image;

                                        CommonModel model = new CommonModel();
                                        model.setNews_id(news_id);
                                        model.setTitle(title);
                                        model.setShort_description(short_description);
                                        model.setImage(img_url);
                                        model.setNews_date(date);
                                        // The model's time field gets updated_date, which is an
                                        // empty string when the reply leaves it out.
                                        model.setNews_time(updated_date);
                                        model.setMatch_code(match_code);
                                        model.setPosted_by(posted_by);
                                        model.setmType(mType);
                                        model.setServer_code(mServerCode);

                                        // The four cases cover exactly the codes admitted by the
                                        // branch condition, so every item here gets a detail URL.
                                        switch (mServerCode) {
                                            case 204:
                                                model.setmDetailUrl(ServerConstants.ServerUrl.NEWS_DETAILS);
                                                break;
                                            case 206:
                                                model.setmDetailUrl(ServerConstants.ServerUrl.TEAM_GUIDE_DETAIL);
                                                break;
                                            case 208:
                                                model.setmDetailUrl(ServerConstants.ServerUrl.PREVIEW_DETAILS);
                                                break;
                                            case 210:
                                                model.setmDetailUrl(ServerConstants.ServerUrl.LEAGUE_DETAILS);
                                                break;
                                        }

                                        commonList.add(model);
                                    }
                                    // A new adapter is created on each reply rather than notifying
                                    // an existing one, so a refresh redraws from the top of the
                                    // rebuilt list.
                                    DataAdapter adapter = new DataAdapter(AllContentActivity.this, commonList);
                                    recyclerAC.setAdapter(adapter);
                                } else {
                                    Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else if (mServerCode == 213) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String msg = object.getString("msg");
                        String img_path = object.getString("img_path");
                        int error_code = object.getInt("error_code");
                        if (error_code == 1) {
                            if (msg.equals("success")) {
                                JSONArray all_list = object.getJSONArray("all_list");
                                int length = all_list.length();
                                // finish() does not stop this method, so the return is what keeps
                                // the empty case from going on to build an adapter.
                                if (length <= 0) {
                                    Toast.makeText(getApplicationContext(), "No match found", Toast.LENGTH_SHORT).show();
                                    finish();
                                    return;
                                }
                                matchList.clear();
                                for (int i = 0; i < length; i++) {
                                    JSONObject obj = all_list.getJSONObject(i);
                                    String match_id = obj.getString("match_id");
                                    String match_title = obj.getString("match_title");
                                    String match_date = obj.getString("match_date");
                                    String first_team_id = obj.getString("first_team_id");
                                    String first_team_name = obj.getString("first_team_name");
                                    String first_team_icon = obj.getString("first_team_icon");
                                    // Team icons are built the same way as news images, from the
                                    // base, the reply's img_path and the icon file name.
                                    String first_img_url = "https://admin-panel.example/adminpanel/" + img_path + first_team_icon;
                                    String second_team_id = obj.getString("second_team_id");
                                    String second_team_name = obj.getString("second_team_name");
                                    String second_team_icon = obj.getString("second_team_icon");
                                    String second_img_url = "https://admin-panel.example/adminpanel/" + img_path + second_team_icon;
                                    String match_code = obj.getString("match_code");
                                    String match_type = obj.getString("match_type");
                                    String match_location = obj.getString("match_location");
                                    String contest = obj.optString("contest");
                                    String prize_pool = obj.optString("prize_pool");

                                    LiveMatchModel matchModel = new LiveMatchModel();
                                    matchModel.setMatch_id(match_id);
                                    matchModel.setMatch_title(match_title);
                                    matchModel.setMatch_date(match_date);
                                    matchModel.setFirst_team_id(first_team_id);
                                    matchModel.setFirst_team_name(first_team_name);
                                    matchModel.setFirst_team_icon(first_img_url);
                                    matchModel.setSecond_team_id(second_team_id);
                                    matchModel.setSecond_team_name(second_team_name);
                                    matchModel.setSecond_team_icon(second_img_url);
                                    matchModel.setMatch_code(match_code);
                                    matchModel.setMatch_location(match_location);
                                    matchModel.setMatch_type(match_type);
                                    // mType must be non-null here: "1" gives "Cricket ", "2" gives
                                    // "Football ", and any other value gives "Other ", each
                                    // keeping its trailing space.
                                    matchModel.setHomeType(mType.equals("1") ? "Cricket " : mType.equals("2") ? "Football " : "Other ");
                                    // optString turns a JSON null into the text "null", which is
                                    // replaced by "0"; a missing key gives an empty string, which
                                    // is kept as is.
                                    if (contest.equals("null")) {
                                        contest = "0";
                                    }
                                    matchModel.setConetst(contest);
                                    if (prize_pool.equals("null")) {
                                        prize_pool = "0";
                                    }
                                    matchModel.setPrize_pool(prize_pool);

                                    matchList.add(matchModel);
                                }

                                // The false argument and mCode are passed straight through; the
                                // other branches do not use mCode.
                                LiveMatchAdapter adapter = new LiveMatchAdapter(AllContentActivity.this, matchList, mType, false, mCode);
                                recyclerAC.setAdapter(adapter);
                                recyclerAC.setAdapter(adapter);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed match reply closes the screen, as in the news-style branch.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else if (mServerCode == 217) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String msg = object.getString("msg");
                        int error_code = object.getInt("error_code");
                        if (error_code == 1) {
                            if (msg.equals("success")) {
                                JSONArray all_list = object.getJSONArray("all_list");
                                int length = all_list.length();
                                if (length > 0) {
                                    ArrayList<PollModel> pollList = new ArrayList<>();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject jsonObject = all_list.getJSONObject(i);
                                        String que_id = jsonObject.getString("que_id");
                                        String question = jsonObject.getString("question");
                                        String total_vote = jsonObject.optString("total_vote");

                                        PollModel pollModel = new PollModel();
                                        pollModel.setQue_id(que_id);
                                        pollModel.setQuestion(question);
                                        pollModel.setTotal_vote(total_vote);
                                        // Every poll built here is tagged as type "1", "Cricket ",
                                        // the all-poll URL and code 217, whatever type the screen
                                        // was opened with.
                                        pollModel.setmType("1");
                                        pollModel.setmHomeType("Cricket ");
                                        pollModel.setmUrl(ServerConstants.ServerUrl.ALL_POLL_LIST);
                                        pollModel.setmServerCode(217);

                                        // options_list is required; a question without it throws
                                        // JSONException and closes the screen.
                                        JSONArray list = jsonObject.getJSONArray("options_list");
                                        int len = list.length();
                                        // A question with zero options never gets an option list
                                        // set on its model.
                                        if (len > 0) {
                                            ArrayList<OptionModel> optionList = new ArrayList<>();
                                            for (int j = 0; j < len; j++) {
                                                JSONObject obj = list.getJSONObject(j);
                                                String id = obj.getString("id");
                                                String option_text = obj.getString("option_text");
                                                String option_vote_count = obj.optString("option_vote_count");

                                                OptionModel model = new OptionModel();
                                                model.setId(id);
                                                model.setOption_text(option_text);
                                                model.setOption_vote_count(option_vote_count);
                                                // An option with no count, or a JSON null count,
                                                // shows "0 %" and skips the division entirely.
                                                if (option_vote_count.isEmpty() || option_vote_count.equals("null")) {
                                                    model.setVotPercent("0 %");
                                                } else {
                                                    float votePercent = calculatePer(option_vote_count, total_vote);
                                                    // The "##" pattern keeps no decimals and rounds half
                                                    // to even, so 37.5 becomes "38" and 12.5 becomes
                                                    // "12".
                                                    DecimalFormat format = new DecimalFormat("##");
                                                    String per = format.format(votePercent);
                                                    model.setVotPercent(per);
                                                }

                                                optionList.add(model);
                                                // Each pass sets the same list object, so after the
                                                // loop the poll holds all of its options.
                                                pollModel.setOptionList(optionList);
                                            }
                                        }
                                        pollList.add(pollModel);
                                    }

                                    // set details
                                    ChildModel childModel = new ChildModel();
                                    // The poll list is wrapped in a ChildModel tagged "10", and
                                    // the adapter reads the list back out of it.
                                    childModel.setmType("10");
                                    childModel.setPollList(pollList);

                                    // Unlike the news and match branches, an empty poll list
                                    // leaves the screen open with no adapter change and no
                                    // message.
                                    PollQuestionAdapter adapter = new PollQuestionAdapter(AllContentActivity.this, childModel.getPollList(), false);
                                    recyclerAC.setAdapter(adapter);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                finish();
            }
        }) {
            // Volley form-encodes this map as the POST body; it holds the type and user id as they
            // were when this call built the request.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        // The policy has a zero initial timeout, one retry and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // The queue is created lazily from the application context, so it does not keep a
        // reference to any single activity instance.
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(request);
    }

    /**
     * Converts two vote counts to a percentage of the total. The multiply happens in int before
     * the cast, and the divide is in float. With vote "3" and total "8", that gives 300 / 8 =
     * 37.5. A total of "0", or a missing one, yields Infinity, or NaN when the vote is also 0,
     * rather than an exception.
     */
    public float calculatePer(String vote, String total) {
        // The poll branch never passes an empty or "null" vote, but this public method still
        // guards the empty case itself.
        if (vote.isEmpty())
            vote = "0";
        // An empty or JSON-null total becomes "0", which then leads to the division-by-zero result
        // described above.
        if (total.isEmpty() || total.equals("null"))
            total = "0";
        // Integer.valueOf accepts only decimal integer text, so a count such as "12.5" throws
        // NumberFormatException.
        int votes = Integer.valueOf(vote);
        int totalVotes = Integer.valueOf(total);
        return (float) (votes * 100) / totalVotes;
    }
}
