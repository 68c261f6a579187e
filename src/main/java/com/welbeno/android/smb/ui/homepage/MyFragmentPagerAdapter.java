/*
 * Supplies a fixed list of fragments to a view pager and keeps a position-to-tag map so that one
 * page can be looked up or forced to rebuild. instantiateItem records each page's fragment tag.
 * notifyFragmentByPosition drops one entry and triggers a refresh, during which getItemPosition
 * reports that page as gone. The refresh then posts the stored progress dialog to HomePage's
 * dissmissHandler.
 */
package com.welbeno.android.smb.ui.homepage;

import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.welbeno.smb.dialog.DialogProgress;

import java.util.List;

/**
 * 碎片页面切换Adapter
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;
    private FragmentManager mFragmentManager;
    /**
     * Maps each position to its fragment tag, filled when a page is instantiated; a position with
     * no entry makes getFragmentByPosition search for a null tag.
     */
    private SparseArray<String> tags = new SparseArray<>();
    private DialogProgress mDialogProgress;


    MyFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.list = fragments;
        mFragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public Fragment getFragmentByPosition(int position) {
        return mFragmentManager.findFragmentByTag(tags.get(position));
    }

    public List<Fragment> getFragments() {
        // Returns every fragment the manager holds, not only the ones in this adapter's list.
        return mFragmentManager.getFragments();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment f = (Fragment) object;
        // A page whose tag was removed reports POSITION_NONE so the pager rebuilds it; any other
        // page keeps the default answer.
        if (tags.indexOfValue(f.getTag()) > -1) {
            return super.getItemPosition(object);
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        tags.put(position, tag);
        return fragment;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Message m1 = new Message();
        m1.obj = mDialogProgress;
        m1.what = -1;
        new HomePage().dissmissHandler.sendMessage(m1);

    }

    public void notifyFragmentByPosition(int position, DialogProgress mDialogProgress) {
        tags.remove(position);
        this.mDialogProgress = mDialogProgress;
        notifyDataSetChanged();
    }

}
