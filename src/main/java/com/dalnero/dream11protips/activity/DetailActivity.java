/*
 * Shows one post that the opening intent picks by id and URL, and lets the user like it, share it,
 * open fixed social links and see a banner ad. onCreate reads the extras and calls initialization,
 * which queues the detail fetch through callDetailWS(false) and then wires the click handlers. The
 * detail response fills title, short_description and is_like, which the like handler and
 * shareContent read later. A like tap sends callDetailWS(true) through the same static queue.
 * convertDate turns updated_date into a relative age label.
 */
package com.dalnero.dream11protips.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.helper.ShowLoader;
import com.dalnero.dream11protips.server_constants.ServerConstants;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity {

    private ImageView imageD, imageLike;
    private TextView textTitleD, textDescripD, textBy, textTime;
    /**
     * mId, mUrl and mType come from the intent extras; title, short_description and is_like stay
     * null until a detail response fills them.
     */
    private String mId, mUrl, title, short_description, mType, is_like;
    private ImageView imageTb, imageTa, imageTwitter;
    private SharedPreferences sharedPreferences;
    private ShowLoader showLoader;
    private ContentLoadingProgressBar progressBarD;
    private boolean isLike = false;
    private Button btnTeligram;
    private AdView adViewDetail;
    private InterstitialAd mInterstitialAd;
    /**
     * Read only once, to decide whether the title and description text can be selected.
     */
    private String mmType;
    /** One queue serves the detail fetch and every like of this screen. */
    private static RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The up arrow this enables is handled as finish() in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no extras, mId, mUrl, mType and mmType all stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mId = bundle.getString("ID");
            mUrl = bundle.getString("Url");
            mType = bundle.getString("type");

            mmType = bundle.getString("mmType");

        }

        // The detail fetch is queued inside initialization, before the ad SDK is set up, so the
        // post loads in parallel with the ad.
        initialization();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adViewDetail = findViewById(R.id.adViewDetail);

        AdRequest adRequest = new AdRequest.Builder().build();
        adViewDetail.loadAd(adRequest);

    }

    private void initialization() {
        // The stored user_id read from these preferences goes with every request that callDetailWS
        // sends.
        sharedPreferences = getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE);

        showLoader = new ShowLoader(DetailActivity.this);

        imageD = findViewById(R.id.imageD);
        imageLike = findViewById(R.id.imageLike);

        textTitleD = findViewById(R.id.textTitleD);
        textDescripD = findViewById(R.id.textDescripD);
        textDescripD.setMovementMethod(LinkMovementMethod.getInstance());

        imageTb = findViewById(R.id.imageTb);
        imageTa = findViewById(R.id.imageTa);
        btnTeligram = findViewById(R.id.btnTeligram);
        imageTwitter = findViewById(R.id.imageTwitter);
        textBy = findViewById(R.id.textBy);
        textTime = findViewById(R.id.textTime);
        progressBarD = findViewById(R.id.progressBarD);

        // Volley delivers the response later on the main thread, so events() below has already
        // attached the listeners by the time the views are filled.
        callDetailWS(false);

        // Text becomes selectable only when mmType is exactly the string "210"; any other value
        // leaves the default.
        if(mmType.equals(String.valueOf(210))) {
            textTitleD.setTextIsSelectable(true);
            textDescripD.setTextIsSelectable(true);
        }

        events();
    }

    private void events() {
         imageTwitter.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleFeed"));
                 startActivity(intent);
             }
         });

         imageTa.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://t.me/ExampleChannel"));
                 startActivity(intent);
             }
         });

        btnTeligram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleGroup"));
                startActivity(intent);
            }
        });

         imageTb.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://t.me/ExampleSupport"));
                 startActivity(intent);
             }
         });

         imageLike.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // A tap only posts a like while is_like is not "1", which includes a tap before
                 // the detail response. The loader dialog is shown here and dismissed when the
                 // like is answered.
                 if (!"1".equals(is_like)) {
                     showLoader.showDialog();
                     callDetailWS(true);
                 }
             }
         });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case and the share case are the only ones handled; every item, handled or not,
        // reports true.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.share) {
            shareContent();
        }
        return true;
    }


    /**
     * Runs either the detail fetch (isLikeCall false) or the like post (isLikeCall true). Both are
     * POST form requests, and both send the stored user_id.
     */
    private void callDetailWS(final boolean isLikeCall) {
        Map<String, String> params = new HashMap<>();

        // A like call replaces mUrl with the like endpoint, so after the first like mUrl no longer
        // holds the detail URL from the intent.
        if (isLikeCall) {
            params.put("like_type", mType);
            params.put("post_id", mId);
            mUrl = ServerConstants.ServerUrl.POST_LIKE;
        } else {
            // Only the detail fetch shows the inline progress bar; a like relies on the dialog the
            // click handler opened.
            progressBarD.show();
            params.put("id", mId);
        }

        // If no user_id was ever stored, an empty string is sent.
        params.put("user_id", "" + sharedPreferences.getString("user_id", ""));

        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Runs for both kinds of call; for a like the bar was never shown.
                progressBarD.hide();
                if (!isLikeCall) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("msg");
                        String mImagePath = jsonObject.getString("img_path");
                        int error_code = jsonObject.getInt("error_code");

                        // Both checks must pass: an error_code of 1 alone, or "success" alone,
                        // counts as failure and closes the screen.
                        if (error_code == 1 && msg.equals("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("view_details");

                            // An empty view_details array leaves the screen blank, with no toast
                            // and no finish.
                            if (jsonArray.length() > 0) {
                                JSONObject object = jsonArray.getJSONObject(0);
                                String id = object.getString("id");
                                title = object.getString("title");
                                String long_description = object.getString("long_description");
                                String image = object.getString("image");
                                String date = object.getString("date");
                                short_description = object.getString("short_description");
                                String time = object.optString("time");
                                String match_code = object.getString("match_code");
                                String updated_date = object.getString("updated_date");
                                // is_like is assigned here and after a successful like. The like
                                // click handler reads it, so it stays unset until one arrives.
                                is_like = object.optString("is_like");
                                String posted_by = object.optString("posted_by");


                                // The image URL is a fixed base, then img_path, then the image
                                // name joined with no separator, so img_path must end in its own
                                // slash.
                                String mURL = mImagePath + image;
                                String imageUrl = "https://backend.example/admin/" + mURL;

                                Picasso.get().load(imageUrl).placeholder(R.drawable.ic_logo).into(imageD);

                                textTitleD.setText(title);
                                // long_description is rendered as HTML, and the LinkMovementMethod
                                // set earlier makes its links tappable.
                                textDescripD.setText(Html.fromHtml(long_description));

                                if (is_like.equals("1"))
                                    imageLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_red));
                                else
                                    imageLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_grey));

                                // The age shown comes from updated_date, not from the time field
                                // tested here.
                                if (time != null)
                                    textTime.setText(convertDate(updated_date));

                                // The byline is left as the layout set it when posted_by is
                                // missing or empty.
                                if (posted_by != null && !posted_by.isEmpty())
                                    textBy.setText("By " + posted_by);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Data not found", Toast.LENGTH_SHORT).show();
                            // A failed or malformed detail response closes the screen right after
                            // the toast.
                            finish();
                        }

                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "Data not found", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    // Closes the dialog that the like click opened, before the response is parsed.
                    showLoader.dismissDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("msg");
                        int error_code = jsonObject.getInt("error_code");

                        if (error_code == 1 && msg.equals("success")) {
                            // Setting "1" here makes the click handler ignore further taps for the
                            // rest of this screen's life.
                            is_like = "1";
                            imageLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_red));
                        } else
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        // A malformed like response is only logged; the icon stays grey and
                        // is_like is unchanged.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error listener cannot tell which call failed, so it hides both the progress
                // bar and the dialog.
                progressBarD.hide();
                showLoader.dismissDialog();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as form fields, so the like fields or the id, plus
                // user_id, go in the POST body.
                return params;
            }
        };

        // Initial timeout of 0 ms, with the library's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Built lazily from the application context and kept static, so later instances of this
        // screen reuse the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Returns a relative age such as "2hr ago", "5d ago", "1Mth ago" or "2 years ago", or "" for
     * a date it cannot read. When nothing matches, it returns the final "now".
     */
    public static String convertDate(String date) {

        // The date string itself serves as the pattern; its digits and separators are copied as literal text
        SimpleDateFormat sdf = new SimpleDateFormat(date);
        // A date made only of digits and separators comes back unchanged, so formattedDate equals
        // the input string.
        String formattedDate = sdf.format(Calendar.getInstance().getTime());

        // An empty input gives an empty pattern, which formats to "" and returns "" here.
        if (formattedDate.equalsIgnoreCase("")) {
            return "";
        }

        // From here the input must match year-month-day hour:minute:second, or the parse fails and
        // "" is returned.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A date that does not parse gets no label.
        long timeInMilliseconds = 0;
        try {
            Date mDate = sdf2.parse(formattedDate);
            timeInMilliseconds = mDate.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date d1 = null;
        Date d2 = null;
        // Formatting now and parsing it again drops the milliseconds, so both instants are
        // compared at whole-second precision.
        String todayStr = sdf3.format(new Date());

        Calendar c = Calendar.getInstance();

        c.setTimeInMillis(timeInMilliseconds);
        String time = sdf3.format(c.getTime());

        try {
            d1 = sdf3.parse(todayStr);
            d2 = sdf3.parse(time);

            // The post time minus now: negative for a past post, which is why every test below
            // uses Math.abs.
            long diff = d2.getTime() - d1.getTime();

            // Each unit is taken off before the next is computed. For a post 25 hours old, diff is
            // -90,000,000 ms, days is -1, the remainder is -3,600,000 ms and hours is -1, so the
            // result is "1d ago".
            long days = diff / (24 * 60 * 60 * 1000);
            diff -= days * (24 * 60 * 60 * 1000);
            long hours = diff / (60 * 60 * 1000);
            diff -= hours * (60 * 60 * 1000);
            long minute = diff / (60 * 1000);
            diff -= minute * (60 * 1000);
            long seconds = diff / (1000);
            diff -= seconds * (1000);

            // On the same day, hours win over minutes; for example, 2 h 40 min gives "2hr ago".
            if (Math.abs(days) == 0) {

                if (Math.abs(hours) != 0)
                    return Math.abs(hours) + "" + "hr ago"; /*    if Hours is not zero  */

                else if (Math.abs(minute) != 0)
                    return Math.abs(minute) + "" + "mins ago"; /*  if minute is not zero*/

                else if (Math.abs(seconds) < 0)
                    return "0 s";

                else if (days > 0 && seconds < 59)
                    return "now";
            } else if (Math.abs(days) <= 29)
                return Math.abs(days) + "" + "d ago";

            else if (Math.abs(days) > 29 && Math.abs(days) <= 58)
                return "1Mth ago";

            else if (Math.abs(days) > 58 && Math.abs(days) <= 87)
                return "2Mth ago";

            else if (Math.abs(days) > 87 && Math.abs(days) <= 116)
                return "3Mth ago";

            else if (Math.abs(days) > 116 && Math.abs(days) <= 145)
                return "4Mth ago";

            else if (Math.abs(days) > 145 && Math.abs(days) <= 174)
                return "5Mth ago";

            else if (Math.abs(days) > 174 && Math.abs(days) <= 203)
                return "6Mth ago";

            else if (Math.abs(days) > 203 && Math.abs(days) <= 232)
                return "7Mth ago";

            else if (Math.abs(days) > 232 && Math.abs(days) <= 261)
                return "8Mth ago";

            else if (Math.abs(days) > 261 && Math.abs(days) <= 290)
                return "9Mth ago";

            else if (Math.abs(days) > 290 && Math.abs(days) <= 319)
                return "10Mth ago";

            else if (Math.abs(days) > 319 && Math.abs(days) <= 348)
                return "11Mth ago";

            else if (Math.abs(days) > 348 && Math.abs(days) <= 360)
                return "12Mth ago";

            else if (Math.abs(days) > 360 && Math.abs(days) <= 720)
                return "1 year ago";

            else
                return Math.abs(days) / 360 + " years ago";

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "now";
    }


    /**
     * Builds a plain-text share from title and short_description plus the store link, and lets the
     * user pick the target app.
     */
    public void shareContent() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title); /*  to give the title of the subject */

            // concat throws while title or short_description is still null, before the detail
            // response; the empty catch then ends the method and no chooser opens.
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    title
                            .concat("\n\t")
                            .concat(short_description)
                            .concat("\n\thttps://play.google.com/store/apps/details?id=com.dalnero.dream11protips\n\n")); /*  to send all the descriptions*/

            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        // Returning true makes the share menu appear in the action bar.
        return true;
    }
}
