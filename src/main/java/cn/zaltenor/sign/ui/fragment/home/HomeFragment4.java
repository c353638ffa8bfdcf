/*
 * Shows a home screen with an auto-playing image banner, a horizontal list and two two-column
 * grids, all reloaded together by swipe-to-refresh. initializeView gives each list its own
 * RecyclerAdapter, adds equal spacing to both grids, wires the refresh gesture and starts a first
 * load through onRefreshTop. onRefreshLoadData asks the presenter for banner and home data, whose
 * results arrive through showData and showHomeData. Banner autoplay starts when banner data is
 * shown and follows the fragment's resume and pause.
 */
package cn.zaltenor.sign.ui.fragment.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.adapter.SignDataHolder;
import cn.zaltenor.sign.adapter.SignShowDataHolder;
import cn.zaltenor.sign.ui.activity.SignFreeActivity;
import cn.zaltenor.sign.util.CommonUtils;
import cn.stx.xhb.xbanner.XBanner;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.adapter.banner.BannerAdvertInfo;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.bean.BannerModel;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.SignModel;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.TabsContract;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment4 extends BaseAppFragment<TabsContract.HomeView, TabsContract.HomePresentImpl> implements TabsContract.HomeView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view1)
    RecyclerView recycler_view1;
    @BindView(R.id.recycler_view2)
    RecyclerView recycler_view2;
    @BindView(R.id.banner)
    XBanner banner;

    private RecyclerAdapter mAdapter;
    private RecyclerAdapter fontAdapter;
    private RecyclerAdapter seriesAdapter;

    @Override protected void initializeView(Bundle savedInstanceState) {
        mAdapter = new RecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        fontAdapter = new RecyclerAdapter(getContext());
        recycler_view1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler_view1.setAdapter(fontAdapter);
        seriesAdapter = new RecyclerAdapter(getContext());
        recycler_view2.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler_view2.setAdapter(seriesAdapter);
        // Each item gets x12 on every side, so two neighbouring grid cells end up 2 × x12 apart
        // while the outer edges get a single x12.
        recycler_view1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getDimension returns pixels as a float, and the cast drops the fractional part.
                outRect.left = (int) getResources().getDimension(R.dimen.x12);
                outRect.right = (int) getResources().getDimension(R.dimen.x12);
                outRect.top = (int) getResources().getDimension(R.dimen.x12);
                outRect.bottom = (int) getResources().getDimension(R.dimen.x12);
            }
        });
        // Same spacing as the first grid, so both grids line up.
        recycler_view2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = (int) getResources().getDimension(R.dimen.x12);
                outRect.right = (int) getResources().getDimension(R.dimen.x12);
                outRect.top = (int) getResources().getDimension(R.dimen.x12);
                outRect.bottom = (int) getResources().getDimension(R.dimen.x12);
            }
        });
        swipe_refresh_layout.setOnRefreshListener(() -> {
            onRefreshTop();
        });
        // Loads data once on start, without waiting for the user to pull down.
        onRefreshTop();
    }

    @OnClick({R.id.bt_confirm})
    public void toSignFree(View view) {
        startActivity(new Intent(getContext(), SignFreeActivity.class));
    }

    @Override
    public void onRefreshLoadData(int loadPage, int pageSize) {
        // The spinner is hidden after a fixed 300 ms, whether or not the requests below have
        // finished.
        swipe_refresh_layout.postDelayed(() -> {
            swipe_refresh_layout.setRefreshing(false);
        }, 300);
        getPresenter().getBannerData("home");
        getPresenter().getHomeData();
    }

    @Override
    protected TabsContract.HomePresentImpl buildPresent() {
        return new TabsContract.HomePresentImpl();
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_home_4;
    }

    @Override
    public void showData(List<BannerModel> data) {
        // Taps act only when the banner's resource type equals "pic"; other types are ignored.
        banner.setOnItemClickListener((banner, model, view, position) -> {
            BannerModel bm = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
            if (TextUtils.equals(bm.getResource_type(), "pic")) {
                CommonUtils.clickBanner(getContext(), bm);
            }
        });
        //加载广告图片
        banner.loadImage((banner, model, view, position) -> {
            // Each item model wraps a BannerModel that getXBannerUrl returns. Its resource URL is
            // loaded with Glide into the item view, which must be an ImageView.
            BannerModel bm = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
            Glide.with(view.getContext())
                    .load(bm.getResource_url())
                    .into((ImageView) view);
        });
        List<BannerAdvertInfo> infos = new ArrayList<>();

        // Expects a non-null list, since it is iterated directly.
        for (BannerModel t : data) {
            infos.add(new BannerAdvertInfo(t));
        }
        // The placeholder background is removed only when there is at least one image; an empty
        // list keeps it.
        if (!infos.isEmpty()) {
            banner.setBackground(null);
        }
        banner.setBannerData(infos);
        banner.startAutoPlay();
    }

    @Override
    public void showHomeData(HomeData data) {
        // A null result leaves both grids as they were.
        if(data == null) return;
        List<RecyclerDataHolder> holders = new ArrayList<>();
        // A missing font list still sets an empty holder list, which clears the first grid.
        if (data.getFont_list() != null) {
            for (SignModel t : data.getFont_list()) {
                holders.add(new SignDataHolder(t));
            }
        }
        fontAdapter.setDataHolders(holders);

        // A new list is built instead of clearing the old one, because fontAdapter was just handed
        // that instance.
        holders = new ArrayList<>();
        if (data.getSeries_list() != null) {
            for (HomeData.Series t : data.getSeries_list()) {
                holders.add(new SignShowDataHolder(t));
            }
        }
        seriesAdapter.setDataHolders(holders);
    }

    @Override
    public void showSignData(List<SignModel> data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // banner is set to null when the view bindings are cleared, so the check avoids calls
        // after that.
        if (null != banner) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != banner) {
            banner.stopAutoPlay();
        }
    }
}
