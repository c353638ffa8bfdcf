/*
 * Tests the home screen's custom tab and the SignSingleFragment behind it, against the stub server
 * started in setUp. One test opens the home screen, switches to the tab and waits for two grid
 * rows. It then checks the first row's texts, the fragment's sign_type argument and the detail
 * intent that a tap starts. The other test hosts the fragment with an unknown type and expects the
 * server's message and an empty grid. The grid helper finds the list inside whichever
 * SignSingleFragment is attached.
 */
package cn.zaltenor.sign.shop;

import static cn.zaltenor.sign.shop.Shop.await;
import static cn.zaltenor.sign.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.activity.GoodsDetailActivity;
import cn.zaltenor.sign.ui.activity.HomeActivity;
import cn.zaltenor.sign.ui.fragment.home.SignSingleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J5: the custom tab lists the "master" signs through getSignData; a tap opens goods detail. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabTest {
    @Before
    public void setUp() throws Exception {
        Shop.server();
    }

    @Test
    public void customTabListsMasterSigns() throws Exception {
        HomeActivity home = Shop.launch();
        await("home tab", () -> home.findViewById(R.id.recycler_view1) != null);
        home.findViewById(R.id.mcb_custom).performClick();
        // grid can be null before the fragment and its view exist, so the null test comes before
        // the count.
        await("custom list", () -> grid(home) != null && grid(home).getChildCount() == 2);
        assertEquals(Arrays.asList("行书签名", "¥19.90"), texts(grid(home).getChildAt(0)).subList(0, 2));
        assertEquals("master", home.getSupportFragmentManager().getFragments().stream() // the tab's own arguments
                .filter(f -> f instanceof SignSingleFragment).findFirst().get().requireArguments().getString("sign_type"));
        RecyclerView grid = grid(home);
        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row stands for the goods with font id "1", and a tap passes that id as a
        // string extra.
        assertEquals("1", detail.getStringExtra("font_id"));
    }

    /**
     * Gives null while no SignSingleFragment is attached, so await can keep polling until the tab
     * has been created.
     */
    private static RecyclerView grid(HomeActivity home) {
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SignSingleFragment)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.recycler_view)).findFirst().orElse(null);
    }

    @Test
    public void unknownTypeShowsTheServerMessage() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its request for the unknown type has
        // already started when the wait begins.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SignSingleFragment.newInstance("9", "nosuch")).commitNow();
        await("toast", () -> "没有该类型的签名".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((RecyclerView) host.findViewById(R.id.recycler_view)).getChildCount() == 0);
    }
}
