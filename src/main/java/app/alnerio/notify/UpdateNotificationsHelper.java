/*
 * Has one static method with an empty body; a call to touch does nothing beyond loading the class.
 */
package app.alnerio.notify;

public abstract class UpdateNotificationsHelper {

    public static void touch() {
    }
}
