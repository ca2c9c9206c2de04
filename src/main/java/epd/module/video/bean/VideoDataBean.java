/*
 * Read-only shape of a paged list reply: a code string, then a data object holding page counters
 * and a list of items. Every class here has only getters, and nothing in them sets a field. Any
 * value that was not filled in reads as null or 0.
 */
package epd.module.video.bean;

import java.util.List;

/**
 * Reply of v3/video/list: one page (0-based) of the videos of a tab.
 */
public class VideoDataBean {
    /**
     * Kept as the raw reply string. Nothing here checks whether it means success.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both counters read 0 when absent. A missing totalPage therefore cannot be told apart
         * from a reply that reports zero pages.
         */
        private int totalPage;
        private int currentPage;
        /**
         * Null when the reply carries no list, so check it before iterating.
         */
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String pic;
            private String url;
            /** live start and end, in ms */
            private long liveBeginTime;
            /**
             * Uses the same unit as liveBeginTime, and reads 0 when absent.
             */
            private long liveEndTime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }

            public long getLiveBeginTime() {
                return liveBeginTime;
            }

            public long getLiveEndTime() {
                return liveEndTime;
            }
        }
    }
}
