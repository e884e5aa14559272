/*
 * Hosts three tab fragments in R.id.main_tab_content and a floating message button. currentTab
 * records the visible index, and showTab is the single place that changes it. showTab detaches the
 * old fragment, attaches and shows or adds the new one, runs the transaction at once and recolours
 * the tab texts. The RadioGroup listener and onCreate both go through showTab, and
 * onSaveInstanceState stores currentTab so a recreated activity reopens the same tab. Each
 * onResume asks the server for the unread message count and writes it on the button.
 */
package com.veltezo.healthambassador;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pattonsoft.pattonutil1_0.util.DensityUtils;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.msg.MsgActivity;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The main screen after login: FragmentHome, FragmentShop and FragmentMy behind a bottom tab bar.
 * The three fragments are created once, at start (the tabs not shown hidden), and kept; switching
 * tabs detaches the current one and attaches (or first shows) the chosen one, so each fragment reuses
 * its cached view and runs onCreateView and onResume again on every return to its tab. The back key
 * asks before leaving the app. A button above the tabs opens the message centre (MsgActivity) and
 * shows the unread count (GET_MSG_NUM).
 */
public class MainTabActivity extends FragmentActivity {

    /**
     * Index i names tab i; this order must match tabButtons and the cases in newFragment.
     */
    static final String[] TAGS = {"tab_home", "tab_shop", "tab_my"};
    static final String KEY_TAB = "current_tab";

    RadioGroup rgTabs;
    RadioButton[] tabButtons;
    /**
     * -1 means no tab has been shown yet, so the first showTab has nothing to detach.
     */
    int currentTab = -1;
    TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_main_tab);
        rgTabs = (RadioGroup) findViewById(R.id.main_tab_group);
        tabButtons = new RadioButton[]{
                (RadioButton) findViewById(R.id.main_tab_home),
                (RadioButton) findViewById(R.id.main_tab_shop),
                (RadioButton) findViewById(R.id.main_tab_my)};

        int tab = 0;
        if (savedInstanceState != null) {
            tab = savedInstanceState.getInt(KEY_TAB, 0);
            // Fragments restored by the FragmentManager stay attached only for the saved tab.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < TAGS.length; i++) {
                Fragment f = fm.findFragmentByTag(TAGS[i]);
                // Fragments that are already detached are skipped. The saved tab's own fragment is
                // left attached for showTab to reuse.
                if (f != null && i != tab && !f.isDetached()) {
                    ft.detach(f);
                }
            }
            ft.commit();
        } else {
            // The other tabs' fragments are created hidden at start, so that their first loads (the shop's
            // member id lookup, which addresses, cart and orders send) have run whichever tab is opened first.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAGS.length; i++) {
                if (i != tab) {
                    // The start tab is left out here and added by showTab below, whose
                    // executePendingTransactions also runs this commit first.
                    Fragment f = newFragment(i);
                    ft.add(R.id.main_tab_content, f, TAGS[i]).hide(f);
                }
            }
            ft.commit();
        }
        // The button is checked before the listener is set, so this does not trigger a second
        // showTab.
        tabButtons[tab].setChecked(true);
        showTab(tab);
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches no tab button is ignored.
                for (int i = 0; i < tabButtons.length; i++) {
                    if (tabButtons[i].getId() == checkedId) {
                        showTab(i);
                        break;
                    }
                }
            }
        });
        tvMsg = new TextView(this);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setBackgroundResource(R.drawable.bg_blue_radius);
        int pad = DensityUtils.dp2px(this, 10);
        // pad / 2 is integer division, so an odd pad such as 31 px gives 15 px top and bottom.
        tvMsg.setPadding(pad, pad / 2, pad, pad / 2);
        tvMsg.setOnClickListener(v -> startActivity(new Intent(this, MsgActivity.class)));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // The button sits at the bottom end of the window, 64 dp up from the bottom edge and pad
        // in from the side.
        lp.setMargins(0, 0, pad, DensityUtils.dp2px(this, 64));
        addContentView(tvMsg, lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is reset on every resume, so an old count vanishes when the new answer fails,
        // is not 200 or reports zero.
        tvMsg.setText("消息");
        // The customer id comes from the JSON saved under CustomerInfo.
        Map<String, Object> customer = new Gson().fromJson((String) SPUtils.get(this, "CustomerInfo", ""),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(this).APIKEY);
        params.put("customerId", MapUtil.getInt(customer, "CustomerID"));
        OKHttpManager.doPost(URLManager.getInstance(this).GET_MSG_NUM, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                int unread = MapUtil.getInt(map, "Data");
                // For example, code 200 with Data 3 shows "消息 3", while Data 0 keeps the plain
                // label.
                if (MapUtil.getInt(map, "code") == 200 && unread > 0) {
                    tvMsg.setText("消息 " + unread);
                }
            }

            @Override
            public void Fail(Call call, String errMessage) {
            }
        });
    }

    /**
     * Any index other than 1 or 2 yields FragmentHome.
     */
    Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return new FragmentShop();
            case 2:
                return new FragmentMy();
            default:
                return new FragmentHome();
        }
    }

    /**
     * Shows tab index (0 home, 1 shop, 2 my), creating its fragment if it has none.
     */
    void showTab(int index) {
        // Skipped only when the tab is current and its fragment exists. After a restore with no
        // fragment under the tag, the call falls through and adds one.
        if (index == currentTab && getSupportFragmentManager().findFragmentByTag(TAGS[index]) != null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Detach destroys the old fragment's view but keeps the instance in the manager under its
        // tag.
        if (currentTab >= 0 && currentTab != index) {
            Fragment old = fm.findFragmentByTag(TAGS[currentTab]);
            if (old != null) {
                ft.detach(old);
            }
        }
        Fragment target = fm.findFragmentByTag(TAGS[index]);
        if (target == null) {
            ft.add(R.id.main_tab_content, newFragment(index), TAGS[index]);
        } else {
            // show is needed for fragments added hidden in onCreate, which would stay hidden after
            // attach alone.
            ft.attach(target).show(target);
        }
        // commitAllowingStateLoss lets a switch go through even after state is saved, at the cost
        // of losing it if the activity is then recreated.
        ft.commitAllowingStateLoss();
        // Running the transaction now means the next findFragmentByTag already sees the result.
        fm.executePendingTransactions();
        currentTab = index;
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.main_tab_text_checked : R.color.main_tab_text_normal));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When no tab has been shown yet, 0 is saved.
        outState.putInt(KEY_TAB, currentTab < 0 ? 0 : currentTab);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; leaving happens only through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setMessage("是否离开" + getString(R.string.app_name))
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            // exitApplication finishes every screen still in the list and then
                            // empties it.
                            App app = (App) getApplication();
                            app.exitApplication(app.activities);
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
