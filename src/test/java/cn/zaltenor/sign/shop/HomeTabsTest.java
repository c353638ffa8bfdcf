/*
 * Tests the home screen's home tab and the sign tabs of HomeFragment, against the stub server
 * whose base URL setUp keeps. The first test waits for three font rows and two series rows,
 * follows a font, a series and a banner page to their intents, then clears the font list and
 * triggers pull to refresh to show that it loads again. The second test hosts HomeFragment alone,
 * waits for four tabs and three icons, and checks that an icon opens detail by sign type and that
 * a later tab loads its list. The bannerPage helper digs the first page out of the banner's
 * ViewPager.
 */
package cn.zaltenor.sign.shop;

import static cn.zaltenor.sign.shop.Shop.await;
import static cn.zaltenor.sign.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.stx.xhb.xbanner.XBanner;
import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.activity.GoodsDetailActivity;
import cn.zaltenor.sign.ui.activity.HomeActivity;
import cn.zaltenor.sign.ui.fragment.home.HomeFragment;
import cn.zaltenor.sign.ui.fragment.home.SignHomeFragment;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** J4: the home tab (banner, font and series lists, pull to refresh) and HomeFragment's sign tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * The stub server's base URL, which the banner's web intent is expected to carry.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        host = Shop.server().baseUrl();
    }

    @Test
    public void homeTabListsGoodsAndOpensThem() throws Exception {
        HomeActivity home = Shop.launch();
        RecyclerView fonts = home.findViewById(R.id.recycler_view1);
        await("home lists", () -> fonts.getChildCount() == 3 && ((RecyclerView) home.findViewById(R.id.recycler_view2)).getChildCount() == 2);
        assertTrue(texts(fonts).toString(), texts(fonts).containsAll(java.util.Arrays.asList("行书签名", "连笔签名", "商务签名")));
        assertTrue(texts(home.findViewById(R.id.recycler_view2)).contains("艺术套餐"));

        // The second font row opens detail with font_id "2", and the first series row with
        // series_id "1".
        fonts.getChildAt(1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("font_id"));
        ((RecyclerView) home.findViewById(R.id.recycler_view2)).getChildAt(0).performClick();
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("series_id"));

        XBanner banner = home.findViewById(R.id.banner);
        // Banner pages are added asynchronously, so the wait runs until bannerPage finds one.
        await("banner", () -> bannerPage(banner) != null);
        bannerPage(banner).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(host + "files/pages/web.html", web.getStringExtra("url"));

        // pull to refresh loads the lists again
        ((RecyclerAdapter) fonts.getAdapter()).setDataHolders(new ArrayList<>());
        await("cleared", () -> fonts.getChildCount() == 0);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        await("reloaded", () -> fonts.getChildCount() == 3);
    }

    /**
     * Scans the banner's children for a ViewPager, keeping the last one found; gives null while
     * there is no pager or it has no page yet, which lets await poll.
     */
    private static View bannerPage(XBanner banner) {
        androidx.viewpager.widget.ViewPager pager = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof androidx.viewpager.widget.ViewPager) {
                pager = (androidx.viewpager.widget.ViewPager) banner.getChildAt(i);
            }
        }
        return pager == null || pager.getChildCount() == 0 ? null : pager.getChildAt(0);
    }

    @Test
    public void signTabsShowEachTypeAndTheIconMenu() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches HomeFragment synchronously inside a bare activity, so its views can
        // be looked up right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        await("tabs", () -> tabs.getTabCount() == 4);
        // The tab pages are held by HomeFragment's child fragment manager, not by the activity's.
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof SignHomeFragment); // pages are its own
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
        assertEquals("大师签名", tabs.getTabAt(1).getText().toString());
        RecyclerView icons = host.findViewById(R.id.recycler_view);
        await("icons", () -> icons.getChildCount() == 3);
        // The second icon opens detail with sign_type art.
        icons.getChildAt(1).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("art", detail.getStringExtra("sign_type"));

        // Selecting the fourth tab has to load that tab's list, which contains the business sign.
        tabs.getTabAt(3).select();
        await("business signs", () -> texts(host.getWindow().getDecorView()).contains("商务签名"));
    }
}
