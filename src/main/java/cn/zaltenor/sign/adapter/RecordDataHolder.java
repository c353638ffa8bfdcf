/*
 * Shows one sign record as a list row with a title, price, sold count and image, and opens
 * GoodsDetailActivity on tap. RecordView.onBindData fills the data. The click listener set in
 * onBindViewHolder forwards the record's sign_type, font_id and series_id to the detail screen.
 */
package cn.zaltenor.sign.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.activity.GoodsDetailActivity;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.mivovio.thllibrary.bean.SignRecordModel;

public class RecordDataHolder extends BaseRecyclerDataHolder<SignRecordModel> {
    public RecordDataHolder(SignRecordModel data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context mContext, ViewGroup parent, int viewType) {
        return new RecordView(createView(mContext, parent, R.layout.item_record));
    }

    @Override
    public void onBindViewHolder(Context mContext, int position, RecyclerView.ViewHolder holder, SignRecordModel data) {
        RecordView viewHolder = (RecordView) holder;
        viewHolder.onBindData(data);
        // Set on each bind, so a recycled row's listener is replaced and always carries the record
        // now shown.
        viewHolder.rootView.setOnClickListener(v->{
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("sign_type", data.sign_type);
            intent.putExtra("font_id", data.font_id);
            intent.putExtra("series_id", data.series_id);
            mContext.startActivity(intent);
        });

    }

    static class RecordView extends RecyclerViewHolder {
        private ImageView iv_goods_pic;
        private TextView tv_font_name;
        private TextView tv_font_price;
        private TextView tv_font_num;
        private SignRecordModel data;
        /**
         * The row's root view, kept so the holder can attach the click listener to the whole row.
         */
        View rootView;

        RecordView(View itemView) {
            super(itemView);
            rootView=itemView;
            iv_goods_pic = itemView.findViewById(R.id.iv_goods_pic);
            tv_font_price = itemView.findViewById(R.id.tv_font_price);
            tv_font_name = itemView.findViewById(R.id.tv_font_name);
            tv_font_num = itemView.findViewById(R.id.tv_font_num);

        }

        public void onBindData(SignRecordModel item) {
            // Skips a null item and the same object bound before. Only a new object reference
            // refreshes the texts and the image.
            if (item != null && data != item) {
                data = item;
                tv_font_name.setText(data.getTitle());
                tv_font_price.setText(mContext.getString(R.string.num_of_money, data.getShow_price()));
                // The sold count is appended directly after the label 已售 (sold).
                tv_font_num.setText("已售："+data.getBuy_amount());
                tv_font_name.setText(data.getTitle());
                // The Glide request is tied to the ImageView itself rather than to a passed
                // Context.
                Glide.with(iv_goods_pic).load(data.getImg()).into(iv_goods_pic);
            }
        }
    }
}
