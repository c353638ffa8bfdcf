/*
 * Checks RecyclerAdapter with mixed data holders in a RecyclerView. Each holder class gets its own
 * view type and builds and binds its own row. GoodsDataHolder shows or hides its play icon by its
 * second constructor argument, and clicks reach RecycleViewCallBack with the position and which
 * view was clicked. A click on the play icon also starts an ACTION_VIEW for the media URL.
 */
package com.mivovio.thllibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.holder.GoodsDataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    /** A second holder class: a plain text row. */
    static class TextHolder extends RecyclerDataHolder<String> {
        TextHolder(String data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            // A bare TextView is the row, so the bound text can be read from the child view
            // itself.
            return new RecyclerViewHolder(new TextView(context));
        }

        @Override
        public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder vHolder, String data) {
            ((TextView) vHolder.itemView).setText(data);
        }
    }

    /**
     * Only url is set; it is what the rows report and what the play click opens.
     */
    private static OrderResultModel.MediaModel media(String url) {
        OrderResultModel.MediaModel model = new OrderResultModel.MediaModel();
        model.url = url;
        return model;
    }

    @Test
    public void showsDataHoldersAndReportsClicks() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerAdapter adapter = new RecyclerAdapter(activity);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);

        List<String> clicks = new ArrayList<>();
        RecycleViewCallBack<OrderResultModel.MediaModel> callBack = new RecycleViewCallBack<OrderResultModel.MediaModel>() {
            @Override
            public void onItemClick(int position, OrderResultModel.MediaModel data, int type) {
                // The play icon's id as type gives "play"; any other type gives "item".
                clicks.add(position + ":" + data.url + ":" + (type == R.id.iv_play ? "play" : "item"));
            }

            @Override
            public void onItemCheck(int position, OrderResultModel.MediaModel data, boolean checked) {
            }
        };
        List<RecyclerDataHolder> holders = new ArrayList<>();
        holders.add(new TextHolder("标题"));
        GoodsDataHolder image = new GoodsDataHolder(media("http://127.0.0.1:9/a.png"), 0);
        image.setCallBack(callBack);
        holders.add(image);
        // 0 gives a row with the play icon GONE, 1 one with it VISIBLE, as checked below.
        GoodsDataHolder video = new GoodsDataHolder(media("http://127.0.0.1:9/b.mp4"), 1);
        video.setCallBack(callBack);
        holders.add(video);
        adapter.setDataHolders(holders);
        // idle lets the adapter change and layout run, so all three rows are attached.
        shadowOf(Looper.getMainLooper()).idle();

        // The three rows all fit, so child index equals adapter position here.
        assertEquals(3, recyclerView.getChildCount());
        assertEquals("标题", ((TextView) recyclerView.getChildAt(0)).getText().toString());
        // View types follow holder class: TextHolder differs from GoodsDataHolder, while both
        // GoodsDataHolders share one.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
        View imageRow = recyclerView.getChildAt(1);
        View videoRow = recyclerView.getChildAt(2);
        assertEquals(View.GONE, imageRow.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.iv_play).getVisibility());

        // A click on the row reports position 1 as item; a click on the video's play icon reports
        // position 2 as play.
        imageRow.performClick();
        videoRow.findViewById(R.id.iv_play).performClick();
        assertEquals("[1:http://127.0.0.1:9/a.png:item, 2:http://127.0.0.1:9/b.mp4:play]", clicks.toString());
        // Robolectric records the started intent rather than opening anything; it must be
        // ACTION_VIEW on the video URL.
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("http://127.0.0.1:9/b.mp4", played.getDataString());
    }
}
