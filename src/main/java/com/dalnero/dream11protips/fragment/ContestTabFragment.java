/*
 * Shows one tab of private contest codes for a match. It posts the call type, match id, tab id and
 * stored user id to the server and parses the reply into PrivateCodeModel rows held in one shared
 * list, which PrivateCodeListAdapter displays. When more than two rows arrive, it loads native ads
 * and places them among the rows at every fourth position. Four header labels re-sort the list by
 * prize pool, spots, winners or entry fee. Each sort first removes the ads, sorts the contest
 * rows, then puts the same ads back. Reloads come from swipe-to-refresh and from a local
 * "ContestTab" broadcast.
 */
package com.dalnero.dream11protips.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.PrivateCodeListAdapter;
import com.dalnero.dream11protips.helper.DataFormat;
import com.dalnero.dream11protips.helper.DialogTutorial;
import com.dalnero.dream11protips.model.PrivateCodeModel;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The system recreates it through the empty constructor. After that, only the arguments bundle
 * survives, and the vote callback falls back to the host activity in initialization.
 */
public class ContestTabFragment extends Fragment {
    private View view;
    private TextView textNoContentFound, textWhyUsFCT, textTitle, textSortPrize, textSpotCT, textReadThisFCT, textWinnersCT, textEntryCT;
    private LinearLayout linearFilter;
    private RecyclerView recyclerContestData;
    private String mTabType;
    /**
     * Passed to every adapter this tab builds, so rows can report Empty and Full votes.
     */
    private PrivateCodeListAdapter.EmptyFullButtonInterface emptyFullButtonInterface;
    private String mMatchId;
    private String mCallType;
    private String mTitle;
    private PrivateCodeListAdapter adapter;
    private SharedPreferences sharedPreferences;
    /**
     * Holds PrivateCodeModel rows and, after ad insertion, UnifiedNativeAd rows too. The server
     * load, all four sorters, removeAds and insertAdsItems all change this one object.
     */
    ArrayList<Object> list = new ArrayList<>();
    private DialogTutorial dialogTutorial;
    private SwipeRefreshLayout refreshContestData;

    // ads
    private AdLoader adLoader;
    /**
     * Ads from the latest load. They are kept across sorts, so each sort reinserts the same ad
     * objects instead of requesting new ones.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Static, so every instance shares it, and the most recent successful load sets it for all
     * tabs. loadNativeAds uses it as the number of ads to request.
     */
    public static int NUMBER_OF_ADS;
    /**
     * Each flag gives the direction of the next sort on its column: true means ascending. Prize
     * pool therefore sorts ascending on its first click, while spots, winners and entry sort
     * descending first.
     */
    private boolean mPrizePool = true;
    private boolean mSpot = false;
    private boolean mWinner = false;
    private boolean mEntry = false;
    /** One queue serves every load and refresh of these tabs. */
    private static RequestQueue queue;

    /**
     * Used by the system when it restores the fragment; the values then come only from
     * getArguments().
     */
    public ContestTabFragment() {
    }

    public ContestTabFragment(PrivateCodeListAdapter.EmptyFullButtonInterface emptyFullButtonInterface, String mTabType, String mMatchId, String mCallType, String mTitle) {
        this.mTabType = mTabType;
        this.mMatchId = mMatchId;
        this.mCallType = mCallType;
        this.mTitle = mTitle;
        this.emptyFullButtonInterface = emptyFullButtonInterface;
        // The values are kept in the arguments too, which the system hands back when it recreates
        // this fragment through the empty constructor.
        Bundle arguments = new Bundle();
        arguments.putString("mTabType", mTabType);
        arguments.putString("mMatchId", mMatchId);
        arguments.putString("mCallType", mCallType);
        arguments.putString("mTitle", mTitle);
        setArguments(arguments);
    }

    /**
     * Gives the same result as calling the five-argument constructor directly.
     */
    public static ContestTabFragment newInstance(PrivateCodeListAdapter.EmptyFullButtonInterface emptyFullButtonInterface,
                                                 String mTabType, String mMatchId, String mCallType, String mTitle) {
        return new ContestTabFragment(emptyFullButtonInterface, mTabType, mMatchId, mCallType, mTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contest_tab, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialization();
    }

    /**
     * Runs on every view creation. The views must be found before callPrivateCodeWS, because its
     * callbacks write to the refresh layout, filter bar, text views and recycler.
     */
    private void initialization() {
        // Reads the fields back from the bundle. On first creation these are the same values the
        // constructor set; after recreation they are the only source.
        if (getArguments() != null) {
            mTabType = getArguments().getString("mTabType");
            mMatchId = getArguments().getString("mMatchId");
            mCallType = getArguments().getString("mCallType");
            mTitle = getArguments().getString("mTitle");
        }
        // A recreated tab reports its Empty and Full votes to the screen that hosts it.
        if (emptyFullButtonInterface == null) {
            // The host activity must implement EmptyFullButtonInterface, or this cast throws
            // ClassCastException.
            emptyFullButtonInterface = (PrivateCodeListAdapter.EmptyFullButtonInterface) getActivity();
        }
        dialogTutorial = new DialogTutorial(getActivity());
        // The same preferences file supplies the user id each time a request is built.
        sharedPreferences = getContext().getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE);
        
        refreshContestData = (SwipeRefreshLayout) view.findViewById(R.id.refreshContestData);
        recyclerContestData = (RecyclerView) view.findViewById(R.id.recyclerContestData);
        textNoContentFound = (TextView) view.findViewById(R.id.textNoContentFound);
        textWhyUsFCT = (TextView) view.findViewById(R.id.textWhyUsFCT);
        textTitle = (TextView) view.findViewById(R.id.textTitle);
        textSortPrize = (TextView) view.findViewById(R.id.textSortPrize);
        textSpotCT = (TextView) view.findViewById(R.id.textSpotCT);
        textReadThisFCT = (TextView) view.findViewById(R.id.textReadThisFCT);
        textWinnersCT = (TextView) view.findViewById(R.id.textWinnersCT);
        textEntryCT = (TextView) view.findViewById(R.id.textEntryCT);
        linearFilter = (LinearLayout) view.findViewById(R.id.linearFilter);

        textTitle.setText(mTitle);
        // Other screens can trigger a reload by sending a local broadcast with action
        // "ContestTab". The receiver is removed with the view, in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, new IntentFilter("ContestTab"));
        // The first load starts at once and turns on the refresh spinner itself.
        callPrivateCodeWS();

        refreshContestData.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe sends the same request again, and a successful reply rebuilds the list
                // and the adapter.
                callPrivateCodeWS();
            }
        });

        events();
    }

    /**
     * Wires the two tutorial links and the four sort headers. Each sort header follows the same
     * pattern: sort with the current flag, show the arrow for the order just applied, flip the
     * flag, and highlight only the clicked header.
     */
    private void events() {
        textReadThisFCT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tutorial with the text of the read_this string resource.
                dialogTutorial.showVideo(getActivity().getResources().getString(R.string.read_this));
            }
        });
        textWhyUsFCT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTutorial.showVideo(getActivity().getResources().getString(R.string.why_us));
            }
        });
        textSortPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before it is flipped, so the arrow matches the order now on
                // screen. The first click sorts ascending and shows ic_acending; the second sorts
                // descending and shows ic_decending.
                sortList(mPrizePool);
                if (mPrizePool) {
                    textSortPrize.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_acending, 0);
                } else {
                    textSortPrize.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_decending, 0);
                }
                mPrizePool = !mPrizePool;
                // Turns only this header black. The other three turn grey and lose their arrows,
                // so one column at a time looks active.
                textSortPrize.setTextColor(getContext().getResources().getColor(R.color.gnt_black));
                textSpotCT.setTextColor(getContext().getResources().getColor(R.color.grey));
                textWinnersCT.setTextColor(getContext().getResources().getColor(R.color.grey));
                textEntryCT.setTextColor(getContext().getResources().getColor(R.color.grey));
                textSpotCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textWinnersCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textEntryCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
        textSpotCT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSpot starts false, so the first click sorts spots descending and shows the
                // descending arrow.
                spotList(mSpot);
                if (mSpot) {
                    textSpotCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_acending, 0);
                } else {
                    textSpotCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_decending, 0);
                }
                mSpot = !mSpot;
                textSpotCT.setTextColor(getContext().getResources().getColor(R.color.gnt_black));
                textSortPrize.setTextColor(getContext().getResources().getColor(R.color.grey));
                textWinnersCT.setTextColor(getContext().getResources().getColor(R.color.grey));
                textEntryCT.setTextColor(getContext().getResources().getColor(R.color.grey));
                textSortPrize.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textWinnersCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textEntryCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }
        });
        textWinnersCT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The winners sort also starts descending on its first click.
                winnerList(mWinner);
                if (mWinner) {
                    textWinnersCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_acending, 0);
                } else {
                    textWinnersCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_decending, 0);
                }
                mWinner = !mWinner;
                textWinnersCT.setTextColor(getContext().getResources().getColor(R.color.gnt_black));
                textSortPrize.setTextColor(getContext().getResources().getColor(R.color.grey));
                textSpotCT.setTextColor(getContext().getResources().getColor(R.color.grey));
                textEntryCT.setTextColor(getContext().getResources().getColor(R.color.grey));
                textSortPrize.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textSpotCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textEntryCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
        textEntryCT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry fee sort also starts descending on its first click.
                entryList(mEntry);
                if (mEntry) {
                    textEntryCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_acending, 0);
                } else {
                    textEntryCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_decending, 0);
                }
                mEntry = !mEntry;
                textEntryCT.setTextColor(getContext().getResources().getColor(R.color.gnt_black));
                textSortPrize.setTextColor(getContext().getResources().getColor(R.color.grey));
                textSpotCT.setTextColor(getContext().getResources().getColor(R.color.grey));
                textWinnersCT.setTextColor(getContext().getResources().getColor(R.color.grey));
                textSortPrize.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textSpotCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textWinnersCT.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
    }

    /**
     * Sorts the contest rows by entry amount, ascending when mEntry is true. Commas are stripped
     * before parsing, so "1,500" compares as 1500. A value that is still not a whole number makes
     * Integer.valueOf throw NumberFormatException inside the sort.
     */
    private void entryList(boolean mEntry) {
        // The comparator casts every item to PrivateCodeModel, so ad rows must be gone before
        // sorting. The more-than-two test matches the one that decides whether ads were loaded.
        if (list.size() > 2) {
            removeAds();
        }
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object object, Object t1) {
                PrivateCodeModel data = (PrivateCodeModel) object;
                PrivateCodeModel data1 = (PrivateCodeModel) t1;
                if (mEntry) {
                    return Integer.valueOf(data.getContest_entry_amount()
                            .replace(",", ""))
                            .compareTo(Integer.valueOf(data1.getContest_entry_amount()
                                    .replace(",", "")));
                } else {
                    return Integer.valueOf(data1.getContest_entry_amount()
                            .replace(",", ""))
                            .compareTo(Integer.valueOf(data.getContest_entry_amount()
                                    .replace(",", "")));
                }

            }
        });
        adapter.notifyDataSetChanged();
        // Puts the ads back at fixed positions after sorting, so they stay in the same slots
        // whatever order the contests take.
        if (list.size() > 2) {
            insertAdsItems();
        }
    }

    /**
     * Sorts by total_winner, which is stored without formatting; commas are still stripped before
     * parsing.
     */
    private void winnerList(boolean mWinner) {
        if (list.size() > 2) {
            removeAds();
        }
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object object, Object t1) {
                PrivateCodeModel data = (PrivateCodeModel) object;
                PrivateCodeModel data1 = (PrivateCodeModel) t1;
                if (mWinner) {
                    return Integer.valueOf(data.getTotal_winner()
                            .replace(",", ""))
                            .compareTo(Integer.valueOf(data1.getTotal_winner()
                                    .replace(",", "")));
                } else {
                    return Integer.valueOf(data1.getTotal_winner()
                            .replace(",", ""))
                            .compareTo(Integer.valueOf(data.getTotal_winner()
                                    .replace(",", "")));
                }

            }
        });
        adapter.notifyDataSetChanged();
        if (list.size() > 2) {
            insertAdsItems();
        }
    }

    /**
     * Sorts by contest_size, the number of spots, using the same remove, sort, notify and reinsert
     * sequence as the other sorters.
     */
    private void spotList(boolean mSpot) {
        if (list.size() > 2) {
            removeAds();
        }
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object object, Object t1) {
                PrivateCodeModel data = (PrivateCodeModel) object;
                PrivateCodeModel data1 = (PrivateCodeModel) t1;
                if (mSpot) {
                    return Integer.valueOf(data.getContest_size()
                            .replace(",", ""))
                            .compareTo(Integer.valueOf(data1.getContest_size()
                                    .replace(",", "")));
                } else {
                    return Integer.valueOf(data1.getContest_size()
                            .replace(",", ""))
                            .compareTo(Integer.valueOf(data.getContest_size()
                                    .replace(",", "")));
                }

            }
        });
        adapter.notifyDataSetChanged();
        if (list.size() > 2) {
            insertAdsItems();
        }
    }

    /**
     * Sorts by total_wining, the prize pool. The row stores this value formatted, and the comma
     * stripping undoes that before comparing.
     */
    private void sortList(boolean isAcending) {
        if (list.size() > 2) {
            removeAds();
        }
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object object, Object t1) {
                PrivateCodeModel data = (PrivateCodeModel) object;
                PrivateCodeModel data1 = (PrivateCodeModel) t1;
                if (isAcending) {
                    return Integer.valueOf(data.getTotal_wining()
                            .replace(",", ""))
                            .compareTo(Integer.valueOf(data1.getTotal_wining()
                                    .replace(",", "")));
                } else {
                    return Integer.valueOf(data1.getTotal_wining()
                            .replace(",", ""))
                            .compareTo(Integer.valueOf(data.getTotal_wining()
                                    .replace(",", "")));
                }

            }
        });
        adapter.notifyDataSetChanged();
        if (list.size() > 2) {
            insertAdsItems();
        }
    }

    /**
     * Rebuilds the list from its PrivateCodeModel entries only, keeping their relative order.
     */
    private void removeAds() {
        int size = list.size();
        ArrayList<Object> codes = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Only PrivateCodeModel rows survive, so every ad row is dropped. The field object
            // itself is kept and only its contents are replaced.
            if (this.list.get(i) instanceof PrivateCodeModel) {
                codes.add(this.list.get(i));
            }
        }
        this.list.clear();
        this.list.addAll(codes);
    }

    /**
     * Builds a POST with four form fields and sends it through the shared queue. The reply either
     * refills the list and installs a new adapter, or shows the empty state; an error shows a
     * toast.
     */
    private void callPrivateCodeWS() {
        final Map<String, String> params = new HashMap<>();
        params.put("type", mCallType);
        params.put("match_id", mMatchId);
        // If no user id is stored, the default given here is sent.
        params.put("user_id", sharedPreferences.getString("user_id", ""));
        params.put("tab_id", mTabType);

        String url = ServerConstants.ServerUrl.PRIVATE_CODE_LIST;
        // The spinner is switched on for every load, not only for swipes, and each callback
        // switches it off again.
        refreshContestData.setRefreshing(true);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that arrives after the user left has no tab to fill.
                if (getContext() == null) {
                    return;
                }
                // Stops the spinner before parsing, so it stops even if the JSON turns out to be
                // malformed.
                if (refreshContestData.isRefreshing()) {
                    refreshContestData.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error_code = jsonObject.optString("error_code");
                    String msg = jsonObject.optString("msg");

                    // Only error_code "1" with msg "success" changes the screen. Any other reply
                    // leaves the list, adapter and visibility as they were.
                    if (error_code.equals("1") && msg.equals("success")) {
                        JSONArray privates_codes = jsonObject.getJSONArray("privates_codes");
                        int length = privates_codes.length();
                        if (length > 0) {
                            linearFilter.setVisibility(View.VISIBLE);
                            textNoContentFound.setVisibility(View.GONE);
                            // The list is cleared only when new rows exist. An empty result keeps
                            // the old rows in memory and only switches to the no-content text.
                            list.clear();
                            for (int i = 0; i < length; i++) {
                                JSONObject object = privates_codes.getJSONObject(i);
                                String id = object.optString("id");
                                String match_type = object.optString("match_type");
                                String match_id = object.optString("match_id");
                                String platform = object.optString("platform");
                                String contest_name = object.optString("contest_name");
                                String contest_code = object.optString("contest_code");
                                String contest_entry_amount = object.optString("contest_entry_amount");
                                String first_prize = object.optString("first_prize");
                                String total_wining = object.optString("total_wining");
                                String contest_size = object.optString("contest_size");
                                String total_winner = object.optString("total_winner");
                                String emptyButton = object.optString("emptyButton");
                                String fullButton = object.optString("fullButton");
                                String join_url = object.optString("join_url");
                                String teams = object.optString("teams");

                                PrivateCodeModel model = new PrivateCodeModel();
                                model.setId(id);
                                model.setMatch_type(match_type);
                                model.setMatch_id(match_id);
                                model.setPlatform(platform);
                                model.setContest_name(contest_name);
                                model.setContest_code(contest_code);
                                model.setEmptyButton(emptyButton);
                                model.setFullButton(fullButton);
                                // IndianFormat is applied to the three money fields only;
                                // contest_size and total_winner are stored as received.
                                model.setContest_entry_amount(DataFormat.IndianFormat(contest_entry_amount));
                                model.setFirst_prize(DataFormat.IndianFormat(first_prize));
                                model.setTotal_wining(DataFormat.IndianFormat(total_wining));
                                model.setContest_size(contest_size);
                                model.setTotal_winner(total_winner);
                                model.setJoin_url(join_url);
                                model.setTeams(teams);
                                list.add(model);
                            }
                            if (list.size() > 2) {
                                // length / 3 is integer division before Math.round. For example, 8
                                // rows gives 2 ads and 11 rows gives 3.
                                NUMBER_OF_ADS = Math.round(length / 3);
                                // A new adapter is built on every successful load, replacing the
                                // one from the previous load.
                                adapter = new PrivateCodeListAdapter(getContext(), list, emptyFullButtonInterface);
                                recyclerContestData.setAdapter(adapter);
                                if (list.size() >= 1) {
                                    loadNativeAds();
                                }
                            } else {
                                // One or two rows get no ads, and mNativeAds is not touched.
                                adapter = new PrivateCodeListAdapter(getContext(), list, emptyFullButtonInterface);
                                recyclerContestData.setAdapter(adapter);
                            }

                        } else {
                            // Hides the sort bar, because there is nothing to sort.
                            textNoContentFound.setVisibility(View.VISIBLE);
                            linearFilter.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On malformed JSON, the sort bar is hidden, but the earlier list and adapter
                    // stay in place.
                    linearFilter.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() == null) {
                    return;
                }
                // A network or server error stops the spinner and shows the error text in a toast;
                // the current rows stay on screen.
                refreshContestData.setRefreshing(false);
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley reads the form fields from here when it encodes the POST body.
                return params;
            }

        };

        // Sets the initial timeout to 0 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Created once, from the context of the first tab that loads, and kept in a static field
        // for all later requests from any instance.
        if (queue == null) {
            queue = Volley.newRequestQueue(getContext());
        }
        queue.add(request);
    }

    /**
     * A reload happens only when the broadcast carries the boolean extra "mToRefresh" set to true;
     * other "ContestTab" broadcasts are ignored.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean toRefresh = intent.getBooleanExtra("mToRefresh", false);
            if (toRefresh) {
                callPrivateCodeWS();
            }
        }

    };

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initialization, which runs once per view, so each view
        // has exactly one registration.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }


    /**
     * Requests NUMBER_OF_ADS native ads in one batch. Each ad that arrives is appended to
     * mNativeAds, and once the loader reports it is no longer loading, they are all placed into
     * the list together.
     */
    private void loadNativeAds() {
        // A new batch replaces the ads of the previous load.
        mNativeAds.clear();
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), getString(R.string.ad_unit_id));
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);
                        // Ads arrive one at a time. Waiting for the end of the batch means
                        // insertAdsItems runs for the whole batch instead of for each ad.
                        if (!adLoader.isLoading()) {
                            insertAdsItems();
                        }
                    }
                }).withAdListener(new AdListener() {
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
        // Starts the batch; the count comes from the static value set by the last successful load.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    /**
     * Inserts ads at index 3, then 7, 11, and so on. Each insert shifts later rows down by one, so
     * three contest rows come before each ad. For example, with 8 rows and 2 ads, the ads go to
     * index 3 and then 7, giving three rows, an ad, three rows, an ad, and two rows. A third ad
     * would stop, because offset 11 is larger than 8.
     */
    private void insertAdsItems() {
        int offset = 3;
        int size = list.size();
        for (UnifiedNativeAd ad : mNativeAds) {
            // size is taken once before the loop and is not updated after inserts. The loop also
            // stops if the last row is already an ad.
            if (list.get(list.size() - 1) instanceof UnifiedNativeAd || offset > size) {
                break;
            }
            list.add(offset, ad);
            offset += 4;
        }
        // Refreshes every row, because inserts moved rows after each ad.
        adapter.notifyDataSetChanged();
    }
}
