/*
 * Builds a Facebook Graph picture URL for a user id, asking for the normal size.
 */
package net.garvolia.android.entity.data;

public final class ProfileService {

    public static final ProfileService INSTANCE = new ProfileService();
    private ProfileService() {}

    public static String getFacebookImageUrl(String userId) {
        // A null id yields null rather than a URL.
        if (userId == null) {
            return null;
        }

        return "https://graph.Facebook.com/" + userId + "/picture?type=normal";
    }
}
