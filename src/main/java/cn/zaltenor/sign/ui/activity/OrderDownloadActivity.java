/*
 * Lists the downloadable media of an order in a two-column grid and saves a tapped item to
 * storage. initializeView sets up the grid adapter and requests the order using the intent's order
 * id. showOrderDetail(OrderResultModel) turns each imgs, png and video entry into a
 * GoodsDataHolder and replaces the adapter's data with them. Each holder's callback asks for
 * storage permission first and then calls downLoadFile with the item's md5, url and the media file
 * from AppFileConfig.
 */
package cn.zaltenor.sign.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feichongtech.permissions.manager.PermissionsManager;
import cn.zaltenor.sign.R;

import com.mivovio.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.holder.GoodsDataHolder;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.presenter.OrderContract;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.mivovio.thllibrary.utils.flyn.Eyes;

import java.util.ArrayList;
import java.util.List;

public class OrderDownloadActivity extends BaseAppActivity<OrderContract.OrderView, OrderContract.OrderPresentImpl> implements OrderContract.OrderView {
    @BindView(R.id.recycler_view)
    RecyclerView rv_pics;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Its whole list is replaced on each result through setDataHolders, not appended to.
     */
    RecyclerAdapter mPicAdapter;

    @Override
    protected OrderContract.OrderPresentImpl buildPresent() {
        return new OrderContract.OrderPresentImpl();
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_order_download;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        Eyes.setViewHeight(this, mView);
        Eyes.translucentStatusBar(this, false);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("签名下载");

        mPicAdapter = new RecyclerAdapter(this);
        // A span count of 2 puts two items in each row.
        rv_pics.setLayoutManager(new GridLayoutManager(this, 2));
        rv_pics.setAdapter(mPicAdapter);

        String orderId = getIntent().getStringExtra("order_id");
        // Uses getOrderInfo, not getRepayOrderInfo. The result arrives in
        // showOrderDetail(OrderResultModel).
        getPresenter().getOrderInfo(orderId);
    }

    @Override
    public void showOrders(List<OrderModel> orderModels) {
    }

    @Override
    public void showOrderDetail(OrderResultModel models) {
        // Entries go in fixed order: all imgs, then png, then video. Null lists are skipped, so if
        // all three are null the grid is emptied.
        List<RecyclerDataHolder> dataHolders = new ArrayList<>();
        if (models.getImgs() != null) {
            for (OrderResultModel.MediaModel model : models.getImgs()) {
                // Type codes given to the holder are 0 for imgs, 2 for png and 1 for video. The
                // holder alone decides what each code changes.
                dataHolders.add(createHolder(model, 0));
            }
        }
        if (models.getPng() != null) {
            for (OrderResultModel.MediaModel model : models.getPng()) {
                dataHolders.add(createHolder(model, 2));
            }
        }
        if (models.getVideo() != null) {
            for (OrderResultModel.MediaModel model : models.getVideo()) {
                dataHolders.add(createHolder(model, 1));
            }
        }
        mPicAdapter.setDataHolders(dataHolders);
    }

    @Override
    public void showOrderDetail(OrderDetailModel models) {
    }

    /**
     * Wraps one media entry with its type code and a click callback. The callback refers to the
     * activity when it requests permission.
     */
    private GoodsDataHolder createHolder(OrderResultModel.MediaModel model, int mediaType) {
        GoodsDataHolder dataHolder = new GoodsDataHolder(model, mediaType);
        dataHolder.setCallBack(new RecycleViewCallBack<OrderResultModel.MediaModel>() {
            @Override
            public void onItemClick(int position, OrderResultModel.MediaModel mediaModel, int viewId) {
                // A tap on iv_play is ignored here. A tap on any other view id in the item starts
                // the permission-then-download flow.
                if (viewId != R.id.iv_play) {
                    // Asks with the storage rationale text, an empty extra permission list and
                    // setPermissionsSdList(true). The lambda gets whether access was granted and
                    // returns null because its callback type expects a return value.
                    PermissionsManager.INSTANCE.init()
                            .setPermissionsData("下载签名到本地，我们需要您的存储权限。", new ArrayList<>())
                            .setPermissionsSdList(true)
                            .request(OrderDownloadActivity.this, (isAllowPermission) -> {
                                if (isAllowPermission) {
                                    // downLoadFile is not defined in this class and comes from the
                                    // base activity. It receives the md5, the url and the target
                                    // from AppFileConfig.getMediaFile().
                                    downLoadFile(mediaModel.md5, mediaModel.url, AppFileConfig.getMediaFile());
                                } else {
                                    // A denial only shows a long toast. The request is not retried
                                    // until the next tap.
                                    ToastUtil.showToastLong("您拒绝我们的权限。我们无法为您服务哦！");
                                }
                                return null;
                            });
                }
            }

            // Check state has no use on this screen.
            @Override
            public void onItemCheck(int position, OrderResultModel.MediaModel mediaModel, boolean isChecked) {
            }
        });
        return dataHolder;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
