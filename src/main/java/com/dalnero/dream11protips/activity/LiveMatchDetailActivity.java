/*
 * Shows one live match's details: a header with both teams, the location and the title, a tappable
 * promotional banner, and a scrolling list of content sections, all built from one POST response.
 * onCreate stores the match id, match code, type and home type from the launching intent's extras,
 * then initialization finds the views and calls callWS, which sends those values and rebuilds the
 * shared list field on each successful response. Pulling to refresh runs callWS again. Once the
 * list holds at least one section, native ads are either reused from an earlier load or fetched in
 * a batch, and insertAdsItems places one into the list.
 */
package com.dalnero.dream11protips.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.ParentAdapter;
import com.dalnero.dream11protips.model.ChildModel;
import com.dalnero.dream11protips.model.CommonModel;
import com.dalnero.dream11protips.model.OptionModel;
import com.dalnero.dream11protips.model.PollModel;
import com.dalnero.dream11protips.server_constants.ServerConstants;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns every view and all the state of the screen; the Volley callbacks here run on
 * the main thread and write the fields below directly.
 */
public class LiveMatchDetailActivity extends AppCompatActivity {

    private ContentLoadingProgressBar progressBarLM;
    private SwipeRefreshLayout swipeAM;
    /**
     * Filled only from the first entry of the response's match slider list, and left as they were
     * when that list is empty.
     */
    private TextView textPlaceMD,textTeamA,textTeamB,textTitle;
    private RecyclerView recyclerDataMD;
    private ImageView imageTeamAMD,imageTeamBMD,imageBannerMD;
    /**
     * The first four come from intent extras and stay null when the intent has none. redirect_url
     * comes from the first banner entry and keeps its last value when a later response has no
     * banner.
     */
    private String mID,mMatchCode,mType,mHomeType,redirect_url;
    private AdView adViewLM;
    private AdLoader adLoader;
    /**
     * Replaced by a new instance on every successful response and null until the first one, which
     * is why the clearing step checks it.
     */
    ParentAdapter parentAdapter;
    /**
     * Mixed item list of ChildModel sections in a fixed order (news, team guide, team preview,
     * team league, poll), plus any UnifiedNativeAd entries that insertAdsItems adds.
     */
    private ArrayList<Object> list = new ArrayList<>();
    /**
     * Filled by the ad loader callbacks and kept across refreshes, so a later response reuses
     * these ads instead of loading new ones.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    /**
     * Number of native ads that loadNativeAds asks for in one batch.
     */
    public static final int NUMBER_OF_ADS = 2;

    /** One queue serves every load and refresh of this screen. */
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match_detail);
        // The up arrow this shows is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Extras are read before initialization because initialization starts the request that
        // sends them.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            mID = bundle.getString("match_id");
            mMatchCode=bundle.getString("match_code");
            mType=bundle.getString("type");
            mHomeType = bundle.getString("home_type");
        }

        // Binds the views, queues the first request and then registers the refresh and banner
        // listeners.
        initialization();

        // The banner ad view loads on its own, separate from the content request and the native
        // ads.
        adViewLM = (AdView) findViewById(R.id.adViewLM);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewLM.loadAd(adRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item has an effect: it closes this screen.
        if(item.getItemId()== android.R.id.home){
            finish();
        }
        // True is returned for every item, so any menu selection counts as handled here.
        return true;
    }

    /**
     * Looks up all views and attaches a vertical LinearLayoutManager before the first request, so
     * the adapter that onResponse sets later has a layout to use.
     */
    private void initialization() {
        progressBarLM = findViewById(R.id.progressBarLM);
        swipeAM =  findViewById(R.id.swipeAM);
        textPlaceMD = findViewById(R.id.textPlaceMD);
        textTeamA = findViewById(R.id.textTeamA);
        textTeamB = findViewById(R.id.textTeamB);
        textTitle = findViewById(R.id.textTitle);
        imageTeamAMD = findViewById(R.id.imageTeamAMD);
        imageTeamBMD = findViewById(R.id.imageTeamBMD);
        imageBannerMD = findViewById(R.id.imageBannerMD);
        recyclerDataMD = findViewById(R.id.recyclerDataMD);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerDataMD.setLayoutManager(mLayoutManager);

        // First load; onResponse hides the progress bar because the swipe layout is not refreshing
        // at this point.
        callWS();

        events();

    }

    private void events() {
        // A refresh reruns the same request with the same stored extras; onResponse or
        // onErrorResponse stops the spinner.
        swipeAM.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callWS();
            }
        });

        imageBannerMD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner does nothing until a response has supplied a non-empty
                // redirect_url.
                if(redirect_url != null && !redirect_url.isEmpty()){
                    // ACTION_VIEW passes the banner's URL to whatever app handles that kind of
                    // link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect_url));
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Sends a POST form with the match id, match code and type (home type is not sent, only
     * stamped on each parsed model). It then rebuilds the header, banner and sections from the
     * reply, or shows the error text in a toast.
     */
    private void callWS() {
        // Final so that the anonymous request subclass below can return it from getParams.
        final Map<String,String> params=new HashMap<>();
        params.put("match_id",mID);
        params.put("match_code",mMatchCode);
        params.put("type",mType);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerConstants.ServerUrl.LIVE_MATCH_DETAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Whichever indicator is showing is stopped before parsing, so it stops even when
                // the reply fails to parse.
                if(swipeAM.isRefreshing()){
                    swipeAM.setRefreshing(false);
                }else{
                    progressBarLM.hide();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString and getInt throw JSONException when a key is missing, which jumps
                    // straight to the catch block.
                    String msg = jsonObject.getString("msg");
                    int err_code = jsonObject.getInt("error_code");
                    // Content is rebuilt only when error_code is 1 and msg is "success"; any other
                    // pair leaves the list, header and banner untouched and shows no message.
                    if(err_code==1){
                        if(msg.equals("success")){

                            // Each image URL is a fixed prefix, then one of these path values,
                            // then the item's file name; all six keys are required.
                            String banner_img_path = jsonObject.getString("banner_img_path");
                            String cricket_team_img_path = jsonObject.getString("cricket_team_img_path");
                            String news_img_path = jsonObject.getString("news_img_path");
                            String team_guide_img_path = jsonObject.getString("team_guide_img_path");
                            String team_preview_img_path = jsonObject.getString("team_preview_img_path");
                            String team_league_img_path = jsonObject.getString("team_league_img_path");
                            // This array and the other section arrays below are required keys, so
                            // a missing one ends parsing at that point.
                            JSONArray cricket_match_slider_list = jsonObject.getJSONArray("cricket_match_slider_list");
                            int matchDetSize = cricket_match_slider_list.length();
                            // Cleared before rebuilding, so a refresh replaces the sections
                            // instead of appending to them. The adapter still bound to the list
                            // is told at once.
                            list.clear();
                            if (parentAdapter != null) {
                                parentAdapter.notifyDataSetChanged();
                            }
                            if(matchDetSize>0){
                                // Only the first slider entry is read; any further entries are
                                // ignored.
                                JSONObject matchObject = cricket_match_slider_list.getJSONObject(0);
                                String global_match_id = matchObject.getString("match_id");
                                String match_title = matchObject.getString("match_title");
                                String match_date = matchObject.getString("match_date");
                                String frst_team_id = matchObject.getString("first_team_id");
                                String frst_team_nm = matchObject.getString("first_team_name");
                                String frst_team_icn  = matchObject.getString("first_team_icon");
                                // For example, a path of "teams/" and an icon of "a.png" give the
                                // fixed prefix followed by "teams/a.png".
                                String first_image_url = "https://sportspanel.example/adminpanel/"+cricket_team_img_path+frst_team_icn;
                                String second_team_id = matchObject.getString("second_team_id");
                                String second_team_nm = matchObject.getString("second_team_name");
                                String second_team_icn = matchObject.getString("second_team_icon");
                                final String second_image_url = "https://sportspanel.example/adminpanel/"+cricket_team_img_path+second_team_icn;
                                String match_code = matchObject.getString("match_code");
                                String match_type = matchObject.getString("match_type");
                                String match_location = matchObject.getString("match_location");

                                // Picasso shows the app logo while each team image loads and swaps
                                // in the fetched image on success.
                                Picasso.get().load(first_image_url).placeholder(R.drawable.ic_logo).into(imageTeamAMD);
                                Picasso.get().load(second_image_url).placeholder(R.drawable.ic_logo).into(imageTeamBMD);
                                textPlaceMD.setText(match_location);
                                textTeamA.setText(frst_team_nm);
                                textTeamB.setText(second_team_nm);
                                textTitle.setText(match_title);
                            }

                            // Only the first banner entry is used. When the array is empty, the
                            // banner image and redirect_url keep whatever an earlier response set.
                            JSONArray bannerImageJsonArray = jsonObject.getJSONArray("banner_image");
                            int bannerImageROsize = bannerImageJsonArray.length();
                            if(bannerImageROsize>0){
                                JSONObject bannerObject = bannerImageJsonArray.getJSONObject(0);
                                String id = bannerObject.getString("id");
                                String image_name = bannerObject.getString("image_name");
                                redirect_url = bannerObject.getString("redirect_url");
                                String last_updated = bannerObject.getString("last_updated");
                                String statusBannerImage = bannerObject.getString("status");

                                String banerImgUrl = "https://sportspanel.example/adminpanel/"+banner_img_path+image_name;
                                // Unlike the team icons, the banner has no placeholder, so it
                                // stays as it was until the new image arrives.
                                Picasso.get().load(banerImgUrl).into(imageBannerMD);
                            }

                            // Each news entry becomes one CommonModel, and the section is added
                            // only when the array is non-empty, so an empty array adds no section
                            // at all.
                            JSONArray cricket_news_list = jsonObject.getJSONArray("cricket_news_list");
                            int cNLSize = cricket_news_list.length();
                            if(cNLSize>0){
                                ArrayList<CommonModel> commonNewsModelArrayList = new ArrayList<>();
                                for(int k=0;k<cNLSize;k++){
                                    JSONObject newsObject = cricket_news_list.getJSONObject(k);
                                    String feeds_id = newsObject.getString("news_id");
                                    String newsTitle = newsObject.getString("title");
                                    String short_description = newsObject.getString("short_description");
                                    String newsImage = newsObject.getString("image");
                                    String imageUrl = "https://sportspanel.example/adminpanel/"+news_img_path+newsImage;
                                    String news_date = newsObject.getString("news_date");
                                    String news_time = newsObject.getString("news_time");
                                    String match_code = newsObject.getString("match_code");
                                    String posted_by = newsObject.getString("posted_by");
                                    // optString yields an empty string instead of throwing when
                                    // the key is absent, so updated_date is the only optional
                                    // field of a news entry.
                                    String updated_date = newsObject.optString("updated_date");
                                    CommonModel topModel = new CommonModel();
                                    topModel.setNews_id(feeds_id);
                                    topModel.setPosted_by(posted_by);
                                    topModel.setTitle(newsTitle);
                                    topModel.setHomeType(mHomeType);
                                    topModel.setmType(mType);
                                    // The item's time is taken from updated_date, not from
                                    // news_time.
                                    topModel.setNews_time(updated_date);
                                    // Each section's items carry their own list URL, numeric code
                                    // and detail URL; news items use 204.
                                    topModel.setServer_url(ServerConstants.ServerUrl.ALL_NEWS);
                                    topModel.setServer_code(204);
                                    topModel.setShort_description(short_description);
                                    topModel.setImage(imageUrl);
                                    topModel.setmDetailUrl(ServerConstants.ServerUrl.NEWS_DETAILS);
                                    topModel.setNews_date(news_date);
                                    topModel.setMatch_code(match_code);
                                    commonNewsModelArrayList.add(topModel);
                                }
                                // One ChildModel per section, holding its label and its list of
                                // items.
                                ChildModel childModel = new ChildModel();
                                childModel.setmType("News");
                                childModel.setCommonList(commonNewsModelArrayList);
                                list.add(childModel);
                            }

                            // Team guide entries are parsed the same way with code 206; posted_by
                            // is required here.
                            JSONArray team_guide_list = jsonObject.getJSONArray("team_guide_list");
                            int team_guide_list_size = team_guide_list.length();
                            if(team_guide_list_size>0){
                                ArrayList<CommonModel> commonModelArrayList = new ArrayList<>();
                                for(int k = 0;k<team_guide_list_size;k++){
                                    JSONObject guideObject = team_guide_list.getJSONObject(k);
                                    String team_guide_id = guideObject.getString("team_guide_id");
                                    String title  = guideObject.getString("title");
                                    String shortDesc = guideObject.getString("short_description");
                                    String image = guideObject.getString("image");
                                    String image_url = "https://sportspanel.example/adminpanel/"+team_guide_img_path+image;
                                    String team_guide_date = guideObject.getString("team_guide_date");
                                    String match_code = guideObject.getString("match_code");
                                    String updated_date = guideObject.optString("updated_date");
                                    String posted_by = guideObject.getString("posted_by");
                                    CommonModel guideModel = new CommonModel();
                                    guideModel.setNews_id(team_guide_id);
                                    guideModel.setTitle(title);
                                    guideModel.setShort_description(shortDesc);
                                    guideModel.setImage(image_url);
                                    guideModel.setNews_date(team_guide_date);
                                    guideModel.setHomeType(mHomeType);
                                    guideModel.setPosted_by(posted_by);
                                    guideModel.setNews_time(updated_date);
                                    guideModel.setmType(mType);
                                    guideModel.setMatch_code(match_code);
                                    guideModel.setServer_url(ServerConstants.ServerUrl.ALL_TEAM_GUIDE);
                                    guideModel.setServer_code(206);
                                    guideModel.setmDetailUrl(ServerConstants.ServerUrl.TEAM_GUIDE_DETAIL);
                                    commonModelArrayList.add(guideModel);
                                }
                                ChildModel childModel = new ChildModel();
                                childModel.setmType("Team guide");
                                childModel.setCommonList(commonModelArrayList);
                                list.add(childModel);
                            }

                            // Team preview entries use code 208; posted_by is optional here, read
                            // with optString.
                            JSONArray team_preview_list = jsonObject.getJSONArray("team_preview_list");
                            int team_preview_list_size = team_preview_list.length();
                            if(team_preview_list_size>0){
                                ArrayList<CommonModel> teamPreviewModelArrayList = new ArrayList<>();
                                for(int k = 0;k<team_preview_list_size;k++){
                                    JSONObject previewObject = team_preview_list.getJSONObject(k);
                                    String preview_id = previewObject.getString("preview_id");
                                    String title  = previewObject.getString("title");
                                    String shortDesc = previewObject.getString("short_description");
                                    String image = previewObject.getString("image");
                                    String image_url = "https://sportspanel.example/adminpanel/"+team_preview_img_path+image;
                                    String preview_date = previewObject.getString("preview_date");
                                    String preview_time = previewObject.getString("preview_time");
                                    String match_code = previewObject.getString("match_code");
                                    String updated_date = previewObject.optString("updated_date");
                                    String posted_by = previewObject.optString("posted_by");
                                    CommonModel commonModel = new CommonModel();
                                    commonModel.setNews_id(preview_id);
                                    commonModel.setTitle(title);
                                    commonModel.setShort_description(shortDesc);
                                    commonModel.setImage(image_url);
                                    commonModel.setNews_time(preview_time);
                                    commonModel.setNews_date(preview_date);
                                    // This second setNews_time call overwrites the preview_time
                                    // set above, so updated_date is what the model keeps.
                                    commonModel.setNews_time(updated_date);
                                    commonModel.setHomeType(mHomeType);
                                    commonModel.setmType(mType);
                                    commonModel.setPosted_by(posted_by);
                                    commonModel.setMatch_code(match_code);
                                    commonModel.setServer_url(ServerConstants.ServerUrl.ALL_PREVIEW_LIST);
                                    commonModel.setServer_code(208);
                                    commonModel.setmDetailUrl(ServerConstants.ServerUrl.PREVIEW_DETAILS);
                                    teamPreviewModelArrayList.add(commonModel);
                                }

                                ChildModel childModel = new ChildModel();
                                childModel.setmType("Team preview");
                                childModel.setCommonList(teamPreviewModelArrayList);
                                list.add(childModel);
                            }

                            // Team league entries use code 210 and follow the same pattern as team
                            // guide.
                            JSONArray team_league_list = jsonObject.getJSONArray("team_league_list");
                            int team_league_list_size = team_league_list.length();
                            if(team_league_list_size>0){
                                ArrayList<CommonModel> teamLeagueArrayList = new ArrayList<>();
                                for(int k = 0;k<team_league_list_size;k++){
                                    JSONObject leagueObject = team_league_list.getJSONObject(k);
                                    String league_id = leagueObject.getString("league_id");
                                    String title  = leagueObject.getString("title");
                                    String shortDesc = leagueObject.getString("short_description");
                                    String image = leagueObject.getString("image");
                                    String image_url = "https://sportspanel.example/adminpanel/"+team_league_img_path+image;
                                    String league_date = leagueObject.getString("league_date");
                                    String league_time = leagueObject.getString("league_time");
                                    String match_code = leagueObject.getString("match_code");
                                    String updated_date = leagueObject.optString("updated_date");
                                    String posted_by = leagueObject.getString("posted_by");
                                    CommonModel commonModel = new CommonModel();
                                    commonModel.setNews_id(league_id);
                                    commonModel.setTitle(title);
                                    commonModel.setShort_description(shortDesc);
                                    commonModel.setImage(image_url);
                                    commonModel.setNews_time(league_time);
                                    commonModel.setNews_date(league_date);
                                    commonModel.setMatch_code(match_code);
                                    // As in the preview section, updated_date replaces the
                                    // league_time set a few lines earlier.
                                    commonModel.setNews_time(updated_date);
                                    commonModel.setHomeType(mHomeType);
                                    commonModel.setmType(mType);
                                    commonModel.setPosted_by(posted_by);
                                    commonModel.setServer_url(ServerConstants.ServerUrl.ALL_LEAGUE);
                                    commonModel.setServer_code(210);
                                    commonModel.setmDetailUrl(ServerConstants.ServerUrl.LEAGUE_DETAILS);
                                    teamLeagueArrayList.add(commonModel);
                                }
                                ChildModel childModel = new ChildModel();
                                childModel.setmType("Team league");
                                childModel.setCommonList(teamLeagueArrayList);
                                list.add(childModel);

                            }

                            // The poll section is labelled "10" rather than given a title, and
                            // holds PollModels through setPollList instead of CommonModels.
                            JSONArray team_poll_list = jsonObject.getJSONArray("team_poll_list");
                            int team_poll_list_size =  team_poll_list.length();
                            if(team_poll_list_size>0){
                                ArrayList<PollModel> teamPollModelArrayList = new ArrayList<>();
                                for(int k=0;k<team_poll_list_size;k++){
                                    JSONObject pollObject = team_poll_list.getJSONObject(k);
                                    String que_id = pollObject.getString("que_id");
                                    String question = pollObject.getString("question");
                                    // total_vote is optional; calculatePer treats an empty or
                                    // "null" value as 0.
                                    String total_vote = pollObject.optString("total_vote");
                                    PollModel teamPollModel = new PollModel();
                                    teamPollModel.setQue_id(que_id);
                                    teamPollModel.setQuestion(question);
                                    teamPollModel.setTotal_vote(total_vote);
                                    teamPollModel.setmType(mType);
                                    teamPollModel.setmHomeType(mHomeType);
                                    teamPollModel.setmUrl(ServerConstants.ServerUrl.ALL_POLL_LIST);
                                    teamPollModel.setmServerCode(217);

                                    // options_list is required for each poll; when it is empty,
                                    // the poll's option list is never set.
                                    JSONArray optionsJSONArray = pollObject.getJSONArray("options_list");
                                    int optionJAsize = optionsJSONArray.length();
                                    if(optionJAsize>0){
                                        ArrayList<OptionModel> listOptionModel = new ArrayList<>();
                                        for(int l=0;l<optionJAsize;l++){
                                            JSONObject optionObject = optionsJSONArray.getJSONObject(l);
                                            String optionId = optionObject.getString("id");
                                            String optionText = optionObject.getString("option_text");
                                            String optionVoteCount = optionObject.optString("option_vote_count");

                                            OptionModel model = new OptionModel();
                                            model.setId(optionId);
                                            model.setOption_text(optionText);
                                            model.setOption_vote_count(optionVoteCount);

                                            // A missing key gives "" and a JSON null comes back
                                            // from optString as the text "null"; both are shown as
                                            // "0 %".
                                            if(optionVoteCount.isEmpty()||optionVoteCount.equals("null")){
                                                model.setVotPercent("0 %");
                                            }else {
                                                // Example: a count of "3" with a total of "12" gives
                                                // 300 / 12 = 25.0, which the "##" pattern formats as
                                                // "25". That pattern keeps no fraction digits and
                                                // rounds half-even, so 33.33 becomes "33" and 66.67
                                                // becomes "67".
                                                float votePercent = calculatePer(optionVoteCount,total_vote);
                                                DecimalFormat precision = new DecimalFormat("##");
                                                String strVotePer = precision.format(votePercent);
                                                // Covers the case where both the count and the total
                                                // are 0, which makes calculatePer divide 0 by 0 and
                                                // return NaN.
                                                if(strVotePer.equals("NaN")){
                                                    model.setVotPercent("0");
                                                }else{
                                                    model.setVotPercent(strVotePer);
                                                }
                                            }


                                            listOptionModel.add(model);

                                            // The same list object is passed on every pass, so
                                            // after the loop the poll holds all of its options.
                                            teamPollModel.setOptionList(listOptionModel);
                                        }

                                    }

                                    teamPollModelArrayList.add(teamPollModel);
                                }

                                ChildModel childModel = new ChildModel();
                                childModel.setmType("10");
                                childModel.setPollList(teamPollModelArrayList);
                                list.add(childModel);

                            }

                            // A new adapter is built and set on the RecyclerView for every
                            // successful response, replacing the one before it.
                            parentAdapter = new ParentAdapter(LiveMatchDetailActivity.this,list);
                            recyclerDataMD.setAdapter(parentAdapter);

                            // Ads are handled only when at least one section was added; an empty
                            // result skips all ad work.
                            if(list.size()>=1){
                                if (mNativeAds != null) {
                                    // Ads held from an earlier load are inserted straight away; a
                                    // new batch is requested only when none are held.
                                    if (mNativeAds.size() > 0) {
                                        insertAdsItems();
                                    }else{
                                        loadNativeAds();
                                    }
                                }else{
                                    loadNativeAds();
                                }
                            }

                        }


                    }
                } catch (JSONException e) {
                    // A parse failure is only logged. Sections parsed before the failing key are
                    // already in list, which the adapter was told of when it was cleared.
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both indicators are stopped and the list stays as it was before the request.
                swipeAM.setRefreshing(false);
                progressBarLM.hide();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Returns the map built when callWS ran; its values are null when the intent
                // carried no extras.
                return params;
            }
        };

        // Applies to this request only: 0 as the initial timeout, with the library's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ));
        // Created once, on the application context, so the static field holds no reference to an
        // activity; every later request from any instance of this screen reuses it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Returns voteCount * 100 / totalVote as a float. An empty first argument counts as 0, and so
     * does an empty or "null" second one. Both strings must otherwise parse as ints.
     */
    public float calculatePer(String voteCount,String totalVote){
        if(voteCount.isEmpty()){
            voteCount = "0";
        }
        // "null" is checked only for the total because the caller has already sent a "null" vote
        // count down the "0 %" path.
        if(totalVote.isEmpty() || totalVote.equals("null")){
            totalVote = "0";
        }

        // float division: a zero total yields NaN/Infinity instead of throwing
        return (float) (Integer.valueOf(voteCount)*100)/(Integer.valueOf(totalVote));
    }

    /**
     * Loads as many ads as the value specified by {@link #NUMBER_OF_ADS}
     * and populates the {@link List} declared as {@link #mNativeAds}.
     */
    private void loadNativeAds() {
        // The native ad unit id comes from a string resource.
        AdLoader.Builder builder = new AdLoader.Builder(LiveMatchDetailActivity.this, getString(R.string.ad_unit_id));
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Each loaded ad is appended. Insertion waits until a callback finds the
                        // loader no longer loading, which is the end of the batch.
                        mNativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            insertAdsItems();
                        }
                    }
                }
        ).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // No new load is started here. Once the batch is over, the ads that did
                        // load are inserted.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsItems();
                        }
                    }
                }).build();
        // Asks for NUMBER_OF_ADS (2) ads in one call; each one calls back separately through the
        // listeners above.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    private void insertAdsItems() {
        // Nothing is inserted when no ad was loaded, for example when every request in the batch
        // failed.
        if (mNativeAds.size() <= 0) {
            return;
        }
        int offset = (list.size() / mNativeAds.size());
        // only the first loaded ad is placed, at position 1
        Iterator<UnifiedNativeAd> iterator = mNativeAds.iterator();
        if (iterator.hasNext()) {
            UnifiedNativeAd ad = iterator.next();
            if(!(list.get(list.size() - 1) instanceof UnifiedNativeAd)) {
                // Index 1 puts the ad right after the first section. With one section that is the
                // end of the list; with three sections the ad sits between the first and the
                // second.
                list.add(1,ad);
            }
        }
        // parentAdapter is already set here, because both this method and loadNativeAds are first
        // reached from onResponse after the adapter is assigned.
        parentAdapter.notifyDataSetChanged();
    }


}
