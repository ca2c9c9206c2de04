/*
 * Supplies BaseRechargeWebFragment with its page URL. The URL is built from the platform's
 * StoreAddress, with its host set to the payForward_toPayByPlatform.shtml endpoint under the
 * preferred pay URL.
 */
package epd.module.recharge;

import epd.base.BaseRechargeWebFragment;
import epd.config.PlatformContext;
import epd.config.bean.StoreAddress;
import epd.event.util.PlatformEventUtil;

/**
 * 储值Fragment
 */
public class RechargeWebFr extends BaseRechargeWebFragment {

    @Override
    protected String getUrl() {
        return createUrl();
    }

    private String createUrl() {
        PlatformContext platformContext = PlatformContext.getInstance();
        String efunPayPreferredUrl = (String) platformContext.getPlatUrlMaps().get("efunPayPreferredUrl");
        StoreAddress storeAddress = platformContext.getStoreAddress();

        // With no store address, the page URL is the empty string.
        if (storeAddress == null) {
            return "";
        }
        storeAddress.setHost(efunPayPreferredUrl + "payForward_toPayByPlatform.shtml?");
        return storeAddress.buildAddress(StoreAddress.class);
    }

    /**
     * Only delegates to the parent. Overriding it here makes the protected method reachable from
     * RechargeContainFr in this package, which the back button needs.
     */
    @Override
    protected void reLoad() {
        super.reLoad();
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
}
