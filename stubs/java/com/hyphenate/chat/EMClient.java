// Stand-in for the Hyphenate (Easemob) chat SDK (not served by any registry): a plain stand-in for
// the chat sign-in service. Login succeeds for any non-empty user name and password.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error code for an empty user name. */
    public static final int ERROR_INVALID_USER_NAME = 101;
    /** Error code for an empty password. */
    public static final int ERROR_INVALID_PASSWORD = 102;

    private static EMClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /** Signs in; the callback runs on the main thread. */
    public void login(final String userName, final String password, final EMCallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userName == null || userName.length() == 0) {
                    callback.onError(ERROR_INVALID_USER_NAME, "user name is empty");
                } else if (password == null || password.length() == 0) {
                    callback.onError(ERROR_INVALID_PASSWORD, "password is empty");
                } else {
                    currentUser = userName;
                    callback.onSuccess();
                }
            }
        });
    }

    /** Signs out; the callback (may be null) runs on the main thread. */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The signed-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
