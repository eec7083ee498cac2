/*
 * Forwards position calls to the delegate service that ServiceLocator returns when the proxy is
 * built. Each method checks the service for null first. When no service is registered, the setters
 * and commands do nothing and the getters return fixed defaults.
 */
package cn.jaldetor.freshmarket.module.product.common;

import cn.jaldetor.freshmarket.module.base.bean.ChromeInfo;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;

public class PositionServiceProxy {
    /**
     * Set when the proxy is created. A null here turns every method below into a no-op or a
     * default return.
     */
    IPostionDelegateService service = ServiceLocator.getPositionService();

    public void release() {
        if (service != null) {
            service.release();
        }
    }

    public String getAddress() {
        // Empty string when there is no service.
        return service == null ? "" : service.getAddress();
    }

    public void setInterval(int interval) {
        if (service != null)
            service.setInterval(interval);
    }

    public int getLocationType() {
        // With no service the location type defaults to 2.
        return service == null ? 2 : service.getLocationType();
    }

    public ChromeInfo getChromeInfo() {
        // Null when there is no service, so callers must handle a null result.
        return service == null ? null : service.getChromeInfo();
    }

    public void stopTracking() {
        if (service != null)
            service.stopTracking();
    }

    public void setEnabled(boolean enabled) {
        if (service != null) {
            service.setEnabled(enabled);
        }
    }

    public void setForeground(boolean foreground) {
        if (service != null) {
            service.setForeground(foreground);
        }
    }

    public void setPage(String pageName) {
        if (service != null) {
            service.setPage(pageName);
        }
    }

    public void reportPosition(String pageName, String locationType, String chromeTag, String longtitude, String latitude) {
        if (service != null) {
            service.reportPosition(pageName, locationType, chromeTag, longtitude, latitude);
        }
    }

    public void refresh() {
        if (service != null) {
            service.refresh();
        }
    }
}
