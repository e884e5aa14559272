// Stand-in for the Hyphenate (Easemob) chat SDK (not served by any registry): the message part of
// the chat service; this stand-in keeps no stored conversations.
package com.hyphenate.chat;

public class EMChatManager {
    EMChatManager() {
    }

    /** Loads the locally stored conversations into memory; the stand-in stores none. */
    public void loadAllConversations() {
    }
}
