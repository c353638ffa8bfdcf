/*
 * Lists locally saved browsing records in a two-column grid. Each refresh re-reads a JSON list of
 * SignRecordModel from the "record_of_goods" preference, wraps every record in a RecordDataHolder
 * and replaces the adapter's contents. There is no presenter and no network call, so the whole
 * load runs synchronously inside onRefreshLoadData.
 */
package cn.zaltenor.sign.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.jcodecraeer.xrecyclerview.XRecyclerView;
import cn.zaltenor.sign.R;
import cn.zaltenor.sign.adapter.RecordDataHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.bean.SignRecordModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseAppFragment {
    private RecyclerAdapter mAdapter;
    private ImageView mIvBack;
    private TextView mTvTitle;
    XRecyclerView recyclerView;
    TextView tv_no_data;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        mIvBack = rootView.findViewById(R.id.iv_back);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("浏览记录");
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        // Refresh-only mode, so each pull runs onRefreshLoadData again and never pages.
        super.initRefreshStyle(recyclerView, REFRESH_ONLY);
        mAdapter = new RecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.setAdapter(mAdapter);
        // Posting runs the first load after the list is laid out.
        recyclerView.post(() -> onRefreshTop());
    }

    @Override
    public void onRefreshLoadData(int page, int perPageSize) {
        // The load itself is synchronous, so the refresh indicator is just closed after a fixed
        // 300 ms.
        recyclerView.postDelayed(() -> recyclerView.refreshComplete(), 300);
        Type type = new TypeToken<List<SignRecordModel>>(){}.getType();
        String keyValue = PreferenceConfig.getKeyValue("record_of_goods", String.class);
        // When nothing is stored Gson returns null, which is why the loop below is guarded.
        List<SignRecordModel> records = new Gson().fromJson(keyValue, type);
        List<RecyclerDataHolder> dataHolders = new ArrayList<>();

        if (records!=null) {
            for (SignRecordModel record : records) {
                dataHolders.add(new RecordDataHolder(record));
            }
        }
        // Both no stored value and an empty stored list show the no-data text.
        if (dataHolders.size()==0){
            tv_no_data.setVisibility(View.VISIBLE);
        }else{
            tv_no_data.setVisibility(View.GONE);
        }
        mAdapter.setDataHolders(dataHolders);
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_record;
    }
}
