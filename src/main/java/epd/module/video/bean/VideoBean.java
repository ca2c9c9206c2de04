/*
 * Mutable holder for one row of the video list, with one getter and setter per field and no
 * checks. Fields left unset stay null for strings and 0 for ints. Any code can change a row after
 * it has been built.
 */
package epd.module.video.bean;

/**
 * One row of the video list. videoType: 1 video, 2 live broadcast, 3 collection (a sub-list),
 * 4 header of a collection.
 */
public class VideoBean {
    /**
     * Stays 0 until it is set, and 0 matches none of the listed row types.
     */
    private int videoType;
    private String title;
    /**
     * A plain int with no range check, so a negative value is kept as it is.
     */
    private int count;
    private String id;
    private String pic;
    private String description;
    private String typeMark;
    private String url;
    /**
     * Kept as a string. Nothing here parses it or compares it against known states.
     */
    private String liveState;

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTypeMark() {
        return typeMark;
    }

    public void setTypeMark(String typeMark) {
        this.typeMark = typeMark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLiveState() {
        return liveState;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }
}
