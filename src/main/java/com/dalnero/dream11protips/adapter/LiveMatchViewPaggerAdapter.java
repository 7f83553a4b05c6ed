/*
 * Supplies ViewPager pages, one per live match, each inflated on demand in instantiateItem and
 * removed in destroyItem. fromHome picks the page layout, and the home layout adds a contest link
 * that opens ContestCodeListActivity with the match id, the type and a "first vs second" name.
 * Every page fills team names, title, location and icons from its model. A tap on the page's card
 * opens LiveMatchDetailActivity with the match id, code, type and home type. The page view itself
 * serves as the key object the pager later hands back to isViewFromObject and destroyItem.
 */
package com.dalnero.dream11protips.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.InterstitialAd;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.activity.ContestCodeListActivity;
import com.dalnero.dream11protips.activity.LiveMatchDetailActivity;
import com.dalnero.dream11protips.model.LiveMatchModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LiveMatchViewPaggerAdapter extends PagerAdapter {
    LayoutInflater mLayoutInflater;
    private Context mContext;
    private boolean fromHome;
    private ArrayList<LiveMatchModel> arrayList;
    private String mType;
    private InterstitialAd mInterstitialAd;
    private Intent intent;

    public LiveMatchViewPaggerAdapter(Context context, ArrayList<LiveMatchModel> arrayList, String type,boolean fromHome) {
        super();
        this.mContext = context;
        this.arrayList = arrayList;
        this.mType = type;
        this.fromHome = fromHome;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity comparison is enough
     * to match a page to its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // position must lie within the list, since it indexes arrayList directly.
        final LiveMatchModel model = arrayList.get(position);
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;
        // The contest link exists only in the home layout, so its listener is attached only on
        // this branch.
        if (fromHome){
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_live_match_pagger, container, false);
            TextView textContestLMP = view.findViewById(R.id.textContestLMP);
            textContestLMP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,ContestCodeListActivity.class);
                    intent.putExtra("mMatchId",model.getMatch_id());
                    intent.putExtra("mMatchType",mType);
                    // Both team names must be non-null, since concat is called on the first name
                    // and is given the second, e.g. "India" and "Australia" give "India vs
                    // Australia".
                    intent.putExtra("match_name",model.getFirst_team_name().concat(" vs ").concat(model.getSecond_team_name()));
                    mContext.startActivity(intent);
                }
            });
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_live_match_list, container, false);
        }

              TextView textPlaceLM = view.findViewById(R.id.textPlaceLM);
        TextView textTeamA = view.findViewById(R.id.textTeamA);
        TextView textTeamB = view.findViewById(R.id.textTeamB);
        TextView textTitle = view.findViewById(R.id.textTitle);

        ImageView imageTeamALM = view.findViewById(R.id.imageTeamALM);
        ImageView textTeamBLM = view.findViewById(R.id.textTeamBLM);
        // Whichever layout was inflated must declare cardLM as a LinearLayout or a subclass of it,
        // or this assignment throws ClassCastException.
        LinearLayout cardLM = view.findViewById(R.id.cardLM);

      textPlaceLM.setText(model.getMatch_location());
        textTeamA.setText(model.getFirst_team_name());
        textTitle.setText(model.getMatch_title());

        // The first icon shows the logo placeholder while it loads; the second icon loads with
        // none.
        Picasso.get()
                .load(model.getFirst_team_icon())
                .placeholder(R.drawable.ic_logo).into(imageTeamALM);

        textTeamB.setText(model.getSecond_team_name());

        Picasso.get()
                .load(model.getSecond_team_icon()).into(textTeamBLM);

        cardLM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,LiveMatchDetailActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the launch succeed when mContext is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("match_id",model.getMatch_id());
                    intent.putExtra("match_code",model.getMatch_code());
                    intent.putExtra("type",mType);
                    intent.putExtra("home_type",model.getHomeType());
                    mContext.startActivity(intent);
                }

        });
        ((ViewPager) container).addView(view);

        // The view has already been added to the pager and is also returned as the page key, which
        // destroyItem relies on when it casts the key back to a View.
        return view;
    }

    /**
     * Removes exactly the view that instantiateItem added and returned as this page's key.
     */
    @Override

    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        ((ViewPager) container).removeView((View) object);

    }
}
