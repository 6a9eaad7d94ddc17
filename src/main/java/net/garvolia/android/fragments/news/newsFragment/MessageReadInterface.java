/*
 * Callback that receives the uuid of a message reported as read.
 */
package net.garvolia.android.fragments.news.newsFragment;

public interface MessageReadInterface {
    void onMessageRead(String messageUuid);
}
