package com.lorvilio.allaboutus.models;

/**
 * One SMS exchanged with the sweetie's number, as read from the device's SMS store. The date is
 * the store's epoch milliseconds; outgoing is true for sent messages.
 */
public class SweetieMessage {

    private String body;
    private Long dateMiliseconds;
    private boolean outgoing;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Long getDateMiliseconds() {
        return dateMiliseconds;
    }

    public void setDateMiliseconds(Long dateMiliseconds) {
        this.dateMiliseconds = dateMiliseconds;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
    }

    @Override
    public String toString() {
        return "SweetieMessage{" +
                "body='" + body + '\'' +
                ", dateMiliseconds=" + dateMiliseconds +
                ", outgoing=" + outgoing +
                '}';
    }
}
