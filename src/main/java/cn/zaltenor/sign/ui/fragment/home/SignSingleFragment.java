/*
 * Lists the signs of one type in a grid fed by the home presenter. initializeView sets up the
 * two-column RecyclerView and pull-to-refresh and starts a first load through onRefreshTop.
 * onRefreshLoadData asks the presenter for the sign data of the type taken from the arguments. The
 * presenter answers through showSignData, which replaces the adapter's items with one
 * SignDataHolder per model and toggles the no-data text; the contract's other view callbacks do
 * nothing here.
 */
package cn.zaltenor.sign.ui.fragment.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.adapter.SignDataHolder;

import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.bean.BannerModel;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.SignModel;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.TabsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The signs of one sign type in a two-column grid, with pull to refresh; a tap opens the goods
 * detail. Without arguments the type is "master".
 */
public class SignSingleFragment extends BaseAppFragment<TabsContract.HomeView, TabsContract.HomePresentImpl>
        implements TabsContract.HomeView {

    private static final String ARG_SIGN_TYPE_ID = "sign_type_id";
    private static final String ARG_SIGN_TYPE = "sign_type";

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoData;
    private RecyclerAdapter mAdapter;

    /**
     * Stores both values in the arguments bundle; signType later reads only the type back.
     */
    public static SignSingleFragment newInstance(String signTypeId, String signType) {
        SignSingleFragment fragment = new SignSingleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SIGN_TYPE_ID, signTypeId);
        args.putString(ARG_SIGN_TYPE, signType);
        fragment.setArguments(args);
        return fragment;
    }

    private String signType() {
        String type = getArguments() == null ? null : getArguments().getString(ARG_SIGN_TYPE);
        // An empty string counts as missing too, so newInstance(id, "") also loads the "master"
        // signs.
        return TextUtils.isEmpty(type) ? "master" : type;
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_sign_single;
    }

    @Override
    protected TabsContract.HomePresentImpl buildPresent() {
        return new TabsContract.HomePresentImpl();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        tvNoData = rootView.findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        mAdapter = new RecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets the same margin on all four sides, so two neighbouring cards are
                // separated by twice the x12 dimension while the outer edges get it once.
                int margin = (int) getResources().getDimension(R.dimen.x12);
                outRect.set(margin, margin, margin, margin);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshTop());
        // Loads once at start, without waiting for a pull.
        onRefreshTop();
    }

    @Override
    public void onRefreshLoadData(int page, int pageSize) {
        // The spinner is stopped after a fixed 300 ms, without waiting for the presenter's answer.
        // page and pageSize are not used, so each refresh asks for the whole list of the type
        // again.
        swipeRefreshLayout.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 300);
        getPresenter().getSignData(signType());
    }

    @Override
    public void showSignData(List<SignModel> models) {
        List<RecyclerDataHolder> holders = new ArrayList<>();
        for (SignModel model : models) {
            holders.add(new SignDataHolder(model));
        }
        mAdapter.setDataHolders(holders);
        // An empty list clears the grid and shows the no-data text; a non-empty one hides it.
        tvNoData.setVisibility(holders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHomeData(HomeData data) {
    }

    @Override
    public void showData(List<BannerModel> data) {
    }
}
