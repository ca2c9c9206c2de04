/*
 * Names modules and gives the module id strings that PlatformRedDotInfo uses as keys. Top-level
 * ids are single values, and child ids are written parent-child; for example, 2-3 sits under 2.
 */
package epd.config.constant;

public class ModuleConstants {
    public static final class Module {
        public static final String MODULE_CS="Module_CS";
        public static final String MODULE_COMMUNITY="Module_Community";
        public static final String MODULE_PERSON="Module_Person";
        public static final String MODULE_VIDEO="Module_Video";
        public static final String MODULE_RECHARGE="Module_Recharge";
    }

    public static final class BaseModuleId{
        public static final String VIDEO_ID="4";
        public static final String COMMUNITY_ID="2";
        public static final String CS_ID="3";
        /**
         * The recharge id is not numeric like the others; PlatformRedDotInfo puts it directly
         * under the top map as a leaf.
         */
        public static final String RECHARGE_ID="__kRechargeIdStr_";
        public static final String PERSON_ID="1";
    }

    public static final class PersonModuleId{
        public static final String MY_TASK="1-2";
        public static final String MY_MESSAGE="1-4";
        public static final String COMMENT_MESSAGE="1-8";
    }

    public static final class CommunityModuleId{
        public static final String SUMMARY_MODULE_ID="2-1";
        public static final String POINT_MALL_MODULE_ID="2-3";
    }

    /**
     * PlatformRedDotInfo.init creates no nodes for these 3-x ids, so they hold no count of their
     * own there, and id 3 is a single leaf.
     */
    public static final class CSModuleId{
        public static final String STAFF_SERVICE="3-1";
        public static final String RESPONSE="3-2";
        public static final String VIP_SERVICE="3-3";
    }

    public static final class VideoModuleId{
        public static final String COLLECTION="4-1";
        public static final String LIVE="4-2";
        public static final String GAME_VIDEO="4-3";
    }
}
