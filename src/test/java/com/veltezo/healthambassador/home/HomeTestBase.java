package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.AppTestBase;

import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import stubserver.Customer;
import stubserver.Json;
import stubserver.State;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home area's tests: a fresh signed-in user per test, the pages the web screens load. */
abstract class HomeTestBase extends AppTestBase {
    private static int users;

    /**
     * A new account (its own readings and entries), signed in the way LoginActivity leaves it:
     * the merchant's Code/KEY/IPreCareAPI and the login reply's CustomerInfo and chat Account/Password
     * in SharedPreferences (the real login is run in StartTest).
     */
    static Customer logIn() {
        State st = server.state();
        Customer c = st.addCustomer("1390000" + String.format("%04d", ++users), State.md5(PASSWORD), MERCHANT);
        c.basicInfo.put("CName", "测试用户" + users);
        c.healthInfo.put("Height", 170);
        Map<String, Object> partner = st.partnerByCode(MERCHANT);
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "Code", MERCHANT);
        SPUtils.put(app, "KEY", partner.get("KEY"));
        SPUtils.put(app, "IPreCareAPI", partner.get("IPreCareAPI"));
        SPUtils.put(app, "CustomerInfo", new Gson().toJson(c.customerInfo()));
        SPUtils.put(app, "Account", Json.text(c.easemob.get("Account")));
        SPUtils.put(app, "Password", Json.text(c.easemob.get("Password")));
        return c;
    }

    /** The URL the screen's web view (inside the container) loaded last. */
    static String webUrl(Activity activity, int containerId) {
        return shadowOf(find((ViewGroup) activity.findViewById(containerId), WebView.class)).getLastLoadedUrl();
    }

    /** The web view's page as the stand-in serves it. */
    static String page(Activity activity, int containerId) {
        return fetch(webUrl(activity, containerId));
    }

    static String fetch(String url) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new AssertionError(url, e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All texts shown under the view, one a line. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
