/*
 * Serves a fixed list of prebuilt Views as ViewPager pages. Creating a page adds its View to the
 * container and destroying it removes the View again. The View itself is returned as the page key,
 * so isViewFromObject compares by identity.
 */
package app.attendance.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public List<View> views;

    public ViewPagerAdapter(List<View> viewlist) {
        views = viewlist;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
