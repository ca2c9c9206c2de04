package epd.event.bean;

/**
 * Event of a platform page or button, carrying the trace id that ties it to the login session.
 */
public class PageEventEntity extends BaseEventEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setTraceId is called; toString then prints traceId=null.
     */
    private String traceId;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        return super.toString() + ", traceId=" + traceId;
    }
}
