/*
 * Notification data with a title, body, image and a type from a fixed enum. The constructor is
 * private, so instances come from code inside the class or from reflection-based deserialization.
 */
package com.solvovex.android.core.notification;

public class DataPayload {

    public String title;
    public String body;
    public String image;
    public NotificationType type;


    private DataPayload(String title, String body, String image, NotificationType type){
        this.title = title;
        this.body = body;
        this.image = image;
        this.type = type;
    }


    public enum NotificationType{
        NOTIFICATION_ORDER_SUCCESS,
        NOTIFICATION_ORDER_FAILURE,
        NOTIFICATION_DEFAULT
    }

}
