/*
 * Shows private contest codes and native ads mixed in one Object list. getItemViewType picks the
 * ad layout for UnifiedNativeAd items and the contest layout for everything else,
 * onCreateViewHolder inflates to match, and onBindViewHolder casts the item back. Any non-ad item
 * must therefore be a PrivateCodeModel, or the cast fails. On contest rows, tapping the join
 * amount copies the contest code to the clipboard. Taps on the empty and full buttons are reported
 * with the contest id to the EmptyFullButtonInterface given at construction.
 */
package com.dalnero.dream11protips.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.helper.UnifiedNativeAdViewHolderCodeList;
import com.dalnero.dream11protips.model.PrivateCodeModel;

import java.util.ArrayList;

public class PrivateCodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Object> list;
    private EmptyFullButtonInterface emptyFullButtonInterface;
    /**
     * View type for ad rows. Contest rows use 2, and the two values must differ so that the
     * inflate and bind branches pick the same layout.
     */
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 6;


    public PrivateCodeListAdapter(Context mContext, ArrayList<Object> list, EmptyFullButtonInterface emptyFullButtonInterface) {
        this.mContext = mContext;
        this.list = list;
        this.emptyFullButtonInterface = emptyFullButtonInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (i == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            View adUnifiedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified_code, parent, false);
            return new UnifiedNativeAdViewHolderCodeList(adUnifiedView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_prvate_code_list, parent, false);
            return new ContestHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        // Reading the holder's own type, rather than recomputing it from the list, keeps binding
        // consistent with the layout that was inflated for this holder.
        int viewType = holder.getItemViewType();

        if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            // The item was typed as an ad by getItemViewType, so this cast matches the holder that
            // was created for it.
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) list.get(i);
            populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolderCodeList) holder).getAdView());
        } else {
            final ContestHolder holder1 = (ContestHolder) holder;
            final PrivateCodeModel model = (PrivateCodeModel) list.get(i);

            holder1.textPrizePoolACL.setText(model.getTotal_wining());
            holder1.textJoinACL.setText(model.getContest_entry_amount());
            holder1.textContestNameACL.setText(model.getContest_name());
            holder1.textCodeACL.setText(model.getContest_code());
            holder1.textTotalSpotACL.setText(model.getContest_size());
            // Labels are built by concatenation: a first prize of "500" shows as "1st 500". Each
            // getter used with concat must return non-null, since calling concat on null throws.
            holder1.textBottomFirstACL.setText("1st ".concat(model.getFirst_prize()));
            holder1.textTeamACL.setText(model.getTeams());
            holder1.textBottomPerACL.setText("Winners: ".concat(model.getTotal_winner()));

            // The full and empty values get a percent sign appended, so a value of "40" shows as
            // "40 %".
            holder1.textFullPCL.setText(model.getFullButton().concat(" %"));
            holder1.textEmptyPCL.setText(model.getEmptyButton().concat(" %"));


            // The listener is set again on every bind, so it captures the model of the row now
            // shown.
            holder1.textJoinACL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Contest code copied to clipboard
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The "coupon code" label only describes the clip; the text that gets pasted
                    // is the contest code.
                    ClipData clip = ClipData.newPlainText("coupon code", model.getContest_code());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Contest code copied to clipboard", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any object other than a UnifiedNativeAd is treated as a contest row.
        if (list.get(position) instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        } else {
            return 2;
        }
    }

    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon is hidden with INVISIBLE, which keeps its space in the layout. The other
        // branch sets VISIBLE again, so a reused view that shows an ad with an icon does not stay
        // hidden.
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after the text and icon are filled in, this hands the ad to the view so the ads
        // library associates the two.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Callback for the empty and full buttons. Each method receives the contest's id from
     * PrivateCodeModel.getId.
     */
    public interface EmptyFullButtonInterface {
        void mEmptyButton(String id);

        void mFullButton(String id);
    }

    public class ContestHolder extends RecyclerView.ViewHolder {
        private TextView textContestNameACL, textPrizePoolACL, textJoinACL, textBottomFirstACL, textBottomPerACL,
                textTeamACL, textTotalSpotACL, textCodeACL, textFullPCL, textEmptyPCL;
        private LinearLayout linearEmptyPCL, linearFullPCL;

        public ContestHolder(View view) {
            super(view);

            textContestNameACL = view.findViewById(R.id.textContestNameACL);
            textPrizePoolACL = view.findViewById(R.id.textPrizePoolACL);
            textJoinACL = view.findViewById(R.id.textJoinACL);
            textBottomFirstACL = view.findViewById(R.id.textBottomFirstACL);
            textBottomPerACL = view.findViewById(R.id.textBottomPerACL);
            textTeamACL = view.findViewById(R.id.textTeamACL);
            textTotalSpotACL = view.findViewById(R.id.textTotalSpotACL);
            textCodeACL = view.findViewById(R.id.textCodeACL);
            textFullPCL = view.findViewById(R.id.textFullPCL);
            textEmptyPCL = view.findViewById(R.id.textEmptyPCL);
            linearEmptyPCL = view.findViewById(R.id.linearEmptyPCL);
            linearFullPCL = view.findViewById(R.id.linearFullPCL);


            // These listeners are set once per holder, so they look up the row at click time with
            // getAdapterPosition. Capturing a model here would leave the listener on the wrong
            // contest after the holder is rebound.
            linearEmptyPCL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrivateCodeModel model = (PrivateCodeModel) list.get(getAdapterPosition());
                    emptyFullButtonInterface.mEmptyButton(model.getId());
                }
            });
            linearFullPCL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrivateCodeModel model = (PrivateCodeModel) list.get(getAdapterPosition());
                    emptyFullButtonInterface.mFullButton(model.getId());
                }
            });
        }
    }
}
