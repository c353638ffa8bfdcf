package cn.zaltenor.sign;
import static org.junit.Assert.assertEquals;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void resources() {
    assertEquals("签名设计", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    assertEquals(2131296394, R.id.bt_check_order);
    new androidx.appcompat.app.AppCompatActivity();
  }
}
