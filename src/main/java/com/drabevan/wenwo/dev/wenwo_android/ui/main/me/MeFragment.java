/*
 * Hosts the me tab. On each view creation it fills the me_container child slot with either a
 * logged-out page or the user's own page, chosen by whether a user id is stored in preferences.
 * showMyInfo later replaces that slot with an info page for the given MyInfo, using custom
 * animations and a back-stack entry.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyInfo;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;

public class MeFragment extends BaseFragment {

  public static MeFragment newInstance() {
    MeFragment fragment = new MeFragment();
    // The retained instance survives configuration changes such as rotation, so onCreate is not
    // run again for it.
    fragment.setRetainInstance(true);
    return fragment;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_me, container, false);
    String wenwoUserId = PreferenceHelper.Companion.getInstance().getWenwoUserId();
    // Logged-out users get the login prompt page instead of their own page
    if (wenwoUserId == null) {
      // commitAllowingStateLoss lets the swap run even after state is saved. Because the choice is
      // made again on every onCreateView, a lost swap is rebuilt.
      getChildFragmentManager().beginTransaction().replace(R.id.me_container, NotLoginMyPageFragment.Companion.newInstance()).commitAllowingStateLoss();
    } else {
      getChildFragmentManager().beginTransaction().replace(R.id.me_container, MyPageFragment.newInstance()).commitAllowingStateLoss();
    }
    return view;
  }

  final void showMyInfo(MyInfo myInfo) {
    // This uses plain commit plus addToBackStack, so Back pops MyInfoFragment with the pop
    // animations. commit throws if state is already saved.
    getChildFragmentManager().beginTransaction().setCustomAnimations(
            R.anim.act_up,   // enter
            R.anim.act_down,      // exit
            R.anim.act_pop_up,   // popEnter
            R.anim.act_pop_down  // popExit
    ).replace(R.id.me_container, MyInfoFragment.newInstance(myInfo)).addToBackStack((String) null).commit();
  }

}
