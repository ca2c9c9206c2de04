package epd.module.community;

import epd.module.common.view.CommonWebFr;

/**
 * The community module (menu id "2"): the community web page with the JS bridge.
 */
public class CommunityWebFr extends CommonWebFr {
}
