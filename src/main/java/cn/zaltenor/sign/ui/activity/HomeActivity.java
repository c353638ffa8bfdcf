/*
 * Hosts the app's main tabs and runs start-up work each time the main screen is created.
 * initializeView counts launches, registers one fragment per bottom check box and selects the home
 * tab. It starts analytics only when the agreement flag is saved, shows adverts, fetches a contact
 * value and asks the presenter for tab config. The TabView callbacks do the rest: showData saves
 * config and redraws the optional HTML tab, and downLoadTypeFace fetches or removes font files to
 * keep the TypeFaceModel table in step. checkItem is the one path for switching tabs, whether by
 * click, delay or cache-manager callback.
 */
package cn.zaltenor.sign.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.fragment.home.HomeFragment4;
import cn.zaltenor.sign.ui.fragment.home.HtmlFragment;
import cn.zaltenor.sign.ui.fragment.home.MyFragment;
import cn.zaltenor.sign.ui.fragment.home.SignSingleFragment;
import cn.zaltenor.sign.util.ClosedAdvertDialog;

import com.google.gson.internal.LinkedTreeMap;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.adapter.FragmentCacheManager;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.TypeFaceModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.custom.MultiCheckBox;
import com.mivovio.thllibrary.custom.MultiRadioGroup;
import com.mivovio.thllibrary.helper.DownloadManager;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.mivovio.thllibrary.mvp.presenter.HomeContract;
import com.mivovio.thllibrary.utils.StatusBar.StatusBarUtil;
import com.mivovio.thllibrary.utils.flyn.Eyes;
import com.mob.MobSDK;
import com.thl.thl_advertlibrary.dialog.AppActiveAdvertDialog;
import com.thl.thl_advertlibrary.helper.TTExpressAdvHelper;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class HomeActivity extends BaseAppActivity<HomeContract.TabView, HomeContract.TabPresentImpl>
    implements HomeContract.TabView {


    @BindView(R.id.mcb_home)
    MultiCheckBox mcbHome;
    @BindView(R.id.mcb_my)
    MultiCheckBox mcbMy;
    @BindView(R.id.mrg_home)
    MultiRadioGroup mrgHome;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.mcb_custom)
    MultiCheckBox mcb_custom;
    @BindView(R.id.mcb_html)
    MultiCheckBox mcb_html;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;


    /**
     * Maps each check box id to its fragment, so a tab's view id is also the key passed to
     * setCurrentFragment.
     */
    FragmentCacheManager fragmentCacheManager;

    ClosedAdvertDialog closedAdvertDialog;
    AppActiveAdvertDialog advertAppDialog;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    protected HomeContract.TabPresentImpl buildPresent() {
        return new HomeContract.TabPresentImpl();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        closedAdvertDialog = new ClosedAdvertDialog(this);
        // Adds one to the stored count each time the screen is created; for example, a stored 4
        // becomes 5.
        PreferenceConfig.setKeyValue("number_of_use",
                PreferenceConfig.getKeyValue("number_of_use", Integer.class) + 1);
        Eyes.setViewHeight(this, mView);
        Eyes.translucentStatusBar(this, false);
        fragmentCacheManager = new FragmentCacheManager();
        fragmentCacheManager.setUp(this, R.id.fl_content);

        fragmentCacheManager.addFragmentToCache(mcbHome.getId(), HomeFragment4.class);

        // This tab is registered with a ready instance, while the other three are registered by
        // class.
        fragmentCacheManager.addFragmentToCache(mcb_custom.getId(), SignSingleFragment.newInstance("", "master"));

        fragmentCacheManager.addFragmentToCache(mcb_html.getId(), HtmlFragment.class);
        fragmentCacheManager.addFragmentToCache(mcbMy.getId(), MyFragment.class);

        // Draws the HTML tab from config saved on an earlier run, before any fresh config arrives
        // through showData.
        showHtmlTab();
        fragmentCacheManager.setListener(() -> checkItem(mcbHome));
        // Home is selected both after a 10 ms delay on the main looper and whenever the cache
        // manager's listener fires. Both routes go through checkItem, so the radio group, status
        // bar and fragment stay in step.
        new Handler().postDelayed(() -> {
            checkItem(mcbHome);
        }, 10);

        // The analytics and sharing SDKs are started only once IndexActivity's confirmAgreement
        // has saved this flag as true.
        if (PreferenceConfig.getKeyValue("user_agreement", boolean.class)) {
            UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobSDK.submitPolicyGrantResult(true, null);
        }

        // The listener only logs skips and network errors; nothing else reacts to them.
        TTExpressAdvHelper expressAdvHelper = new TTExpressAdvHelper(this,"quit");
        expressAdvHelper.showAdvert(new TTExpressAdvHelper.TTExpressAdvListener() {
            @Override
            public void onSkip() {
                Log.d("TTTT", "onSkip~~~");
            }

            @Override
            public void onNetworkError() {
                Log.d("TTTT", "onNetworkError~~~");
            }
        });

        showAdvertAppDialog();

        requestQQServe();

        getPresenter().getTabConfig();
    }

    private void showAdvertAppDialog() {
        // A dialog built earlier is shown again rather than rebuilt; if no advert is found for the
        // location, nothing is shown and the next call searches again.
        if (advertAppDialog != null) {
            advertAppDialog.show();
            return;
        }
        //获取单个广告集合主建广告
        AdvertModel advertModel = AdvertUtils.searchFirstAdvertByLocation("mainadmulti");
        //渲染弹框
        if (advertModel != null) {
            advertAppDialog = new AppActiveAdvertDialog(this, advertModel);
            advertAppDialog.show();
        }

    }

    private void requestQQServe(){
        // The request runs on an io thread and the result is delivered on the main thread, where
        // the contact is stored under qq_serve.
        RetrofitHelper.getInstance().getContact().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void success(BaseModel<Object> model) {
                        if (model.getData() != null){
                            // Gson parses an untyped data object into a LinkedTreeMap, so the
                            // contact is read by key and cast to String.
                            PreferenceConfig.setKeyValue("qq_serve",(String) ((LinkedTreeMap) model.getData()).get("contact"));
                        }
                    }
                });
    }


    @OnClick({R.id.mcb_home, R.id.mcb_my, R.id.mcb_custom, R.id.mcb_html})
    public void checkItem(View view) {
        // The my tab puts the blue gradient behind the status bar and passes false for the status
        // text colour; every other tab uses white and passes true.
        if (view.getId() == R.id.mcb_my) {
            mView.setBackground(getResources().getDrawable(R.drawable.shape_gradient_blue));
            StatusBarUtil.setStatusTextColor(false, this);
        } else {
            mView.setBackgroundColor(getResources().getColor(R.color.white));
            StatusBarUtil.setStatusTextColor(true, this);
        }
        // The radio group is checked first and the fragment swapped second, so the highlighted
        // button matches the fragment shown.
        mrgHome.check(view.getId());
        fragmentCacheManager.setCurrentFragment(view.getId());

    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it does not finish the activity; it opens the closing dialog,
        // and only when that dialog is not already showing.
        if (!closedAdvertDialog.isShowing()) {
            closedAdvertDialog.show();
        }
    }

    @Override
    public void showData(List<ConfigModel> data) {
        // Every config model is saved before the tab is refreshed, because showHtmlTab reads the saved
        // state.
        for (ConfigModel model : data) {
            model.saveObject();
        }
        showHtmlTab();
    }

    @Override
    public void downLoadTypeFace(List<ConfigModel> refreshList) {
        for (ConfigModel model : refreshList) {
            // Each model gets its own downloader; for the "delete" option the file is still
            // downloaded and then removed, with its stored typeface record.
            new DownloadManager().setDownloadResultListener(new DownloadManager.DownloadResultListener() {
                @Override
                public void onSuccess(String path) {
                    if (TextUtils.equals(model.getOption(), "delete")) {
                        File file = new File(path);
                        file.delete();
                        // Every TypeFaceModel row with this path is deleted, whatever its name.
                        for (TypeFaceModel task : LitePal.where("path = ?", path).find(TypeFaceModel.class)) {
                            task.delete();
                        }
                    } else {
                        TypeFaceModel typeFaceModel = new TypeFaceModel();
                        typeFaceModel.setPath(path);
                        typeFaceModel.setName(model.getShow_name());
                        // A row is saved only when none matches both path and name, so the same
                        // download repeated adds no duplicate; the + "" turns a null path or name
                        // into the text "null" for the query.
                        TypeFaceModel task = LitePal.where("path = ? and name = ?", typeFaceModel.getPath() + "", typeFaceModel.getName() + "").findFirst(TypeFaceModel.class);
                        if (task == null) {
                            typeFaceModel.save();
                        }
                    }
                }

                @Override
                public void onError() {

                }
            }).setActivity(this)
                    .setIsNeedShowView(false)
                    .setFileMd5(model.getFile_md5())
                    .setToast(false)
                    .setUrl(model.getUrl(), AppFileConfig.getDownloadFile()).start();
        }
    }

    private void showHtmlTab() {
        ConfigModel configModel = new ConfigModel();
        // getObject fills this new instance from saved state. An is_switch of 1 shows the HTML tab
        // with the saved name and both icons; any other value hides it.
        configModel.getObject();
        if (configModel.getIs_switch() == 1) {
            mcb_html.setText(configModel.getShow_name());
            mcb_html.setImage(configModel.getIcon());
            mcb_html.setCheckedImage(configModel.getSelect_icon());
            mcb_html.setVisibility(View.VISIBLE);
        } else {
            mcb_html.setVisibility(View.GONE);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ObjectEvent objectEvent) {
        // Only event code 9000 is handled, by logging the user out through the application
        // context; other codes are ignored.
        if (objectEvent.eventCode == 9000) {
            BaseApplication.appContext.setUserLogout(this);
        }
    }


}
