/*
 * Read-only shape of the tab list reply: a code, a message, and a list of tab nodes. The nodes are
 * one recursive type, so a tab and each of its collections share the same fields. Any field that
 * was not filled in reads as null or 0.
 */
package epd.module.video.bean;

import java.util.List;

/**
 * Reply of v3/mediaModule/getMediaModules.shtml: the video tabs, each possibly with a sub-list
 * (collections).
 */
public class VideoModuleDataBean {
    private String code;
    private String message;
    /**
     * Null when the reply has no data.
     */
    private List<SubListBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<SubListBean> getData() {
        return data;
    }

    public static class SubListBean {
        private String name;
        private String typeMark;
        private String id;
        private int count;
        private String image;
        private String description;
        /**
         * Holds nodes of this same class, so the nesting can go deeper than one level. It is null
         * when a node has no sub-list.
         */
        private List<SubListBean> subList;

        public String getName() {
            return name;
        }

        public String getTypeMark() {
            return typeMark;
        }

        public String getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }
    }
}
