/*
 * Binds one home-screen menu icon to a RecyclerView row. The item_menu layout is inflated per row,
 * the icon image is loaded by URL through Glide and its name is shown, and tapping the row opens
 * GoodsDetailActivity with the icon's sign_type.
 */
package cn.zaltenor.sign.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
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
import com.mivovio.thllibrary.bean.HomeData;

public class MenuDataHolder extends BaseRecyclerDataHolder<HomeData.Icon> {
    public MenuDataHolder(HomeData.Icon data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context mContext, ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to its
        // parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);//inflate出item的view
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Context mContext, int position, RecyclerView.ViewHolder holder, HomeData.Icon icon) {
        View v = holder.itemView;
        TextView tv_title = v.findViewById(R.id.tv_title);
        ImageView iv_sign_pic = v.findViewById(R.id.iv_pic_show);
        Glide.with(mContext).load(icon.icon_url).into(iv_sign_pic);
        tv_title.setText(icon.icon_name);
        // The listener is set on every bind, replacing any listener left on a recycled row. It
        // captures this bind's icon, so each tap sends the sign_type of the row currently shown.
        v.setOnClickListener(onclick -> {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("sign_type", icon.sign_type);
            mContext.startActivity(intent);
        });
    }
}
