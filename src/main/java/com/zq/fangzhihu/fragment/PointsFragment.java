/*
 * Shows a page whose two radio buttons choose how forums get signed in. The choice is stored as an
 * int under the "SING_TYPE" preference: 1 for the PC radio and 2 for the app radio.
 * TiebaSignFragment and TiebaItemClickListener read this value before each sign-in. Two buttons
 * open CoordinatorLayoutActivity and CollapsingToolbarLayoutActivity, and a banner ad is created
 * and added to a container in the layout. The layout is inflated and wired only while rootView is
 * null; later calls return the existing view.
 */
package com.zq.fangzhihu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.appx.BDBannerAd;
import com.zq.fangzhihu.activity.CollapsingToolbarLayoutActivity;
import com.zq.fangzhihu.activity.CoordinatorLayoutActivity;
import com.zq.fangzhihu.base.BaseFragment;
import com.zq.fangzhihu.tieba.PreferenceUtil;
import com.zq.yijianqian.R;

public class PointsFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private TextView pointsText;
    private Button winPointsButton;
    private RelativeLayout bannerContainer;

    private BDBannerAd bannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reusing an existing rootView skips initViews, so click listeners and the banner ad are
        // not attached a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_forth, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        Button btn1 = (Button) rootView.findViewById(R.id.btn1);
        Button btn2 = (Button) rootView.findViewById(R.id.btn2);
        RadioButton pcSignRadio = (RadioButton) rootView.findViewById(R.id.pc_sign_rb);
        RadioButton appSignRadio = (RadioButton) rootView.findViewById(R.id.app_sign_rb);
        pointsText = (TextView) rootView.findViewById(R.id.my_jf_tv);
        winPointsButton = (Button) rootView.findViewById(R.id.my_win_jf_btn);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        winPointsButton.setOnClickListener(this);
        pcSignRadio.setOnCheckedChangeListener(this);
        appSignRadio.setOnCheckedChangeListener(this);

        // Defaults to 1 when nothing is stored. The change listeners are already set, so
        // setChecked here fires onCheckedChanged and writes the value back. For example, a stored
        // 3 checks the app radio, which then stores 2, and an empty preference ends up storing 1.
        int sign = PreferenceUtil.getInt(getActivity(), "SING_TYPE", 1);
        if (sign == 1) {
            pcSignRadio.setChecked(true);
        } else {
            appSignRadio.setChecked(true);
        }

        bannerAd = new BDBannerAd(getActivity(), "YOUR_APPX_API_KEY",
                "YOUR_POINTS_BANNER_AD_ID");
        bannerAd.setAdSize(1);
        bannerAd.setAdListener(new PointsAdListener(this));
        bannerContainer = (RelativeLayout) rootView.findViewById(R.id.appx_banner_container);
        bannerContainer.addView(bannerAd);
    }

    @Override
    public void onClick(View view) {
        // Only btn1 and btn2 start activities; any other id reaches the default branch and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn1:
                Intent intent = new Intent(getActivity(), CoordinatorLayoutActivity.class);
                startActivity(intent);
                break;
            case R.id.btn2:
                intent = new Intent(getActivity(), CollapsingToolbarLayoutActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Calls with isChecked false are ignored, so only a button becoming checked writes a
        // value.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.pc_sign_rb:
                    PreferenceUtil.putInt(getActivity(), "SING_TYPE", 1);
                    break;
                case R.id.app_sign_rb:
                    PreferenceUtil.putInt(getActivity(), "SING_TYPE", 2);
                    break;
            }
        }
    }


}
