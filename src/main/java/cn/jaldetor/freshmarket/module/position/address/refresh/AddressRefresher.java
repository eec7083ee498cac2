package cn.jaldetor.freshmarket.module.position.address.refresh;

import cn.jaldetor.freshmarket.module.base.event.PresenterEvent;
import cn.jaldetor.freshmarket.module.position.address.manager.AddressStore;
import cn.jaldetor.freshmarket.module.position.address.manager.AppAddressManager;

import de.greenrobot.event.EventBus;

/**
 * Sets the current address up again: posts a PresenterEvent with the user address chosen last, which
 * AppAddressManager answers by asking for its chrome info, or by locating the device when there is
 * none.
 */
public class AddressRefresher {

    private static final AddressRefresher INSTANCE = new AddressRefresher();

    public static AddressRefresher getInstance() {
        return INSTANCE;
    }

    /**
     * @param useLastAddress start from the user address chosen last, if any
     * @param type           the event type; AppAddressManager handles type 1
     */
    public void refresh(boolean useLastAddress, int type) {
        // Makes sure the manager is registered before the event goes out.
        AppAddressManager.getInstance();
        EventBus.getDefault().post(new PresenterEvent(type, useLastAddress && AddressStore.getUserAddress() != null,
                AddressStore.getUserAddress()));
    }
}
