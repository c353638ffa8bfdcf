/*
 * Plain stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), written for this project: the
 * signed-in account of a platform. The stand-in never signs anyone in, so it holds no user data.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    /** The account as a JSON object; always empty here, since no sign-in ever completes. */
    public String exportData() {
        return "{}";
    }
}
