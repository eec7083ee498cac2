package cn.jaldetor.freshmarket.module.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.ListRefreshEvent;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;
import cn.jaldetor.freshmarket.module.position.address.manager.AddressStore;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.a.a.c;
import com.tencent.a.a.e;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PositionDelegateServiceTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = PositionTestSupport.startBackend();
    }

    @Test
    public void theStartTakesTheLastOrderAddressThenTheDeviceLocationWithoutOne() throws InterruptedException {
        IPostionDelegateService service = (IPostionDelegateService)
                ARouter.getInstance().build("/position/service_location").navigation();
        List<ListRefreshEvent> events = new ArrayList<>();
        RxBus.getInstance().subscribe(ListRefreshEvent.class, events::add);

        // The start: the user's default address, then its area's chrome info.
        assertTrue(PositionTestSupport.waitFor(() -> "S3101".equals(service.getStationCode())));
        assertEquals("310104", service.getAddressCode());
        assertEquals("徐汇区漕溪北路88号", service.getLocationText());

        // The start's own location request (no fix was pushed) ends by its 3 s timeout: let it end
        // before the second request, so it cannot overwrite that request's location.
        Thread.sleep(3500);
        ShadowLooper.idleMainLooper();

        // Without addresses the device location wins over the IP's city: the nearest place names it.
        server.state().addresses().clear();
        service.requestLocation();
        // The location stream takes its emitter on an io thread: the fix comes once it listens.
        Thread.sleep(300);
        e.a(RuntimeEnvironment.getApplication()).pushLocation(new c(39.9091, 116.4591));
        assertTrue(PositionTestSupport.waitFor(() -> "S1101".equals(service.getStationCode())));
        assertEquals("110105", service.getAddressCode());
        assertEquals("国贸商城", service.getLocationText());
        assertEquals("北京市", AddressStore.getCityName());
        assertEquals("39.909,116.459", service.getCurrentLat() + "," + service.getCurrentLng());
        ListRefreshEvent last = events.get(events.size() - 1);
        assertTrue(last.success);
    }
}
