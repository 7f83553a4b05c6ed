/*
 * Builds the cricket dashboard tab. It loads one POST response and turns it into a swipeable match
 * pager, a tappable banner and a vertical list of content sections. Those sections are collected
 * in the shared list that ParentAdapter renders, and native ads are later spliced into that same
 * list. A scroll listener keeps a scroll percentage that the floating button's click handler reads
 * to choose between stepping through sections and jumping to the end. mContext must be set before
 * initialization runs, since the preferences, click handlers and ad loader all read it.
 */
package com.dalnero.dream11protips.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.chahinem.pageindicator.PageIndicator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.activity.AllContentActivity;
import com.dalnero.dream11protips.adapter.LiveMatchViewPaggerAdapter;
import com.dalnero.dream11protips.adapter.ParentAdapter;
import com.dalnero.dream11protips.model.ChildModel;
import com.dalnero.dream11protips.model.CommonModel;
import com.dalnero.dream11protips.model.LiveMatchModel;
import com.dalnero.dream11protips.model.OptionModel;
import com.dalnero.dream11protips.model.PollModel;
import com.dalnero.dream11protips.server_constants.ServerConstants;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CricketFragment extends Fragment {

    /**
     * Hidden when a response or error arrives and at the start of a swipe refresh.
     */
    private ContentLoadingProgressBar progressBarCH;
    private SnapHelper snapHelper;
    private LinearLayoutManager manager;
    /**
     * The live-match "view all" link, shown only when the slider array in the response has
     * entries.
     */
    private TextView textViewAllLM;
    private SwipeRefreshLayout swipeCricket;
    private PageIndicator pageIndicatorC;
    /**
     * Taken from the first banner entry of a success response and read by the banner click
     * handler; null until then.
     */
    String redirect_url;
    private ImageView imageBannerC;
    private FloatingActionButton fabCricket;
    private NestedScrollView scrollviewCricket;
    /**
     * Replaced with a new adapter on each success response that yields at least one section; null
     * before that, and insertAdsItems notifies whichever one is current.
     */
    ParentAdapter parentAdapter;
    private RecyclerView recyclerDataC;
    private SharedPreferences sharedPreferences;
    /**
     * Holds ChildModel sections and UnifiedNativeAd items mixed together. The adapter is built
     * over this same list object, so changes made here appear once it is notified.
     */
    private ArrayList<Object> list = new ArrayList<>();
    /**
     * A ViewPager despite its name; it shows the match slider.
     */
    private ViewPager recyclerTopC;
    /**
     * Index of the next list item the floating button scrolls to. initialization resets it to 1,
     * the button sets it back to 1 near the top, the scroll listener sets it to 0 near the bottom,
     * and each stepping tap raises it by one.
     */
    private int mPositionn = 1;
    /**
     * Scroll position of the outer scroll view as a whole percentage, written by the scroll
     * listener and read by the floating button.
     */
    private int mScrollPer = 0;
    private View rootView;
    private Context mContext;

    /**
     * Number of ads asked for in the single loadAds batch.
     */
    public static final int NUMBER_OF_ADS = 2;

    // The AdLoader used to load ads.
    private AdLoader adLoader;

    // List of native ads that have been successfully loaded.
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    /** One queue serves every load and refresh of this section. */
    private static RequestQueue requestQueue;

    public CricketFragment() {
    }

    /**
     * mContext is set through this constructor, which newInstance uses, or else from the host in
     * onCreateView. initialization, the click handlers and the ad loader all read it.
     */
    public CricketFragment(Context context) {
        // A null argument leaves mContext unset, so onCreateView fills it from the host.
        if (context != null) {
            mContext = context;
        }
    }

    /**
     * Inflates the layout without attaching it to the container, makes sure mContext is set, then
     * binds views and listeners through initialization before returning the root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_cricket, container, false);
        // The system recreates this fragment through the empty constructor, which sets no context.
        if (mContext == null) {
            mContext = getContext();
        }
        // Needs both rootView and mContext first: it calls findViewById on the root and
        // getSharedPreferences on the context.
        initialization();
        return rootView;
    }

    private void initialization() {
        // Reset so that a recreated view starts the floating button's stepping at index 1 again.
        mPositionn = 1;
        // This preferences file supplies the stored user_id that callCricketWS sends with each
        // request.
        sharedPreferences = mContext.getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE);

        scrollviewCricket = rootView.findViewById(R.id.scrollviewCricket);
        imageBannerC = rootView.findViewById(R.id.imageBannerC);
        progressBarCH = rootView.findViewById(R.id.progressBarCH);
        pageIndicatorC = rootView.findViewById(R.id.pageIndicatorC);
        recyclerTopC = rootView.findViewById(R.id.recyclerTopC);
        // Must come after recyclerTopC is looked up, because it configures that view.
        setupPagger();

        recyclerDataC = rootView.findViewById(R.id.recyclerDataC);
        textViewAllLM = rootView.findViewById(R.id.textViewAllLM);
        fabCricket = rootView.findViewById(R.id.fabCricket);
        // Stays hidden until a success response leaves more than one item in list.
        fabCricket.hide();
        swipeCricket = rootView.findViewById(R.id.swipeCricket);

        // The outer NestedScrollView does the scrolling. For that reason the floating button
        // scrolls it to a child's Y position rather than scrolling the list itself.
        recyclerDataC.setNestedScrollingEnabled(false);
        snapHelper = new PagerSnapHelper();
        manager = new LinearLayoutManager(getContext());
        recyclerDataC.setLayoutManager(manager);

        //calling web service API
        if (isNetworkAvailable(mContext)) {
            callCricketWS();
        } else {
            Toast.makeText(getContext(), "Connect to internet", Toast.LENGTH_SHORT).show();
        }

        textViewAllLM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full live-match list with server code 213 and type "1", the same type
                // string callCricketWS posts.
                callViewALl(ServerConstants.ServerUrl.ALL_LIVE_MATCH, 213, "1", "Cricket Live Matches");
            }
        });
        // Runs last because it attaches listeners to views looked up above.
        events();
    }

    /**
     * Padding of 100 px on each side, with clipping to padding turned off, lets the neighbouring
     * pages show at the edges. Pages are 24 px apart, and all of these values are raw pixels
     * rather than dp.
     */
    private void setupPagger() {
        recyclerTopC.setClipToPadding(false);
        recyclerTopC.setPadding(100, 0, 100, 0);
        recyclerTopC.setPageMargin(24);
    }

    /**
     * Attaches four listeners: banner click, swipe refresh, scroll change and floating-button
     * click.
     */
    private void events() {
        imageBannerC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a success response has stored a non-empty redirect_url from a
                // banner entry.
                if (redirect_url != null && !redirect_url.isEmpty()) {
                    Uri uri = Uri.parse(URLUtil.guessUrl(redirect_url));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);

                }
            }
        });

        swipeCricket.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is already showing. onResponse sees isRefreshing and stops
                // that spinner instead of the progress bar.
                progressBarCH.hide();
                callCricketWS();
            }
        });

        scrollviewCricket.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // Largest possible scroll offset: content bottom minus viewport height. Example:
                // bottom 3000 and height 1000 give 2000, so scrollY 1500 yields 75 below.
                int maxScrollHeight = scrollviewCricket.getChildAt(0).getBottom() - scrollviewCricket.getHeight();
                double dScrollY = scrollviewCricket.getScrollY();
                double dMaxHeight = maxScrollHeight;
                // The division is done in double. If the content fits the viewport, both values
                // are 0, the result is NaN, and the cast turns it into 0, which counts as the top.
                mScrollPer = (int) ((dScrollY / dMaxHeight) * 100);

                // Above 95 percent counts as the bottom: the next stepping tap goes back to item 0
                // and the icon becomes an up arrow.
                if (mScrollPer > 95) {
                    mPositionn = 0;
                    fabCricket.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_up));
                }
                // Below 10 percent shows the down arrow. Between 10 and 95 the icon keeps its last
                // state.
                if (mScrollPer < 10) {
                    fabCricket.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_down));
                }

            }
        });

        fabCricket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a response has put items into list.
                if (list == null) {
                    return;
                }

                if (list.size() == 0) {
                    return;
                }

                // Near the top, a tap targets the second laid-out child, then sets mPositionn to 2
                // so the next tap goes one section further.
                if (mScrollPer < 10) {
                    fabCricket.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_down));
                    mPositionn = 1;
                    // getChildAt indexes the RecyclerView's attached child views, while the branch
                    // below looks a view up by adapter position through the layout manager.
                    View childView = recyclerDataC.getChildAt(mPositionn);
                    float y = childView.getY();
                    scrollviewCricket.smoothScrollTo(0, (int) y);
                    mPositionn++;
                } else {
                    // While positions remain, each tap scrolls to the next section and advances
                    // mPositionn. Once it reaches the child count, taps jump to the bottom instead.
                    if (recyclerDataC.getChildCount() > mPositionn) {
                        View childView = recyclerDataC.getLayoutManager().findViewByPosition(mPositionn);
                        float y = childView.getY();
                        scrollviewCricket.smoothScrollTo(0, (int) y);
                        mPositionn++;
                    } else {
                        // fullScroll goes to the end of the content. The scroll listener then sees
                        // more than 95 percent and sets mPositionn to 0, so the following tap
                        // scrolls to item 0.
                        scrollviewCricket.fullScroll(View.FOCUS_DOWN);
                    }
                }
            }
        });
    }

    /**
     * Starts AllContentActivity with the list URL, title, type and server code as extras under
     * these keys, plus "Code" set to false.
     */
    private void callViewALl(String url, int serverCode, String type, String title) {
        Intent intent = new Intent(mContext, AllContentActivity.class);
        // Lets startActivity succeed from mContext even when that context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Type", type);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        intent.putExtra("ServerCode", serverCode);
        intent.putExtra("Code", false);
        mContext.startActivity(intent);
    }

    /**
     * @Description
     * <p>Call this Api for Cricket section to get all the data.</p>
     */
    private void callCricketWS() {
        Map<String, String> params = new HashMap<>();
        // The same type string "1" is passed to the adapters and the "view all" screen.
        params.put("type", "1");
        // Sends an empty string when no user_id is stored; the request still goes out.
        params.put("user_id", sharedPreferences.getString("user_id", ""));

        // The body is built from getParams below. Volley delivers both callbacks on the main
        // thread, which is why they update views directly.
        StringRequest listRequest = new StringRequest(Request.Method.POST, ServerConstants.ServerUrl.CRICKET_DASHBOARD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                //progress bar
                if (swipeCricket.isRefreshing()) {
                    swipeCricket.setRefreshing(false);
                } else {
                    progressBarCH.hide();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString and getInt throw JSONException when a key is missing. That lands
                    // in the catch below, which leaves the earlier content and hides the button.
                    String message = jsonObject.getString("msg");
                    int error_code = jsonObject.getInt("error_code");

                    // Only error_code 1 together with the message "success" is treated as data;
                    // any other pair falls through without changing the screen.
                    if (error_code == 1 && message.equals("success")) {

                        // Each path segment is placed between the fixed host prefix and a file
                        // name to build absolute image URLs for its section.
                        String banner_img_path = jsonObject.getString("banner_img_path");
                        String cricket_team_img_path = jsonObject.getString("cricket_team_img_path");
                        String news_img_path = jsonObject.getString("news_img_path");
                        String team_guide_img_path = jsonObject.getString("team_guide_img_path");
                        String team_preview_img_path = jsonObject.getString("team_preview_img_path");
                        String team_league_img_path = jsonObject.getString("team_league_img_path");

                        //POPULAR MATCH LIST
                        JSONArray cricket_match_slider_list = jsonObject.getJSONArray("cricket_match_slider_list");
                        int length = cricket_match_slider_list.length();
                        // The list is cleared only after a success response. Other error codes or
                        // messages leave the previous sections in place. Sections are then
                        // appended in a fixed order (guide, preview, news, league, poll), and
                        // empty ones are skipped. The adapter still bound to the list is told at
                        // once.
                        list.clear();
                        if (parentAdapter != null) {
                            parentAdapter.notifyDataSetChanged();
                        }

                        // An empty slider array hides both the pager and its "view all" link.
                        if (length > 0) {

                            ArrayList<LiveMatchModel> popularMatchesArrayList = new ArrayList<>();
                            for (int i = 0; i < length; i++) {

                                JSONObject popularMatchesJSONObject = cricket_match_slider_list.getJSONObject(i);
                                String match_id = popularMatchesJSONObject.getString("match_id");
                                String match_title = popularMatchesJSONObject.getString("match_title");
                                String match_date = popularMatchesJSONObject.getString("match_date");
                                String first_team_id = popularMatchesJSONObject.getString("first_team_id");
                                String first_team_name = popularMatchesJSONObject.getString("first_team_name");
                                String first_team_icon = popularMatchesJSONObject.getString("first_team_icon");
                                // concat adds no separator. Example: path "img/" and icon "a.png"
                                // produce the prefix followed by "img/a.png".
                                first_team_icon = "https://server.example/adminpanel/".concat(cricket_team_img_path).concat(first_team_icon);

                                String second_team_id = popularMatchesJSONObject.getString("second_team_id");
                                String second_team_name = popularMatchesJSONObject.getString("second_team_name");
                                String second_team_icon = popularMatchesJSONObject.getString("second_team_icon");
                                second_team_icon = "https://server.example/adminpanel/".concat(cricket_team_img_path).concat(second_team_icon);

                                String match_code = popularMatchesJSONObject.getString("match_code");
                                String match_type = popularMatchesJSONObject.getString("match_type");
                                String match_location = popularMatchesJSONObject.getString("match_location");

                                LiveMatchModel popularMatchesList = new LiveMatchModel();
                                popularMatchesList.setMatch_id(match_id);
                                popularMatchesList.setMatch_title(match_title);
                                popularMatchesList.setMatch_date(match_date);
                                popularMatchesList.setFirst_team_id(first_team_id);
                                popularMatchesList.setFirst_team_name(first_team_name);
                                popularMatchesList.setFirst_team_icon(first_team_icon);

                                popularMatchesList.setSecond_team_id(second_team_id);
                                popularMatchesList.setSecond_team_name(second_team_name);
                                popularMatchesList.setSecond_team_icon(second_team_icon);


                                popularMatchesList.setMatch_code(match_code);
                                popularMatchesList.setHomeType("Cricket ");
                                popularMatchesList.setMatch_location(match_location);
                                popularMatchesList.setMatch_type(match_type);

                                popularMatchesArrayList.add(popularMatchesList);
                            }

                            // A new pager adapter is built on every success and replaces the
                            // previous one.
                            LiveMatchViewPaggerAdapter liveMatchViewPaggerAdapter = new LiveMatchViewPaggerAdapter(mContext, popularMatchesArrayList, "1",true);
                            recyclerTopC.setAdapter(liveMatchViewPaggerAdapter);
                            // The indicator is attached to the pager again after each new adapter
                            // is set.
                            pageIndicatorC.attachTo(recyclerTopC);
                            recyclerTopC.setVisibility(View.VISIBLE);
                            textViewAllLM.setVisibility(View.VISIBLE);
                        } else {
                            textViewAllLM.setVisibility(View.GONE);
                            recyclerTopC.setVisibility(View.GONE);
                        }

                        //BANNER
                        JSONArray banner_img = jsonObject.getJSONArray("banner_image");
                        // Only the first banner entry is used. An empty array leaves the earlier
                        // image and redirect_url as they were.
                        if (banner_img.length() > 0) {
                            JSONObject b_obj = banner_img.getJSONObject(0);
                            String id = b_obj.getString("id");
                            String image_name = b_obj.getString("image_name");
                            redirect_url = b_obj.getString("redirect_url");
                            String last_update = b_obj.getString("last_updated");
                            String status = b_obj.getString("status");

                            image_name = "https://server.example/adminpanel/".concat(banner_img_path).concat(image_name);

                            // Picasso loads the image in the background and puts it into the
                            // banner view when done.
                            Picasso.get().load(image_name).into(imageBannerC);
                        }

                        // Team Guide CONTENT
                        JSONArray team_guide_list = jsonObject.getJSONArray("team_guide_list");
                        int team_guide_length = team_guide_list.length();
                        // Every content section has the same shape: build CommonModel items, wrap
                        // them in a ChildModel labelled with the section name, and append it. An
                        // empty array adds nothing, so the later sections move up by one position.
                        if (team_guide_length > 0) {
                            ArrayList<CommonModel> teamGuideArrayList = new ArrayList<>();
                            for (int i = 0; i < team_guide_length; i++) {

                                JSONObject teamGuideJsonObject = team_guide_list.getJSONObject(i);
                                String team_guide_id = teamGuideJsonObject.getString("team_guide_id");
                                String title = teamGuideJsonObject.getString("title");
                                String short_description = teamGuideJsonObject.getString("short_description");
                                String image = teamGuideJsonObject.getString("image");

                                image = "https://server.example/adminpanel/".concat(team_guide_img_path).concat(image);


                                String team_guide_date = teamGuideJsonObject.getString("team_guide_date");
                                String match_code = teamGuideJsonObject.getString("match_code");
                                // optString returns "" for a missing key instead of throwing, so
                                // updated_date is optional here while every getString key is
                                // required.
                                String updated_date = teamGuideJsonObject.optString("updated_date");
                                String posted_by = teamGuideJsonObject.getString("posted_by");


                                CommonModel teamGuideList = new CommonModel();
                                teamGuideList.setNews_id(team_guide_id);
                                teamGuideList.setTitle(title);
                                teamGuideList.setPosted_by(posted_by);
                                teamGuideList.setShort_description(short_description);
                                teamGuideList.setImage(image);
                                teamGuideList.setNews_date(team_guide_date);
                                teamGuideList.setHomeType("Cricket ");

                                teamGuideList.setmType("1");

                                teamGuideList.setNews_time(updated_date);
                                teamGuideList.setMatch_code(match_code);
                                // Each item carries its section's list URL, server code 206 and
                                // detail URL, and ParentAdapter receives these with the item.
                                teamGuideList.setServer_url(ServerConstants.ServerUrl.ALL_TEAM_GUIDE);
                                teamGuideList.setServer_code(206);
                                teamGuideList.setmDetailUrl(ServerConstants.ServerUrl.TEAM_GUIDE_DETAIL);
                                teamGuideArrayList.add(teamGuideList);

                            }
                            ChildModel childModel = new ChildModel();
                            // The ChildModel type holds the section label.
                            childModel.setmType("Team guide");
                            childModel.setCommonList(teamGuideArrayList);
                            list.add(childModel);
                        }

                        // Team Preview CONTENT
                        JSONArray team_preview_list = jsonObject.getJSONArray("team_preview_list");
                        int team_preview_length = team_preview_list.length();
                        if (team_preview_length > 0) {
                            ArrayList<CommonModel> teamPreviewArrayList = new ArrayList<>();
                            for (int i = 0; i < team_preview_length; i++) {

                                JSONObject teamPreviewJsonObject = team_preview_list.getJSONObject(i);
                                String preview_id = teamPreviewJsonObject.getString("preview_id");
                                String title = teamPreviewJsonObject.getString("title");
                                String short_description = teamPreviewJsonObject.getString("short_description");
                                String image = teamPreviewJsonObject.getString("image");

                                image = "https://server.example/adminpanel/".concat(team_preview_img_path).concat(image);


                                String preview_date = teamPreviewJsonObject.getString("preview_date");
                                String preview_time = teamPreviewJsonObject.getString("preview_time");
                                String match_code = teamPreviewJsonObject.getString("match_code");
                                String updated_date = teamPreviewJsonObject.optString("updated_date");
                                // posted_by is optional for previews, whereas the guide section
                                // above requires it.
                                String posted_by = teamPreviewJsonObject.optString("posted_by");

                                CommonModel teamPreviewList = new CommonModel();
                                teamPreviewList.setNews_id(preview_id);
                                teamPreviewList.setTitle(title);
                                teamPreviewList.setShort_description(short_description);
                                teamPreviewList.setImage(image);
                                teamPreviewList.setPosted_by(posted_by);
                                teamPreviewList.setNews_time(preview_time);
                                teamPreviewList.setNews_date(preview_date);
                                teamPreviewList.setHomeType("Cricket ");


                                teamPreviewList.setNews_time(updated_date);

                                teamPreviewList.setmType("1");

                                teamPreviewList.setMatch_code(match_code);
                                teamPreviewList.setServer_url(ServerConstants.ServerUrl.ALL_PREVIEW_LIST);
                                teamPreviewList.setServer_code(208);
                                teamPreviewList.setmDetailUrl(ServerConstants.ServerUrl.PREVIEW_DETAILS);
                                teamPreviewArrayList.add(teamPreviewList);

                            }
                            ChildModel childModel = new ChildModel();
                            childModel.setmType("Team preview");
                            childModel.setCommonList(teamPreviewArrayList);
                            list.add(childModel);
                        }

                        //CRICKET CONTENT
                        JSONArray cricket_news_list = jsonObject.getJSONArray("cricket_news_list");
                        int newsLength = cricket_news_list.length();

                        if (newsLength > 0) {
                            ArrayList<CommonModel> cricketNewArrayList = new ArrayList<>();
                            for (int i = 0; i < newsLength; i++) {

                                JSONObject newsJsonObject = cricket_news_list.getJSONObject(i);
                                String news_id = newsJsonObject.getString("news_id");
                                String title = newsJsonObject.getString("title");
                                String short_description = newsJsonObject.getString("short_description");
                                String image = newsJsonObject.getString("image");

                                image = "https://server.example/adminpanel/".concat(news_img_path).concat(image);

                                String news_date = newsJsonObject.getString("news_date");
                                String news_time = newsJsonObject.getString("news_time");
                                String match_code = newsJsonObject.getString("match_code");
                                String posted_by = newsJsonObject.getString("posted_by");
                                String updated_date = newsJsonObject.optString("updated_date");

                                CommonModel cricketNewList = new CommonModel();
                                cricketNewList.setNews_id(news_id);
                                cricketNewList.setPosted_by(posted_by);
                                cricketNewList.setTitle(title);
                                cricketNewList.setHomeType("Cricket ");

                                cricketNewList.setmType("1");

                                // The time stored for news items is updated_date, or "" when the
                                // key is absent.
                                cricketNewList.setNews_time(updated_date);
                                // News items carry server code 204 and the news list and detail
                                // URLs.
                                cricketNewList.setServer_url(ServerConstants.ServerUrl.ALL_NEWS);
                                cricketNewList.setServer_code(204);
                                cricketNewList.setShort_description(short_description);
                                cricketNewList.setImage(image);
                                cricketNewList.setmDetailUrl(ServerConstants.ServerUrl.NEWS_DETAILS);
                                cricketNewList.setNews_date(news_date);
                                cricketNewList.setMatch_code(match_code);
                                cricketNewArrayList.add(cricketNewList);

                            }
                            ChildModel childModel = new ChildModel();
                            childModel.setmType("News");
                            childModel.setCommonList(cricketNewArrayList);
                            list.add(childModel);
                        }


                        //CONTEST CONTENT
                        JSONArray team_league_list = jsonObject.getJSONArray("team_league_list");
                        int team_league_length = team_league_list.length();
                        if (team_league_length > 0) {
                            ArrayList<CommonModel> leagueArrayList = new ArrayList<>();

                            for (int i = 0; i < team_league_length; i++) {
                                JSONObject leagueJsonObject = team_league_list.getJSONObject(i);
                                String league_id = leagueJsonObject.getString("league_id");
                                String title = leagueJsonObject.getString("title");
                                String short_description = leagueJsonObject.getString("short_description");
                                String image = leagueJsonObject.getString("image");
                                image = "https://server.example/adminpanel/".concat(team_league_img_path).concat(image);
                                String league_date = leagueJsonObject.getString("league_date");
                                String league_time = leagueJsonObject.getString("league_time");
                                String match_code = leagueJsonObject.getString("match_code");
                                String updated_date = leagueJsonObject.optString("updated_date");
                                String posted_by = leagueJsonObject.getString("posted_by");

                                CommonModel leagueList = new CommonModel();
                                leagueList.setNews_id(league_id);
                                leagueList.setTitle(title);
                                leagueList.setShort_description(short_description);
                                leagueList.setImage(image);
                                leagueList.setPosted_by(posted_by);
                                leagueList.setNews_time(league_time);
                                leagueList.setNews_date(league_date);
                                leagueList.setMatch_code(match_code);
                                leagueList.setHomeType("Cricket ");
                                leagueList.setmType("1");
                                leagueList.setNews_time(updated_date);
                                leagueList.setServer_url(ServerConstants.ServerUrl.ALL_LEAGUE);
                                // League items carry server code 210 and the league list and
                                // detail URLs.
                                leagueList.setServer_code(210);
                                leagueList.setmDetailUrl(ServerConstants.ServerUrl.LEAGUE_DETAILS);
                                leagueArrayList.add(leagueList);

                            }
                            ChildModel childModel = new ChildModel();
                            childModel.setmType("Team league");
                            childModel.setCommonList(leagueArrayList);
                            list.add(childModel);
                        }

                        //poll list

                        JSONArray pollList = jsonObject.getJSONArray("poll_list");
                        int pollListLength = pollList.length();
                        if (pollListLength > 0) {

                            ArrayList<PollModel> pollModelArrayList = new ArrayList<>();
                            for (int i = 0; i < pollListLength; i++) {
                                JSONObject pollJsonObject = pollList.getJSONObject(i);

                                String que_id = pollJsonObject.getString("que_id");
                                String questions = pollJsonObject.getString("question");
                                // total_vote may be missing. calculatePer treats "" or "null" as
                                // 0.
                                String total_vote = pollJsonObject.optString("total_vote");

                                PollModel pollModel = new PollModel();
                                pollModel.setQue_id(que_id);
                                pollModel.setQuestion(questions);
                                pollModel.setTotal_vote(total_vote);
                                pollModel.setmType("1");
                                pollModel.setmHomeType("Cricket ");
                                pollModel.setmUrl(ServerConstants.ServerUrl.ALL_POLL_LIST);
                                pollModel.setmServerCode(217);

                                // options_list is required. Without it a JSONException stops the
                                // parse, and sections appended before this point stay in list.
                                JSONArray option_lists = pollJsonObject.getJSONArray("options_list");
                                int optionListSize = option_lists.length();
                                // A question with no options gets no option list set.
                                if (optionListSize > 0) {

                                    ArrayList<OptionModel> optionModelArrayList = new ArrayList<>();
                                    for (int j = 0; j < optionListSize; j++) {
                                        JSONObject optionsJsonObject = option_lists.getJSONObject(j);
                                        String option_id = optionsJsonObject.getString("id");
                                        String option_text = optionsJsonObject.getString("option_text");
                                        String option_vote_count = optionsJsonObject.optString("option_vote_count");

                                        OptionModel optionModel = new OptionModel();
                                        optionModel.setId(option_id);
                                        optionModel.setOption_text(option_text);
                                        optionModel.setOption_vote_count(option_vote_count);

                                        // optString yields "" for a missing key and "null" for a
                                        // JSON null value; both are shown as "0 %".
                                        if (option_vote_count.isEmpty() ||
                                                option_vote_count.equals("null")) {
                                            optionModel.setVotPercent("0 %");
                                        } else {
                                            // Example: 7 votes out of 20 gives 35.0, which the
                                            // "##" pattern formats as "35". 2 out of 3 gives
                                            // 66.67, which rounds to "67".
                                            float f = calculatePer(option_vote_count, total_vote);
                                            DecimalFormat formatter = new DecimalFormat("##");
                                            String value = formatter.format(f);
                                            // 0 votes out of 0 gives NaN, and its formatted text
                                            // is replaced by "0".
                                            if (value.equals("NaN")) {
                                                value = "0";
                                            }
                                            optionModel.setVotPercent(value);
                                        }

                                        optionModelArrayList.add(optionModel);
                                        pollModel.setOptionList(optionModelArrayList);
                                    }

                                }

                                pollModelArrayList.add(pollModel);

                            }
                            ChildModel cModel = new ChildModel();
                            // Poll sections use the label "10" and store their items with
                            // setPollList rather than setCommonList.
                            cModel.setmType("10");
                            cModel.setPollList(pollModelArrayList);
                            list.add(cModel);
                        }


                        //ALL DATA
                        if (list.size() > 0) {
                            // The new adapter wraps the same list object, so ads inserted into
                            // list afterwards show up once notified.
                            parentAdapter = new ParentAdapter(mContext, list);
                            recyclerDataC.setAdapter(parentAdapter);

                            if (list.size() >= 1) {
                                // Ads kept from an earlier load are inserted straight away.
                                // Otherwise a new batch is requested, and the ads are inserted
                                // when that batch ends.
                                if (mNativeAds != null)
                                    if (mNativeAds.size() > 0)
                                        insertAdsItems();
                                    else
                                        loadNativeAds();
                                else loadNativeAds();
                            }
                            // The button appears only with at least two items. Ads inserted just
                            // above count, so one section plus cached ads is enough.
                            if (list.size() > 1) {
                                fabCricket.show();
                            } else {
                                fabCricket.hide();
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Every missing required key ends here: no new adapter is set, and any
                    // sections appended before the failure remain in list.
                    e.printStackTrace();
                    fabCricket.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Calling this when no refresh is running changes nothing, so both indicators are
                // simply stopped.
                swipeCricket.setRefreshing(false);
                progressBarCH.hide();
                Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();
                // A network or server error stops the loading indicators, is shown as a toast, and
                // the floating button is hidden.
                fabCricket.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // A timeout of 0 ms is passed as it stands, with Volley's default retry count and backoff
        // multiplier.
        listRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is static, so it is created once, from the first caller's context, and every
        // instance of this fragment then shares it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(listRequest);
    }

    /**
     * Uses the constructor that stores the given context in mContext.
     */
    public static CricketFragment newInstance(Context context) {
        return new CricketFragment(context);
    }

    //Internet Check
    public boolean isNetworkAvailable(Context context) {

        // Returns true only when an active network exists and reports itself connected; a null
        // active network means no connection.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Returns the vote share as a percentage, not a fraction: 7 votes of a total of 20 gives 700 /
     * 20 = 35.0. Both strings must parse as ints, and an empty vote text counts as 0. The vote is
     * scaled by 100 before the float division so the int product keeps the percentage. 0 of 0
     * yields NaN. An empty or "null" total counts as 0.
     */
    public float calculatePer(String voteText, String maxText) {
        // An empty vote string counts as 0. "null" is filtered out by the caller before this is
        // reached.
        String v = voteText.isEmpty() ? "0" : voteText;
        maxText = maxText.isEmpty() || maxText.equals("null") ? "0" : maxText;
        // Non-numeric text makes Integer.valueOf throw NumberFormatException, which the
        // JSONException handler in callCricketWS does not catch.
        int voteInt = Integer.valueOf(v) * 100;
        int maxInt = Integer.valueOf(maxText);
        // Float division never throws. Any non-zero vote over a total of 0 gives Infinity: 5 over
        // 0 becomes 500 divided by 0.
        return (float) voteInt / maxInt;
    }

    /**
     * Builds a loader for the ad unit id held in resources and asks for NUMBER_OF_ADS native ads
     * in one batch. Ads collect in mNativeAds, and insertAdsItems runs once the loader reports
     * that the batch has finished.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getString(R.string.ad_unit_id));
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // Ads stay in mNativeAds across refreshes, so later responses reuse them
                        // instead of loading again.
                        mNativeAds.add(unifiedNativeAd);
                        // The loader is still loading while other ads in the batch are pending, so
                        // insertion waits for the last callback.
                        if (!adLoader.isLoading()) {
                            insertAdsItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        // Once the batch is over, the ads that did load are inserted.
                        if (!adLoader.isLoading()) {
                            insertAdsItems();
                        }
                    }
                }).build();
        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    /**
     * Spreads the loaded ads through list. The first goes at index 1 and each next one offset
     * places later. Example: 5 sections and 2 ads give offset 5/2+1 = 3, so ads land at 1 and 4:
     * S0, Ad, S1, S2, Ad, S3, S4.
     */
    private void insertAdsItems() {
        // Returns when no ad has loaded, leaving list unchanged.
        if (mNativeAds.size() <= 0) {
            return;
        }
        int offset = (list.size() / mNativeAds.size()) + 1;
        int index = 1;
        for (UnifiedNativeAd ad : mNativeAds) {
            // Stops once an insert has landed at the end of the list. Example: 1 section and 2 ads
            // give offset 1; the first ad goes to index 1, which is last, so the second is
            // skipped.
            if (list.get(list.size() - 1) instanceof UnifiedNativeAd) {
                break;
            }
            list.add(index, ad);
            index = index + offset;
        }
        // Every index after the first insert has shifted, so the whole list is refreshed rather
        // than single inserted positions.
        parentAdapter.notifyDataSetChanged();
    }

}
