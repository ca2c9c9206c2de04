package epd.module.common.view;

import epd.base.BaseWebFragment;
import epd.event.util.PlatformEventUtil;

/**
 * A platform web page module: loads the url handed in the arguments, with the JS bridge.
 * Created by reflection from {@link epd.module.common.base.bean.BaseModuleInfo}, so it keeps a public
 * no-argument constructor.
 */
public class CommonWebFr extends BaseWebFragment {

    @Override
    protected String getModuleId() {
        // Read from this fragment's arguments, so whoever creates the page must put the module id
        // there.
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
}
