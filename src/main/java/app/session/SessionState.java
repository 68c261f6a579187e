/*
 * Keeps the session token and user name in shared static fields.
 */
package app.session;

public class SessionState {
    public static String token = "";
    public static String userName = "";
}
