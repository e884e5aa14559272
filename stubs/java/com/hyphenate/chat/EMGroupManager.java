// Stand-in for the Hyphenate (Easemob) chat SDK (not served by any registry): the group part of
// the chat service; this stand-in keeps no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /** Loads the locally stored groups into memory; the stand-in stores none. */
    public void loadAllGroups() {
    }
}
