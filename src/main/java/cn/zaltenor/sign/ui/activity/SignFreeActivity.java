/*
 * Renders a typed name in a randomly picked font, then saves that rendering as a JPEG in the app's
 * media folder or shares it through ShareSDK to Wechat or WechatMoments. Fonts are loaded once in
 * initializeView, before the first showName call, because showName indexes into that list. Sharing
 * sends either the link and texts held by the ShareModel or the rendered text view as an image.
 * The ShareSDK callbacks post a message code to the handler, which turns it into a toast.
 */
package cn.zaltenor.sign.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feichongtech.permissions.manager.PermissionsManager;
import cn.zaltenor.sign.R;
import cn.zaltenor.sign.util.CommonUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.base.BaseActivity;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.TypeFaceModel;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.utils.BitmapUtil;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.mivovio.thllibrary.utils.flyn.Eyes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.litepal.LitePal;

/**
 * 免费签名
 */
public class SignFreeActivity extends BaseActivity {

    @BindView(R.id.tv_sign_result)
    TextView tv_sign_result;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.bt_save)
    Button bt_save;
    /**
     * Holds the bundled asset font first, then each database-recorded font file that loads.
     * showName picks one by random index, so this list must be non-empty before it runs.
     */
    private List<Typeface> typefaces = new ArrayList<>();

    @BindView(R.id.view)
    View mView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_share_fri)
    LinearLayout llShareFri;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;

    /**
     * Decides in onShare whether a link share or an image share is sent; it is created in
     * initializeView.
     */
    ShareModel model;

    /**
     * Used as both the text and the link of the image share built in toShare.
     */
    String url = "http://download.app.example/download.php";
    /**
     * Carries share outcomes from the ShareSDK listener to the thread that created this handler,
     * where the toasts are shown; the three codes match those posted in shareToThirdPlat.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 分享完成
                case 4369:
                    // Only a completed share touches the save button; errors and cancels only show
                    // a toast.
                    bt_save.setEnabled(true);
                    ToastUtil.showToastLong("分享成功");
                    break;
                // 分享出错
                case 4370:
                    ToastUtil.showToastLong("分享失败");
                    break;
                // 分享取消
                case 4371:
                    ToastUtil.showToastLong("分享取消");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_sign_free;
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        Eyes.setViewHeight(this, mView);
        Eyes.translucentStatusBar(this, false);

        tvTitle.setText("免费签名");
        ivBack.setVisibility(View.VISIBLE);
        model = new ShareModel();
        model.getObject();

        loadTypefaces();

        btConfirm.setOnClickListener(v -> {
            // Empty input is ignored, and a name that CommonUtils.checkEdit rejects leaves the
            // current result unchanged.
            if (!TextUtils.isEmpty(etInputContent.getText().toString())) {
                String name = etInputContent.getText().toString();
                if (!CommonUtils.checkEdit(name, "master")) return;
                showName(name);
            }
        });

        bt_save.setOnClickListener(v -> {
            // Saving waits on the storage permission request: the result view is written only when
            // the callback reports the permission allowed, otherwise a refusal toast is shown.
            PermissionsManager.INSTANCE.init()
                    .setPermissionsData(
                            "存储权限：下载签名到本地，我们需要您的存储权限。",
                            new ArrayList<>()
                    )
                    .setPermissionsSdList(true)
                    .request(v.getContext(), allowed -> {
                        if (allowed) {
                            saveBitmap(tv_sign_result);
                        } else {
                            ToastUtil.showToastLong("您拒绝我们的权限。我们无法为您服务哦！");
                        }
                        // The callback has to return a value, so null is returned after both
                        // branches.
                        return null;
                    });
        });

        // Shows a sample text on open, so the result view starts out with text in a random font.
        showName("签名设计");
    }

    private void showName(String name) {
        // Hides the keyboard before showing the result, both for a confirmed entry and for the
        // initial sample text.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInputContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // 随机选择一种字体
        int index = (int) (Math.random() * typefaces.size());
        // index is in 0..size-1. For example, with 3 fonts, Math.random() of 0.99 gives 2.
        tv_sign_result.setText(name);
        tv_sign_result.setTypeface(typefaces.get(index));
    }

    private void loadTypefaces() {
        // The asset font is added unconditionally and first, so typefaces has at least one entry
        // even when the database holds none.
        typefaces.add(Typeface.createFromAsset(getAssets(), "MaokenYingBiKaiShuJ.ttf"));
        List<TypeFaceModel> all = LitePal.findAll(TypeFaceModel.class);
        if (all != null) {
            for (TypeFaceModel model : all) {
                try {
                    Typeface typeface = Typeface.createFromFile(model.getPath());
                    typefaces.add(typeface);
                } catch (Exception e) {
                    // A record whose file cannot be loaded as a font is deleted, so later launches
                    // stop trying it; the remaining fonts still load.
                    model.delete();
                }
            }
        }
    }

    @OnClick({R.id.ll_share_fri, R.id.ll_share_wx})
    public void onShare(View view) {
        // Image share when the model has no url or its is_switch is anything but 1; link share
        // only when a url is set and is_switch equals 1. The ll_share_wx row maps to position 0
        // and the other row to 1, so a tap on ll_share_fri with a url and is_switch 1 sends a
        // WechatMoments link share.
        if (TextUtils.isEmpty(model.getUrl()) || model.getIs_switch() != 1) {
            toShare(view.getId() == R.id.ll_share_wx ? 0 : 1);
        } else {
            toShareObject(view.getId() == R.id.ll_share_wx ? 0 : 1);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    private void toShareObject(int position) {
        // Position 0 targets Wechat.NAME and any other value targets WechatMoments.NAME.
        Platform.ShareParams params = null;
        String aimPlat;
        if (position == 0) {
            params = new Platform.ShareParams();
            aimPlat = Wechat.NAME;
        } else {
            params = new Platform.ShareParams();
            aimPlat = WechatMoments.NAME;
        }
        //组合分享内容
        params.setText(model.getDescription());
        //标题\标记
        params.setTitle(model.getTitle());
        //链接
        params.setUrl(model.getUrl());
        //网络图片
        params.setImageUrl(model.getIcon());
        //分享类型
        params.setShareType(4);
        shareToThirdPlat("手机微信", aimPlat, params);
    }

    private void toShare(int position) {
        Platform.ShareParams params = null;
        String aimPlat;
        if (position == 0) {
            params = new Platform.ShareParams();
            aimPlat = Wechat.NAME;
            params.setShareType(4);
        } else {
            params = new Platform.ShareParams();
            aimPlat = WechatMoments.NAME;
            params.setShareType(4);
        }
        //标题\标记
        params.setTitle("来自" + getString(R.string.app_name) + "的分享");
        //链接
        params.setText(url);
        params.setUrl(url);

        // The image is a fresh bitmap of the result view, so it carries the last name and font
        // shown.
        Bitmap bitmap = convertViewToBitmap(tv_sign_result);
        params.setImageData(bitmap);
        shareToThirdPlat("手机微信", aimPlat, params);
    }

    //View转为Bitmap
    private Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED in both directions gives the bitmap the view's natural
        // content size, such as the width of the rendered name in its font, rather than the space
        // the layout gives it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    /**
     * 分享到第三方
     */
    public void shareToThirdPlat(String appName, String aimPlat, Platform.ShareParams params) {
        //分享平台(Wechat.NAME:微信好友、  WechatMoments.NAME:微信朋友圈)
        Platform wechat = ShareSDK.getPlatform(aimPlat);
        // When the client app is missing, the user gets a toast naming appName and nothing is shared.
        if (!wechat.isClientValid()) {
            ToastUtil.showToastShort(getString(R.string.not_install_app,appName));
        } else {
            // The listener is set on the platform object on every call, and each callback maps to
            // one handler code: complete 4369, error 4370, cancel 4371.
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    handler.sendEmptyMessage(4369);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    handler.sendEmptyMessage(4370);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    handler.sendEmptyMessage(4371);
                }
            });
            //执行分享操作
            wechat.share(params);
        }
    }

    public void saveBitmap(View view) {
        try {
            // A null view does nothing and shows no toast.
            if (view != null) {
                // The drawing cache captures the view at its on-screen size, unlike
                // convertViewToBitmap, which remeasures it.
                view.setDrawingCacheEnabled(true);
                Bitmap drawingCache = view.getDrawingCache();
                File file = BitmapUtil.saveBitmapAsFile(drawingCache,
                        AppFileConfig.getMediaFile().getAbsolutePath() + "/" + UUID.randomUUID().toString() + ".jpg");
                if (file.exists()) {
                    // The media scanner broadcast makes the new file visible to gallery apps; the
                    // success toast appears only if the file exists after writing.
                    BaseApplication.appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    ToastUtil.showToastLong("保存成功，文件已保存至您的相册。");
                }
                // The view drops its drawing cache after writing, so the next save draws anew. Any
                // exception on the way, including a null cache, ends in the failure toast.
                view.destroyDrawingCache();
            }
        } catch (Exception e) {
            ToastUtil.showToastLong("保存失败！");
            e.printStackTrace();
        }
    }
}
