/*
 * Renders one home-screen series in the same item_sign_show card layout as SignDataHolder, reading
 * public fields of HomeData.Series instead of getters. Tapping the card opens GoodsDetailActivity
 * with the series_id, so the detail screen is entered by series rather than by font.
 */
package cn.zaltenor.sign.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.activity.GoodsDetailActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mivovio.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.mivovio.thllibrary.bean.HomeData;

public class SignShowDataHolder extends BaseRecyclerDataHolder<HomeData.Series> {

    public SignShowDataHolder(HomeData.Series data) {
        super(data);
    }

    /**
     * Corners rounded to 30 pixels, applied through these options to the main image only. Each
     * holder instance builds its own copy.
     */
    RoundedCorners roundedCorners = new RoundedCorners(30);

    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context mContext, ViewGroup parent, int viewType) {
        return new SignView(createView(mContext, parent, R.layout.item_sign_show));
    }

    @Override
    public void onBindViewHolder(Context mContext, int position, RecyclerView.ViewHolder holder, HomeData.Series data) {
        SignView viewHolder = (SignView) holder;
        viewHolder.tv_title.setText(data.show_name);
        // The price is formatted through the num_of_money resource, and the sold count is appended
        // to the 已售 (sold) label.
        viewHolder.tv_goods_price.setText(mContext.getString(R.string.num_of_money, data.price));
        viewHolder.tv_sales_volume.setText("已售:" + data.buy_amount);
        Glide.with(mContext).load(data.img).apply(options).into(viewHolder.iv_goods_pic);
        Glide.with(mContext).load(data.icon).into(viewHolder.iv_option);
        // The listener captures this bind's series, so a recycled card opens the series it now
        // shows.
        viewHolder.rootView.setOnClickListener(v->{
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("series_id", data.series_id);
            mContext.startActivity(intent);
        });

    }

    /**
     * Same fields and layout ids as SignDataHolder.SignView, but bound through its own ViewBinding
     * class.
     */
    static class SignView extends RecyclerViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;
        @BindView(R.id.tv_sales_volume)
        TextView tv_sales_volume;
        @BindView(R.id.iv_goods_pic)
        ImageView iv_goods_pic;
        @BindView(R.id.iv_option)
        ImageView iv_option;
        View rootView;

        SignView(View itemView) {
            super(itemView);
            rootView=itemView;
            // Binds the annotated fields from itemView, so any missing required id fails here,
            // when the row is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
