/*
 * Builds a home feed from one mixed list of section items (ChildModel) and native ads
 * (UnifiedNativeAd). getItemViewType maps each item to a type, onCreateViewHolder inflates either
 * the ad layout or the shared section layout, and onBindViewHolder switches on that type.
 * Article-style sections nest a DataAdapter over their common list, and the poll section nests a
 * PollQuestionAdapter over its poll list. Each section also gets a title and a "View all" link.
 * The link passes the first entry's URL, server code, type and a built title to callViewALl, which
 * opens AllContentActivity.
 */
package com.dalnero.dream11protips.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.activity.AllContentActivity;
import com.dalnero.dream11protips.helper.UnifiedNativeAdViewHolder;
import com.dalnero.dream11protips.model.ChildModel;
import com.dalnero.dream11protips.model.CommonModel;
import com.dalnero.dream11protips.model.PollModel;

import java.util.ArrayList;

public class ParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final int NEWS_VIEW = 1;
    private final int TEAM_GUIDE = 2;
    private final int PREVIEW = 3;
    private final int LEAGUE = 4;
    private final int POLE = 5;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 6;
    private Context mContext;
    /**
     * Every item must be a UnifiedNativeAd or a ChildModel, since getItemViewType casts each
     * non-ad item to ChildModel.
     */
    private ArrayList<Object> arrayList;

    public ParentAdapter(Context mContext, ArrayList<Object> arrayList) {
        super();
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the ad type gets its own layout and holder; the other five types share
        // adapter_parent and the Data holder.
        if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            View nativeAdLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new UnifiedNativeAdViewHolder(nativeAdLayout);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_parent, parent, false);
            return new Data(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type comes from the holder, which matches what getItemViewType returned for this
        // position, so each cast below fits the item.
        switch (holder.getItemViewType()) {
            case TEAM_GUIDE:
                final Data data = (Data)holder;
                final ChildModel childModel = (ChildModel) arrayList.get(position);
                // A null or empty list hides "View all", since there is no first entry to read the
                // listing link from.
                if (childModel.getCommonList() != null && childModel.getCommonList().size() > 0) {
                    data.textViewAll.setVisibility(View.VISIBLE);
                    data.textCatNAme.setText("Team Guide");
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    data.recyclerParentA.setLayoutManager(manager);
                    DataAdapter dataAdapter = new DataAdapter(mContext, childModel.getCommonList());
                    data.recyclerParentA.setAdapter(dataAdapter);
                    data.textViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The title is "All " plus the first entry's home type plus "Matches",
                            // with no separator added before "Matches". The list is fetched again
                            // at click time, so the first entry comes from the model's list as it
                            // is at that moment.
                            callViewALl(childModel.getCommonList().get(0).getServer_url(),
                                    childModel.getCommonList().get(0).getServer_code(),
                                    childModel.getCommonList().get(0).getmType(),
                                    "All ".concat(childModel.getCommonList().get(0).getHomeType()).concat("Matches"));
                        }
                    });
                } else {
                    // In this branch the title text and the nested list are also left as they were
                    // on the holder.
                    data.textViewAll.setVisibility(View.GONE);

                }
                break;
            case NEWS_VIEW:
                final Data data1 = (Data)holder;
                final ChildModel childModel1 = (ChildModel) arrayList.get(position);
                   // The title and layout manager are set even when the list is null. The nested
                   // adapter is attached only for a non-null list, and "View all" shows only when
                   // there is a first entry.
                   data1.textCatNAme.setText("Research and analysis");
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    data1.recyclerParentA.setLayoutManager(manager);
                   if (childModel1.getCommonList() != null){
                        DataAdapter dataAdapter = new DataAdapter(mContext, childModel1.getCommonList());
                        data1.recyclerParentA.setAdapter(dataAdapter);
                    }
                    data1.textViewAll.setVisibility(childModel1.getCommonList() != null && childModel1.getCommonList().size() > 0 ? View.VISIBLE : View.GONE);

                    // The listener is attached even for an empty list; it can only fire while
                    // "View all" is visible, which needs at least one entry.
                    data1.textViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here the title is the first entry's home type followed directly by
                            // "Research and analysis".
                            callViewALl(childModel1.getCommonList().get(0).getServer_url(),
                                    childModel1.getCommonList().get(0).getServer_code(),
                                    childModel1.getCommonList().get(0).getmType(),
                                    childModel1.getCommonList().get(0).getHomeType()
                                    .concat("Research and analysis"));
                        }
                    });
                break;
            case PREVIEW:
                final Data data2 = (Data)holder;
                final ChildModel childModel2 = (ChildModel) arrayList.get(position);
                // A null or empty list hides "View all".
                if (childModel2.getCommonList() != null && childModel2.getCommonList().size() > 0) {
                    data2.textViewAll.setVisibility(View.VISIBLE);
                    data2.textCatNAme.setText("Match Preview");
                    LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
                    data2.recyclerParentA.setLayoutManager(manager2);
                    DataAdapter dataAdapter2 = new DataAdapter(mContext, childModel2.getCommonList());
                    data2.recyclerParentA.setAdapter(dataAdapter2);
                    data2.textViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The title is the first entry's home type followed directly by "Match
                            // Preview".
                            callViewALl(childModel2.getCommonList().get(0).getServer_url(),
                                    childModel2.getCommonList().get(0).getServer_code(),
                                    childModel2.getCommonList().get(0).getmType(),
                                    childModel2.getCommonList().get(0).getHomeType()
                                            .concat("Match Preview"));
                        }
                    });
                }
                else {
                    data2.textViewAll.setVisibility(View.GONE);

                }
                break;
            case LEAGUE:
                final Data data3 = (Data)holder;
                final ChildModel childModel3 = (ChildModel) arrayList.get(position);
                    // Same rule as Team Guide: a null or empty list hides "View all" and leaves the
                    // nested list unset.
                    if (childModel3.getCommonList() != null && childModel3.getCommonList().size() > 0){
                        data3.textViewAll.setVisibility(View.VISIBLE);
                        data3.textCatNAme.setText("Articles");
                        LinearLayoutManager manager3 = new LinearLayoutManager(mContext);
                        data3.recyclerParentA.setLayoutManager(manager3);
                        DataAdapter dataAdapter3 = new DataAdapter(mContext, childModel3.getCommonList());
                        data3.recyclerParentA.setAdapter(dataAdapter3);
                        data3.textViewAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The title is the first entry's home type followed directly by
                                // "Articles".
                                callViewALl(childModel3.getCommonList().get(0).getServer_url(),
                                        childModel3.getCommonList().get(0).getServer_code(),
                                        childModel3.getCommonList().get(0).getmType(),
                                        childModel3.getCommonList().get(0).getHomeType()
                                                .concat("Articles"));
                            }
                        });

                    }
                else {
                        data3.textViewAll.setVisibility(View.GONE);


                    }



                break;
            case POLE:
                final Data data4 = (Data)holder;
                final ChildModel childModel4 = (ChildModel) arrayList.get(position);
                    // The Poll title and layout manager are set whatever the poll list holds.
                    data4.textCatNAme.setText("Poll");
                LinearLayoutManager manager4 = new LinearLayoutManager(mContext);
                data4.recyclerParentA.setLayoutManager(manager4);
                if (childModel4.getPollList() != null) {
                    // This section is fed from the poll list rather than the common list, and
                    // renders it with PollQuestionAdapter instead of DataAdapter.
                    PollQuestionAdapter pollQuestionAdapter = new PollQuestionAdapter(mContext,childModel4.getPollList(),false);
                    data4.recyclerParentA.setAdapter(pollQuestionAdapter);
                }
                data4.textViewAll.setVisibility(childModel4.getPollList() != null && childModel4.getPollList().size() > 0 ? View.VISIBLE : View.GONE);
                // As with News, the listener is always attached but can only fire while "View all"
                // is visible, so getPollList().get(0) then has an entry to read.
                data4.textViewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Poll entries supply the link fields through their own getters (getmUrl,
                        // getmServerCode, getmHomeType), and the title gets "Poll" appended.
                        callViewALl(childModel4.getPollList().get(0).getmUrl(),
                                childModel4.getPollList().get(0).getmServerCode(),
                                childModel4.getPollList().get(0).getmType(),
                                childModel4.getPollList().get(0).getmHomeType()
                                        .concat("Poll"));
                    }
                });


                break;
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // At an ad position the list item is the UnifiedNativeAd itself; the holder
                // supplies the inflated ad view to fill.
                populateNativeAdView((UnifiedNativeAd) arrayList.get(position),
                        ((UnifiedNativeAdViewHolder) holder).getAdView());
                break;
        }

    }

    /**
     * Opens AllContentActivity for a section's full listing with the extras Type, Title, Url and
     * ServerCode, where ServerCode is an int. FLAG_ACTIVITY_NEW_TASK lets the start succeed when
     * mContext is not an Activity.
     */
    private void callViewALl(String mUrl,int mServerCode,String mType,String mHometype) {
        Intent i=new Intent(mContext, AllContentActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("Type",mType);
        i.putExtra("Title",mHometype);
        i.putExtra("Url",mUrl);
        i.putExtra("ServerCode",mServerCode);
        mContext.startActivity(i);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when items are inserted or removed before them.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Ads are checked first, so the ChildModel cast below runs only on non-ad items.
        if (arrayList.get(position) instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }

        String mType = ((ChildModel) arrayList.get(position)).getmType();
        // "News", "Team guide", "Team preview" and "Team league" map to their sections, and any
        // other string falls through to POLE. The type must be non-null, since a switch on a null
        // String throws NullPointerException.
        switch (mType) {
            case "News":
                return NEWS_VIEW;
            case "Team guide":
                return TEAM_GUIDE;
            case "Team preview":
               return  PREVIEW;
            case "Team league":
               return LEAGUE;
        }
        return POLE;
    }
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }
    /**
     * Copies the headline, body and call-to-action text into the ad view, so the ad layout must
     * register these three views as TextViews.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            // INVISIBLE rather than GONE keeps the icon's space, so the ad layout does not shift
            // when the ad has no icon.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Attaches the ad to its view only after every asset view has been filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shared section row with a title, a "View all" link and a nested RecyclerView, used by all
     * five section types.
     */
    public class Data extends RecyclerView.ViewHolder{
        private RecyclerView recyclerParentA;
        private TextView textCatNAme, textViewAll;


        public Data(@NonNull View itemView) {
            super(itemView);
            recyclerParentA = itemView.findViewById(R.id.recyclerParentA);
            textCatNAme = itemView.findViewById(R.id.textCatNAme);
            textViewAll = itemView.findViewById(R.id.textViewAll);
        }
    }
}
