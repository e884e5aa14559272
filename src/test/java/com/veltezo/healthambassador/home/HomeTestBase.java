package com.veltezo.healthambassador.home;

import android.app.Activity;

import com.veltezo.healthambassador.AppTestBase;

import stubserver.Customer;
import stubserver.State;

/** Helpers of the home area's tests: a fresh signed-in user per test, the pages the web screens load. */
abstract class HomeTestBase extends AppTestBase {
    private static int users;

    /** A new account (its own readings and entries), signed in the way LoginActivity leaves it (the real login runs in StartTest). */
    static Customer logIn() {
        Customer c = server.state().addCustomer("1390000" + String.format("%04d", ++users), State.md5(PASSWORD), MERCHANT);
        c.basicInfo.put("CName", "测试用户" + users);
        c.healthInfo.put("Height", 170);
        return signIn(c);
    }

    /** The web view's page as the stand-in serves it. */
    static String page(Activity activity, int containerId) {
        return fetch(webUrl(activity, containerId));
    }
}
