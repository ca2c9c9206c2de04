/*
 * Holds the title and text of one push message. It is a Serializable bean with no checks, so
 * either field stays null until it is set.
 */
package com.talnora.push.client.bean;

import java.io.Serializable;

/**
 * One push message shown in the notification (NotificationUtil stacks them).
 */
public class NotificationMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
