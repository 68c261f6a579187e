/*
 * Shows three full-screen guide images in a ViewPager, each as a plain ImageView in the adapter's
 * list. The start button is shown only on the last page and opens EnterActivity, closing the
 * guide. Back asks for exit confirmation through the base class.
 */
package com.welbeno.android.smb.ui.otherpage;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbeno.android.smb.kq.R;
import app.attendance.adapter.ViewPagerAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	//定义ViewPager对象
	private ViewPager vp;
	//存放要滑动显示的界面
	private List<View> viewList;
	//定义图片id数组
	private int[] imageIdArray;
	//定义界面中上的立即体验（针对最后一屏）
	private ImageButton ib_start;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ib_start = (ImageButton)findViewById(R.id.guide_ib_start);
		ib_start.setOnClickListener(new View.OnClickListener(){
			//立即体验监听器，开启应用程序主界面
			public void onClick(View v)
			{
				startActivity(new Intent(GuideActivity.this,EnterActivity.class));
				// Finishes the guide so going back from the next screen does not return here.
				GuideActivity.this.finish();
				
			}
		});
		
		initViewPager();
	}
	/**
	 * 函数作用：实现自定义ViewPager
	 */
	private void initViewPager()
	{
		vp = (ViewPager)findViewById(R.id.guide_vp);
		//定义引导界面图片id数组
		imageIdArray = new int[]{R.drawable.guide1,R.drawable.guide2,R.drawable.guide3};
		//初始化viewList集合
		viewList = new ArrayList<View>();
		//为了能让每个图片都能全屏显示
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		//定义基本图片滑动界面
		ImageView iv;
		
		int length = imageIdArray.length;
		for(int i = 0;i< length;i++)
		{
			iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setBackgroundResource(imageIdArray[i]);
			viewList.add(iv);
		}
		vp.setAdapter(new ViewPagerAdapter(viewList));
		vp.setOnPageChangeListener(this);
	}
	
	public void onPageScrollStateChanged(int arg0) {
		
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	public void onPageSelected(int arg0) {
		// With three images only index 2 shows the button; swiping back to index 0 or 1 hides it
		// again.
		if(arg0 == imageIdArray.length - 1){
			ib_start.setVisibility(View.VISIBLE);
		}
		else{
			ib_start.setVisibility(View.GONE);
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if (keyCode == KeyEvent.KEYCODE_BACK  
				&& event.getAction() == KeyEvent.ACTION_DOWN) {  
			// Shows the base-class exit confirmation instead of closing the guide directly.
			super.doExit("提示", "确定要退出系统吗?", "取消", "确定");
		}

		return false;
	}

}
