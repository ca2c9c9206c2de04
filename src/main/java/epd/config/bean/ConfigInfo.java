package epd.config.bean;

import java.util.List;

/**
 * Reply of the platform's menu switch request (cdkg/get): code "e1000" on success and the menu
 * tree, whose entries are switched on by isOpen (and, for test entries, only on a dev server).
 */
public class ConfigInfo {
    private String code;
    private DataBean data;

    /**
     * Only "e1000" marks success. Check the code before using data.
     */
    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SubListBean> menuSwitch;
        /**
         * Entries marked test are opened only when this is true.
         */
        private boolean dev;

        public List<SubListBean> getMenuSwitch() {
            return menuSwitch;
        }

        public boolean isDev() {
            return dev;
        }
    }

    /**
     * One menu entry: its id ("1" person, "2" community, "3" customer service, "4" video and their
     * "n-m" children), the page url, the switch flags, the event reported on opening, and children.
     */
    public static class SubListBean {
        private String id;
        private String url;
        /**
         * The field is named isOpen so Gson matches the JSON key by field name; that is why the
         * getter reads isIsOpen.
         */
        private boolean isOpen;
        private boolean test;
        private String eventName;
        /**
         * Gson leaves this null when the key is missing, so an entry without children has a null
         * list, not an empty one.
         */
        private List<SubListBean> subList;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIsOpen() {
            return isOpen;
        }

        public boolean isTest() {
            return test;
        }

        public String getEventName() {
            return eventName;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }
    }
}
