/*
 * Builds the user menu screen: setup fills the version and cache-size labels, hides the share row
 * when the share settings are off, asks the presenter for the question settings and wires the two
 * manifest links. Each resume redraws avatar, nickname and the logout and account-cancel rows from
 * the login state. Menu taps go through onMenuClick to other screens, presenter calls or dialogs.
 * The cache total is kept in size so the clear-cache action can skip its confirmation when it is
 * zero. Account cancellation and data withdrawal each ask for confirmation in a dialog before
 * changing anything.
 */
package cn.zaltenor.sign.ui.fragment.home;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zaltenor.sign.AppDelegate;
import cn.zaltenor.sign.R;
import cn.zaltenor.sign.dialog.WithdraDialog;
import cn.zaltenor.sign.helper.FragmentContainerHelper;
import cn.zaltenor.sign.servertool.ServerH5Activity;
import cn.zaltenor.sign.ui.activity.AboutUsActivity;
import cn.zaltenor.sign.ui.activity.AdviceActivity;
import cn.zaltenor.sign.ui.activity.OrderActivity;
import cn.zaltenor.sign.ui.activity.QuestionActivity;
import cn.zaltenor.sign.ui.activity.RecordActivity;
import cn.zaltenor.sign.ui.activity.ShareActivity;
import cn.zaltenor.sign.util.URLConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.helper.DialogMaker;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.mivovio.thllibrary.mvp.presenter.MyContract;
import com.mivovio.thllibrary.utils.FileUtil;
import com.mivovio.thllibrary.utils.PackageUtil;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class MyFragment extends BaseAppFragment<MyContract.MyView, MyContract.VersionPresentImpl> implements MyContract.MyView {

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_version_name)
    TextView tv_version_name;

    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;

    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;

    @BindView(R.id.ll_login_out)
    LinearLayout ll_login_out;
    @BindView(R.id.ll_user_cancle)
    LinearLayout ll_user_cancle;
    @BindView(R.id.fp_as_withdraw)
    LinearLayout fp_as_withdraw;

    /**
     * Question page address stored by showQuestion and sent as the "url" extra when the question
     * row is tapped; it is null until that callback has run.
     */
    String url;

    /**
     * Replaced on every withdraw tap, so it only refers to the latest dialog.
     */
    private WithdraDialog withdraDialog;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        tv_version_name.setText(PackageUtil.getInstance().getVersionName());
        setCacheSize();
        // The share row is hidden when the url is empty or is_switch is anything but 1; for
        // example, is_switch 0 with a valid url still hides it.
        ShareModel shareModel = new ShareModel();
        shareModel.getObject();
        if (TextUtils.isEmpty(shareModel.getUrl()) || shareModel.getIs_switch() != 1) {
            rootView.findViewById(R.id.ll_share_to).setVisibility(View.GONE);
        }
        getPresenter().getQuestionConfig();

        rootView.findViewById(R.id.ll_userManifestUrl).setOnClickListener(view -> {
            Fhad_WebPageActivity.openActivity(requireActivity(), URLConfig.userManifestUrl, "个人信息清单");
        });

        rootView.findViewById(R.id.ll_userManifestShareUrl).setOnClickListener(view -> {
            Fhad_WebPageActivity.openActivity(requireActivity(), URLConfig.userManifestShareUrl, "第三方信息共享清单");
        });
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_my;
    }

    @Override
    protected MyContract.VersionPresentImpl buildPresent() {
        return new MyContract.VersionPresentImpl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in setup, so the header follows a login or logout
        // done on another screen. Glide crops the avatar to a circle and falls back to the default
        // head drawable if loading fails.
        if (AppDelegate.appContext.isLogin()) {
            Glide.with(getContext()).load(AppDelegate.appContext.mUser.getAvatar()).apply(RequestOptions.circleCropTransform().error(R.drawable.me_img_touxiang)).into(iv_user_head);
            tv_user_name.setText(AppDelegate.appContext.mUser.getNickname());
            ll_login_out.setVisibility(View.VISIBLE);
            ll_user_cancle.setVisibility(View.VISIBLE);
        } else {
            // Clearing the name and hiding both rows undoes what an earlier logged-in resume
            // showed.
            iv_user_head.setImageResource(R.drawable.me_img_touxiang);
            tv_user_name.setText(null);
            ll_login_out.setVisibility(View.GONE);
            ll_user_cancle.setVisibility(View.GONE);
        }
    }

    /**
     * Of the ids bound here, only ll_contact_service reaches the final else branch. An id added to
     * this list but not to the chain would also open the service page.
     */
    @OnClick({R.id.ll_user_cancle, R.id.ll_advice, R.id.ll_order, R.id.ll_record, R.id.ll_agree, R.id.ll_question, R.id.ll_share_to, R.id.ll_check_version, R.id.ll_about_us, R.id.ll_clear_cache, R.id.fp_as_withdraw, R.id.ll_contact_service})
    public void onMenuClick(View view) {
        if (view.getId() == R.id.ll_user_cancle) {
            showDestroyUserDialog(getContext());
        } else if (view.getId() == R.id.ll_advice) {
            startActivity(new Intent(getContext(), AdviceActivity.class));
        } else if (view.getId() == R.id.ll_order) {
            // Orders need a session; without one the login screen opens instead and the tap does
            // nothing more.
            if (AppDelegate.appContext.isLogin()) {
                startActivity(new Intent(getContext(), OrderActivity.class));
            } else {
                BaseApplication.appContext.openLoginActivity(getActivity(), false);
            }
        } else if (view.getId() == R.id.ll_record) {
            startActivity(new Intent(getContext(), RecordActivity.class));
        } else if (view.getId() == R.id.ll_agree) {
            FragmentContainerHelper.startFragment(getContext(), FragmentContainerHelper.PAGE_USER_AGREEMENT);
        } else if (view.getId() == R.id.ll_question) {
            // url may still be null here if showQuestion has not been called yet.
            startActivity(new Intent(getContext(), QuestionActivity.class).putExtra("url", url));
        } else if (view.getId() == R.id.ll_share_to) {
            startActivity(new Intent(getContext(), ShareActivity.class));
        } else if (view.getId() == R.id.ll_check_version) {
            getPresenter().getNewVersion(true);
        } else if (view.getId() == R.id.ll_about_us) {
            startActivity(new Intent(getActivity(), AboutUsActivity.class));
        } else if (view.getId() == R.id.ll_clear_cache) {
            // size comes from the last setCacheSize call, so files written since then are not
            // counted in this check.
            if (size != 0L) {
                DialogMaker.showAlterDialog(getContext(), "确定清除缓存？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // After deleting under the base directory, size and the label are
                        // recomputed, so a second tap sees zero and shows the toast instead.
                        FileUtil.deleteFolderFile(AppFileConfig.getBaseDir().getAbsolutePath(), true);
                        setCacheSize();
                    }
                });
            } else {
                ToastUtil.showToastShort("应用很干净，不需要清理！");
            }

        } else if (view.getId() == R.id.fp_as_withdraw) {
            showWithdrawDialog();
        } else {
            startActivity(new Intent(getContext(), ServerH5Activity.class));
        }
    }

    /**
     * Progress dialog shown by clearAppData; kept in a field so the timer task can reach it.
     */
    private ProgressDialog loadingDialog;

    private void showWithdrawDialog() {

        // Confirming in the dialog calls clearAppData, which starts the data wipe.
        withdraDialog = new WithdraDialog(this.getContext(),R.style.Dialog_Fullscreen);
        withdraDialog.setOkCall(new WithdraDialog.OkCall() {
            @Override
            public void OkCall() {
                clearAppData();
            }
        });
        withdraDialog.show();

    }

    private void clearAppData() {
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("清除中，请稍后。。。");
        loadingDialog.show();
        // The one-second delay keeps the progress message visible before the wipe.
        // clearApplicationUserData also ends the app process, so the app does not continue past
        // it.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // wipes all of the app's user data
                ActivityManager am = (ActivityManager) AppDelegate.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                am.clearApplicationUserData();
            }
        }, 1000);
    }

    /**
     * Byte total of the base directory from the last setCacheSize; 0 makes the clear-cache tap
     * show only a toast.
     */
    long size = 0;

    private void setCacheSize() {
        size = folderSize(AppFileConfig.getBaseDir());
        // Formatter turns the byte count into short locale-aware text; for example, 1536 bytes
        // shows as about 1.5 kB.
        tv_cache_size.setText(android.text.format.Formatter.formatFileSize(getContext(), size));
    }

    /**
     * Recursive byte count. A path whose listFiles returns null (a plain file, or a missing or
     * unreadable path) contributes its own length, and a directory contributes the sum of its
     * children. For example, a folder holding files of 100 and 200 bytes plus an empty subfolder
     * gives 0 + 100 + 200 + 0 = 300.
     */
    private static long folderSize(java.io.File file) {
        java.io.File[] children = file.listFiles();
        long sum = children == null ? file.length() : 0;
        for (int i = 0; children != null && i < children.length; i++) {
            sum += folderSize(children[i]);
        }
        return sum;
    }

    @OnClick(R.id.ll_login_out)
    public void onLoginOut(View view) {
        getPresenter().loginOut(getActivity());
    }

    /**
     * Tapping the header opens login only when signed out; when signed in it does nothing.
     */
    @OnClick(R.id.rl_content)
    public void onUserInfo(View view) {
        if (!BaseApplication.appContext.isLogin()) {
            BaseApplication.appContext.openLoginActivity(getActivity(), false);
        }
    }

    /**
     * Contract callback that keeps the question url for the question row, overwriting any earlier
     * value.
     */
    @Override
    public void showQuestion(String url) {
        this.url = url;
    }

    public void destroyUser() {
        // The request runs on an io thread and its result arrives on the main thread, so success
        // can touch the UI. Only success is handled here, and it ends the local session.
        RetrofitHelper.getInstance().userCancel().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void success(BaseModel<Object> data) {
                        BaseApplication.appContext.setUserLogout(getActivity());
                    }
                });
    }

    /**
     * Not cancelable, so back or outside taps cannot close it. Only "是" starts destroyUser; "否"
     * just closes the dialog.
     */
    public void showDestroyUserDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否确认注销？（注销账户后所有数据都将删除）");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                destroyUser();
            }
        });
        builder.setNegativeButton("否", null);
        builder.setCancelable(false);
        builder.show();

    }
}
