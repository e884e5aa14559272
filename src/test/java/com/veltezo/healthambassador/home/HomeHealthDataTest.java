/*
 * Checks the health data pages, which are web pages loaded into WebViews and read back as HTML. A
 * shared seed gives two heart rate readings on different days plus two more readings on
 * 2024-05-01. The tests then follow the metric tabs, the list of days, and the JavaScript bridge
 * that opens one day's curves and its comparison with another day.
 */
package com.veltezo.healthambassador.home;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.R;

import org.junit.Test;

import stubserver.Customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health data pages: by metric, the list of days, one day's curves and the comparison of a day. */
public class HomeHealthDataTest extends HomeTestBase {

    static Customer userWithReadings() {
        Customer c = logIn();
        // Heart rate readings on two days: 105 on 2024-05-01 is expected to be marked abnormal and
        // 66 on 2024-04-30 normal.
        server.state().addHealthRecord(c.id, 1, "66", "2024-04-30 07:00:00", 3);
        server.state().addHealthRecord(c.id, 1, "105", "2024-05-01 08:00:00", 3);
        server.state().addHealthRecord(c.id, 0, "118/76", "2024-05-01 08:00:00", 8);
        server.state().addHealthRecord(c.id, 7, "72.25", "2024-05-01 08:10:00", 6);
        return c;
    }

    @Test
    public void eachMetricTabShowsThatMetricsReadings() {
        userWithReadings();
        HealthDataActivity data = start(HealthDataActivity.class, new Intent().putExtra("type", 1));
        assertTrue(webUrl(data, R.id.ll_1).contains("/h5/data1.html?key="));
        String html = page(data, R.id.ll_1);
        assertTrue(html, html.contains("<td>2024-05-01 08:00:00</td><td>105</td><td>异常</td>"));
        assertTrue(html, html.contains("<td>2024-04-30 07:00:00</td><td>66</td><td>正常</td>"));
        // Each tab's page only shows its own metric, so the blood pressure value must be absent.
        assertFalse(html, html.contains("118/76"));
        click(data.findViewById(R.id.ll_data3));
        assertTrue(page(data, R.id.ll_1), page(data, R.id.ll_1).contains("<td>2024-05-01 08:10:00</td><td>25</td>"));
        click(data.findViewById(R.id.ll_data13));
        assertTrue(page(data, R.id.ll_1).contains("暂无数据"));

        // A wrong KEY in the preferences makes the next tab load answer not logged in.
        SPUtils.put(data, "KEY", "wrong");
        click(data.findViewById(R.id.ll_data1));
        assertTrue(page(data, R.id.ll_1).contains("未登录"));
    }

    @Test
    public void theListOfDaysLeadsToTheDaysCurvesAndComparison() {
        Customer c = userWithReadings();
        HealthDataActivity data = start(HealthDataActivity.class, new Intent().putExtra("type", 0));
        click(data.findViewById(R.id.im_one));
        ActivityYTJDataList days = next(data, ActivityYTJDataList.class);
        String html = page(days, R.id.ll);
        // Days are listed newest first.
        assertTrue(html, html.indexOf("2024-05-01") < html.indexOf("2024-04-30"));
        // 2024-05-01 counts 3 records: heart rate 105, blood pressure 118/76 and the 72.25
        // reading.
        assertTrue(html, html.contains("<td>2024-05-01</td><td>3条</td><td><a href=\"javascript:android.graph('2024-05-01')\">"));

        WebView web = find(days.findViewById(R.id.ll), WebView.class);
        ActivityYTJDataList.JsToJava bridge = (ActivityYTJDataList.JsToJava) shadowOf(web).getJavascriptInterface("android");
        // Called directly on the object registered as "android", as the page's javascript: link
        // would call it.
        bridge.graph("2024-05-01");
        CurveOneActivity curves = next(days, CurveOneActivity.class);
        assertTrue(webUrl(curves, R.id.ll_1).endsWith("/h5/hsdata1.html?key=" + SPUtils.get(curves, "KEY", "")
                + "&customerId=" + c.id + "&datetime=2024-05-01"));
        html = page(curves, R.id.ll_1);
        // The curves page holds only the chosen day, so 66 from the day before is absent.
        assertTrue(html, html.contains("<td>105</td>") && !html.contains("<td>66</td>"));
        click(curves.findViewById(R.id.ll_data2));
        assertTrue(page(curves, R.id.ll_1).contains("<td>118/76</td>"));

        bridge.compare("2024-05-01");
        ActivityContrast contrast = next(days, ActivityContrast.class);
        assertEquals("数据对比", ((TextView) contrast.findViewById(R.id.tv_title)).getText().toString());
        html = page(contrast, R.id.ll);
        // The second value column holds the 2024-04-30 reading; blood pressure had none that day,
        // so it shows --.
        assertTrue(html, html.contains("<td>心率(次/分钟)</td><td>105</td><td>66</td>"));
        assertTrue(html, html.contains("<td>血压(mmHg)</td><td>118/76</td><td>--</td>"));
        click(contrast.imBack);
        assertTrue(contrast.isFinishing());
    }
}
