/*
 * Discover tab fragment. onCreateView inflates the layout, binds views, sets up a hidden banner
 * slider and requests the banner list; onBanner then fills the slider with one slide per banner
 * and reveals it, while onBannerFailed shows a toast. Tapping a slide reports the click and opens
 * a screen chosen by the banner's type and options. The menu rows log MixPanel events and open the
 * trail map, the event list or the share screen. The language row switches the app locale, fetches
 * a new token and restarts MainActivity, and slider auto-cycling follows the resume, pause and
 * hidden state.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.discover;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Banner;
import com.drabevan.wenwo.dev.wenwo_android.http.models.BannerList;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.BannerClickRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.BannerRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ChangeLangRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ShareActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.WebViewActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.event.EventActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;
import com.zqc.opencc.android.lib.ChineseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DiscoverFragment extends BaseFragment implements BaseSliderView.OnSliderClickListener,
    BannerRequest.ResultListener {
  private static final String TAG = "DiscoverFragment";
  private Unbinder unbinder;
  private HashMap<String, String> params;
  /**
   * Null until onCreateView binds it, which is why the lifecycle methods check it before touching
   * auto-cycling.
   */
  @BindView(R.id.slider_layout)
  SliderLayout mSliderLayout;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Cycling restarts on every resume and stops in onPause, so slides advance only while the
    // fragment is running.
    if (mSliderLayout != null) {
      mSliderLayout.startAutoCycle();
    }
  }

  @Override
  public final void onPause() {
    if (mSliderLayout != null) {
      mSliderLayout.stopAutoCycle();
    }
    super.onPause();
  }

  /**
   * Bound to the id that AnswerActivity's binding also uses; the handler does nothing.
   */
  @OnClick(R.id.layout)
  void onLayout() {
  }

  @OnClick(R.id.map_layout)
  void onMap() {
    // Each menu handler records the touch twice, as a typed event and as a button-touch event
    // named with this class's simple name plus a key, and then starts its screen.
    MixPanel.Companion.trackTypedEvent("train_map", getClass().getSimpleName(), "button_touch");
    MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " train_map");
    startActivity(new Intent(getContext(), TrailMapActivity.class));
  }

  @OnClick(R.id.to_go_event_layout)
  void onEvent() {
    MixPanel.Companion.trackTypedEvent("event_list", getClass().getSimpleName(), "button_touch");
    MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " event_list");
    startActivity(new Intent(getContext(), EventActivity.class));
  }

  @OnClick(R.id.locale_layout)
  void onLocale() {
    MixPanel.Companion.trackTypedEvent("change_language", getClass().getSimpleName(), "button_touch");
    MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " change_language");
    // The order of these entries fixes the index which in the item callback: 0 Korean, 1
    // simplified Chinese, 2 Hong Kong, 3 traditional Chinese. The same index picks the language
    // code sent to MixPanel and is passed to ChangeLangRequest.
    final ArrayList<CharSequence> arrayList = new ArrayList<>();
    arrayList.add(getString(R.string.language_ko));
    arrayList.add(getString(R.string.language_zh_cn));
    arrayList.add(getString(R.string.language_zh_hk));
    arrayList.add(getString(R.string.language_zh_tw));
    // Arrays are covariant, so this String[] can serve as the CharSequence[] that setItems takes.
    final CharSequence[] addedLocale = arrayList.toArray(new String[arrayList.size()]);
    new AlertDialog.Builder(getActivity())
        .setTitle(getString(R.string.change_language))
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setItems(addedLocale, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface di, int which) {
            MixPanel.Companion.trackNamedPropertyEvent("type",
                WenwoUtil.getLanguageCode(which), DiscoverFragment.class.getSimpleName(),
                "change_language");
            new StringBuilder("언어변경 : ").append(WenwoUtil.getLanguageCode(which));
            Locale locale = null;
            // Example: tapping the third entry gives which 2, which builds zh-HK with the
            // constructor because Locale has no constant for it. The other three map to KOREA,
            // SIMPLIFIED_CHINESE and TRADITIONAL_CHINESE.
            switch (which) {
              case 0:
                locale = Locale.KOREA;
                break;
              case 1:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
              case 2:
                locale = new Locale("zh", "HK");
                break;
              case 3:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            }
            ChineseConverter.clearDictDataFolder(getContext());
            // The new locale is applied in several places: the JVM default, the resources
            // configuration, MainActivity's shared current locale and MixPanel's registered
            // locale.
            Locale.setDefault(locale);
            Configuration config = getContext().getResources().getConfiguration();
            config.setLocale(locale);
            new StringBuilder().append(config.locale);
            new StringBuilder().append(Locale.getDefault());
            MainActivity.Companion.setCurrentLocale(locale);
            new StringBuilder().append(MainActivity.Companion.getCurrentLocale());
            MixPanel.Companion.registerLocale(locale.toString());
            // updateConfiguration affects resources looked up from now on; screens already showing
            // keep their text. The success callback below starts a new MainActivity and finishes
            // this one.
            getContext().getResources().updateConfiguration(config, getContext().getResources().getDisplayMetrics());
            // The progress dialog stays up until the server answers, and the success callback is
            // the only place that dismisses it.
            showProgressDialog();
            new ChangeLangRequest().send(new ChangeLangRequest.ResultListener() {
              @Override
              public void changeLangSuccessed(String token) {
                // The token returned for the new language replaces the stored Wenwo token before
                // MainActivity is restarted.
                PreferenceHelper.Companion.getInstance().setWenwoToken(token);
                dismissProgressDialog();
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
              }
            }, which);
            new StringBuilder().append(which);
          }
        }).show();
  }

  @OnClick(R.id.feedback_layout)
  void onFeedback() {
  }

  @OnClick(R.id.recommend_layout)
  void onRecommendClick() {
    MixPanel.Companion.trackTypedEvent("inquery", getClass().getSimpleName(), "button_touch");
    MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " inquery");
    // ShareActivity receives its QR type under the "type" extra.
    Intent intent = new Intent(getContext(), ShareActivity.class);
    intent.putExtra("type", ShareActivity.Companion.getTypeQr());
    startActivity(intent);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    View view = inflater.inflate(R.layout.fragment_discover, container, false);
    // Binding must happen before the slider set-up below, which uses mSliderLayout.
    unbinder = ButterKnife.bind(this, view);
    params = new HashMap<String, String>();
    // The slider stays hidden until onBanner adds slides, so a failed request leaves it off
    // screen.
    mSliderLayout.setVisibility(View.GONE);
    mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);           //슬라이딩 넘어가는 방식
    mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);    //페이저 위치
    mSliderLayout.setCustomAnimation(new DescriptionAnimation());                            //설명애니메이션을 커스텀애니메이션으로 설명
    mSliderLayout.setDuration(4000);                                                        //슬라이딩 시간 설정
    // All three callbacks are empty, so registering this listener changes nothing.
    mSliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // This fragment is the request's ResultListener, so the answer arrives in onBanner or
    // onBannerFailed; the request is sent once per view creation.
    new BannerRequest().send(this);
    return view;
  }

  @Override
  public void onBanner(BannerList data) {
    List<Banner> bannerList = data.getBanner_list();
    mSliderLayout.removeAllSliders();
    for (Banner banner : bannerList) {
      DefaultSliderView sliderView = new DefaultSliderView(getContext());
      BaseSliderView imageSliderView = sliderView.image(banner.getImg());
      imageSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
      imageSliderView.setOnSliderClickListener(this);
      // The Bundle is attached first so that getBundle on the next line has one to store the
      // banner in.
      sliderView.bundle(new Bundle());
      sliderView.getBundle().putParcelable("data", banner);
      mSliderLayout.addSlider(sliderView);
    }
    mSliderLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onBannerFailed() {
    // The application context keeps the toast independent of whether the fragment is still
    // attached.
    Toast.makeText(WenwoApplication.getContext(), "Network Offline", Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onSliderClick(BaseSliderView baseSliderView) {
    Banner banner = baseSliderView.getBundle().getParcelable("data");
    int type = banner.getType();
    String option0 = banner.getOption0();
    String option1 = banner.getOption1();
    // The click is reported before any navigation, including for types that open nothing.
    new BannerClickRequest().send(String.valueOf(banner.getBanner_id_num()));
    switch (type) {
      // Types 1 and 3 do the same thing: open the web view with option0 as its url.
      case 1:
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", banner.getOption0());
        // FLAG_ACTIVITY_SINGLE_TOP reuses the target if it is already at the top of the back stack
        // instead of stacking a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
        break;
      case 2:
        Intent intent2;
        // Only option0 "3" together with option1 "2" opens EventActivity; every other combination,
        // including option1 "8", opens TrailMapActivity.
        if (option0.equals("3")) {
          if (option1.equals("2")) {
            intent2 = new Intent(getContext(), EventActivity.class);
          } else if (option1.equals("8")) {
            intent2 = new Intent(getContext(), TrailMapActivity.class);
          } else {
            intent2 = new Intent(getContext(), TrailMapActivity.class);
          }
        } else {
          intent2 = new Intent(getContext(), TrailMapActivity.class);
        }
        intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent2);
        break;
      case 3:
        Intent intent1 = new Intent(getContext(), WebViewActivity.class);
        intent1.putExtra("url", banner.getOption0());
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent1);
        break;
      // Type 4 opens a question by id alone, while type 5 also passes option1 as "aid".
      case 4:
        Intent qintent2 = new Intent(getContext(), QuestionDetailActivity.class);
        qintent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        qintent2.putExtra("id", banner.getOption0());
        getContext().startActivity(qintent2);
        break;
      case 5:
        Intent qintent1 = new Intent(getContext(), QuestionDetailActivity.class);
        qintent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        qintent1.putExtra("id", banner.getOption0());
        qintent1.putExtra("aid", banner.getOption1());
        getContext().startActivity(qintent1);
        break;
      case 6:
        Intent intent4 = new Intent(getContext(), ContentsDetailActivity.class);
        intent4.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent4.putExtra("cid", banner.getOption0());
        getContext().startActivity(intent4);
        break;
      // Type 7 passes option0 to EventActivity as "eid", whereas the menu's event row opens
      // EventActivity with no extra.
      case 7:
        Intent intent5 = new Intent(getContext(), EventActivity.class);
        intent5.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent5.putExtra("eid", banner.getOption0());
        getContext().startActivity(intent5);
        break;
      // Any other type opens nothing, though the click has already been reported.
      default:
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public final void onStop() {
    super.onStop();
  }

  @Override
  public final void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      if (mSliderLayout != null)
        mSliderLayout.stopAutoCycle();
    } else {
      super.onResume();
      if (mSliderLayout != null)
        mSliderLayout.startAutoCycle();
    }
  }
}
