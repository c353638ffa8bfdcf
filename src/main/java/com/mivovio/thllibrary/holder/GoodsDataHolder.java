/*
 * Binds one order media item into a RecyclerView row: Glide loads the preview from the item's url,
 * and the play button shows only when the holder's mediaType is video. Both click listeners are
 * set again on every bind and report through the optional callback with the bound position and
 * item.
 */
package com.mivovio.thllibrary.holder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.utils.ToastUtil;

/**
 * One media file of an order: a preview, and for a video a play button. A tap on play opens the
 * video and reports R.id.iv_play; a tap elsewhere reports the tapped view's id.
 */
public class GoodsDataHolder extends BaseRecyclerDataHolder<OrderResultModel.MediaModel> {

    /** Media types: 0 image, 1 video, 2 png. */
    private static final int TYPE_VIDEO = 1;

    /**
     * Fixed per holder at construction and not read from the item, so it alone decides play
     * visibility on every bind.
     */
    private final int mediaType;
    private RecycleViewCallBack<OrderResultModel.MediaModel> callBack;

    public GoodsDataHolder(OrderResultModel.MediaModel data, int mediaType) {
        super(data);
        this.mediaType = mediaType;
    }

    public void setCallBack(RecycleViewCallBack<OrderResultModel.MediaModel> callBack) {
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(createView(context, parent, R.layout.thl_item_goods));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder vHolder,
                                 OrderResultModel.MediaModel data) {
        View itemView = vHolder.itemView;
        ImageView preview = itemView.findViewById(R.id.iv_goods_media);
        ImageView play = itemView.findViewById(R.id.iv_play);
        Glide.with(context).load(data.url).into(preview);
        // Rows are recycled, so visibility is set on both branches; otherwise a reused row could
        // keep a play button left by a video.
        play.setVisibility(mediaType == TYPE_VIDEO ? View.VISIBLE : View.GONE);
        // This tap both launches a viewer and reports to the callback; the report is made even
        // when no player app was found.
        play.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(data.url), "video/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK is needed when the view's context is not an Activity.
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToastShort("没有可以播放视频的应用");
            }
            if (callBack != null) {
                callBack.onItemClick(position, data, v.getId());
            }
        });
        // v here is the item view, so the reported id is the item root's id.
        itemView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onItemClick(position, data, v.getId());
            }
        });
    }
}
