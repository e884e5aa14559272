/*
 * Loads template classes for the selected tab and shows them in an expandable list, classes as
 * groups and templates as children. setTab clears the list and calls getList, whose reply is
 * ignored if the tab has changed meanwhile. On the own-templates tab, menus on each class and
 * template open dialogs that call post, and every successful change reloads the current tab
 * through getList. Picking a child finishes with the template's content, id and title, and the
 * incoming selected id is used both to colour that template and to expand its class.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 选择模版: text templates grouped in classes, on two tabs: 公共模版 (read only) and 我的模版 (the
 * customer's own classes and templates, which can be added, renamed/edited and deleted here).
 * Tapping a template returns RESULT_OK with "content", "TemplateId" and "title". Extra in:
 * "TemplateId" (the current choice, highlighted).
 */
public class ModelChoseActivity extends Activity implements View.OnClickListener {

    Context mContext;
    TextView tv1;
    TextView tv2;
    View view1;
    View view2;
    ImageView ivAdd;
    TextView tvEmpty;
    ExpandableListView elv;

    /**
     * 1 公共模版, 2 我的模版.
     */
    int type = 1;
    /**
     * Id of the template to highlight; 0, the default when no extra is passed, means none is
     * highlighted or expanded.
     */
    int selectedId = 0;
    /**
     * Classes: ClassId (int), ClassName, Templates (list of TemplateId, Title, Content).
     */
    List<Map<String, Object>> classList = new ArrayList<>();
    /**
     * Reads classList on every call, so replacing the field and calling notifyDataSetChanged is
     * enough to redraw.
     */
    ModelAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_model_chose);
        mContext = this;
        // The current choice comes in with the same key that is handed back on return.
        selectedId = getIntent().getIntExtra("TemplateId", 0);
        ((TextView) findViewById(R.id.tv_title)).setText("选择模版");
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        elv = (ExpandableListView) findViewById(R.id.elv);
        findViewById(R.id.im_back).setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        adapter = new ModelAdapter();
        elv.setAdapter(adapter);
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Templates come through getTemplates, so a class without a Templates entry has no
                // children to click.
                Map<String, Object> model = getTemplates(groupPosition).get(childPosition);
                Intent intent = new Intent();
                intent.putExtra("content", MapUtil.getString(model, "Content"));
                intent.putExtra("TemplateId", MapUtil.getInt(model, "TemplateId"));
                intent.putExtra("title", MapUtil.getString(model, "Title"));
                // Both tabs return a result; public templates can be picked even though they
                // cannot be edited.
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        });
        // The public tab is loaded first on each start.
        setTab(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_1:
                setTab(1);
                break;
            case R.id.tv_2:
                setTab(2);
                break;
            case R.id.iv_add:
                editClass(null);
                break;
        }
    }

    /**
     * Also runs when the tab already shown is tapped again, which reloads it.
     */
    void setTab(int t) {
        type = t;
        tv1.setTextColor(getResources().getColor(t == 1 ? R.color.colorPrimary : R.color.black));
        tv2.setTextColor(getResources().getColor(t == 2 ? R.color.colorPrimary : R.color.black));
        view1.setBackgroundColor(getResources().getColor(t == 1 ? R.color.colorPrimary : R.color.white));
        view2.setBackgroundColor(getResources().getColor(t == 2 ? R.color.colorPrimary : R.color.white));
        // Only the customer's own classes can be added to.
        ivAdd.setVisibility(t == 2 ? View.VISIBLE : View.GONE);
        // Emptying the list before the request keeps the other tab's classes from showing while
        // the new ones load.
        classList = new ArrayList<>();
        adapter.notifyDataSetChanged();
        getList();
    }

    List<Map<String, Object>> getTemplates(int group) {
        // A class without Templates gets a fresh empty list that is not stored back into the class
        // map.
        List<Map<String, Object>> list = (List<Map<String, Object>>) classList.get(group).get("Templates");
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    Map<String, Object> baseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        String info = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(info, new TypeToken<Map<String, Object>>() {
        }.getType());
        params.put("customerId", MapUtil.getInt(customer, "CustomerID"));
        return params;
    }

    boolean networkOk() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 读取模版分类 (with their templates) of the current tab.
     */
    void getList() {
        if (!networkOk()) return;
        // Remembers which tab asked, so the reply can be checked against the tab shown when it
        // arrives.
        final int forType = type;
        String url = type == 1 ? URLManager.getInstance(mContext).GET_PUBLIC_MODEL_LIST : URLManager.getInstance(mContext).GET_PRIVATE_MODEL_LIST;
        LoadDialog.start(mContext);
        OKHttpManager.doPost(url, baseParams(), new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errMessage) {
                LoadDialog.stop();
                Mytoast.show(mContext, "请求错误");
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                // A reply for a tab the user has left is dropped.
                if (forType != type) return;
                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) return;
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        // Data is taken as a list of class maps; a missing Data gives an empty
                        // list rather than null.
                        List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("Data");
                        classList = data == null ? new ArrayList<Map<String, Object>>() : data;
                        showList();
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    // Code 202 is taken as no classes and shows the empty text instead of an error
                    // toast.
                    case 202:
                        classList = new ArrayList<>();
                        showList();
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    void showList() {
        adapter.notifyDataSetChanged();
        // The empty text depends only on the class count, so a class with no templates still hides
        // it.
        tvEmpty.setVisibility(classList.isEmpty() ? View.VISIBLE : View.GONE);
        // The class holding the current template is opened.
        for (int g = 0; g < classList.size(); g++) {
            for (Map<String, Object> model : getTemplates(g)) {
                // With selectedId 0 the guard stops the match, so no group is opened; a template
                // found in several classes opens each of them.
                if (selectedId > 0 && MapUtil.getInt(model, "TemplateId") == selectedId) {
                    elv.expandGroup(g);
                }
            }
        }
    }

    /**
     * Posts one change to the server and reloads the list on 200.
     */
    void post(String url, Map<String, Object> params, final String okText, final String failText) {
        // A refused network check stops here before the dialog starts, so the user's edit is not
        // sent.
        if (!networkOk()) return;
        LoadDialog.start(mContext);
        OKHttpManager.doPost(url, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errMessage) {
                LoadDialog.stop();
                Mytoast.show(mContext, "请求错误");
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) return;
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        Mytoast.show(mContext, okText);
                        // Reloading, rather than patching classList, refreshes counts and the
                        // highlighted template from the server.
                        getList();
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, failText);
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    /**
     * 添加 (group null) or 重命名 a class of 我的模版.
     */
    void editClass(final Map<String, Object> group) {
        // With a null group the dialog adds a class; with a group it renames that class, starting
        // from its current name.
        final EditText editText = new EditText(mContext);
        editText.setHint("请输入分类名称");
        if (group != null) editText.setText(MapUtil.getString(group, "ClassName"));
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(group == null ? "添加分类" : "修改分类")
                .setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // The positive button's listener is replaced after show so an empty name keeps the dialog
        // open; getButton returns null before the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString().trim();
                if (name.length() == 0) {
                    Mytoast.show(mContext, "请输入分类名称");
                    return;
                }
                // The dialog closes only once the name passes the check.
                dialog.dismiss();
                Map<String, Object> params = baseParams();
                params.put("className", name);
                if (group == null) {
                    post(URLManager.getInstance(mContext).ADD_MODEL_TYPE, params, "添加分类成功", "添加分类失败");
                } else {
                    // Renaming adds the class id; adding a new class sends only the name with the
                    // common fields.
                    params.put("classId", MapUtil.getInt(group, "ClassId"));
                    post(URLManager.getInstance(mContext).UPDATE_MODEL_TYPE, params, "修改分类成功", "修改分类失败");
                }
            }
        });
    }

    /**
     * 添加 (model null) a template to the class, or 编辑 one.
     */
    void editModel(final Map<String, Object> group, final Map<String, Object> model) {
        // Inflated with no parent because the dialog supplies the container when setView is used.
        View view = getLayoutInflater().inflate(R.layout.dialog_model_edit, null);
        final EditText edTitle = (EditText) view.findViewById(R.id.ed_model_title);
        final EditText edContent = (EditText) view.findViewById(R.id.ed_model_content);
        if (model != null) {
            edTitle.setText(MapUtil.getString(model, "Title"));
            edContent.setText(MapUtil.getString(model, "Content"));
        }
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(model == null ? "添加模版" : "编辑模版")
                .setView(view)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Same pattern as editClass: a custom click listener so failed checks leave the dialog
        // open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = edTitle.getText().toString().trim();
                String content = edContent.getText().toString().trim();
                if (title.length() == 0) {
                    Mytoast.show(mContext, "请输入模版标题");
                    return;
                }
                if (content.length() == 0) {
                    Mytoast.show(mContext, "请输入模版内容");
                    return;
                }
                dialog.dismiss();
                Map<String, Object> params = baseParams();
                params.put("title", title);
                params.put("content", content);
                if (model == null) {
                    // A new template is attached to the class it was added from; an edit sends
                    // only the template id, so the class cannot change here.
                    params.put("classId", MapUtil.getInt(group, "ClassId"));
                    post(URLManager.getInstance(mContext).Add_MODEL, params, "添加模版成功", "添加模版失败");
                } else {
                    params.put("templateId", MapUtil.getInt(model, "TemplateId"));
                    post(URLManager.getInstance(mContext).UPDATE_MODEL, params, "修改模版成功", "修改模版失败");
                }
            }
        });
    }

    /**
     * The action runs only when the positive button is pressed; the negative one just closes the
     * dialog.
     */
    void confirm(String message, final Runnable action) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.run();
                    }
                })
                .setNegativeButton("否", null)
                .show();
    }

    /**
     * Item index 0 adds a template, 1 renames the class, and any other index deletes it after
     * confirmation.
     */
    void showClassMenu(final Map<String, Object> group) {
        new AlertDialog.Builder(mContext)
                .setItems(new String[]{"添加模版", "修改分类", "删除分类"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            editModel(group, null);
                        } else if (which == 1) {
                            editClass(group);
                        } else {
                            confirm("是否删除该分类及其模版", new Runnable() {
                                @Override
                                public void run() {
                                    // Only the class id is sent; the confirmation text says its
                                    // templates go with it.
                                    Map<String, Object> params = baseParams();
                                    params.put("classId", MapUtil.getInt(group, "ClassId"));
                                    post(URLManager.getInstance(mContext).DELETE_MODEL_TYPE, params, "删除分类成功", "删除分类失败");
                                }
                            });
                        }
                    }
                })
                .show();
    }

    /**
     * Index 0 edits the template; any other index deletes it after confirmation.
     */
    void showModelMenu(final Map<String, Object> group, final Map<String, Object> model) {
        new AlertDialog.Builder(mContext)
                .setItems(new String[]{"编辑模版", "删除模版"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            editModel(group, model);
                        } else {
                            confirm("是否删除该模版", new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, Object> params = baseParams();
                                    params.put("templateId", MapUtil.getInt(model, "TemplateId"));
                                    post(URLManager.getInstance(mContext).DELETE_MODEL, params, "删除模版成功", "删除模版失败");
                                }
                            });
                        }
                    }
                })
                .show();
    }

    /**
     * Groups are classList entries and children are their Templates lists; all counts are read
     * fresh on each call.
     */
    class ModelAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return classList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getTemplates(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return classList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getTemplates(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds is false, as the list is rebuilt after
            // every reload.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_model_type, parent, false);
            }
            // Final so the click listener below acts on the class of this row.
            final Map<String, Object> group = classList.get(groupPosition);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(MapUtil.getString(group, "ClassName")
                    + "(" + getTemplates(groupPosition).size() + ")");
            ImageView ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            // The edit icon appears only on the own-templates tab, so public classes get no menu.
            ivEdit.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind because recycled rows would otherwise open
            // the menu for an earlier class.
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClassMenu(group);
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_model, parent, false);
            }
            final Map<String, Object> group = classList.get(groupPosition);
            final Map<String, Object> model = getTemplates(groupPosition).get(childPosition);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_model_title);
            tvTitle.setText(MapUtil.getString(model, "Title"));
            // Marks the template matching the incoming TemplateId in the primary colour, all
            // others in black.
            tvTitle.setTextColor(getResources().getColor(
                    MapUtil.getInt(model, "TemplateId") == selectedId ? R.color.colorPrimary : R.color.black));
            ((TextView) convertView.findViewById(R.id.tv_model_content)).setText(MapUtil.getString(model, "Content"));
            ImageView ivEdit = (ImageView) convertView.findViewById(R.id.iv_model_edit);
            ivEdit.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both maps are captured so an edit or delete acts on this row's template and
                    // class.
                    showModelMenu(group, model);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child click listener set in onCreate to receive
            // taps.
            return true;
        }
    }
}
