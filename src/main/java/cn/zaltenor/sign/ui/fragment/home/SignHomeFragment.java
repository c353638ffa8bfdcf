/*
 * Shows a banner carousel above three lists (one horizontal row and two three-column grids) and
 * reloads them on pull-to-refresh. initializeView creates an adapter for each list, wires the
 * refresh gesture to onRefreshTop and calls it once. onRefreshLoadData asks the presenter for
 * banner and home data. The HomeView callbacks showData and showHomeData rebuild the banner items
 * and each adapter's holders. Banner autoplay follows the lifecycle, starting on resume and
 * stopping on pause.
 */
package cn.zaltenor.sign.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.adapter.MenuDataHolder;
import cn.zaltenor.sign.adapter.SignDataHolder;
import cn.zaltenor.sign.adapter.SignShowDataHolder;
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

public class SignHomeFragment extends BaseAppFragment<TabsContract.HomeView, TabsContract.HomePresentImpl> implements TabsContract.HomeView {
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view1)
    RecyclerView recycler_view1;
    @BindView(R.id.recycler_view2)
    RecyclerView recycler_view2;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    /**
     * The icon row, font grid and series grid each own one adapter, whose holders showHomeData
     * replaces in full.
     */
    private RecyclerAdapter iconAdapter;
    private RecyclerAdapter fontAdapter;
    private RecyclerAdapter seriesAdapter;


    @Override
    protected void initializeView(Bundle savedInstanceState) {

        iconAdapter = new RecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(iconAdapter);
        fontAdapter = new RecyclerAdapter(getContext());
        recycler_view1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler_view1.setAdapter(fontAdapter);
        seriesAdapter = new RecyclerAdapter(getContext());
        recycler_view2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler_view2.setAdapter(seriesAdapter);
        // Pull-to-refresh and the first load both go through onRefreshTop.
        swipe_refresh_layout.setOnRefreshListener(() -> onRefreshTop());
        onRefreshTop();
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_home_sign;
    }

    @Override
    public void onRefreshLoadData(int page, int pageSize) {
        // The spinner is hidden after 300 ms whatever state the requests are in; page and pageSize
        // are not read here.
        swipe_refresh_layout.postDelayed(() -> swipe_refresh_layout.setRefreshing(false), 300);
        getPresenter().getBannerData("home");
        getPresenter().getHomeData();
    }

    @Override
    protected TabsContract.HomePresentImpl buildPresent() {
        return new TabsContract.HomePresentImpl();
    }

    @Override
    public void showData(List<BannerModel> models) {
        // Both listeners are set again on every call, replacing earlier ones. The cast back to
        // BannerModel holds because each item is built from a BannerModel in the loop below. Only
        // items whose resource_type is "pic" respond to taps.
        banner.setOnItemClickListener((xBanner, model, view, position) -> {
            BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
            if (TextUtils.equals(bannerModel.getResource_type(), "pic"))
                CommonUtils.clickBanner(getContext(), bannerModel);
        });
        banner.loadImage((xBanner, model, view, position) -> {
            BannerModel bannerModel = (BannerModel) ((BannerAdvertInfo) model).getXBannerUrl();
            Glide.with(view.getContext()).load(bannerModel.getResource_url()).into((ImageView) view);
        });
        List<BannerAdvertInfo> bannerAdvertInfos = new ArrayList<>();
        for (BannerModel adsModel : models) {
            bannerAdvertInfos.add(new BannerAdvertInfo(adsModel));
        }
        // The banner's own background is kept when the list is empty, so an empty response does
        // not leave it bare.
        if (!bannerAdvertInfos.isEmpty()) {
            banner.setBackground(null);
        }
        banner.setBannerData(bannerAdvertInfos);
        banner.startAutoPlay();
    }

    @Override
    public void showHomeData(HomeData data) {
        // Each section null-checks its list; a null list gives the adapter an empty holder list
        // instead of skipping the update.
        List<RecyclerDataHolder> iconHolders = new ArrayList<>();
        if (data.getIcon_list() != null) {
            for (HomeData.Icon icon : data.getIcon_list()) {
                iconHolders.add(new MenuDataHolder(icon));
            }
        }
        iconAdapter.setDataHolders(iconHolders);
        List<RecyclerDataHolder> fontHolders = new ArrayList<>();
        if (data.getFont_list() != null) {
            for (SignModel model : data.getFont_list()) {
                fontHolders.add(new SignDataHolder(model));
            }
        }
        fontAdapter.setDataHolders(fontHolders);
        List<RecyclerDataHolder> seriesHolders = new ArrayList<>();
        if (data.getSeries_list() != null) {
            for (HomeData.Series series : data.getSeries_list()) {
                seriesHolders.add(new SignShowDataHolder(series));
            }
        }
        seriesAdapter.setDataHolders(seriesHolders);
    }

    @Override
    public void showSignData(List<SignModel> models) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps these lifecycle calls from failing when the banner view is not
        // bound.
        if (banner != null)
            banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null)
            banner.stopAutoPlay();
    }
}
