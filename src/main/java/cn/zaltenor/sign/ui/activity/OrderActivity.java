/*
 * Shows the order list as four tabs, each an OrderFragment created with argument 0 to 3. A
 * ViewPager pages the tabs, its adapter serves them from mFragments, and TabLayout takes their
 * labels from getPageTitle. OrderActivity_ViewBinding fills the @BindView fields, which
 * initializeView uses, so binding must happen before it runs.
 */
package cn.zaltenor.sign.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.fragment.OrderFragment;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.utils.flyn.Eyes;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseAppActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private SectionsPagerAdapter mViewPagerAdapter;
    /**
     * Read live by the adapter; its size sets the page count.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_orders;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        Eyes.setViewHeight(this, mView);
        Eyes.translucentStatusBar(this, false);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("订单明细");
        // Fragment order matches TAB_TITLES, so argument 0 sits under the first title and argument
        // 3 under the last.
        mFragments.add(OrderFragment.newInstance(0));
        mFragments.add(OrderFragment.newInstance(1));
        mFragments.add(OrderFragment.newInstance(2));
        mFragments.add(OrderFragment.newInstance(3));
        mViewPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTab.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * getPageTitle indexes this array by page position, so it needs at least as many entries
         * as mFragments; otherwise a title lookup throws ArrayIndexOutOfBoundsException.
         */
        private final String[] TAB_TITLES = new String[]{"全部", "待付款", "制作中", "已完成"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return TAB_TITLES[i];
        }
    }
}
