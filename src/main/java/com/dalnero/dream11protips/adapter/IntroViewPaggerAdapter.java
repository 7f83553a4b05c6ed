/*
 * Supplies the five pages of an intro ViewPager, each built from pager_layout with a title and
 * body picked by position from hard-coded text. instantiateItem inflates the page, adds it to the
 * container and returns the view itself as the page key. That is why isViewFromObject can compare
 * by identity and destroyItem can remove the key object directly. The pager calls instantiateItem
 * and destroyItem as pages enter and leave its offscreen window, so a page may be inflated more
 * than once.
 */
package com.dalnero.dream11protips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalnero.dream11protips.R;

public class IntroViewPaggerAdapter extends PagerAdapter {
    private Context mContext;
      LayoutInflater mLayoutInflater;
    public IntroViewPaggerAdapter(Context mContext) {
        this.mContext=mContext;
    }
    @Override
    public int getCount() {
        // Fixed at five to match cases 0 to 4 in instantiateItem; a higher count without a new
        // case would leave the extra pages with whatever text pager_layout defines.
        return 5;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view==o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager)container).removeView((View) object);

    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the layout params come from the container while addView below
        // does the attaching; attaching twice would throw.
        View v = LayoutInflater.from(mContext).inflate(R.layout.pager_layout, container, false);
        TextView textTitle = (TextView) v.findViewById(R.id.textTitle);
        TextView textContent = (TextView) v.findViewById(R.id.textContent);

        switch (position) {
            case 0:
                textTitle.setText("What's New??");
                textContent.setText(
    "Submit and Join Private League Codes Directly On F11 App With A User friendly Interface " +
            "\n" +
            " \n"+
            "D11 Investment Calculator - To check and Track your D11 Investment and overall Profit or Loss");

                break;
            case 1:
                textTitle.setText("Welcome To F11 Family!!");
                textContent.setText( "Your One Stop Solution For Fantasy Cricket + Fantasy Football + Fantasy Kabaddi Analysis " +
                        "\n\nTrusted By 2 Million+ Users and counting... ");
                break;

            case 2:
                textTitle.setText("The Only App You will Ever Need");
                textContent.setText("D11 Team Guide + Match Previews + Research & Analysis + Player Records + Private League Codes + C VC Polls For Every Match\n" +
                        "\n" +
                        "Everything At One Place ");
                break;

            case 3:
                textTitle.setText("Don't have time for research? ");
                textContent.setText("Then sit back and relax.\n" +
                        "We do all time consuming work and serve it for FREE to save your precious time :)");
                break;

            case 4:
                textTitle.setText("Have any query or issue?");
                textContent.setText("Do contact us if you have any issue or problem with our app.\n" +
                        "We will try to fix it!\n" +
                        " \n" +
                        "We are always active and ready to serve our users in all conditions :)");
                break;
            }

        ((ViewPager) container).addView(v);
        // The returned view is the key the pager later passes to isViewFromObject and destroyItem.
        return v;
    }

}
