package epd.module.common.base;

import epd.base.BaseFragment;

/**
 * Base of the module pages that host other views or child fragments (recharge, video, customer
 * service) inside the container activity, as opposed to the plain web pages.
 */
public abstract class BaseContainFragment extends BaseFragment {
}
