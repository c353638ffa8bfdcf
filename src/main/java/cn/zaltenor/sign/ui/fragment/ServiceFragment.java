/*
 * Customer-service page with a toolbar titled "联系客服". Tapping the service image opens
 * ServerH5Activity when AdvertConfig.freeTimeModel is set, and otherwise calls DeviceUtil.goToQQ;
 * ServiceFragment_ViewBinding wires that click.
 */
package cn.zaltenor.sign.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.servertool.ServerH5Activity;

import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.utils.DeviceUtil;
import com.thl.thl_advertlibrary.config.AdvertConfig;

public class ServiceFragment extends BaseAppFragment {
    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("联系客服",true);

    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_service;
    }

    @OnClick(R.id.iv_service)
    public void onService(View view){
        // The choice rests only on whether freeTimeModel is non-null at the moment of the click.
        if (AdvertConfig.freeTimeModel!=null){
            startActivity(new Intent(requireContext(), ServerH5Activity.class));
        }else{
            DeviceUtil.goToQQ();
        }
    }
}
