/*
 * Holds the feed's header row: a banner slider, two adopted-question item views and a button that
 * opens the hot questions screen. The constructor looks up these views and wires the button. It
 * then configures the slider and sizes it to the screen width and a third of that height.
 * onSliderClick reports a tapped banner and opens a screen chosen by the banner's type and option
 * strings, with the same routing as the asks header.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home.newsfeeds;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.BannerV1;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.BannerClickRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.NewsFeedItemView;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.WebViewActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.discover.TrailMapActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.event.EventActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions.NewHotQuestionsActivity;

class HeaderViewHolder extends RecyclerView.ViewHolder implements BaseSliderView.OnSliderClickListener {

    private static final String TAG = "HeaderViewHolder";
    Context context;
    SliderLayout sliderLayout;
    /**
     * Left package-private, so other classes in this package can reach the two item views through
     * the holder.
     */
    NewsFeedItemView adoptedItem0;
    NewsFeedItemView adoptedItem1;
    private LinearLayout hotQuestionsButton;

    public HeaderViewHolder(Context c, View itemView) {
        super(itemView);

        this.context = c;
        this.sliderLayout = (SliderLayout) itemView.findViewById(R.id.bannerSlider);
        this.adoptedItem0 = (NewsFeedItemView) itemView.findViewById(R.id.cfv_header_adopted_item_0);
        this.adoptedItem1 = (NewsFeedItemView) itemView.findViewById(R.id.cfv_header_adopted_item_1);
        this.hotQuestionsButton = (LinearLayout) itemView.findViewById(R.id.header_adopted_hotquestions);

        // This tap opens the hot questions screen with no extras and, unlike the banner routes,
        // without FLAG_ACTIVITY_SINGLE_TOP.
        this.hotQuestionsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), NewHotQuestionsActivity.class);
                v.getContext().startActivity(intent);
            }
        });
        // These slider settings are applied once per holder in the constructor, so a recycled
        // header keeps them without being set up again.
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(4000);
        ViewGroup.LayoutParams lp = sliderLayout.getLayoutParams();
        // Width is the full display width in pixels and height is a third of it by integer
        // division, e.g. 720 gives 240 and 721 still gives 240.
        DisplayMetrics outMetrics = c.getResources().getDisplayMetrics();
        lp.width = outMetrics.widthPixels;
        lp.height = lp.width / 3;
        new StringBuilder("layout Width , Hegith : ").append(lp.width).append(lp.height);
        sliderLayout.setLayoutParams(lp);

        // All three callbacks are empty, so page changes trigger nothing here.
        sliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public final void onSliderClick(BaseSliderView slider) {
        // The tapped slide must carry a BannerV1 parcelable under the key data in its bundle, or
        // the cast fails.
        BannerV1 item = (BannerV1) slider.getBundle().getParcelable("data");
        int type = item.getType();
        String option0 = item.getOption0();
        String option1 = item.getOption1();
        // Reporting comes first, so every tap is counted, even for a type that opens no screen.
        new BannerClickRequest().send(String.valueOf(item.getBanner_id_num()));
        Intent intent;
        // Type picks the target: 1 and 3 open the web view with option0 as url, 4 and 5 open a
        // question by option0, with 5 also passing option1 as aid, 6 opens contents by option0,
        // and 7 opens an event by option0; any other type only reports the click.
        switch (type) {
            case 1:
                intent = new Intent(itemView.getContext(), WebViewActivity.class);
                intent.putExtra("url", item.getOption0());
                // With FLAG_ACTIVITY_SINGLE_TOP an instance already on top is reused instead of
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                itemView.getContext().startActivity(intent);
                return;
            case 2:
                // For type 2, only option0 3 paired with option1 2 reaches the event screen; every
                // other combination opens the trail map, with no extras.
                if (option0.equals("3")) {
                    if (option1.equals("2")) {
                        intent = new Intent(itemView.getContext(), EventActivity.class);
                    } else if (option1.equals("8")) {
                        intent = new Intent(itemView.getContext(), TrailMapActivity.class);
                    } else {
                        intent = new Intent(itemView.getContext(), TrailMapActivity.class);
                    }
                } else {
                    intent = new Intent(itemView.getContext(), TrailMapActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                itemView.getContext().startActivity(intent);
                return;
            case 3:
                intent = new Intent(itemView.getContext(), WebViewActivity.class);
                intent.putExtra("url", item.getOption0());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                itemView.getContext().startActivity(intent);
                return;
            case 4:
                intent = new Intent(itemView.getContext(), QuestionDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Types 4 and 5 pass option0 as a string under id; type 5 also adds option1 under
                // aid.
                intent.putExtra("id", item.getOption0());
                itemView.getContext().startActivity(intent);
                return;
            case 5:
                intent = new Intent(itemView.getContext(), QuestionDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("id", item.getOption0());
                intent.putExtra("aid", item.getOption1());
                itemView.getContext().startActivity(intent);
                return;
            case 6:
                intent = new Intent(itemView.getContext(), ContentsDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("cid", item.getOption0());
                itemView.getContext().startActivity(intent);
                return;
            case 7:
                intent = new Intent(itemView.getContext(), EventActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("eid", item.getOption0());
                itemView.getContext().startActivity(intent);
            default:
        }
    }

}
