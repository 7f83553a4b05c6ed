/*
 * Builds the "Others" section screen. A POST to the dashboard endpoint with type "3" and the
 * stored user_id returns JSON. That JSON fills a live-match pager, a banner image, and a vertical
 * list of section rows (team guide, team preview, news, league, poll) drawn by ParentAdapter.
 * Native ads are then loaded as a batch and spliced into that same list, which the adapter is told
 * to redraw. Swipe-to-refresh repeats the request, and a floating button steps the enclosing
 * scroll view from row to row, switching its arrow icon by scroll percentage. initialization must
 * run only after the layout is inflated, because every view lookup and the first request depend on
 * it.
 */
package com.dalnero.dream11protips.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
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

/**
 * Fragment whose fields are shared by the view setup, the listeners and the network callback.
 * Volley delivers responses on the main thread, so list, parentAdapter, redirect_url and
 * mNativeAds are only rewritten there.
 */
public class OthersFragment extends Fragment {

    /**
     * The number of native ads requested per load.
     */
    public static final int NUMBER_OF_ADS = 2;

    /* Base address that the image paths returned by the server are appended to */
    private static final String PANEL_BASE_URL = "https://fantasy-panel.example/adminpanel/";

    /**
     * Kept so initialization can look up views after onCreateView inflates the layout.
     */
    private View rootView;
    /**
     * Mixed rows for ParentAdapter: ChildModel sections built from the response, plus
     * UnifiedNativeAd items placed by insertAdsItems. The same instance is handed to every adapter
     * created here, so clearing it empties whichever adapter is currently bound.
     */
    private ArrayList<Object> list = new ArrayList<>();
    /**
     * Source of the user_id sent with each dashboard request.
     */
    private SharedPreferences sharedPreferences;
    private RecyclerView recyclerDataO;
    private ViewPager recyclerTopO;
    private ImageView imageBannerO;
    private TextView textViewAllO;
    private Context mContext;
    /**
     * Taken from the first banner entry of the latest successful response; a banner tap does
     * nothing while it is null or empty.
     */
    String redirect_url;
    private SwipeRefreshLayout swipeOther;
    private NestedScrollView scrollviewOther;
    private FloatingActionButton fabOther;
    /**
     * mPositionn is the index of the next RecyclerView row the floating button scrolls to;
     * mScrollPer is the last scroll percentage (0 at the top, about 100 at the bottom) set by the
     * scroll listener and read by the button.
     */
    private int mPositionn = 1, mScrollPer = 0;
    private PageIndicator pageIndicatorO;
    private ContentLoadingProgressBar progressBarOH;
    /**
     * Replaced with a new adapter on every successful response that produced at least one section;
     * insertAdsItems notifies whichever instance is current.
     */
    ParentAdapter parentAdapter;
    /** One queue serves every load and refresh of this section. */
    private static RequestQueue queue;

    /**
     * Factory that keeps the supplied context, so mContext is set before onCreateView runs.
     */
    public static OthersFragment newInstance(Context context) {
        return new OthersFragment(context);
    }

    /**
     * The system uses this constructor to recreate the fragment, and in that case onCreateView
     * takes mContext from the host.
     */
    public OthersFragment() {
    }

    /**
     * mContext is set here. The no-argument constructor leaves it null until onCreateView, and
     * initialization() and the network check both need it.
     */
    public OthersFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_others, container, false);
        // Covers the no-argument constructor, where nothing has set mContext yet.
        if (mContext == null) {
            mContext = getContext();
        }

        initialization();

        return rootView;
    }

    private void initialization() {

        // Private preferences file from which callOthersWS reads "user_id".
        sharedPreferences = mContext.getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE);

        imageBannerO = rootView.findViewById(R.id.imageBannerO);
        progressBarOH = rootView.findViewById(R.id.progressBarOH);
        pageIndicatorO = rootView.findViewById(R.id.pageIndicatorO);

        textViewAllO = rootView.findViewById(R.id.textViewAllO);

        swipeOther = rootView.findViewById(R.id.swipeOther);
        scrollviewOther = rootView.findViewById(R.id.scrollviewOther);
        fabOther = rootView.findViewById(R.id.fabOther);
        // Hidden until a response yields more than one row.
        fabOther.hide();

        recyclerDataO = rootView.findViewById(R.id.recyclerDataO);
        recyclerTopO = rootView.findViewById(R.id.recyclerTopO);

        // Styles the pager before any adapter is attached; the adapter itself arrives with the
        // first successful response.
        setupPagger();

        recyclerDataO.setNestedScrollingEnabled(true);

        new PagerSnapHelper();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerDataO.setLayoutManager(layoutManager);

        // The first load runs only when a network is active; otherwise the user sees a toast and
        // can retry later with swipe-to-refresh.
        if (isNetworkAvailable(mContext)) {
            callOthersWS();
        } else {
            Toast.makeText(getContext(), "Connect to internet", Toast.LENGTH_SHORT).show();
        }

        textViewAllO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full live-match list for this section with server code 213, type "3"
                // and the screen title.
                callViewALl(ServerConstants.ServerUrl.ALL_LIVE_MATCH, 213, "3", "Others Live Matches");
            }
        });

        events();

    }


    private void setupPagger() {
        // With clipping off and 100 px of side padding, the neighbouring pages show at both edges.
        // These values are raw pixels, so the visible slice changes with screen density.
        recyclerTopO.setClipToPadding(false);
        recyclerTopO.setPadding(100, 0, 100, 0);

        //Add some spacing between pages
        recyclerTopO.setPageMargin(24);
    }

    private void events() {

        imageBannerO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No banner has arrived yet, or its redirect is blank, so the tap is ignored.
                if (redirect_url != null && !redirect_url.isEmpty()) {

                    // guessUrl adds a scheme when the stored value has none, so a bare host still
                    // forms a URI that ACTION_VIEW can open.
                    Uri uri = Uri.parse(URLUtil.guessUrl(redirect_url));

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });

        swipeOther.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The swipe spinner already shows progress, so the bar is hidden. onResponse then
                // stops the spinner instead of the bar, because isRefreshing is true.
                progressBarOH.hide();

                callOthersWS();
            }
        });

        scrollviewOther.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // y is the scrollable range, the content bottom minus the viewport height. For
                // example, content ending at 3000 px in a 1000 px viewport gives 2000. A scrollY
                // of 1950 then gives 97 percent.
                double y = scrollviewOther.getChildAt(0).getBottom() - scrollviewOther.getHeight();
                double y1 = scrollviewOther.getScrollY();
                mScrollPer = (int) ((y1 / y) * 100);

                // Near the bottom, the target resets to row 0 and the icon turns to "up". The next
                // tap then takes the else branch below and scrolls back to the first row.
                if (mScrollPer > 95) {
                    mPositionn = 0;
                    fabOther.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_up));
                }
                // Near the top, the icon points down again. Between 10 and 95 percent, the icon
                // keeps whichever arrow was last set.
                if (mScrollPer < 10) {
                    fabOther.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_down));
                }
            }
        });

        fabOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to step through until a response has filled the list.
                if (list != null && list.size() != 0) {

                    // At the exact top, the button skips row 0, which is already in view, jumps to
                    // row 1 and sets the next target to row 2.
                    if (mScrollPer == 0) {

                        fabOther.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_down));

                        mPositionn = 1;

                        // The target offset is the row's y inside the RecyclerView, which is
                        // passed straight to the scroll view's smoothScrollTo.
                        float y = recyclerDataO.getChildAt(mPositionn).getY();

                        scrollviewOther.smoothScrollTo(0, (int) y);

                        mPositionn = mPositionn + 1;
                    } else {

                        // The RecyclerView child count bounds the steps. Once mPositionn passes
                        // the last laid-out row, the button jumps to the very bottom instead.
                        if (recyclerDataO.getChildCount() > mPositionn) {

                            // Looks up the row by adapter position through the layout manager,
                            // then scrolls to its y and advances the target by one.
                            View x = recyclerDataO.getLayoutManager().findViewByPosition(mPositionn);
                            float y = x.getY();

                            scrollviewOther.smoothScrollTo(0, (int) y);
                            mPositionn = mPositionn + 1;

                        } else {
                            // Past the last row, the view is scrolled fully down. That brings
                            // mScrollPer above 95, which resets the target to 0 for the trip back
                            // up.
                            scrollviewOther.fullScroll(View.FOCUS_DOWN);
                        }
                    }

                }
            }
        });
    }

    /*View All Click*/
    private void callViewALl(String url, int serverCode, String type, String title) {

        // FLAG_ACTIVITY_NEW_TASK allows the launch from a non-Activity context, because mContext
        // is whatever context the constructor received.
        Intent i = new Intent(mContext, AllContentActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // These extras tell AllContentActivity which content type, screen title, endpoint and
        // server code to load. "Code" is always false from this fragment.
        i.putExtra("Type", type);

        i.putExtra("Title", title);
        i.putExtra("Url", url);
        i.putExtra("ServerCode", serverCode);

        i.putExtra("Code", false);

        mContext.startActivity(i);
    }

    /**
     * Posts the dashboard request and, on a successful reply, rebuilds the pager, the banner and
     * the section list. It then starts ad placement. It is called from initialization and from
     * swipe-to-refresh.
     */
    private void callOthersWS() {

        // Declared final so the anonymous request's getParams can return it as the POST form body.
        final Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        // Falls back to an empty user_id when none has been stored.
        map.put("user_id", sharedPreferences.getString("user_id", ""));

        StringRequest request = new StringRequest(Request.Method.POST, ServerConstants.ServerUrl.CRICKET_DASHBOARD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Stops only the indicator that this load started: the spinner for a swipe, the
                // bar otherwise.
                if (swipeOther.isRefreshing()) {
                    swipeOther.setRefreshing(false);
                } else {
                    progressBarOH.hide();
                }

                try {
                    JSONObject object = new JSONObject(response);

                    String msg = object.getString("msg");

                    // Both error_code 1 and msg "success" are required; any other reply leaves the
                    // screen as it was, apart from the stopped indicator.
                    if (object.getInt("error_code") == 1) {
                        if (msg.equals("success")) {

                            // Each path prefix is later joined as PANEL_BASE_URL + prefix + file
                            // name to form a full image address. Missing prefixes throw before
                            // anything is cleared.
                            String banner_img_path = object.getString("banner_img_path");
                            String cricket_team_img_path = object.getString("cricket_team_img_path");
                            String news_img_path = object.getString("news_img_path");
                            String team_guide_img_path = object.getString("team_guide_img_path");
                            String team_preview_img_path = object.getString("team_preview_img_path");
                            String team_league_img_path = object.getString("team_league_img_path");

                            /*Live Match*/
                            JSONArray liveArray = object.getJSONArray("cricket_match_slider_list");

                            int liveCount = liveArray.length();

                            // Cleared only on a successful response, so a failed or rejected call
                            // keeps the previous sections. Live matches go to the pager, not into
                            // this list. The adapter still bound to the list is told at once.
                            list.clear();
                            if (parentAdapter != null) {
                                parentAdapter.notifyDataSetChanged();
                            }

                            // With no live matches, both the pager and its "view all" link are
                            // hidden, and the pager keeps its previous adapter.
                            if (liveCount > 0) {

                                ArrayList<LiveMatchModel> liveMatchList = new ArrayList<>();

                                for (int i = 0; i < liveCount; i++) {
                                    JSONObject jsonObject = liveArray.getJSONObject(i);

                                    String match_id = jsonObject.getString("match_id");
                                    String match_title = jsonObject.getString("match_title");
                                    String match_date = jsonObject.getString("match_date");

                                    String first_team_id = jsonObject.getString("first_team_id");
                                    String first_team_name = jsonObject.getString("first_team_name");
                                    String first_team_icon = jsonObject.getString("first_team_icon");

                                    // For example, with the prefix "uploads/team/" and the icon
                                    // "a.png", the icon address is PANEL_BASE_URL followed by
                                    // "uploads/team/a.png".
                                    String cricket_team_img_path_first = PANEL_BASE_URL.concat(cricket_team_img_path).concat(first_team_icon);

                                    String second_team_id = jsonObject.getString("second_team_id");
                                    String second_team_name = jsonObject.getString("second_team_name");
                                    String second_team_icon = jsonObject.getString("second_team_icon");

                                    String cricket_team_img_path_second = PANEL_BASE_URL.concat(cricket_team_img_path).concat(second_team_icon);

                                    String match_code = jsonObject.getString("match_code");
                                    String match_type = jsonObject.getString("match_type");
                                    String match_location = jsonObject.getString("match_location");

                                    LiveMatchModel model = new LiveMatchModel();
                                    model.setMatch_id(match_id);
                                    model.setMatch_title(match_title);
                                    model.setMatch_date(match_date);
                                    model.setFirst_team_id(first_team_id);
                                    model.setFirst_team_name(first_team_name);
                                    model.setFirst_team_icon(cricket_team_img_path_first);
                                    model.setSecond_team_id(second_team_id);
                                    model.setSecond_team_name(second_team_name);
                                    model.setSecond_team_icon(cricket_team_img_path_second);
                                    model.setMatch_code(match_code);
                                    // The home-type label is "Other " with a trailing space. Poll
                                    // rows below use "Others " instead.
                                    model.setHomeType("Other ".concat(""));
                                    model.setMatch_location(match_location);
                                    model.setMatch_type(match_type);

                                    liveMatchList.add(model);
                                }

                                // A new pager adapter is built on every successful load, tagged
                                // with type "3".
                                LiveMatchViewPaggerAdapter pager = new LiveMatchViewPaggerAdapter(mContext, liveMatchList, "3", true);
                                recyclerTopO.setAdapter(pager);

                                // Re-attached after each new adapter, so the dots match the
                                // current page count.
                                pageIndicatorO.attachTo(recyclerTopO);

                                textViewAllO.setVisibility(View.VISIBLE);
                                recyclerTopO.setVisibility(View.VISIBLE);
                            } else {
                                textViewAllO.setVisibility(View.GONE);
                                recyclerTopO.setVisibility(View.GONE);
                            }

                            /*Live Match*/

                            /*Banner Image*/
                            JSONArray banner_img = object.getJSONArray("banner_image");
                            if (banner_img.length() > 0) {
                                // Only the first banner entry is used; any further entries are
                                // ignored.
                                JSONObject innerObject = banner_img.getJSONObject(0);

                                // id, last_updated and status are read and then discarded.
                                // getString still throws if any of them is missing, which stops
                                // the parse.
                                innerObject.getString("id");
                                String image_name = innerObject.getString("image_name");
                                redirect_url = innerObject.getString("redirect_url");
                                innerObject.getString("last_updated");
                                innerObject.getString("status");

                                String imgUrl = PANEL_BASE_URL.concat(banner_img_path).concat(image_name);
                                // Picasso loads the image asynchronously into the banner view.
                                Picasso.get().load(imgUrl).into(imageBannerO);
                            }
                            /*Banner Image*/

                             /*Team guide*/

                            JSONArray teamGuideArray = object.getJSONArray("team_guide_list");
                            // Each non-empty section becomes one ChildModel row. Rows are added in
                            // a fixed order: team guide, team preview, news, league, then poll.
                            int teamGuideArrayCount = teamGuideArray.length();
                            if (teamGuideArrayCount > 0) {

                                ArrayList<CommonModel> commonModels = new ArrayList<>();

                                for (int i = 0; i < teamGuideArrayCount; i++) {
                                    JSONObject guideObject = teamGuideArray.getJSONObject(i);

                                    String team_guide_id = guideObject.getString("team_guide_id");
                                    String title = guideObject.getString("title");
                                    String short_description = guideObject.getString("short_description");
                                    String image = guideObject.getString("image");
                                    String img = PANEL_BASE_URL.concat(team_guide_img_path).concat(image);
                                    String team_guide_date = guideObject.getString("team_guide_date");

                                    String match_code = guideObject.getString("match_code");
                                    // optString turns a missing updated_date into an empty string
                                    // instead of throwing, unlike the getString calls around it.
                                    String updated_date = guideObject.optString("updated_date");
                                    String posted_by = guideObject.getString("posted_by");

                                    CommonModel commonModel = new CommonModel();
                                    commonModel.setNews_id(team_guide_id);
                                    commonModel.setTitle(title);
                                    commonModel.setShort_description(short_description);
                                    commonModel.setImage(img);
                                    commonModel.setHomeType("Other ".concat(""));
                                    commonModel.setmType("3");
                                    // The item's time field carries updated_date, not a posting
                                    // time.
                                    commonModel.setNews_time(updated_date);
                                    commonModel.setPosted_by(posted_by);
                                    commonModel.setNews_date(team_guide_date);
                                    commonModel.setMatch_code(match_code);
                                    // The list URL, server code 206 and detail URL travel with
                                    // each item, so its row can open the matching "view all" and
                                    // detail screens.
                                    commonModel.setServer_url(ServerConstants.ServerUrl.ALL_TEAM_GUIDE);
                                    commonModel.setServer_code(206);
                                    commonModel.setmDetailUrl(ServerConstants.ServerUrl.TEAM_GUIDE_DETAIL);
                                    commonModels.add(commonModel);
                                }

                                ChildModel childModel = new ChildModel();
                                childModel.setmType("Team guide");
                                childModel.setCommonList(commonModels);
                                list.add(childModel);
                            }
                             /*Team guide*/

                             /*Team preview*/
                            JSONArray previewListArray = object.getJSONArray("team_preview_list");

                            int previewCount = previewListArray.length();

                            if (previewCount > 0) {
                                ArrayList<CommonModel> commonModels = new ArrayList<>();

                                for (int i = 0; i < previewCount; i++) {
                                    JSONObject jsonObject = previewListArray.getJSONObject(i);

                                    String preview_id = jsonObject.getString("preview_id");
                                    String title = jsonObject.getString("title");
                                    String short_description = jsonObject.getString("short_description");
                                    String image = jsonObject.getString("image");

                                    String img = PANEL_BASE_URL.concat(team_preview_img_path).concat(image);

                                    String preview_date = jsonObject.getString("preview_date");
                                    // preview_time is only checked for presence; its value is not
                                    // used.
                                    jsonObject.getString("preview_time");

                                    String match_code = jsonObject.getString("match_code");
                                    String updated_date = jsonObject.optString("updated_date");
                                    String posted_by = jsonObject.getString("posted_by");

                                    CommonModel previewModel = new CommonModel();
                                    previewModel.setNews_id(preview_id);
                                    previewModel.setTitle(title);
                                    previewModel.setShort_description(short_description);
                                    previewModel.setImage(img);
                                    previewModel.setHomeType("Other ".concat(""));
                                    previewModel.setmType("3");
                                    previewModel.setNews_time(updated_date);
                                    previewModel.setPosted_by(posted_by);
                                    previewModel.setNews_date(preview_date);
                                    previewModel.setMatch_code(match_code);
                                    previewModel.setServer_url(ServerConstants.ServerUrl.ALL_PREVIEW_LIST);
                                    // Preview items carry server code 208 together with the
                                    // preview list and detail endpoints.
                                    previewModel.setServer_code(208);
                                    previewModel.setmDetailUrl(ServerConstants.ServerUrl.PREVIEW_DETAILS);
                                    commonModels.add(previewModel);
                                }

                                ChildModel childModel = new ChildModel();
                                childModel.setmType("Team preview");
                                childModel.setCommonList(commonModels);

                                list.add(childModel);
                            }
                            /*Team preview*/

                            /*News*/
                            JSONArray newsArray = object.getJSONArray("cricket_news_list");
                            int newsCount = newsArray.length();
                            if (newsCount > 0) {

                                ArrayList<CommonModel> commonModels = new ArrayList<>();

                                for (int i = 0; i < newsCount; i++) {
                                    JSONObject jsonObject = newsArray.getJSONObject(i);

                                    String news_id = jsonObject.getString("news_id");
                                    String title = jsonObject.getString("title");
                                    String short_description = jsonObject.getString("short_description");
                                    String image = jsonObject.getString("image");

                                    String img = PANEL_BASE_URL.concat(news_img_path).concat(image);
                                    String news_date = jsonObject.getString("news_date");
                                    // news_time is required but unused; the model's time is set
                                    // from updated_date below.
                                    jsonObject.getString("news_time");

                                    String match_code = jsonObject.getString("match_code");
                                    String posted_by = jsonObject.getString("posted_by");
                                    String updated_date = jsonObject.optString("updated_date");


                                    CommonModel commonModel = new CommonModel();
                                    commonModel.setNews_id(news_id);
                                    commonModel.setPosted_by(posted_by);
                                    commonModel.setTitle(title);
                                    commonModel.setShort_description(short_description);
                                    commonModel.setImage(img);
                                    commonModel.setHomeType("Other ".concat(""));
                                    commonModel.setmType("3");
                                    commonModel.setNews_time(updated_date);

                                    commonModel.setPosted_by(posted_by);
                                    commonModel.setNews_date(news_date);
                                    commonModel.setMatch_code(match_code);

                                    commonModel.setServer_url(ServerConstants.ServerUrl.ALL_NEWS);
                                    // News items carry server code 204 with the news list and
                                    // detail endpoints.
                                    commonModel.setServer_code(204);
                                    commonModel.setmDetailUrl(ServerConstants.ServerUrl.NEWS_DETAILS);

                                    commonModels.add(commonModel);

                                }

                                ChildModel childModel = new ChildModel();
                                childModel.setmType("News");
                                childModel.setCommonList(commonModels);
                                list.add(childModel);
                            }
                            /*News*/

                            /*League*/

                            JSONArray leagueArray = object.getJSONArray("team_league_list");

                            int leagueCount = leagueArray.length();

                            if (leagueCount > 0) {

                                ArrayList<CommonModel> commonModels = new ArrayList<>();

                                for (int i = 0; i < leagueCount; i++) {

                                    JSONObject jsonObject = leagueArray.getJSONObject(i);

                                    String league_id = jsonObject.getString("league_id");
                                    String title = jsonObject.getString("title");
                                    String short_description = jsonObject.getString("short_description");
                                    String image = jsonObject.getString("image");
                                    String img = PANEL_BASE_URL.concat(team_league_img_path).concat(image);

                                    String league_date = jsonObject.getString("league_date");
                                    // league_time must be present but is not stored.
                                    jsonObject.getString("league_time");

                                    String match_code = jsonObject.getString("match_code");
                                    String updated_date = jsonObject.optString("updated_date");
                                    String posted_by = jsonObject.getString("posted_by");

                                    CommonModel commonModel = new CommonModel();
                                    commonModel.setNews_id(league_id);
                                    commonModel.setTitle(title);
                                    commonModel.setShort_description(short_description);
                                    commonModel.setImage(img);
                                    commonModel.setHomeType("Other ".concat(""));
                                    commonModel.setmType("3");

                                    commonModel.setPosted_by(posted_by);
                                    commonModel.setNews_time(updated_date);
                                    commonModel.setNews_date(league_date);
                                    commonModel.setMatch_code(match_code);

                                    commonModel.setServer_url(ServerConstants.ServerUrl.ALL_LEAGUE);
                                    // League items carry server code 210 with the league list and
                                    // detail endpoints.
                                    commonModel.setServer_code(210);
                                    commonModel.setmDetailUrl(ServerConstants.ServerUrl.LEAGUE_DETAILS);
                                    commonModels.add(commonModel);
                                }

                                ChildModel childModel = new ChildModel();
                                childModel.setmType("Team league");
                                childModel.setCommonList(commonModels);
                                list.add(childModel);
                            }


                            /*League*/

                            /*Poll*/
                            JSONArray pollArray = object.getJSONArray("poll_list");
                            int pollCount = pollArray.length();

                            if (pollCount > 0) {

                                ArrayList<PollModel> pollModels = new ArrayList<>();

                                for (int i = 0; i < pollCount; i++) {
                                    JSONObject jsonObject = pollArray.getJSONObject(i);

                                    String que_id = jsonObject.getString("que_id");
                                    String question = jsonObject.getString("question");
                                    // A missing total becomes an empty string, which calculatePer
                                    // counts as 0 votes.
                                    String total_vote = jsonObject.optString("total_vote");

                                    PollModel pollModel = new PollModel();
                                    pollModel.setQue_id(que_id);
                                    pollModel.setQuestion(question);
                                    pollModel.setTotal_vote(total_vote);
                                    pollModel.setmType("3");
                                    pollModel.setmHomeType("Others ".concat(""));
                                    pollModel.setmUrl(ServerConstants.ServerUrl.ALL_POLL_LIST);
                                    // Poll rows carry server code 217 and the poll-list endpoint
                                    // for their "view all" screen.
                                    pollModel.setmServerCode(217);

                                    /*options*/

                                    JSONArray options_array = jsonObject.getJSONArray("options_list");
                                    int optionsArrayCount = options_array.length();

                                    if (optionsArrayCount > 0) {

                                        ArrayList<OptionModel> optionModels = new ArrayList<>();

                                        for (int j = 0; j < optionsArrayCount; j++) {
                                            JSONObject optionObject = options_array.getJSONObject(j);

                                            String id = optionObject.getString("id");
                                            String option_text = optionObject.getString("option_text");
                                            // A missing vote count becomes an empty string, which
                                            // the check below sends to the "0 %" branch.
                                            String option_vote_count = optionObject.optString("option_vote_count");

                                            OptionModel optionModel = new OptionModel();
                                            optionModel.setId(id);
                                            optionModel.setOption_text(option_text);
                                            optionModel.setOption_vote_count(option_vote_count);

                                            // A percentage is computed only when the option has a
                                            // count that is not the literal text "null".
                                            if (!option_vote_count.isEmpty() && !option_vote_count.equals("null")) {

                                                // For example, 3 votes out of a total of 12 gives
                                                // 300 / 12 = 25.0. A count of 2 out of 3 gives
                                                // 66.67.
                                                float votePercent = calculatePer(option_vote_count, total_vote);

                                                // The "##" pattern drops the fraction and rounds
                                                // half-even, so 25.0 becomes "25" and 66.67 becomes
                                                // "67".
                                                String votPercent = new DecimalFormat("##").format(votePercent);

                                                // A total that is empty or "null" counts as zero,
                                                // and 0 votes out of 0 gives NaN; that result is
                                                // shown as "0".
                                                if (votPercent.equals("NaN"))
                                                    votPercent = "0";

                                                // The computed value is stored as bare digits, while
                                                // the other branch stores "0 %" with a suffix.
                                                optionModel.setVotPercent(votPercent.concat(""));
                                            } else {
                                                optionModel.setVotPercent("0".concat(" %"));
                                            }
                                            optionModels.add(optionModel);

                                            // The same growing list is set after each option, so
                                            // the poll ends up holding every option. A poll with
                                            // an empty options_list never gets an option list set.
                                            pollModel.setOptionList(optionModels);
                                        }
                                    }
                                    /*options*/

                                    pollModels.add(pollModel);

                                }

                                ChildModel childModel = new ChildModel();
                                // The poll row is tagged "10" rather than a section title, unlike
                                // the other rows.
                                childModel.setmType("10");
                                childModel.setPollList(pollModels);

                                list.add(childModel);
                            }
                            /*Poll*/

                            if (list.size() > 0) {
                                // A fresh adapter is bound to the same list instance on every
                                // successful load.
                                parentAdapter = new ParentAdapter(mContext, list);
                                recyclerDataO.setAdapter(parentAdapter);

                                if (list.size() >= 1) {
                                    // mNativeAds starts as an empty list, so the first load calls
                                    // loadNativeAds. After that, ads already held are re-inserted
                                    // into the freshly cleared list without another request.
                                    if (mNativeAds == null)
                                        loadNativeAds();
                                    else if (mNativeAds.size() > 0)
                                        insertAdsItems();
                                    else
                                        loadNativeAds();
                                }

                                // Run right after any synchronous ad insertion, so ads count
                                // toward the row total. For example, one section plus one inserted
                                // ad shows the button.
                                if (list.size() > 1) {
                                    fabOther.show();
                                } else {
                                    fabOther.hide();
                                }

                            }

                        }
                    }

                } catch (JSONException e) {
                    // A missing required key or a wrong type ends the parse here. By then the list
                    // may be cleared and only partly refilled, which the old adapter was told of,
                    // and no new adapter has been set.
                    e.printStackTrace();

                    fabOther.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure stops both indicators, shows Volley's error text and hides the button;
                // the list and pager keep their previous contents.
                swipeOther.setRefreshing(false);
                progressBarOH.hide();
                Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();

                fabOther.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields, so the server receives type=3 and user_id.
                return map;
            }
        };
        // Uses an initial timeout of 0 ms and one retry, with Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The static queue is created once with the first caller's context and is then reused by
        // every later load from any instance of this fragment.
        if (queue == null) {
            queue = Volley.newRequestQueue(getContext());
        }
        queue.add(request);
    }

    /* check whether a network connection is available */
    public boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports itself connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    /* calculate the vote percentage */
    public float calculatePer(String vote_count, String total_vote) {
        // An empty count is treated as zero, and so is an empty or "null" total_vote.
        vote_count = vote_count.isEmpty() ? "0" : vote_count;
        total_vote = total_vote.isEmpty() || total_vote.equals("null") ? "0" : total_vote;
        // The count times 100 is computed as an int, then cast to float, so the division is a
        // float division. For example, 5 out of 20 gives 500 / 20 = 25.0, and a total of 0 yields
        // NaN or infinity instead of throwing.
        return (float) (Integer.valueOf(vote_count) * 100) / Integer.valueOf(total_vote);
    }


    /**
     * Ads collect here across loads and are never removed, so each later loadNativeAds call adds
     * to the ones already held.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    /**
     * The {@link AdLoader} used to load ads.
     */
    private AdLoader adLoader;

    /**
     * Loads native ads and inserts them into the list once loading has finished.
     */
    private void loadNativeAds() {

        // The ad unit id comes from string resources; each call builds a new loader and replaces
        // the previous one in adLoader.
        AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getString(R.string.ad_unit_id));
        adLoader =
                builder
                        .forUnifiedNativeAd(
                                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                    @Override
                                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                        // Each ad is stored on arrival, but placement waits until
                                        // the loader reports that the whole batch has finished.
                                        mNativeAds.add(unifiedNativeAd);
                                        // Only the callback that arrives after the batch finishes
                                        // places the ads, so they are inserted once per batch.
                                        if (!adLoader.isLoading()) {
                                            insertAdsItems();
                                        }
                                    }
                                })
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        Log.e(
                                                "MainActivity",
                                                "The previous native ad failed to load. Attempting to"
                                                        + " load another.");
                                        // Once the batch is over, the ads that did load are
                                        // inserted.
                                        if (!adLoader.isLoading()) {
                                            insertAdsItems();
                                        }
                                    }
                                })
                        .build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    /**
     * Inserts the ads items into the repeating list.
     */
    private void insertAdsItems() {
        // With no ads loaded, the list is left unchanged and the adapter is not notified.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // The first ad goes at position 1; the offset is the spacing between consecutive ads.
        int offset = (list.size() / mNativeAds.size()) + 1;
        // For example, 5 rows and 2 ads give an offset of 5 / 2 + 1 = 3. The ads then land at
        // indexes 1 and 4, and the second index already counts the first ad's shift.
        int index = 1;
        for (UnifiedNativeAd ad : mNativeAds) {
            // Stops once the last item is an ad. With 1 row and 2 ads, the offset is 1 and the
            // first ad goes to index 1, the end of the list, so the second ad is not placed.
            if (list.get(list.size() - 1) instanceof UnifiedNativeAd) {
                break;
            }
            list.add(index, ad);
            index = index + offset;
        }

        // Inserted ads shift the rows after them, so every row is refreshed instead of reporting
        // single insertions.
        parentAdapter.notifyDataSetChanged();
    }
}
