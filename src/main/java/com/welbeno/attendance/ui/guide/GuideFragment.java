/*
 * Shows a three-page image guide before login, with a start button that is made visible when the
 * last page is selected. Tapping the button marks the first login as dismissed through
 * PreferenceUtils and replaces this fragment with LoginFragment.
 */
package com.welbeno.attendance.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.ui.login.LoginFragment;

import app.attendance.adapter.ViewPagerAdapter;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * app引导界面
 */

public class GuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    //图片资源的ID
    public  int []imageIdArray;
    //存储显示的页面的视图
    public List<View> viewList;
    public Button ib_start;
    public ViewPager vp;

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ib_start = view.findViewById(R.id.guide_btn_start);
        ib_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-login state is dismissed before the switch, so it is already updated
                // when the login screen takes over.
                PreferenceUtils.dismissFirstLogin(getActivity());
                replaceFragment(new LoginFragment(),"LoginFragment");
            }
        });

        vp = view.findViewById(R.id.guide_vp);

        // The number of entries here sets the page count, and onPageSelected compares the selected
        // position against this length to find the last page.
        imageIdArray = new int[]{
                R.mipmap.guide1, R.mipmap.guide2,
                R.mipmap.guide3 };

        viewList = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv;

        // Each image fills its whole page, and FIT_XY stretches it to that size without keeping
        // its aspect ratio.
        for (int anImageIdArray : imageIdArray) {
            iv = new ImageView(getActivity());
            iv.setLayoutParams(mParams);
            iv.setImageResource(anImageIdArray);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            viewList.add(iv);
        }
        vp.setAdapter(new ViewPagerAdapter(viewList));
        vp.setOnPageChangeListener(this);
    }

    @Override
    public void setupToolbar(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

    @Override
    public void onPageSelected(int position) {
        // With three images only position 2 shows the button, and swiping back to an earlier page
        // hides it again.
        if (position == imageIdArray.length - 1) {
            //当前为最后一张图片时,按钮显示.
            ib_start.setVisibility(View.VISIBLE);
        } else {
            //其余时刻,按钮不显示.
            ib_start.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
