/*
 * Shows a zoomable trail map chosen by the device locale, and closes when the cancel view is
 * tapped. onCreate inflates the layout and binds the views. It then compares the locale string
 * against ko_KR, zh_CN, zh_HK and zh_TW to pick a map drawable. If setting that drawable directly
 * throws, the same choice is loaded through Glide instead.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.discover;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.TouchImageView;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

import java.util.Locale;

public class TrailMapActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    TouchImageView mImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_map);
        ButterKnife.bind(this);

        // The locale's toString joins language and country with an underscore, so a Korean device
        // set to Korea gives "ko_KR". A bare language such as "ko" with no country matches none of
        // the branches and falls to the default map.
        String lang = getResources().getConfiguration().locale.toString();
        Locale map = getResources().getConfiguration().locale;

        try {
            if (lang.equals("ko_KR")) {
                mImageView.setImageResource(R.drawable.seoul_trail_map_kr);
            } else if (lang.equals("zh_CN")) {
                mImageView.setImageResource(R.drawable.seoul_trail_map_zh);
            } else if (lang.equals("zh_HK")) {
                mImageView.setImageResource(R.drawable.seoul_trail_map_hk);
            } else if (lang.equals("zh_TW")) {
                // Taiwan uses the same map as Hong Kong.
                mImageView.setImageResource(R.drawable.seoul_trail_map_hk);
            } else {
                // Any other locale, English included, gets the simplified Chinese map.
                mImageView.setImageResource(R.drawable.seoul_trail_map_zh);
            }
        } catch (Exception e) {
            // When the direct set throws, the same locale choice is repeated, but Glide decodes
            // the drawable and scales it into the view with fitCenter.
            e.printStackTrace();

            if (lang.equals("ko_KR")) {
                GlideApp.with(this).load(R.drawable.seoul_trail_map_kr).fitCenter().into(mImageView);
            } else if (lang.equals("zh_CN")) {
                GlideApp.with(this).load(R.drawable.seoul_trail_map_zh).fitCenter().into(mImageView);
            } else if (lang.equals("zh_HK")) {
                GlideApp.with(this).load(R.drawable.seoul_trail_map_hk).fitCenter().into(mImageView);
            } else if (lang.equals("zh_TW")) {
                GlideApp.with(this).load(R.drawable.seoul_trail_map_hk).fitCenter().into(mImageView);
            } else {
                GlideApp.with(this).load(R.drawable.seoul_trail_map_zh).fitCenter().into(mImageView);
            }
        }
    }

    @OnClick
    void onCancel() {
        // Both analytics events go out before finish, tagged with this activity's simple class
        // name.
        MixPanel.Companion.trackTypedEvent("close", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName() + "close");

        finish();
    }
}
