/*
 * Plain mutable holder for the rating prompt's texts and store link, with no checks of its own, so
 * any field may be null until it is set. The getters and setters only read and write the fields,
 * and nothing in the bean ties the labels to the link.
 */
package com.talnora.krappcomment.bean;

/**
 * The rating prompt as the "appcomment" switch describes it: dialog title and message, the two
 * button labels, and the store page of this app.
 */
public class CommentBean {
    private String alertTitle;
    private String alertMessage;
    private String btn1Name;
    private String btn2Name;
    private String btnUrl;

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getBtn1Name() {
        return btn1Name;
    }

    public void setBtn1Name(String btn1Name) {
        this.btn1Name = btn1Name;
    }

    public String getBtn2Name() {
        return btn2Name;
    }

    public void setBtn2Name(String btn2Name) {
        this.btn2Name = btn2Name;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    @Override
    public String toString() {
        // Prints every field, with unset ones shown as "null", for logging.
        return "CommentBean{alertTitle=" + alertTitle + ", alertMessage=" + alertMessage + ", btn1Name="
                + btn1Name + ", btn2Name=" + btn2Name + ", btnUrl=" + btnUrl + "}";
    }
}
