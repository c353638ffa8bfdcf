/*
 * Renders one order in a list and turns its order_status into a status label and up to two action
 * buttons. onBindViewHolder first fills the fixed fields through OrderView.onBindData, then picks
 * the label, colour and button setup by status. Button taps are not handled here but passed to the
 * RecycleViewCallBack with an action code, so setCallBack must have been called before a visible
 * button is tapped.
 */
package cn.zaltenor.sign.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zaltenor.sign.R;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.mivovio.thllibrary.bean.OrderModel;

public class OrderDataHolder extends BaseRecyclerDataHolder<OrderModel> {

    /**
     * Receives button taps as onItemClick(position, order, action). Action 0 is cancel, 1 is pay,
     * 2 is view and download, and 3 is delete.
     */
    RecycleViewCallBack callBack;

    public void setCallBack(RecycleViewCallBack callBack) {
        this.callBack = callBack;
    }

    public OrderDataHolder(OrderModel data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context mContext, ViewGroup parent, int viewType) {
        return new OrderView(createView(mContext, parent, R.layout.item_order));
    }

    @Override
    public void onBindViewHolder(Context mContext, int position, RecyclerView.ViewHolder holder, OrderModel data) {
        OrderView viewHolder = (OrderView) holder;
        viewHolder.onBindData(data);
        // Status 3 (completed) shows the label in gray79; every other status shows it in red.
        viewHolder.tv_order_status.setTextColor(data.getOrder_status() == 3 ?
                BaseApplication.appContext.getResources().getColor(R.color.gray79) :
                BaseApplication.appContext.getResources().getColor(R.color.red));

        // Status 1, awaiting payment: both buttons are shown, bt_order_1 as cancel (action 0) and
        // bt_order_0 as pay (action 1).
        if (data.getOrder_status() == 1) {
            viewHolder.tv_order_status.setText("待付款");
            viewHolder.bt_order_1.setText("取消订单");
            viewHolder.bt_order_0.setText("去支付");
            viewHolder.bt_order_0.setVisibility(View.VISIBLE);
            viewHolder.bt_order_1.setVisibility(View.VISIBLE);
            viewHolder.bt_order_1.setOnClickListener(v -> callBack.onItemClick(position, data, 0));
            viewHolder.bt_order_0.setOnClickListener(v -> callBack.onItemClick(position, data, 1));
        } else if (data.getOrder_status() == 2) {
            viewHolder.tv_order_status.setText("订单制作中，耐心等待");
            viewHolder.bt_order_0.setVisibility(View.GONE);
            viewHolder.bt_order_1.setVisibility(View.GONE);
        } else if (data.getOrder_status() == 3) {
            viewHolder.tv_order_status.setText("订单已完成");
            viewHolder.bt_order_0.setText("查看并下载");
            viewHolder.bt_order_0.setVisibility(View.VISIBLE);
            viewHolder.bt_order_1.setVisibility(View.GONE);
            viewHolder.bt_order_0.setOnClickListener(v -> callBack.onItemClick(position, data, 2));

        } else if (data.getOrder_status() == 4) {
            viewHolder.tv_order_status.setText("订单关闭");
            viewHolder.bt_order_0.setText("删除订单");
            viewHolder.bt_order_0.setVisibility(View.VISIBLE);
            viewHolder.bt_order_1.setVisibility(View.GONE);
            viewHolder.bt_order_0.setOnClickListener(v -> callBack.onItemClick(position, data, 3));
        }

    }

    /**
     * Row view that looks up every child view once in its constructor and keeps the last bound
     * order in data.
     */
    static class OrderView extends RecyclerViewHolder {
        private ImageView iv_goods_pic;
        private TextView tv_order_number;
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        private TextView tv_order_price;
        private TextView tv_order_status;
        private TextView tv_finish_time;
        private TextView tv_goods_others;
        public Button bt_order_0;
        public Button bt_order_1;
        private OrderModel data;

        OrderView(View itemView) {
            super(itemView);
            iv_goods_pic = itemView.findViewById(R.id.iv_goods_pic);
            tv_order_number = itemView.findViewById(R.id.tv_order_number);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_order_price = itemView.findViewById(R.id.tv_order_price);
            tv_order_status = itemView.findViewById(R.id.tv_order_status);
            tv_finish_time = itemView.findViewById(R.id.tv_finish_time);
            tv_goods_others = itemView.findViewById(R.id.tv_goods_others);
            bt_order_0 = itemView.findViewById(R.id.bt_order_0);
            bt_order_1 = itemView.findViewById(R.id.bt_order_1);
        }

        public void onBindData(OrderModel item) {
            // Does nothing for a null item or for the very same object already bound, so rebinding
            // an unchanged row skips the image load and text updates. A different object with
            // equal contents still rebinds.
            if (item != null && data != item) {
                data = item;
                Glide.with(mContext).load(data.getImg()).into(iv_goods_pic);
                tv_order_number.setText("订单编号：" + data.getTrade_no());
                tv_goods_name.setText(data.getTitle());
                // Both prices go through the num_of_money string resource. The original price is
                // then struck through, with anti-aliasing kept on.
                tv_goods_price.setText(mContext.getString(R.string.num_of_money, data.getOrigin_price()));
                tv_goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                tv_order_price.setText(mContext.getString(R.string.num_of_money, data.getShow_price()));
                tv_goods_others.setText("备注：" + data.getOption_str());
                tv_finish_time.setText(data.getOrder_time());
            }
        }
    }
}
