/*
 * Package-private list of the social networks the profile screen tells apart.
 */
package net.garvolia.android.fragments.profile.profileFragment;

enum SocialType {
    INSTAGRAM,
    FACEBOOK,
    TIKTOK,
    LINKEDIN,
    GOOGLE
}
