/*
 * Shows one sports dashboard screen: a pager of live matches, a banner that can be tapped, and a
 * vertical list of content sections, all filled from a single POST to a dashboard endpoint.
 * onCreateView inflates the layout and calls initialization, which binds the views and sets up
 * listeners in events. When a network is up, initialization calls callFootballWS, and a pull to
 * refresh calls it again. Each successful reply clears the shared list, rebuilds it as ChildModel
 * sections and polls, and binds a new ParentAdapter; native ads are then taken from mNativeAds, or
 * loaded, and spliced into the same list. The floating button steps the outer scroll view through
 * the list's rows using mPositionn, which the scroll listener and the click handler both reset.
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
 * The fields below are shared. list is shared by the response parser, the ad splicer and
 * ParentAdapter. mPositionn and mScrollPer are shared by the scroll listener and the floating
 * button.
 */
public class FootballFragment extends Fragment {
    // The number of native ads to load.
    public static final int NUMBER_OF_ADS = 2;
    /**
     * Set by the context constructor or by onCreateView. It is then used for preferences,
     * resources, adapters, ad loading and starting activities.
     */
    private Context mContext;
    private View rootView;
    private SwipeRefreshLayout swipeFootball;
    private ImageView imageBannerF;
    private ContentLoadingProgressBar progressBarFH;
    /**
     * Taken from the first banner entry of the latest successful reply and read by the banner
     * click handler. It keeps its old value when a later reply has no banner entries.
     */
    String redirect_url;
    private PageIndicator pageIndicatorF;
    private TextView textViewAllF;
    /**
     * Replaced by a new adapter on each successful reply that yields at least one section. The
     * clear step and insertAdsItems notify whichever adapter is current.
     */
    ParentAdapter parentAdapter;
    private NestedScrollView scrollviewFootball;
    private FloatingActionButton fabFootball;
    private RecyclerView recyclerDataF;
    /**
     * Rows for recyclerDataF: ChildModel sections built from the reply, plus UnifiedNativeAd
     * objects spliced in by insertAdsItems. The same instance is kept across refreshes, so an
     * adapter still bound to it sees each change in place.
     */
    private ArrayList<Object> list = new ArrayList<>();
    /**
     * mPositionn is the adapter position the floating button scrolls to next. mScrollPer is the
     * outer scroll position as a whole percentage of the range that can be scrolled; the scroll
     * listener writes it and the button reads it.
     */
    private int mPositionn = 1, mScrollPer = 0;
    private ViewPager recyclerTopF;
    private SharedPreferences sharedPreferences;
    private AdLoader adLoader;
    /**
     * Filled by loadNativeAds and not cleared in this class. Ads loaded once are therefore spliced
     * again into each rebuilt list.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /** One queue serves every load and refresh of this section. */
    private static RequestQueue requestQueue;

    /**
     * Used when the system recreates the fragment; mContext is then filled in onCreateView.
     */
    public FootballFragment(){}
    /**
     * Everything in initialization uses mContext, which this constructor or newInstance sets, or
     * else onCreateView from the host.
     */
    public FootballFragment(Context mContext){
        this.mContext=mContext;
    }

    /**
     * Builds the view tree and runs initialization on it; the returned view is what the fragment
     * shows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment framework attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_football, container, false);
        // The system recreates this fragment through the empty constructor, which sets no context.
        if (mContext == null) {
            mContext = getContext();
        }
        // initialization needs both rootView and mContext, so it runs only after both are set.
        initialization();
        return rootView;
    }

    /**
     * Binds every view from rootView and prepares the pager and the list's layout manager. It
     * makes the first request only when online, then wires the view-all link and, through events,
     * the other listeners.
     */
    private void initialization() {
        // Restarts the floating button's walk at row 1 each time the view is built.
        mPositionn = 1;
       // The user_id kept in this preference file is sent with every dashboard request.
       sharedPreferences=mContext.getSharedPreferences("$Fantasy11",Context.MODE_PRIVATE);
        imageBannerF = rootView.findViewById(R.id.imageBannerF);
        progressBarFH = rootView.findViewById(R.id.progressBarFH);
        pageIndicatorF = rootView.findViewById(R.id.pageIndicatorF);
        textViewAllF=rootView.findViewById(R.id.textViewAllF);
        swipeFootball=rootView.findViewById(R.id.swipeFootball);
        scrollviewFootball = rootView.findViewById(R.id.scrollviewFootball);
        fabFootball = rootView.findViewById(R.id.fabFootball);
        // Stays hidden until a reply yields more than one section.
        fabFootball.hide();


        recyclerDataF = rootView.findViewById(R.id.recyclerDataF);
        recyclerTopF = rootView.findViewById(R.id.recyclerTopF);
        setupPagger();
        // recyclerDataF sits inside scrollviewFootball. The outer view does the scrolling, and the
        // floating button moves it to the offsets of this list's rows.
        recyclerDataF.setNestedScrollingEnabled(true);
        new PagerSnapHelper();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerDataF.setLayoutManager(layoutManager);
        // Without a connection nothing is requested here. A later pull to refresh calls the
        // service without this check.
        if (isNetworkAvailable(mContext)) {
            callFootballWS();
        } else {
            Toast.makeText(getContext(), "Connect to internet", Toast.LENGTH_SHORT).show();
        }
        textViewAllF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live-match list address, server code 213, type "2" and a title to the
                // full-list screen.
                callViewALl(ServerConstants.ServerUrl.ALL_LIVE_MATCH,213,"2"
                ,"Football Live Matches");
            }
        });
        // Listeners are wired only after every view they touch has been bound above.
        events();
    }

    /**
     * Turning off padding clipping and adding 100 px of padding on each side lets the next and
     * previous pages show at the pager's edges. Pages are 24 px apart.
     */
    private void setupPagger() {
        recyclerTopF.setClipToPadding(false);
        recyclerTopF.setPadding(100, 0, 100, 0);
        recyclerTopF.setPageMargin(24);
    }

    /**
     * Wires four handlers: the banner tap, pull to refresh, the outer scroll listener that tracks
     * mScrollPer, and the floating button that walks the list rows.
     */
    private void events() {
        imageBannerF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner with no redirect value does nothing when tapped.
                if(redirect_url != null && !redirect_url.isEmpty()){
                    // guessUrl fills in a scheme when the stored value has none, so ACTION_VIEW
                    // gets a full address.
                    Uri uri = Uri.parse(URLUtil.guessUrl(redirect_url));
                    Intent intent
                            = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        swipeFootball.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe layout shows its own spinner, so the first-load progress bar is
                // hidden. onResponse then stops whichever indicator is active.
                progressBarFH.hide();
                callFootballWS();
            }
        });
        scrollviewFootball.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // scrollDiff is the farthest the content can scroll: the bottom of the content
                // minus the height of the viewport.
                int scrollDiff = (scrollviewFootball.getChildAt(0).getBottom() - (scrollviewFootball.getHeight()));
                double s = scrollviewFootball.getScrollY();
                double d = scrollDiff;
                // For example, content 3000 px tall in a 1000 px viewport gives scrollDiff 2000.
                // At scrollY 1950 the share is 97.5, which is cast to 97.
                mScrollPer = (int) ((s / d) * 100.0);
                // Past 95% the icon points up and mPositionn goes to 0, so the next tap scrolls
                // back to the first row.
                if (mScrollPer > 95) {
                    mPositionn = 0;
                    fabFootball.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_up));
                }
                // Below 10% the icon points down. The click handler also restarts its walk in this
                // range.
                if (mScrollPer < 10) {
                    fabFootball.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_down));

                }
            }
        });
        fabFootball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while no sections are present.
                if (list != null) {
                    if (list.size() != 0) {
                        // Near the top the walk restarts at child 1, then moves on to the next
                        // child.
                        if (mScrollPer < 10) {
                            fabFootball.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_down));
                            mPositionn = 1;
                            float y = recyclerDataF.getChildAt(mPositionn).getY();
                            // The row's y is its offset inside recyclerDataF, used directly as the
                            // scroll target of the outer view.
                            scrollviewFootball.smoothScrollTo(0, (int) y);
                            mPositionn++;
                        } else if (recyclerDataF.getChildCount() > mPositionn) {
                            // Each later tap scrolls to row mPositionn and then moves on by one,
                            // while mPositionn stays below the count of attached children.
                            float y = recyclerDataF.getLayoutManager().findViewByPosition(mPositionn).getY();
                            scrollviewFootball.smoothScrollTo(0, (int) y);
                            mPositionn++;
                        } else {
                            // Once mPositionn passes the attached rows, a tap goes to the very
                            // bottom. There the scroll listener sets mPositionn to 0 past 95%.
                            scrollviewFootball.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    }
                }
            }
        });
    }
    /**
     * Opens AllContentActivity with the list address, server code, type and title as extras, and
     * Code set to false. FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an
     * Activity.
     */
    private void callViewALl(String url, int code, String type,String title) {
        Intent intent = new Intent(mContext, AllContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Type", type);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        intent.putExtra("ServerCode", code);
        intent.putExtra("Code", false);

        mContext.startActivity(intent);
    }
    /**
     * Posts to the dashboard endpoint and rebuilds the whole screen from the reply. It is called
     * from initialization and on each pull to refresh. Volley delivers both listeners on the main
     * thread, so they touch the views directly.
     */
    private void callFootballWS() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        // A missing user_id is sent as an empty string.
        params.put("user_id", sharedPreferences.getString("user_id",""));

        StringRequest listRequest = new StringRequest(Request.Method.POST,
                ServerConstants.ServerUrl.CRICKET_DASHBOARD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only one of the two loading indicators is running, depending on whether
                        // the call came from a refresh.
                        if(swipeFootball.isRefreshing()){
                            swipeFootball.setRefreshing(false);
                        }
                        else
                            progressBarFH.hide();
                        try {
                            // msg and error_code are required. A missing one throws and lands in
                            // the catch below.
                            JSONObject jsonObj = new JSONObject(response);
                            String msg=jsonObj.getString("msg");
                            int error_code=jsonObj.getInt("error_code");
                            // Both checks must pass. Any other reply leaves the screen as it was,
                            // apart from the stopped indicators.
                            if(error_code==1 && msg.equals("success")) {
                                // Each path is a folder fragment placed between a fixed base
                                // address and an item's file name to form its image address.
                                // getString throws if any path is missing, which ends parsing
                                // before the list is cleared.
                                String banner_img_path = jsonObj.getString("banner_img_path");
                                String cricket_team_img_path = jsonObj.getString("cricket_team_img_path");
                                String news_img_path = jsonObj.getString("news_img_path");
                                String team_guide_img_path = jsonObj.getString("team_guide_img_path");
                                String team_preview_img_path = jsonObj.getString("team_preview_img_path");
                                String team_league_img_path = jsonObj.getString("team_league_img_path");


                                // The slider array is required as well, and it is read before the
                                // clear below.
                                JSONArray liveMatchArray = jsonObj.getJSONArray("cricket_match_slider_list");
                                int liveSize = liveMatchArray.length();
                                 // Sections are rebuilt from scratch on every successful response,
                                 // including refreshes. This runs only when error_code is 1 and
                                 // msg is "success"; on any other response the list keeps its
                                 // previous content. The adapter still bound to the list is told
                                 // at once.
                                 list.clear();
                                 if (parentAdapter != null) {
                                     parentAdapter.notifyDataSetChanged();
                                 }
                                // With no live matches, the pager and its view-all link are
                                // hidden.
                                if (liveSize > 0) {
                                    ArrayList<LiveMatchModel> liveMatchArrayList=new ArrayList<>();
                                    for (int i = 0; i < liveSize; i++) {
                                            JSONObject object = liveMatchArray.getJSONObject(i);
                                            String matchId =object.getString("match_id");
                                            String matchTitle =object.getString("match_title");
                                              String matchDate=object.getString("match_date");
                                               String firstTeamId=object.getString("first_team_id");
                                              String firstTeamName=object.getString("first_team_name");
                                              String firstTeamIcon=object.getString("first_team_icon");
                                            // Team icons arrive as file names and are turned into
                                            // full image addresses with cricket_team_img_path.
                                            firstTeamIcon="https://fantasy-panel.example/adminpanel/".concat(cricket_team_img_path).concat(firstTeamIcon);
                                             String secondTeamId=object.getString("second_team_id");
                                               String secondTeamName=object.getString("second_team_name");
                                               String secondTeamIcon=object.getString("second_team_icon");
                                            secondTeamIcon="https://fantasy-panel.example/adminpanel/".concat(cricket_team_img_path).concat(secondTeamIcon);
                                              String match_code=object.getString("match_code");
                                               String match_type=object.getString("match_type");
                                             String match_location=object.getString("match_location");

                                                          LiveMatchModel liveMatchModel=new LiveMatchModel();
                                                                         liveMatchModel.setMatch_id(matchId);
                                                           liveMatchModel.setMatch_title(matchTitle);
                                                           liveMatchModel.setMatch_date(matchDate);

                                                           liveMatchModel.setFirst_team_id(firstTeamId);
                                                           liveMatchModel.setFirst_team_name(firstTeamName);
                                                           liveMatchModel.setFirst_team_icon(firstTeamIcon);

                                                           liveMatchModel.setSecond_team_id(secondTeamId);
                                                           liveMatchModel.setSecond_team_name(secondTeamName);
                                                           liveMatchModel.setSecond_team_icon(secondTeamIcon);
                                                           // Every model built in this reply is tagged with the
                                                           // home type "Football " as written. Content items
                                                           // and polls also get type "2".
                                                           liveMatchModel.setHomeType("Football ");
                                                           liveMatchModel.setMatch_code(match_code);
                                                           liveMatchModel.setMatch_location(match_location);
                                                           liveMatchModel.setMatch_type(match_type);

                                                           liveMatchArrayList.add(liveMatchModel);

                                    }
                                    // A new pager adapter replaces the old one on each reply, and
                                    // the page indicator is attached again to follow it.
                                    LiveMatchViewPaggerAdapter adapter =new LiveMatchViewPaggerAdapter(mContext,liveMatchArrayList,
                                     "2",true);
                                    recyclerTopF.setAdapter(adapter);

                                    pageIndicatorF.attachTo(recyclerTopF);
                                    textViewAllF.setVisibility(View.VISIBLE);
                                    recyclerTopF.setVisibility(View.VISIBLE);
                                }else {
                                    textViewAllF.setVisibility(View.GONE);
                                    recyclerTopF.setVisibility(View.GONE);

                                }

                                JSONArray bannerArray = jsonObj.getJSONArray("banner_image");
                                int bannerSize=bannerArray.length();
                                // Only the first banner entry is used. Its id, update time and
                                // status are read but not kept, and a missing one still throws.
                                if(bannerSize>0) {
                                    JSONObject object = bannerArray.getJSONObject(0);
                                    String id = object.getString("id");
                                    String image_name = object.getString("image_name");
                                      redirect_url = object.getString("redirect_url");
                                    String last_updated = object.getString("last_updated");
                                    String status = object.getString("status");

                                    image_name = "https://fantasy-panel.example/adminpanel/".concat(banner_img_path).concat(image_name);
                                    // Picasso fetches the image and places it into the banner view
                                    // asynchronously.
                                    Picasso.get().load(image_name).into(imageBannerF);

                                }
                                // team guide
                                JSONArray teamGuideListArray = jsonObj.getJSONArray("team_guide_list");
                                // Each content section follows the same steps: one CommonModel per
                                // entry, its image joined to the section's folder path, then a
                                // ChildModel added to list only when the array has entries.
                                // Sections are added in this order: team guide, team preview,
                                // news, team league, polls.
                                int teamGuideSize = teamGuideListArray.length();
                                if (teamGuideSize>0) {
                                    String team_guide_id,title,short_description,image,team_guide_date,match_code,updated_date,posted_by;
                                    CommonModel commonModel;
                                    ArrayList<CommonModel>commonModelArrayList=new ArrayList<>();
                                    for (int i = 0; i < teamGuideSize; i++) {
                                        JSONObject teamGuideObject = teamGuideListArray.getJSONObject(i);
                                       team_guide_id               = teamGuideObject.getString("team_guide_id");
                                        title                   = teamGuideObject.getString("title");
                                        short_description       = teamGuideObject.getString("short_description");
                                        image                   = teamGuideObject.getString("image");
                                        image                   = "https://fantasy-panel.example/adminpanel/".concat(team_guide_img_path).concat(image);
                                      team_guide_date        = teamGuideObject.getString("team_guide_date");
                                       match_code        = teamGuideObject.getString("match_code");
                                       // optString makes updated_date optional, and a missing key
                                       // gives an empty string. The getString fields are required
                                       // and end parsing when absent.
                                       updated_date        = teamGuideObject.optString("updated_date");
                                       posted_by        = teamGuideObject.getString("posted_by");

                                       commonModel=new CommonModel();
                                       commonModel.setNews_id(team_guide_id);
                                       commonModel.setTitle(title);
                                       commonModel.setShort_description(short_description);
                                       commonModel.setImage(image);
                                       commonModel.setHomeType("Football ");
                                       commonModel.setmType("2");
                                       // The model's time field holds updated_date, and its date
                                       // field holds the guide date; the other sections follow the
                                       // same pattern.
                                       commonModel.setNews_time(updated_date);
                                       commonModel.setNews_date(team_guide_date);
                                       commonModel.setPosted_by(posted_by);
                                       commonModel.setMatch_code(match_code);
                                        commonModel.setServer_url(ServerConstants.ServerUrl.ALL_TEAM_GUIDE);
                                    // Sections differ in keys, folder path, label and server code:
                                    // 206 for guides, 208 for previews, 204 for news and 210 for
                                    // leagues.
                                    commonModel.setServer_code(206);
                                    commonModel.setmDetailUrl(ServerConstants.ServerUrl.TEAM_GUIDE_DETAIL);

                                    commonModelArrayList.add(commonModel);
                                    }
                                    ChildModel childModel=new ChildModel();
                                    childModel.setmType("Team guide");
                                    childModel.setCommonList(commonModelArrayList);
                                    list.add(childModel);
                                }
                                // team preview
                                JSONArray team_preview_list_array = jsonObj.getJSONArray("team_preview_list");
                                int teamPreviewListSize = team_preview_list_array.length();

                                if (teamPreviewListSize>0) {
                                    String preview_id,title,short_description,image,preview_date,preview_time,match_code,updated_date,posted_by;
                                    CommonModel commonModel;
                                    ArrayList<CommonModel>commonModelArrayList=new ArrayList<>();
                                    for (int i = 0; i < teamPreviewListSize; i++) {
                                        JSONObject object      = team_preview_list_array.getJSONObject(i);
                                             preview_id         = object.getString("preview_id");
                                             title              = object.getString("title");
                                             short_description  = object.getString("short_description");
                                             image              = object.getString("image");
                                             image              = "https://fantasy-panel.example/adminpanel/".concat(team_preview_img_path).concat(image);
                                             preview_date       = object.getString("preview_date");
                                             preview_time       = object.getString("preview_time");
                                             match_code         = object.getString("match_code");
                                             updated_date       = object.optString("updated_date");
                                             posted_by          = object.getString("posted_by");

                                      commonModel=new CommonModel();
                                      commonModel.setNews_id(preview_id);
                                      commonModel.setTitle(title);
                                      commonModel.setShort_description(short_description);
                                      commonModel.setImage(image);

                                      commonModel.setNews_date(preview_date);
                                      commonModel.setHomeType("Football ");
                                      commonModel.setmType("2");
                                      commonModel.setNews_time(updated_date);
                                      commonModel.setPosted_by(posted_by);
                                      commonModel.setMatch_code(match_code);
                                      commonModel.setServer_url(ServerConstants.ServerUrl.ALL_PREVIEW_LIST);
                                      // Server code 208 and the preview list and detail addresses
                                      // mark these items as previews.
                                      commonModel.setServer_code(208);
                                      commonModel.setmDetailUrl(ServerConstants.ServerUrl.PREVIEW_DETAILS);

                                    commonModelArrayList.add(commonModel);
                                    }
                                    ChildModel childModel=new ChildModel();
                                    childModel.setmType("Team preview");
                                    childModel.setCommonList(commonModelArrayList);
                                    list.add(childModel);
                                }
                                // news
                                JSONArray newsListArray = jsonObj.getJSONArray("cricket_news_list");
                                int newsSize = newsListArray.length();
                                if (newsSize>0) {
                                    String news_id,title,short_description,image,news_date,news_time,match_code,updated_date,posted_by;
                                    CommonModel commonModel;
                                    ArrayList<CommonModel>commonModelArrayList=new ArrayList<>();
                                    for (int i = 0; i < newsSize; i++) {
                                        JSONObject newsObject =newsListArray.getJSONObject(i);

                                         news_id            =newsObject.getString("news_id");
                                         title              =newsObject.getString("title");
                                         short_description  =newsObject.getString("short_description");
                                         image              =newsObject.getString("image");
                                         image              ="https://fantasy-panel.example/adminpanel/".concat(news_img_path).concat(image);
                                         news_date          = newsObject.getString("news_date");
                                         news_time          = newsObject.getString("news_time");
                                         match_code         = newsObject.getString("match_code");

                                         posted_by          = newsObject.getString("posted_by");
                                         updated_date          = newsObject.optString("updated_date");


                                    commonModel=new CommonModel();
                                    commonModel.setNews_id(news_id);

                                        commonModel.setPosted_by(posted_by);
                                        commonModel.setTitle(title);
                                        commonModel.setShort_description(short_description);
                                        commonModel.setImage(image);
                                        commonModel.setHomeType("Football ");
                                        commonModel.setmType("2");
                                        commonModel.setPosted_by(posted_by);
                                        commonModel.setNews_date(news_date);
                                        commonModel.setNews_time(updated_date);
                                        commonModel.setMatch_code(match_code);
                                        commonModel.setmDetailUrl(ServerConstants.ServerUrl.NEWS_DETAILS);
                                        commonModel.setServer_url(ServerConstants.ServerUrl.ALL_NEWS);
                                        // Server code 204 and the news list and detail addresses
                                        // mark these items as news.
                                        commonModel.setServer_code(204);
                               commonModelArrayList.add(commonModel);
                                    }
                                    ChildModel childModel=new ChildModel();
                                    childModel.setmType("News");
                                    childModel.setCommonList(commonModelArrayList);
                                    list.add(childModel);
                                }
                                // team league
                                JSONArray teamLeagueArray = jsonObj.getJSONArray("team_league_list");
                                int teamLeagueSize = teamLeagueArray.length();
                                if (teamLeagueSize>0) {
                                    String league_id,title,short_description,image,league_date,league_time,match_code,updated_date,posted_by;
                                    CommonModel commonModel;
                                    ArrayList<CommonModel>commonModelArrayList=new ArrayList<>();
                                    for (int i = 0; i < teamLeagueSize; i++) {
                                        JSONObject leagueObject =teamLeagueArray.getJSONObject(i);
                                           league_id            =leagueObject.getString("league_id");
                                           title                =leagueObject.getString("title");
                                           short_description    =leagueObject.getString("short_description");
                                           image                =leagueObject.getString("image");
                                          image            ="https://fantasy-panel.example/adminpanel/".concat(team_league_img_path).concat(image);
                                            league_date        = leagueObject.getString("league_date");
                                            league_time        = leagueObject.getString("league_time");
                                           match_code           = leagueObject.getString("match_code");
                                          updated_date           = leagueObject.optString("updated_date");
                                           posted_by            =leagueObject.getString("posted_by");

                                    commonModel=new CommonModel();
                                    commonModel.setNews_id(league_id);
                                    commonModel.setTitle(title);
                                        commonModel.setShort_description(short_description);
                                        commonModel.setImage(image);
                                        commonModel.setNews_time(updated_date);
                                        commonModel.setNews_date(league_date);
                                       commonModel.setHomeType("Football ");
                                       commonModel.setmType("2");
                                        commonModel.setPosted_by(posted_by);
                                        commonModel.setMatch_code(match_code);

                                        commonModel.setServer_url(ServerConstants.ServerUrl.ALL_LEAGUE);
                                        // Server code 210 and the league list and detail addresses
                                        // mark these items as leagues.
                                        commonModel.setServer_code(210);
                                        commonModel.setmDetailUrl(ServerConstants.ServerUrl.LEAGUE_DETAILS);

                                        commonModelArrayList.add(commonModel);
                                    }
                                    ChildModel childModel=new ChildModel();
                                    childModel.setmType("Team league");
                                    childModel.setCommonList(commonModelArrayList);
                                    list.add(childModel);
                                }


                                // The poll section's label is "10" rather than a title, and its
                                // ChildModel holds a poll list instead of a content list.
                                JSONArray pollMatchArray = jsonObj.getJSONArray("poll_list");
                                int pollListSize = pollMatchArray.length();
                                if (pollListSize > 0) {
                                    ArrayList<PollModel> pollArrayList=new ArrayList<>();
                                    PollModel pollModel;
                                    for (int i = 0; i < pollListSize; i++) {
                                        JSONObject pollObject = pollMatchArray.getJSONObject(i);
                                         String que_id = pollObject.getString("que_id");
                                        String question = pollObject.getString("question");
                                         // total_vote is optional. A missing value becomes an
                                         // empty string, which calculatePer reads as zero.
                                         String total_vote = pollObject.optString("total_vote");
                                        pollModel=new PollModel();
                                        pollModel.setQue_id(que_id);
                                        pollModel.setQuestion(question);
                                        pollModel.setTotal_vote(total_vote);
                                        pollModel.setmType("2");
                                        pollModel.setmHomeType("Football ");
                                        pollModel.setmUrl(ServerConstants.ServerUrl.ALL_POLL_LIST);
                                        // Server code 217 and the poll list address go with each
                                        // poll, like the content items above.
                                        pollModel.setmServerCode(217);

                                        //option array
                                        JSONArray optionArray = pollObject.getJSONArray("options_list");
                                        int optionSize = optionArray.length();
                                        // A poll with no options gets no option list set on its
                                        // model.
                                        if (optionSize > 0) {
                                            ArrayList<OptionModel> optionArrayList=new ArrayList<>();
                                            OptionModel optionModel;
                                            for (int j = 0; j < optionSize; j++) {
                                                JSONObject optionObject = optionArray.getJSONObject(j);
                                                 String id = optionObject.getString("id");
                                                 String option_text = optionObject.getString("option_text");
                                                 String option_vote_count = optionObject.optString("option_vote_count");
                                                optionModel=new OptionModel();
                                                optionModel.setId(id);
                                                optionModel.setOption_text(option_text);
                                                optionModel.setOption_vote_count(option_vote_count);
                                                // A missing count or the literal text "null" is
                                                // shown as "0 %". Any other count becomes a
                                                // whole-number percentage with no percent sign.
                                                if (option_vote_count.isEmpty() || option_vote_count.equals("null")) {
                                                    optionModel.setVotPercent("0 %");
                                                } else {
                                                    float votePer = calculatePer(option_vote_count, total_vote);
                                                    // DecimalFormat("##") rounds to a whole number,
                                                    // half-even: 3 of 8 votes is 37.5, shown as "38". A
                                                    // count of 0 out of a total of 0 divides to NaN, and
                                                    // that is the case the check below maps to "0".
                                                    DecimalFormat df = new DecimalFormat("##");
                                                    String votePerOPtion = df.format(votePer);
                                                    if (votePerOPtion.equals("NaN")) {
                                                        votePerOPtion = "0";
                                                    }
                                                    optionModel.setVotPercent(votePerOPtion);
                                                }
                                                optionArrayList.add(optionModel);
                                                // The same list object is set on every pass, so
                                                // after the loop the poll holds all of its options.
                                                pollModel.setOptionList(optionArrayList);

                                            }
                                        }
                                        pollArrayList.add(pollModel);
                                    }
                                    ChildModel childModel=new ChildModel();
                                    childModel.setmType("10");
                                    childModel.setPollList(pollArrayList);
                                    list.add(childModel);
                                }

                                // A new ParentAdapter is bound only when at least one section was
                                // built. Otherwise the cleared list stays with the old adapter.
                                if (list.size() > 0 ) {
                                    parentAdapter = new ParentAdapter(mContext, list);
                                    recyclerDataF.setAdapter(parentAdapter);

                                    if(list.size()>=1){
                                        // Ads already held are spliced straight into the new list.
                                        // Only when none are held are new ones requested; those
                                        // are spliced in once the load ends.
                                        if(mNativeAds!=null) {
                                            if (mNativeAds.size() > 0) {
                                                insertAdsItems();
                                            }
                                            else
                                                loadNativeAds();
                                        }
                                        else
                                            loadNativeAds();
                                    }
                                    // The floating button is shown only when more than one section
                                    // was built.
                                    if (list.size() > 1) {
                                        fabFootball.show();
                                    } else {
                                        fabFootball.hide();
                                    }
                                }

                            }


                        } catch (JSONException e) {
                            // A missing required key ends parsing here. Sections added before the
                            // failure stay in list, which the old adapter was told of when it was
                            // cleared; no new adapter is set from them.
                            e.printStackTrace();
                            fabFootball.hide();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the previous list and adapter stay on screen. The loading
                // indicators stop and the FAB is hidden.
                swipeFootball.setRefreshing(false);
                progressBarFH.hide();
                Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();
                fabFootball.hide();
            }
        })
        {
            // Volley calls this to form-encode the POST body; params is captured from the
            // enclosing call.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Zero initial timeout, with Volley's default retry count and backoff multiplier.
        listRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        if (requestQueue == null) {
            // Created on the first request from the current context. The static field then serves
            // every later request, from this and any other instance.
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(listRequest);
    }


    /**
     * Passes the context to the constructor that sets mContext. Recreation by the system goes
     * through the empty constructor instead.
     */
    public static FootballFragment newInstance(Context context) {
        return new FootballFragment(context);
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Returns the option's share of the total as an unrounded percentage. Both arguments are
     * decimal strings; for example, 3 and 8 give 300 / 8 = 37.5.
     */
    public float calculatePer(String optionVotePer, String totalVotePer) {
        // An empty option count is read as zero votes, and an empty or "null" total as zero.
        if (optionVotePer.isEmpty()) {
            optionVotePer = "0";
        }
        if (totalVotePer.isEmpty() || totalVotePer.equals("null")) {
            totalVotePer = "0";
        }
        int optionVotes = Integer.valueOf(optionVotePer);
        int totalVotes = Integer.valueOf(totalVotePer);
        // The cast makes the product a float before dividing, so the fraction is kept rather than
        // truncated. A count of 0 out of a total of 0 gives NaN.
        return (float) (optionVotes * 100) / totalVotes;
    }
    /**
     * Loads native ads and inserts them into the list once the loader has finished.
     */
    private void loadNativeAds() {
        // The ad unit id comes from a string resource.
        AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getString(R.string.ad_unit_id));
        // adLoader is assigned from build() before loadAds runs, so both callbacks can ask it
        // whether loading is still going on.
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // A native ad loaded successfully, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        mNativeAds.add(unifiedNativeAd);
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

        // Requests NUMBER_OF_ADS ads in one batch. Each loaded ad is appended to mNativeAds, and
        // the splice runs once the loader stops loading.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }
    /**
     * Splices every held ad into list at evenly spread positions, starting at index 1, then
     * refreshes the current adapter.
     */
    private void insertAdsItems() {
        // Only continue if we have ads loaded and returned successfully.
        if (mNativeAds.size() <= 0) {
            return;
        }
        // The gap is the list size divided by the ad count, plus one. Five sections and two ads
        // give a gap of 3, which puts the ads at index 1 and index 4 of the growing list.
        int offset = (list.size() / mNativeAds.size()) + 1;
        int index = 1;
        for (UnifiedNativeAd ad : mNativeAds) {
            // The loop stops once an ad is the last row. With one section, the first ad lands at
            // index 1, the end of the list, so the second ad is not added.
            if(list.get(list.size()-1) instanceof UnifiedNativeAd){
           break;
            }
         list.add(index, ad);
            index = index + offset;

        }

        // The inserts shift the rows after them, so the whole list is refreshed.
        parentAdapter.notifyDataSetChanged();
    }



}
