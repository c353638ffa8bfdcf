/*
 * Shows one list of orders, filtered by the status given to newInstance. initializeView sets up a
 * refresh-only list and starts the first refresh once the view is laid out. Each refresh asks the
 * presenter for getOrders(status), and the presenter answers through showOrders, which rebuilds
 * every row with a click callback and switches the empty-state text. An ObjectEvent with code 10
 * triggers another refresh.
 */
package cn.zaltenor.sign.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jcodecraeer.xrecyclerview.XRecyclerView;
import cn.zaltenor.sign.R;
import cn.zaltenor.sign.adapter.OrderDataHolder;
import cn.zaltenor.sign.ui.activity.OrderDetailActivity;
import cn.zaltenor.sign.ui.activity.OrderDownloadActivity;

import com.mivovio.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.helper.DialogMaker;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.OrderContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderFragment extends BaseAppFragment<OrderContract.OrderView, OrderContract.OrderPresentImpl>
        implements OrderContract.OrderView {

    XRecyclerView recyclerView;
    TextView tv_no_data;

    private RecyclerAdapter mAdapter;
    private int status;

    /**
     * The status is stored in the arguments bundle because initializeView reads it back from
     * getArguments(); an instance created directly, without arguments, would fail there.
     */
    public static OrderFragment newInstance(int status) {

        Bundle args = new Bundle();
        args.putInt("status", status);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        status=getArguments().getInt("status");
        // REFRESH_ONLY comes from the base class; this list pulls to refresh and does not page.
        super.initRefreshStyle(recyclerView, REFRESH_ONLY);
        mAdapter = new RecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // Every row gets a bottom gap of the y20 dimension, truncated to whole pixels.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom=(int)getResources().getDimension(R.dimen.y20);
            }
        });
        // Posting defers the first load until the list has been attached and laid out.
        recyclerView.post(() -> {
            onRefreshTop();
        });
    }

    @Override
    protected OrderContract.OrderPresentImpl buildPresent() {
        return new OrderContract.OrderPresentImpl();
    }

    /**
     * 加载数据
     */
    @Override
    public void onRefreshLoadData(int page, int perPageSize) {
        super.onRefreshLoadData(page, perPageSize);
        // Only status is sent; the page and perPageSize values are not passed to the presenter.
        getPresenter().getOrders(status);
    }

    @Override
    public void showOrders(List<OrderModel> orders) {
        // Builds a new holder list each time and replaces the adapter's data, so a refresh never
        // appends to old rows.
        List<RecyclerDataHolder> holders = new ArrayList<>();
        if (orders != null) {
            for (OrderModel model : orders) {
                OrderDataHolder holder = new OrderDataHolder(model);
                holder.setCallBack(new RecycleViewCallBack<OrderModel>() {
                    @Override
                    public void onItemClick(int position, OrderModel orderModel, int type) {
                        // Item types 0 and 3 both lead to a delete confirmation, and only
                        // confirming sends the order id to cancelOrder.
                        if (type == 0||type==3) {
                            DialogMaker.showAlterDialog(getContext(), "删除订单将无法恢复，请确认！", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getPresenter().cancelOrder(orderModel.getOrder_id());
                                }
                            });
                        } else if (type==1){
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            intent.putExtra("order_id", orderModel.getOrder_id());
                            startActivity(intent);
                        } else if (type==2){
                            Intent intent = new Intent(getActivity(), OrderDownloadActivity.class);
                            intent.putExtra("order_id", orderModel.getOrder_id());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemCheck(int position, OrderModel orderModel, boolean isCheck) {
                    }
                });
                holders.add(holder);
            }
        }
        // A null list and an empty list both show the no-data text.
        if (holders.size()==0){
            tv_no_data.setVisibility(View.VISIBLE);
        }else{
            tv_no_data.setVisibility(View.GONE);
        }
        mAdapter.setDataHolders(holders);
        Log.i("lixian", "刷新end");
    }

    /**
     * The list does not use detail results; both showOrderDetail overloads do nothing.
     */
    @Override
    public void showOrderDetail(OrderDetailModel orderDetailModel) {

    }

    @Override
    public void showOrderDetail(OrderResultModel orderDetailModel) {

    }

    @Override
    public void Event(ObjectEvent objectEvent) {
        // Only event code 10 reloads the list; other codes are ignored.
        if (objectEvent.eventCode == 10) {
            Log.i("lixian", "开始刷新界面");
            onRefreshTop();
        }

    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_orders;
    }

}
