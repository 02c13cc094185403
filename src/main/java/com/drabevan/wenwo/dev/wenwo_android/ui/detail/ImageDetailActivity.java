/*
 * Shows a list of image addresses in a swipeable pager with an "n / total" counter. Each page is
 * one zoomable TouchImageView loaded with Glide. The adapter builds pages on demand and removes
 * them when the pager drops them. A page-change listener keeps the counter in step, and the
 * counter is also set once by hand for the starting page.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.TouchImageView;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ViewPagerFixed;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp;

import java.util.ArrayList;

/**
 * Full-screen pager over the images of a question or answer: the "url" extra holds every image
 * and "position" the one to show first; each page zooms.
 */
public class ImageDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);

        // This one list backs the page count, each page's image and the counter text.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("url");
        final TextView index = findViewById(R.id.image_detail_index);
        ViewPagerFixed pager = findViewById(R.id.image_detail_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, because instantiateItem returns the view it
                // adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TouchImageView image = new TouchImageView(container.getContext());
                // Glide is bound to the activity, so loading follows the activity's lifecycle.
                GlideApp.with(ImageDetailActivity.this).load(urls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view frees the page that the pager no longer keeps; it is built
                // again if the user swipes back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third page reads "3 / total".
                index.setText((position + 1) + " / " + urls.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // Position 0 is already current, so selecting it fires no page change; the counter is
        // written here for every start. For example, position 2 of 5 shows "3 / 5".
        index.setText((position + 1) + " / " + urls.size());

        findViewById(R.id.image_detail_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
