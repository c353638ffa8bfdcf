/*
 * Shows a swipeable series of full-screen guide images whose drawable ids come in the launching
 * intent, with a confirm button on the last page only. initializeView reads the ids and hands them
 * to loadBannerData. That method sets the image loader, builds the page list and adds a page
 * listener that toggles the button against total. Pressing the button opens the login screen and
 * closes this one.
 */
package cn.zaltenor.sign.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.zaltenor.sign.R;
import cn.stx.xhb.xbanner.XBanner;
import cn.stx.xhb.xbanner.entity.LocalImageInfo;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.utils.flyn.Eyes;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseAppActivity {

    XBanner banner;
    Button btConfirm;
    /**
     * Intent extra key for an integer ArrayList of image resource ids; without it the list is null
     * and loadBannerData fails at ids.size().
     */
    public static final String TAG_IMG_IDS = "tag_img_ids";

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.hideNavigationBar();
        Eyes.translucentStatusBar(this, false);

        banner = findViewById(R.id.banner);
        btConfirm = findViewById(R.id.bt_confirm);
        // Hidden at first; onPageSelected reveals it only on the last page, and a single page shows it
        // at once.
        btConfirm.setVisibility(View.GONE);
        btConfirm.setOnClickListener(view -> {
            BaseApplication.appContext.openLoginActivity(this, true);
            // Finishing right after opening login means going back from the login screen does not
            // return to the guide.
            finish();
        });

        List<Integer> ids = getIntent().getIntegerArrayListExtra(TAG_IMG_IDS);
        loadBannerData(ids);
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_guide;
    }


    /**
     * Page count, set before the page listener is attached so its comparisons use the current list
     * size.
     */
    public  int total = 0;

    private void loadBannerData(List<Integer> ids) {
        total = ids.size();
        // With zero ids, total is 0, no page index ever matches, and the button never appears.
        btConfirm.setVisibility(total == 1 ? View.VISIBLE : View.GONE);
        banner.loadImage((banner, model, view, position) -> {
            // Each model is a LocalImageInfo built below, and getXBannerUrl returns its Integer
            // resource id, which Glide loads into the page's ImageView.
            Integer imageRes = ((LocalImageInfo) model).getXBannerUrl();
            Glide.with(view.getContext())
                    .load(imageRes)
                    .into((ImageView) view);
        });
        List<LocalImageInfo> list = new ArrayList<>();
        for (Integer id : ids) list.add(new LocalImageInfo(id));
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                btConfirm.setVisibility(total == position + 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setBannerData(list);
    }

}
