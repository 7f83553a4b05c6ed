/*
 * Lists news-style items from a CommonModel list as cards with an image, title, HTML summary,
 * date, relative time and author, and opens DetailActivity for the tapped item. An interstitial ad
 * is requested when the adapter is built. A tap while the ad is loaded parks the detail Intent in
 * the intent field and shows the ad. The listener launches the parked Intent once the ad closes or
 * a load fails, then clears it and requests a new ad. If no ad is ready, the Intent starts at
 * once.
 */
package com.dalnero.dream11protips.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.activity.DetailActivity;
import com.dalnero.dream11protips.model.CommonModel;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed spans that convertDate uses to split a millisecond difference into days, hours,
     * minutes and seconds; a day is always counted as 24 hours.
     */
    private static final long MILLIS_PER_DAY = 86400000L;
    private static final long MILLIS_PER_HOUR = 3600000L;
    private static final long MILLIS_PER_MINUTE = 60000L;
    private static final long MILLIS_PER_SECONDS = 1000L;

    private Context mContext;
    private ArrayList<CommonModel> arrayList;
    private String mViewType;
    private InterstitialAd mInterstitialAd;
    /**
     * Pending navigation, set by callActivity just before the ad shows and reset to null as soon
     * as the listener starts it, so each parked Intent is launched at most once.
     */
    private Intent intent;
    public DataAdapter(Context mContext, ArrayList<CommonModel> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;

        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.interstitial_id));
        // The first ad is requested here, so a tap that comes before it has loaded goes straight
        // to the detail screen.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // only navigate if a click is still waiting for the ad
                if (intent != null) {
                    mContext.startActivity(intent);
                    intent = null;
                }

                // A new request follows each failure, so a failed load is retried right away.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
                if (intent != null) {
                    mContext.startActivity(intent);
                    intent = null;
                }
                // An interstitial is shown only once, so a fresh one is requested after every
                // close to be ready for the next tap.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_data, parent, false);
        return new ChildData(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChildData holders = (ChildData) holder;
        final CommonModel model = arrayList.get(position);
        // Picasso shows the logo drawable in the image view until the remote image arrives.
        Picasso.get().load(model.getImage()).placeholder(mContext.getResources().getDrawable(R.drawable.ic_logo)).into(holders.imageDA);
        holders.textTitleDA.setText(model.getTitle());
        holders.textContentDA.setText(Html.fromHtml(model.getShort_description()));

        holders.textDateDA.setText(model.getNews_date());
        // Time and author are set only when present; when either is null, that view keeps whatever
        // text it already holds.
        if (model.getNews_time() != null) {
            holders.textTimeDA.setText(convertDate(model.getNews_time()));
        }
        if (model.getPosted_by() != null) {
            holders.textByDA.setText("By ".concat(model.getPosted_by()));
        }

        holders.cardDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local Intent shadows the intent field and reaches the field only through
                // callActivity.
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("ID", model.getNews_id());
                intent.putExtra("Url", model.getmDetailUrl());
                intent.putExtra("type", model.getmType());
                intent.putExtra("mmType", String.valueOf(model.getServer_code()));
                // Starting an activity from a context that is not an Activity requires NEW_TASK,
                // and mContext may be any Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (mInterstitialAd.isLoaded()) {

                    callActivity(intent);

                } else {
                    mContext.startActivity(intent);
                }

            }
        });
    }

    public void callActivity(Intent intentPass) {
        intent = intentPass;
        mInterstitialAd.show();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position; onCreateViewHolder ignores the value and always inflates
        // adapter_data.
        return position;
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative label such as "3hr ago". Empty or
     * unparseable input returns "".
     */
    public static String convertDate(String datePass) {

        long dateTimesInMillis = 0;

        long diff;
        // Default label, returned for a gap under one minute, since no branch below changes it in
        // that case.
        String dateTime = "now";
        //Get my post date

        if (datePass.equalsIgnoreCase("")) {
            return "";
        }
        // The default time zone and locale are used here and for the current time below, so both
        // sides are read the same way.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate;
        try {
            mDate = formatter.parse(datePass);
            dateTimesInMillis = mDate.getTime();
            System.out.println("Date in milli :: " + dateTimesInMillis);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string yields "" rather than a label.
            return "";
        }


//Get current date

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Formatting both now and the post date through the pattern and parsing them back drops
        // the milliseconds, so the difference is in whole seconds.
        final String currentDateTime = sdf.format(new Date());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTimesInMillis);
        Date postDate = calendar.getTime();
        final String postDateTime = sdf.format(postDate);

        try {
            Date currentDate = sdf.parse(currentDateTime);
            Date datePost = sdf.parse(postDateTime);

            // Math.abs makes a future timestamp produce the same label as one equally far in the
            // past.
            diff = Math.abs(currentDate.getTime() - datePost.getTime());

            // Example: a diff of 93,784,000 ms gives 1 day with 7,384,000 left, which gives 2
            // hours, then 3 minutes and 4 seconds; the label is "1d ago".
            long diffDays = diff / MILLIS_PER_DAY;
            diff %= MILLIS_PER_DAY;

            long diffHours = diff / MILLIS_PER_HOUR;
            diff %= MILLIS_PER_HOUR;

            long diffMinutes = diff / MILLIS_PER_MINUTE;
            diff %= MILLIS_PER_MINUTE;

            long diffSeconds = diff / MILLIS_PER_SECONDS;

            long diffMillis = diff % MILLIS_PER_SECONDS;

            // Within one day the largest non-zero unit wins: 2 h 30 min gives "2hr ago" and 45 min
            // gives "45mins ago".
            if (diffDays == 0) {
                if (diffHours != 0) {
                    dateTime = String.valueOf(diffHours) + "hr ago";
                } else if (diffMinutes != 0) {
                    dateTime = String.valueOf(diffMinutes) + "mins ago";
                } else if (diffSeconds < 0) {
                    dateTime = "0 s";
                } else if (diffDays > 0 && diffSeconds < 59) {
                    dateTime = "now";
                }

            } else if (diffDays > 0 && diffDays <= 29) {
                dateTime = String.valueOf(diffDays) + "d ago";
            } else if (diffDays > 29 && diffDays <= 58) {
                dateTime = "1Mth ago";
            } else if (diffDays > 58 && diffDays <= 87) {
                dateTime = "2Mth ago";
            } else if (diffDays > 87 && diffDays <= 116) {
                dateTime = "3Mth ago";
            } else if (diffDays > 116 && diffDays <= 145) {
                dateTime = "4Mth ago";
            } else if (diffDays > 145 && diffDays <= 174) {
                dateTime = "5Mth ago";
            } else if (diffDays > 174 && diffDays <= 203) {
                dateTime = "6Mth ago";
            } else if (diffDays > 203 && diffDays <= 232) {
                dateTime = "7Mth ago";
            } else if (diffDays > 232 && diffDays <= 261) {
                dateTime = "8Mth ago";
            } else if (diffDays > 261 && diffDays <= 290) {
                dateTime = "9Mth ago";
            } else if (diffDays > 290 && diffDays <= 319) {
                dateTime = "10Mth ago";
            } else if (diffDays > 319 && diffDays <= 348) {
                dateTime = "11Mth ago";
            } else if (diffDays > 348 && diffDays <= 360) {
                // Every gap from 349 through 360 days reads "12Mth ago".
                dateTime = "12Mth ago";
            } else if (diffDays > 360 && diffDays <= 720) {
                dateTime = "1 year ago";
            } else {
                // Years use 360-day units with integer division, so 721 days gives "2 years ago"
                // and 1081 gives "3 years ago".
                dateTime = diffDays / 360 + " years ago";
            }
            return dateTime;


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only if parsing back a freshly formatted date fails.
        return "now";
    }

    /**
     * Holds the views of one adapter_data card, looked up once here so that binding does not
     * search the layout again.
     */
    public class ChildData extends RecyclerView.ViewHolder {
        private ImageView imageDA;
        private TextView textTitleDA;
        private TextView textContentDA;
        private TextView textDateDA;
        private TextView textTimeDA;
        private TextView textByDA;
        private CardView cardDA;

        public ChildData(View itemView) {
            super(itemView);
            imageDA = (ImageView) itemView.findViewById(R.id.imageDA);
            textTitleDA = (TextView) itemView.findViewById(R.id.textTitleDA);
            textContentDA = (TextView) itemView.findViewById(R.id.textContentDA);
            textDateDA = (TextView) itemView.findViewById(R.id.textDateDA);
            textTimeDA = (TextView) itemView.findViewById(R.id.textTimeDA);
            textByDA = (TextView) itemView.findViewById(R.id.textByDA);
            cardDA = (CardView) itemView.findViewById(R.id.cardDA);
        }
    }
}
