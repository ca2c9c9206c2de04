/*
 * Builds, reads and lowers red-dot counts for module ids, using data from a RedDotBean. init
 * rebuilds two views over the same TreeNode objects. One is a nested map under the key root, which
 * getValue walks to read one node or to sum a whole branch. The other is a flat index from id to
 * node, which updateValue uses to change a count in place, so the nested view sees the change at
 * once; updateValue then posts a RedDotEvent on the default EventBus. Until init runs, and again
 * after clearData, getValue returns 0 and updateValue does nothing.
 */
package epd.config.bean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 各模块红点数目信息
 */
public class PlatformRedDotInfo {

    /**
     * Lazily created single instance returned by getInstance; init and clearData change the state
     * it holds for every caller.
     */
    private static PlatformRedDotInfo sPlatformRedDotInfo;

    /**
     * 按照树状结构存储各模块的红点数目，父模块可能包含多个子模块
     * 根节点为root
     * root下一级为：2，1，3，__kRechargeIdStr_，4
     * 2,1,4节点还有下一级，继续用map存储
     * 3和__kRechargeIdStr_没有子节点，直接存值
     */
    private Map<String, Object> mRedDotInfo;

    /**
     * moduleId -> 节点 的平铺索引，与mRedDotInfo共用同一批节点，
     * 用来快速定位并修改mRedDotInfo中对应的值
     */
    private Map<String, TreeNode> mSourceData;


    public static PlatformRedDotInfo getInstance() {
        // Checked once without the lock so later calls skip synchronization, and checked again
        // inside it so two threads that both passed the first check create only one instance.
        if (sPlatformRedDotInfo == null) {
            synchronized (PlatformRedDotInfo.class) {
                if (sPlatformRedDotInfo == null) {
                    sPlatformRedDotInfo = new PlatformRedDotInfo();
                }
            }
        }

        return sPlatformRedDotInfo;
    }

    /**
     * Replaces any earlier tree with one built from redDotBean; a null bean leaves the previous
     * maps, or nulls, as they were. Each count becomes a TreeNode that goes both into its parent
     * map and into mSourceData under the same id. For example, 3 news items and isMall() true give
     * 2-1 = 3 and 2-3 = 1, so getValue("2") returns 4.
     */
    public void init(RedDotBean redDotBean) {
        if (redDotBean != null) {
            mRedDotInfo = new HashMap<>();
            mSourceData = new HashMap<>();

            //社区+积分兑换
            int mNewsCount = redDotBean.getNews() == null ? 0 : redDotBean.getNews().size();
            Map<String, Object> mCommunityMap = new HashMap<>();
            // The 2-1 node exists only when there is at least one news item; with none the id is
            // absent from both maps, so updateValue("2-1") does nothing.
            if (mNewsCount > 0) {
                TreeNode newsNode = new TreeNode(redDotBean.getNews().size());
                mCommunityMap.put("2-1", newsNode);
                mSourceData.put("2-1", newsNode);
            }
            if (redDotBean.isMall()) {
                TreeNode mallNode = new TreeNode(1);
                mCommunityMap.put("2-3", mallNode);
                mSourceData.put("2-3", mallNode);
            }


            //个人中心
            Map<String, Object> mPersonMap = new HashMap<>();
            if (redDotBean.isPointTask()) {
                //任务
                TreeNode pointTaskNode = new TreeNode(1);
                mPersonMap.put("1-2", pointTaskNode);
                mSourceData.put("1-2", pointTaskNode);
            }
            // The 1-4 and 1-8 nodes are created even when their counts are zero, so after init
            // these ids are always in the index.
            TreeNode myMessageNode = new TreeNode(redDotBean.getMessage());
            mPersonMap.put("1-4", myMessageNode);
            mSourceData.put("1-4", myMessageNode);

            TreeNode commentNode = new TreeNode(redDotBean.getCommentAndLike());
            mPersonMap.put("1-8", commentNode);
            mSourceData.put("1-8", commentNode);


            //客服
            TreeNode csNode = new TreeNode(redDotBean.getCs());


            //充值
            TreeNode rechargeNode = new TreeNode(redDotBean.isStore() ? 1 : 0);


            //视频
            Map<String, Object> mVideoMap = new HashMap<>();

            //直播
            if (redDotBean.getLive() != null && redDotBean.getLive().size() > 0) {
                // A non-empty live list counts as one: the 4-2 node holds 1 whatever the size of
                // the list.
                if (mVideoMap.containsKey("4-2")) {
                    TreeNode treeNode = (TreeNode) mVideoMap.get("4-2");
                    treeNode.setValue(treeNode.getValue() + 1);
                } else {
                    TreeNode treeNode = new TreeNode(1);
                    mVideoMap.put("4-2", treeNode);
                    mSourceData.put("4-2", treeNode);
                }
            }

            //视频
            if (redDotBean.getVideo() != null && redDotBean.getVideo().size() > 0) {
                // Each video entry adds 1 to a node. Entries whose pType is 4-1 go to the 4-1
                // node, and all others go to a node keyed by their own type string, created the
                // first time that type appears. For example, two entries with pType 4-1 and one
                // with type 4-3 give 4-1 = 2 and 4-3 = 1.
                for (RedDotBean.VideoBean video : redDotBean.getVideo()) {
                    //收藏列表单独计数，其他按type计数
                    if ("4-1".equals(video.getpType())) {
                        if (mVideoMap.containsKey("4-1")) {
                            TreeNode treeNode = (TreeNode) mVideoMap.get("4-1");
                            treeNode.setValue(treeNode.getValue() + 1);
                        } else {
                            TreeNode treeNode = new TreeNode(1);
                            //收藏列表
                            mVideoMap.put("4-1", treeNode);
                            mSourceData.put("4-1", treeNode);
                        }
                    } else {
                        String type = video.getType();
                        if (mVideoMap.containsKey(type)) {
                            TreeNode treeNode = (TreeNode) mVideoMap.get(type);
                            treeNode.setValue(treeNode.getValue() + 1);
                        } else {
                            TreeNode treeNode = new TreeNode(1);
                            mVideoMap.put(type, treeNode);
                            // Type keys go into the same flat index as every other module id, so
                            // updateValue can reach them directly by type.
                            mSourceData.put(type, treeNode);
                        }
                    }
                }
            }


            Map<String, Object> mRedDotMap = new HashMap<>();
            mRedDotMap.put("2", mCommunityMap);
            mRedDotMap.put("1", mPersonMap);
            // Customer service and recharge are leaves directly under the top map, so
            // getValue("3") returns that node's own value rather than a sum.
            mRedDotMap.put("3", csNode);
            mRedDotMap.put("__kRechargeIdStr_", rechargeNode);
            mRedDotMap.put("4", mVideoMap);

            //将最外面的节点名称记为root
            mRedDotInfo.put("root", mRedDotMap);

            //客服和充值节点也存入平铺索引
            mSourceData.put("3", csNode);
            // Without these entries updateValue would ignore the ids 3 and __kRechargeIdStr_ and
            // post no event for them.
            mSourceData.put("__kRechargeIdStr_", rechargeNode);
        }
    }

    /**
     * 获取红点的数目。
     * 取值的规则如下:
     * 如果当前map中直接存在给定的key，且对应的是节点，那么直接返回该节点的值；
     * 如果对应的是map，那么递归累加该map中所有节点的值。
     * 否则递归进入各个子map中查找，返回第一个大于0的值。
     *
     * @param moduleId
     * @return
     */
    public int getValue(String moduleId) {
        // The search starts at mRedDotInfo, whose only key is root, so every module id is found
        // one level down through the recursive branch.
        return getValue(mRedDotInfo, moduleId);
    }

    /**
     * Returns 0 for a null or empty map, and also when the id is found nowhere below it.
     */
    private int getValue(Map<String, Object> map, String moduleId) {
        int value = 0;
        if (map != null && !map.isEmpty()) {
            if (map.containsKey(moduleId)) {
                //找到目标值
                if (map.get(moduleId) instanceof TreeNode) {
                    return ((TreeNode) map.get(moduleId)).getValue();
                }

                // A key that holds a map is a parent module, so its count is the sum of every node
                // beneath it; for example, getValue("1") adds 1-2, 1-4 and 1-8.
                return getAllValue((Map<String, Object>) map.get(moduleId));
            }

            //在子map中递归查找
            Set<String> set = map.keySet();
            // Child maps are searched in HashMap iteration order and the first positive result
            // wins. A match whose value is 0 does not stop the search, so the result is 0 only if
            // nothing positive is found.
            for (String id : set) {
                if (map.get(id) instanceof Map) {
                    int childVal = getValue((Map<String, Object>) map.get(id), moduleId);
                    if (childVal > 0) {
                        return childVal;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Sums every TreeNode in the map and, recursively, in any nested map; entries of any other
     * type add nothing.
     */
    private int getAllValue(Map<String, Object> map) {
        int value = 0;
        Set<String> set = map.keySet();
        for (String id : set) {
            if (map.get(id) instanceof TreeNode) {
                value += ((TreeNode) map.get(id)).getValue();
            } else if (map.get(id) instanceof Map) {
                value += getAllValue((Map<String, Object>) map.get(id));
            }
        }

        return value;
    }

    /**
     * 修改moduleId对应节点的值，只修改该moduleId对应的值，
     * 不修改其他moduleId对应的值
     *
     * @param moduleId
     */
    public void updateValue(String moduleId) {
        // Shorthand that lowers the count by one.
        updateValue(moduleId, 1);
    }

    /**
     * Subtracts value from the node for moduleId and notifies listeners. Unknown ids, and calls
     * made before init or after clearData, return early and post no event.
     */
    public void updateValue(String moduleId, int value) {
        //未记录的模块ID不处理
        if (mSourceData == null || !mSourceData.containsKey(moduleId)) {
            return;
        }

        TreeNode treeNode = mSourceData.get(moduleId);
        // The subtraction runs only while the count is above zero, so a node already at 0 stays at
        // 0; for example, a node at 2 lowered by 1 becomes 1. The event is posted in either case.
        if (treeNode.getValue() > 0) {
            treeNode.setValue(treeNode.getValue() - value);
        }
        //两个数据结构共用同一节点，值已同步，发送变化事件即可
        RedDotEvent redDotEvent = new RedDotEvent(moduleId);
        // Subscribers receive only the id and must call getValue to read the new count; any parent
        // sum that includes this node reflects the change too.
        EventBus.getDefault().post(redDotEvent);
    }

    /**
     * Empties both maps but keeps the map objects, so getValue returns 0 and updateValue ignores
     * every id until init runs again.
     */
    public void clearData() {
        if (mRedDotInfo != null) {
            mRedDotInfo.clear();
        }
        if (mSourceData != null) {
            mSourceData.clear();
        }
    }

    /**
     * Short names for kinds of module; none of them are the module id strings that the tree and
     * the index are keyed by.
     */
    public static class Constant {
        public static final String NEWS = "news";//资讯
        public static final String MALL = "mall";//积分商城
        public static final String POINT_TASK = "pointTask";//积分任务
        public static final String CS = "cs";//客服
        public static final String STORE = "store";//充值
        public static final String VIDEO = "video";//视频
    }

    //存入值的树状结构存储
    private static class TreeNode {
        /**
         * Mutable, so one instance can be held in both mRedDotInfo and mSourceData and a change
         * made through either is seen through the other.
         */
        private int value;

        public TreeNode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Posted by updateValue on the default EventBus; it carries the id that was passed in.
     */
    public static class RedDotEvent {
        private String moduleId;

        public RedDotEvent(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleId() {
            return moduleId;
        }
    }
}
