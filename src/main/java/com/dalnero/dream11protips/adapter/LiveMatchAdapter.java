/*
 * Binds a list of live matches to RecyclerView rows, one LiveMatch holder per row. The fromHome
 * flag picks the row layout when holders are created. The mCode flag, fixed at construction, picks
 * the bind mode. Contest mode shows the contest and prize-pool views and opens
 * ContestCodeListActivity on tap. Detail mode hides those views and opens LiveMatchDetailActivity.
 * Both modes fill the same team names, title, location and team icons, so both layouts must carry
 * every view id the holder looks up, or a setText or setVisibility call meets a null view.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.activity.ContestCodeListActivity;
import com.dalnero.dream11protips.activity.LiveMatchDetailActivity;
import com.dalnero.dream11protips.model.LiveMatchModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LiveMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int DUMMY = 1;
    private static final int DATA = 2;
    private Context mContext;
    private ArrayList<LiveMatchModel> arrayList;
    /**
     * Passed through unchanged to whichever activity a tap opens, under the key "mMatchType" or
     * "type".
     */
    private String mType;
    private boolean fromHome;
    /**
     * True selects contest mode in onBindViewHolder; within this class it is set only in the
     * constructor, so one adapter never mixes the two modes.
     */
    private boolean mCode;
    public LiveMatchAdapter(Context context, ArrayList<LiveMatchModel> arrayList, String type,boolean fromHome,boolean mCode) {
        super();
        this.mContext = context;
        this.mType = type;
        this.arrayList = arrayList;
        this.fromHome = fromHome;
        this.mCode = mCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is not consulted here; only fromHome decides the layout, so every row of one
        // adapter uses the same layout.
        if (fromHome){
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_live_match, parent, false);
        }
        else {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_live_match_list, parent, false);
        }
        return new LiveMatch(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
       LiveMatch liveMatch = (LiveMatch)holder;
       final LiveMatchModel model = arrayList.get(position);
       liveMatch.textPlaceLM.setText(model.getMatch_location());
       liveMatch.textTeamA.setText(model.getFirst_team_name());
       liveMatch.textTitle.setText(model.getMatch_title());

        // The first team's icon shows the app logo while it loads; the second team's icon below is
        // loaded with no placeholder.
        Picasso.get()
                .load(model.getFirst_team_icon())
         .placeholder(R.drawable.ic_logo).into(liveMatch.imageTeamALM);

        liveMatch.textTeamB.setText(model.getSecond_team_name());

        Picasso.get()
                .load(model.getSecond_team_icon()).into(liveMatch.textTeamBLM);
        // Both branches set the visibility of every view they toggle, so a row's state depends
        // only on mCode and not on what the holder showed before it was rebound.
        if (mCode){
            liveMatch.textHeadingTW.setVisibility(View.VISIBLE);
            liveMatch.textContent.setVisibility(View.VISIBLE);
            liveMatch.testTotalC.setVisibility(View.VISIBLE);
            liveMatch.textPrizePool.setVisibility(View.VISIBLE);
            liveMatch.textContest.setVisibility(View.VISIBLE);
            liveMatch.textContent.setText(model.getConetst());
            liveMatch.textPrizePool.setText(model.getPrize_pool());
            liveMatch.cardLM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ContestCodeListActivity.class);
                    intent.putExtra("mMatchId",model.getMatch_id());
                    intent.putExtra("mMatchType",mType);
                    // The extra is built from both team names, so "India" and "Australia" give
                    // "India vs Australia". Both names must be non-null, since concat is called on
                    // the first name and is given the second.
                    intent.putExtra("match_name",model.getFirst_team_name().concat(" vs ").concat(model.getSecond_team_name()));
                    mContext.startActivity(intent);
                }
            });
        }
        else {
            liveMatch.textContest.setVisibility(View.GONE);
            liveMatch.textHeadingTW.setVisibility(View.GONE);
            liveMatch.textContent.setVisibility(View.GONE);
            liveMatch.testTotalC.setVisibility(View.GONE);
            liveMatch.textPrizePool.setVisibility(View.GONE);
            liveMatch.cardLM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,LiveMatchDetailActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the launch succeed when mContext is not an
                    // Activity; the contest branch above starts its activity without this flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("match_id",model.getMatch_id());
                    intent.putExtra("match_code",model.getMatch_code());
                    intent.putExtra("type",mType);
                    intent.putExtra("home_type",model.getHomeType());
                    mContext.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Item ids are the row positions, so an id changes whenever rows before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each position is its own view type, so a holder is reused only for the same position;
     * onCreateViewHolder ignores the value it receives.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's views once, when the holder is created; a field stays null if the
     * inflated layout lacks that id.
     */
    public class LiveMatch extends RecyclerView.ViewHolder{
        private TextView textPlaceLM,textTeamA,textTeamB,textTitle,textContest,textHeadingTW,textContent,testTotalC,textPrizePool;
        private ImageView imageTeamALM,textTeamBLM;
        private CardView cardLM;
        public LiveMatch(@NonNull View itemView) {
            super(itemView);
            textPlaceLM = itemView.findViewById(R.id.textPlaceLM);
            textTeamA = itemView.findViewById(R.id.textTeamA);
            textTeamB = itemView.findViewById(R.id.textTeamB);
            textTitle = itemView.findViewById(R.id.textTitle);
            textContest = itemView.findViewById(R.id.textContest);
            textHeadingTW = itemView.findViewById(R.id.textHeadingTW);
            textContent = itemView.findViewById(R.id.textContent);
            testTotalC = itemView.findViewById(R.id.testTotalC);
            textPrizePool = itemView.findViewById(R.id.textPrizePool);

            imageTeamALM = itemView.findViewById(R.id.imageTeamALM);
            textTeamBLM = itemView.findViewById(R.id.textTeamBLM);
            cardLM = itemView.findViewById(R.id.cardLM);
        }
    }


}
