/*
 * Builds a tabbed home screen. When the view is set up it asks the presenter for the tab setup,
 * and showData then fills two parallel lists: page fragments and tab titles. A fixed first page
 * comes first, then one single-type page per banner entry. The inner adapter reads both lists by
 * position, so they must keep the same length and order. The confirm button opens another page
 * through FragmentContainerHelper.
 */
package cn.zaltenor.sign.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.helper.FragmentContainerHelper;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.TabHomeContract;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseAppFragment<TabHomeContract.TabHomeView, TabHomeContract.TabHomePresentImpl> implements TabHomeContract.TabHomeView{
    @BindView(R.id.tab_layout)
    TabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private SectionsPagerAdapter mViewPagerAdapter;

    /**
     * Tab titles: entry i is the title of the fragment at index i in mFragments.
     */
    private List<String> names = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    @OnClick({R.id.bt_confirm})
    public void toSignFree(View view) {
        FragmentContainerHelper.startFragment(getSumContext(), FragmentContainerHelper.PAGE_SIGN_FREE);
    }

    @Override
    protected TabHomeContract.TabHomePresentImpl buildPresent() {
        return new TabHomeContract.TabHomePresentImpl();
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override protected void initializeView(Bundle savedInstanceState) {
        getPresenter().getTabConfig();
    }

    @Override
    public void showData(List<HomeData.Banner> data) {
        // Both lists are cleared so that a repeated call replaces the pages instead of appending
        // duplicates. For example, two banners give three pages: index 0 is the fixed page, and
        // indexes 1 and 2 are the banner pages.
        mFragments.clear();
        names.clear();
        mFragments.add(new SignHomeFragment());
        names.add("精选");
        // A null list leaves only the fixed first page and its title.
        if (data != null) {
            for (HomeData.Banner t : data) {
                mFragments.add(SignSingleFragment.newInstance(t.sign_type_id, t.sign_type));
                names.add(t.name);
            }
        }
        // A fresh adapter is made on each call so the pager reads the new count.
        // setupWithViewPager then builds one tab per page, using the titles from getPageTitle.
        mViewPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTab.setupWithViewPager(mViewPager);
    }

    /**
     * Serves the pages and titles straight from the outer fragment's lists, without copying them.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }
    }
}
