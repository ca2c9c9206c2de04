package epd.config.bean;

import java.util.List;

/**
 * Reply of the red-dot request (v3/redPoint/showRedPoints), read at the top level of the reply.
 */
public class RedDotBean {
    private List<Object> news;
    /**
     * A key missing from the reply reads as false under Gson, the same as no red dot.
     */
    private boolean mall;
    private boolean pointTask;
    /**
     * These are counts, not flags. 0 means no dot, and a missing key also reads as 0.
     */
    private int message;
    private int commentAndLike;
    private int cs;
    private boolean store;
    /**
     * Null rather than empty when the reply omits the list, so check before iterating.
     */
    private List<LiveBean> live;
    private List<VideoBean> video;

    public List<Object> getNews() {
        return news;
    }

    public boolean isMall() {
        return mall;
    }

    public boolean isPointTask() {
        return pointTask;
    }

    public int getMessage() {
        return message;
    }

    public int getCommentAndLike() {
        return commentAndLike;
    }

    public int getCs() {
        return cs;
    }

    public boolean isStore() {
        return store;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    /** A live broadcast not yet seen. */
    public static class LiveBean {
        private int id;

        public int getId() {
            return id;
        }
    }

    /** A video not yet seen, with the tab (type mark) it belongs to. */
    public static class VideoBean {
        private int id;
        private String type;
        /**
         * Gson maps the JSON key pType by this field name; the getpType getter name plays no part
         * in it.
         */
        private String pType;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getpType() {
            return pType;
        }
    }
}
