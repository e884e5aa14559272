/*
 * Shows a product's spec options as tappable chips in up to six dimensions, lets the user pick one
 * value per dimension and a quantity, and returns the resolved spec row to the calling screen.
 * init parses the three JSON intent extras. getMySpecList then gives every distinct value in a
 * dimension a key, records which keys occur together in each row, and builds the chips with
 * setTextViews. Each chip click goes through changeTab: it toggles the key in the shared Spec
 * selection, recomputes specMapCanSelct by intersection, and restyles every chip through
 * setSelectedSpec. Once every shown dimension has a value, changeTab asks SpecManager for the
 * matching row and loads it with setSpecInfo. The quantity and confirm buttons read the p_id,
 * sp_id, as_stock and sp_price fields that this path sets, and Add2Cart can post the same choice
 * to the shop server's cart endpoint instead.
 */
package com.veltezo.healthambassador.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.DensityUtils;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.FlowLayout;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects the caller to supply the noteInfo, specList and productInfo extras read in init. The
 * result it sets with RESULT_OK is meant to be read by a caller that started it for a result.
 */
public class Activity_To_Buy extends Activity {
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    @BindView(R.id.im_logo)
    ImageView imLogo;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_prise)
    TextView tvPrise;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.ed_num)
    EditText edNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.fl_spec1)
    FlowLayout flSpec1;
    @BindView(R.id.fl_spec2)
    FlowLayout flSpec2;
    @BindView(R.id.fl_spec3)
    FlowLayout flSpec3;
    @BindView(R.id.fl_spec4)
    FlowLayout flSpec4;
    @BindView(R.id.fl_spec5)
    FlowLayout flSpec5;
    @BindView(R.id.fl_spec6)
    FlowLayout flSpec6;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Quantity to buy. It starts at 1, is kept in step with edNum by the TextWatcher in init, and
     * is changed by the plus and minus buttons. It becomes 0 only when the field text is empty.
     */
    int num = 1;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Product id. It is first taken from the product JSON in setGoodsInfo, reset to 0 on every
     * chip click, and set again by setSpecInfo once a full selection resolves to a row. The plus
     * and minus buttons only change num while it is above 0.
     */
    int p_id = 0;
    /**
     * Id of the resolved spec row, set only by setSpecInfo. The confirm buttons require it to be
     * above 0 before returning a result.
     */
    int sp_id = 0;

    Context mContext;
    /**
     * Stock of the resolved row. It is reset to 0 on each chip click, so confirming is refused
     * until a full selection finds a row with stock of at least 1.
     */
    int as_stock = 0;
    /**
     * Price of the resolved row, returned to the caller as the item_price1 extra.
     */
    float sp_price = 0.0f;

    /**
     * One map per spec row parsed from the specList extra, holding sp_name1 to sp_name6 and the
     * row's id, price, stock and picture. The row index i is used in the generated keys and lines
     * up with groupSpecList.
     */
    List<Map<String, Object>> specList;
    @BindView(R.id.im_close)
    ImageView imClose;
    /**
     * Parsed noteInfo extra. Its n_key1 to n_key6 entries give the header text of each spec
     * dimension.
     */
    Map<String, Object> noteInfo;


    /**
     * Union of specMap1 to specMap6. Keys cannot collide across dimensions because each key starts
     * with its own dimension number.
     */
    Map<String, String> specMapAll;//所有规格
    /**
     * Recomputed on each chip click. A key present here means that value can still be picked,
     * given the current selections in the other dimensions.
     */
    Map<String, String> specMapCanSelct;//可选择
    /**
     * Entry i holds the keys and names of specList row i, one per non-empty dimension, and so
     * records which values occur together in a real row.
     */
    List<Map<String, String>> groupSpecList;//多组规格

    //1-6:规格种类
    Map<String, String> specMap1;
    Map<String, String> specMap2;
    Map<String, String> specMap3;
    Map<String, String> specMap4;
    Map<String, String> specMap5;
    Map<String, String> specMap6;
    /**
     * Chips currently shown in flSpec1 to flSpec6. setTextViews replaces them, and setSelectedSpec
     * searches them by text.
     */
    List<TextView> textViewList1 = new ArrayList<>();
    List<TextView> textViewList2 = new ArrayList<>();
    List<TextView> textViewList3 = new ArrayList<>();
    List<TextView> textViewList4 = new ArrayList<>();
    List<TextView> textViewList5 = new ArrayList<>();
    List<TextView> textViewList6 = new ArrayList<>();
    /**
     * Number of dimensions with a non-empty header. A selection counts as complete when exactly
     * this many dimensions have a key in spec.
     */
    int specNum;
    int as_id = 0;
    int a_id = 0;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    @BindView(R.id.ll_type3)
    LinearLayout llType3;
    @BindView(R.id.ll_type4)
    LinearLayout llType4;
    @BindView(R.id.ll_type5)
    LinearLayout llType5;
    @BindView(R.id.ll_type6)
    LinearLayout llType6;
    @BindView(R.id.tv_specTypeName1)
    TextView tvSpecTypeName1;
    @BindView(R.id.tv_specTypeName2)
    TextView tvSpecTypeName2;
    @BindView(R.id.tv_specTypeName3)
    TextView tvSpecTypeName3;
    @BindView(R.id.tv_specTypeName4)
    TextView tvSpecTypeName4;
    @BindView(R.id.tv_specTypeName5)
    TextView tvSpecTypeName5;
    @BindView(R.id.tv_specTypeName6)
    TextView tvSpecTypeName6;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Current selection: one generated key per dimension, such as 1-0, or an empty string when
     * nothing is picked there. changeTab calls length() on every field, so empty strings stand for
     * no selection.
     */
    Spec spec;
    /**
     * Chip states stored in each chip's tag: selectable, selected and unavailable. changeTab
     * ignores clicks on chips tagged SPEC_STATE_NO_NUM.
     */
    static final int SPEC_STATE_NORMAL = 1;
    static final int SPEC_STATE_CHECK = 2;
    static final int SPEC_STATE_NO_NUM = 3;

    /**
     * ButterKnife.bind must run after setContentView so the annotated views exist, and init must
     * run after bind because it uses those views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_to_buy);
        ((App) getApplication()).activities.add(this);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化数据
     */
    void init() {
        // All three extras are JSON strings. getMySpecList calls specList.size(), so the specList
        // extra has to be present and parse to a list.
        String info = getIntent().getStringExtra("noteInfo");
        String specStr = getIntent().getStringExtra("specList");
        String goodsStr = getIntent().getStringExtra("productInfo");

        specList = new Gson().fromJson(specStr, new TypeToken<List<Map<String, Object>>>() {
        }.getType());

        Map<String, Object> goodsInfo = new Gson().fromJson(goodsStr, new TypeToken<Map<String, Object>>() {
        }.getType());
        noteInfo = new Gson().fromJson(info, new TypeToken<Map<String, Object>>() {
        }.getType());

        // Shows the product name and main picture and sets p_id before any spec is chosen.
        setGoodsInfo(goodsInfo);
        // Keeps num in step with the field text. The field is disabled below, so in practice its
        // text changes only through setBtn.
        edNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field sets num to 0 instead of being parsed, since Integer.parseInt
                // throws on an empty string.
                if (edNum.getText().toString().length() > 0) {
                    num = Integer.parseInt(edNum.getText().toString());
                    // setBtn2 restyles the minus button without writing the text back. Calling
                    // setBtn here would call setText and fire this watcher again.
                    setBtn2(num);
                } else {
                    num = 0;
                    setBtn2(num);
                }

            }
        });
        edNum.setEnabled(false);

        // All six selections start empty. changeTab calls length() on them, so they must be empty
        // strings rather than nulls.
        spec = new Spec("", "", "", "", "", "");
        // Must run after noteInfo and specList are parsed, since it reads both.
        getMySpecList();


    }


    /**
     * 解析规格
     */
    void getMySpecList() {
        // Rebuilt from scratch so that a repeated call does not keep keys from earlier data.
        groupSpecList = new ArrayList<>();

        specMap1 = new HashMap<>();
        specMap2 = new HashMap<>();
        specMap3 = new HashMap<>();
        specMap4 = new HashMap<>();
        specMap5 = new HashMap<>();
        specMap6 = new HashMap<>();
        // For each row and dimension, a name already seen reuses its key, and a new name gets the
        // key d-i, where d is the dimension and i the row index. Example: rows Red/S, Red/M and
        // Blue/S give specMap1 {1-0: Red, 1-2: Blue}, specMap2 {2-0: S, 2-1: M} and groupSpecList
        // [{1-0, 2-0}, {1-0, 2-1}, {1-2, 2-0}].
        for (int i = 0; i < specList.size(); i++) {
            Map<String, Object> map = specList.get(i);
            String sp_name1 = MapUtil.getString(map, "sp_name1");
            String sp_name2 = MapUtil.getString(map, "sp_name2");
            String sp_name3 = MapUtil.getString(map, "sp_name3");
            String sp_name4 = MapUtil.getString(map, "sp_name4");
            String sp_name5 = MapUtil.getString(map, "sp_name5");
            String sp_name6 = MapUtil.getString(map, "sp_name6");
            String key;
            Map<String, String> mapNew = new HashMap<>();
            // Empty names are skipped, so a row contributes keys only for the dimensions it fills.
            if (!TextUtils.isEmpty(sp_name1)) {
                // Names are unique within specMap1 by construction, so this reverse lookup finds
                // exactly one key for the name.
                if (specMap1.values().contains(sp_name1)) {
                    String k = "";
                    for (String key1 : specMap1.keySet()) {
                        if (specMap1.get(key1).equals(sp_name1)) {
                            k = key1;
                        }
                    }
                    mapNew.put(k, sp_name1);
                } else {
                    // The first row that introduces a name fixes its key. Later rows with the same
                    // name reuse it through the branch above.
                    key = "1-" + i;
                    specMap1.put(key, sp_name1);
                    mapNew.put(key, sp_name1);
                }
            }
            if (!TextUtils.isEmpty(sp_name2)) {
                if (specMap2.values().contains(sp_name2)) {
                    String k = "";
                    for (String key1 : specMap2.keySet()) {
                        if (specMap2.get(key1).equals(sp_name2)) {
                            k = key1;
                        }
                    }
                    mapNew.put(k, sp_name2);
                } else {
                    key = "2-" + i;
                    specMap2.put(key, sp_name2);
                    mapNew.put(key, sp_name2);
                }
            }
            if (!TextUtils.isEmpty(sp_name3)) {
                if (specMap3.values().contains(sp_name3)) {
                    String k = "";
                    for (String key1 : specMap3.keySet()) {
                        if (specMap3.get(key1).equals(sp_name3)) {
                            k = key1;
                        }
                    }
                    mapNew.put(k, sp_name3);
                } else {
                    key = "3-" + i;
                    specMap3.put(key, sp_name3);
                    mapNew.put(key, sp_name3);
                }
            }
            if (!TextUtils.isEmpty(sp_name4)) {
                if (specMap4.values().contains(sp_name4)) {
                    String k = "";
                    for (String key1 : specMap4.keySet()) {
                        if (specMap4.get(key1).equals(sp_name4)) {
                            k = key1;
                        }
                    }
                    mapNew.put(k, sp_name4);
                } else {
                    key = "4-" + i;
                    specMap4.put(key, sp_name4);
                    mapNew.put(key, sp_name4);
                }
            }
            if (!TextUtils.isEmpty(sp_name5)) {
                if (specMap5.values().contains(sp_name5)) {
                    String k = "";
                    for (String key1 : specMap5.keySet()) {
                        if (specMap5.get(key1).equals(sp_name5)) {
                            k = key1;
                        }
                    }
                    mapNew.put(k, sp_name5);
                } else {
                    key = "5-" + i;
                    specMap5.put(key, sp_name5);
                    mapNew.put(key, sp_name5);
                }
            }
            if (!TextUtils.isEmpty(sp_name6)) {
                if (specMap6.values().contains(sp_name6)) {
                    String k = "";
                    for (String key1 : specMap6.keySet()) {
                        if (specMap6.get(key1).equals(sp_name6)) {
                            k = key1;
                        }
                    }
                    mapNew.put(k, sp_name6);
                } else {
                    key = "6-" + i;
                    specMap6.put(key, sp_name6);
                    mapNew.put(key, sp_name6);
                }
            }


            // Added for every row, even one with no names, which keeps groupSpecList index-aligned
            // with specList.
            groupSpecList.add(mapNew);

        }
        // Built after all rows are read so it covers every dimension. It is the starting set for
        // each availability check in changeTab.
        specMapAll = new HashMap<>();
        specMapAll.putAll(specMap1);
        specMapAll.putAll(specMap2);
        specMapAll.putAll(specMap3);
        specMapAll.putAll(specMap4);
        specMapAll.putAll(specMap5);
        specMapAll.putAll(specMap6);

        String spTypeName1 = MapUtil.getString(noteInfo, "n_key1");
        String spTypeName2 = MapUtil.getString(noteInfo, "n_key2");
        String spTypeName3 = MapUtil.getString(noteInfo, "n_key3");
        String spTypeName4 = MapUtil.getString(noteInfo, "n_key4");
        String spTypeName5 = MapUtil.getString(noteInfo, "n_key5");
        String spTypeName6 = MapUtil.getString(noteInfo, "n_key6");


        specNum = 0;
        // Only dimensions with a non-empty header are made visible, get chips and count toward
        // specNum. Names that rows carry for any other dimension produce no chips.
        if (spTypeName1 != null && spTypeName1.length() > 0) {
            specNum++;
            llType1.setVisibility(View.VISIBLE);
            tvSpecTypeName1.setText(spTypeName1);
            setTextViews(1, specMap1);

        }
        if (spTypeName2 != null && spTypeName2.length() > 0) {
            specNum++;
            tvSpecTypeName2.setText(spTypeName2);
            llType2.setVisibility(View.VISIBLE);
            setTextViews(2, specMap2);
        }
        if (spTypeName3 != null && spTypeName3.length() > 0) {
            specNum++;
            tvSpecTypeName3.setText(spTypeName3);
            llType3.setVisibility(View.VISIBLE);
            setTextViews(3, specMap3);
        }
        if (spTypeName4 != null && spTypeName4.length() > 0) {
            specNum++;
            tvSpecTypeName4.setText(spTypeName4);
            llType4.setVisibility(View.VISIBLE);
            setTextViews(4, specMap4);
        }
        if (spTypeName5 != null && spTypeName5.length() > 0) {
            specNum++;
            tvSpecTypeName5.setText(spTypeName5);
            llType5.setVisibility(View.VISIBLE);
            setTextViews(5, specMap5);
        }
        if (spTypeName6 != null && spTypeName6.length() > 0) {
            specNum++;
            tvSpecTypeName6.setText(spTypeName6);
            llType6.setVisibility(View.VISIBLE);
            setTextViews(6, specMap6);
        }


    }

    /**
     * 创建规格对应的TextView
     *
     * @param i      规格种类序号
     * @param rspmap 规格标签
     */
    void setTextViews(int i, Map<String, String> rspmap) {
        // Chip order follows the HashMap's key iteration order, not the row order. Replacing
        // textViewList1 matters because setSelectedSpec looks up chips in that list.
        if (i == 1) {
            flSpec1.removeAllViews();
            textViewList1 = new ArrayList<>();
            for (String key : rspmap.keySet()) {
                TextView textView = initTextView(rspmap.get(key));
                flSpec1.addView(textView);
                textViewList1.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dimension number is fixed in each listener, so changeTab knows which
                        // specMap and which Spec field to update.
                        changeTab((TextView) v, 1);

                    }
                });
            }

        }
        if (i == 2) {
            flSpec2.removeAllViews();
            textViewList2 = new ArrayList<>();
            for (String key : rspmap.keySet()) {
                TextView textView = initTextView(rspmap.get(key));
                flSpec2.addView(textView);
                textViewList2.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeTab((TextView) v, 2);
                    }
                });
            }

        }
        if (i == 3) {
            flSpec3.removeAllViews();
            textViewList3 = new ArrayList<>();
            for (String key : rspmap.keySet()) {
                TextView textView = initTextView(rspmap.get(key));
                flSpec3.addView(textView);
                textViewList3.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeTab((TextView) v, 3);
                    }
                });
            }
        }
        if (i == 4) {
            flSpec4.removeAllViews();
            textViewList4 = new ArrayList<>();
            for (String key : rspmap.keySet()) {
                TextView textView = initTextView(rspmap.get(key));
                flSpec4.addView(textView);
                textViewList4.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeTab((TextView) v, 4);
                    }
                });
            }

        }
        if (i == 5) {
            flSpec5.removeAllViews();
            textViewList5 = new ArrayList<>();
            for (String key : rspmap.keySet()) {
                TextView textView = initTextView(rspmap.get(key));
                flSpec5.addView(textView);
                textViewList5.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeTab((TextView) v, 5);
                    }
                });
            }

        }
        if (i == 6) {
            flSpec6.removeAllViews();
            textViewList6 = new ArrayList<>();
            for (String key : rspmap.keySet()) {
                TextView textView = initTextView(rspmap.get(key));
                flSpec6.addView(textView);
                textViewList6.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeTab((TextView) v, 6);
                    }
                });
            }

        }

    }

    /**
     * New chips start selectable with tag 1, the same value as SPEC_STATE_NORMAL. Padding is 5 dp
     * converted to pixels, while the margins are passed as raw pixel values.
     */
    TextView initTextView(String s) {
        TextView textView = new TextView(mContext);
        textView.setText(s);
        textView.setMinWidth(DensityUtils.dp2px(mContext, 50));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        textView.setBackgroundResource(R.drawable.bg_spec_select_normal);
        //1:可选，2:选中，3:不可选
        textView.setTag(1);
        int l = DensityUtils.dp2px(mContext, 5);
        textView.setPadding(l, l, l, l);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 5, 10, 5);
        textView.setLayoutParams(param);
        return textView;
    }

    /**
     * Sets colour, background and tag for states 1, 2 and 3. Any other value leaves those
     * unchanged but still resets width, gravity, padding and margins.
     */
    void setTextViewState(TextView textView, int state) {

        textView.setMinWidth(DensityUtils.dp2px(mContext, 50));
        textView.setGravity(Gravity.CENTER);
        if (state == 1) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            textView.setBackgroundResource(R.drawable.bg_spec_select_normal);
            textView.setTag(SPEC_STATE_NORMAL);
        }

        if (state == 2) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            textView.setBackgroundResource(R.drawable.bg_spec_select);
            textView.setTag(SPEC_STATE_CHECK);
        }
        if (state == 3) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.word_color));
            textView.setBackgroundResource(R.drawable.bg_spec_select_normal);
            textView.setTag(SPEC_STATE_NO_NUM);
        }


        int l = DensityUtils.dp2px(mContext, 5);
        textView.setPadding(l, l, l, l);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 5, 10, 5);
        textView.setLayoutParams(param);
    }


    /**
     * Handles a chip click in five steps. It toggles the key in spec, collects the keys that share
     * a row with each selection, intersects them into specMapCanSelct, restyles all chips, and
     * looks up the matching row once every shown dimension is chosen.
     */
    void changeTab(TextView textView, int specType) {
        int tag = (int) textView.getTag();
        // A click on an unavailable chip returns before any state changes, so the selection and
        // chip styles stay as they were.
        if (tag == SPEC_STATE_NO_NUM){
            return;
        }
        String newKey = "";
        // The key is found by the chip's trimmed text. This relies on names being unique within a
        // dimension, which getMySpecList ensures.
        String s = textView.getText().toString().trim();

        if (specType == 1) {
            for (String key : specMap1.keySet()) {
                if (specMap1.get(key).equals(s)) {
                    newKey = key;
                }
            }
            // Clicking the chip that is already selected clears the dimension, while clicking
            // another chip in the same dimension replaces its key.
            if (spec.getSpec1().length() > 0 && spec.getSpec1().equals(newKey)){//取消选择
                spec.setSpec1("");
            }else {
                spec.setSpec1(newKey);
            }

        }
        if (specType == 2) {
            for (String key : specMap2.keySet()) {
                if (specMap2.get(key).equals(s)) {
                    newKey = key;
                }
            }
            if (spec.getSpec2().length() > 0 && spec.getSpec2().equals(newKey)){//取消选择
                spec.setSpec2("");
            }else {
                spec.setSpec2(newKey);
            }
        }
        if (specType == 3) {
            for (String key : specMap3.keySet()) {
                if (specMap3.get(key).equals(s)) {
                    newKey = key;
                }
            }
            if (spec.getSpec3().length() > 0 && spec.getSpec3().equals(newKey)){//取消选择
                spec.setSpec3("");
            }else {
                spec.setSpec3(newKey);
            }
        }
        if (specType == 4) {
            for (String key : specMap4.keySet()) {
                if (specMap4.get(key).equals(s)) {
                    newKey = key;
                }
            }
            if (spec.getSpec4().length() > 0 && spec.getSpec4().equals(newKey)){//取消选择
                spec.setSpec4("");
            }else {
                spec.setSpec4(newKey);
            }
        }
        if (specType == 5) {
            for (String key : specMap5.keySet()) {
                if (specMap5.get(key).equals(s)) {
                    newKey = key;
                }
            }
            if (spec.getSpec5().length() > 0 && spec.getSpec5().equals(newKey)){//取消选择
                spec.setSpec5("");
            }else {
                spec.setSpec5(newKey);
            }
        }
        if (specType == 6) {
            for (String key : specMap6.keySet()) {
                if (specMap6.get(key).equals(s)) {
                    newKey = key;
                }
            }
            if (spec.getSpec6().length() > 0 && spec.getSpec6().equals(newKey)){//取消选择
                spec.setSpec6("");
            }else {
                spec.setSpec6(newKey);
            }
        }


        // Each maps collection will hold every key that shares a row with that dimension's
        // selected key.
        Map<String, String> maps = new HashMap<>();
        Map<String, String> maps2 = new HashMap<>();
        Map<String, String> maps3 = new HashMap<>();
        Map<String, String> maps4 = new HashMap<>();
        Map<String, String> maps5 = new HashMap<>();
        Map<String, String> maps6 = new HashMap<>();
        // Example with the rows above: selecting Blue (1-2) collects {1-2, 2-0} from row 2 only,
        // so M (2-1) is not in maps.
        if (spec.getSpec1().length() > 0) {
            String select1Key = spec.getSpec1();
            for (Map<String, String> item : groupSpecList) {

                if (item.keySet().contains(select1Key)) {
                    maps.putAll(item);
                }

            }
            // Adding all of specMap1 keeps every dimension-1 value in maps, so the intersection
            // never removes the siblings of the selected chip and the user can switch within the
            // dimension.
            maps.putAll(specMap1);
        }
        if (spec.getSpec2().length() > 0) {
            String select1Key = spec.getSpec2();
            for (Map<String, String> item : groupSpecList) {

                if (item.keySet().contains(select1Key)) {
                    maps2.putAll(item);
                }

            }
            maps2.putAll(specMap2);
        }
        if (spec.getSpec3().length() > 0) {
            String select1Key = spec.getSpec3();
            for (Map<String, String> item : groupSpecList) {
                if (item.keySet().contains(select1Key)) {
                    maps3.putAll(item);
                }
            }
            maps3.putAll(specMap3);
        }
        if (spec.getSpec4().length() > 0) {
            String select1Key = spec.getSpec4();
            for (Map<String, String> item : groupSpecList) {
                if (item.keySet().contains(select1Key)) {
                    maps4.putAll(item);
                }
            }
            maps4.putAll(specMap4);
        }
        if (spec.getSpec5().length() > 0) {
            String select1Key = spec.getSpec5();
            for (Map<String, String> item : groupSpecList) {
                if (item.keySet().contains(select1Key)) {
                    maps5.putAll(item);
                }
            }
            maps5.putAll(specMap5);
        }
        if (spec.getSpec6().length() > 0) {
            String select1Key = spec.getSpec6();
            for (Map<String, String> item : groupSpecList) {
                if (item.keySet().contains(select1Key)) {
                    maps6.putAll(item);
                }
            }
            maps6.putAll(specMap6);
        }

        // With nothing selected every value stays available, and specMapCanSelct refers to
        // specMapAll itself. getIntersection always returns a new map, so specMapAll is not
        // changed.
        specMapCanSelct = specMapAll;
        //按已选规格逐级取交集
        if (spec.getSpec1().length() > 0) {
            // A value survives only if, for every selected dimension other than its own, it
            // appears in some row with that dimension's chosen value. Continuing the example, also
            // picking S (2-0) keeps {1-0, 1-2, 2-0}, and M stays unavailable.
            specMapCanSelct = getIntersection(specMapCanSelct, maps);
        }
        if (spec.getSpec2().length() > 0) {
            specMapCanSelct = getIntersection(specMapCanSelct, maps2);
        }
        if (spec.getSpec3().length() > 0) {
            specMapCanSelct = getIntersection(specMapCanSelct, maps3);
        }
        if (spec.getSpec4().length() > 0) {
            specMapCanSelct = getIntersection(specMapCanSelct, maps4);
        }
        if (spec.getSpec5().length() > 0) {
            specMapCanSelct = getIntersection(specMapCanSelct, maps5);
        }
        if (spec.getSpec6().length() > 0) {
            specMapCanSelct = getIntersection(specMapCanSelct, maps6);
        }

        // All six dimensions are restyled, including ones without a header, whose chip lists are
        // empty.
        setSelectedSpec(specMap1, textViewList1, 1);
        setSelectedSpec(specMap2, textViewList2, 2);
        setSelectedSpec(specMap3, textViewList3, 3);
        setSelectedSpec(specMap4, textViewList4, 4);
        setSelectedSpec(specMap5, textViewList5, 5);
        setSelectedSpec(specMap6, textViewList6, 6);
        //已经选择的规格
        String SelectedSpec = "";
        // The chosen names are joined with a trailing comma, such as Blue,S, for the summary
        // label. The confirm buttons later return that label's text.
        int SelectedSpecNum = 0;
        if (spec.getSpec1().length() > 0) {
            SelectedSpecNum++;
            SelectedSpec += specMapAll.get(spec.getSpec1()) + ",";
        }
        if (spec.getSpec2().length() > 0) {
            SelectedSpecNum++;
            SelectedSpec += specMapAll.get(spec.getSpec2()) + ",";
        }
        if (spec.getSpec3().length() > 0) {
            SelectedSpecNum++;
            SelectedSpec += specMapAll.get(spec.getSpec3()) + ",";
        }
        if (spec.getSpec4().length() > 0) {
            SelectedSpecNum++;
            SelectedSpec += specMapAll.get(spec.getSpec4()) + ",";
        }
        if (spec.getSpec5().length() > 0) {
            SelectedSpecNum++;
            SelectedSpec += specMapAll.get(spec.getSpec5()) + ",";
        }
        if (spec.getSpec6().length() > 0) {
            SelectedSpecNum++;
            SelectedSpec += specMapAll.get(spec.getSpec6()) + ",";
        }
        if (SelectedSpec.length() > 0) {
            tvSpec.setText("已选择:" + SelectedSpec);
        } else {
            tvSpec.setText("请选择规格");
        }

        // Price, stock, p_id and as_id are cleared on every click, so a partial selection shows 0
        // and the quantity buttons see p_id 0 until a row is resolved.
        tvPrise.setText("0.0");
        tvCount.setText("0");
        p_id = 0;
        as_id = 0;
        as_stock = 0;
        // The selection is complete when the number of chosen dimensions equals specNum. Unlike
        // spec, which holds keys, newSpec carries display names, with an empty string for each
        // dimension that has no selection.
        if (SelectedSpecNum == specNum) {//如果完全选择,尝试去寻找唯一值
            String spec1s = specMapAll.get(spec.getSpec1());
            String spec2s = specMapAll.get(spec.getSpec2());
            String spec3s = specMapAll.get(spec.getSpec3());
            String spec4s = specMapAll.get(spec.getSpec4());
            String spec5s = specMapAll.get(spec.getSpec5());
            String spec6s = specMapAll.get(spec.getSpec6());
            if (spec1s == null) {
                spec1s = "";
            }
            if (spec2s == null) {
                spec2s = "";
            }
            if (spec3s == null) {
                spec3s = "";
            }
            if (spec4s == null) {
                spec4s = "";
            }
            if (spec5s == null) {
                spec5s = "";
            }
            if (spec6s == null) {
                spec6s = "";
            }
            Spec newSpec = new Spec(spec1s, spec2s, spec3s, spec4s, spec5s, spec6s);
            // SpecManager.getNewSpecList receives the full row list and the chosen names. Only the
            // first row it returns is used, and an empty result leaves price and stock showing 0.
            List<Map<String, Object>> newInfo = SpecManager.getNewSpecList(specList, newSpec);
            if (newInfo.size() > 0) {
                setSpecInfo(newInfo.get(0));
            }


        }


    }

    /**
     * 设置此maps对应TextView状态，按文字匹配TextView
     *
     * @param maps 规格标签
     * @param textViews 对应的TextView
     * @param index 规格种类序号
     */
    void setSelectedSpec(Map<String, String> maps, List<TextView> textViews, int index) {
        // For each key of the dimension, finds the chip whose text equals the name. If none
        // matches, the state is applied to a new TextView that is not in any layout.
        for (String k : maps.keySet()) {
            String vs = maps.get(k);
            TextView textView = new TextView(mContext);
            for (int j = 0; j < textViews.size(); j++) {
                if (textViews.get(j).getText().toString().trim().equals(vs)) {
                    textView = textViews.get(j);
                }
            }
            // A key present in specMapCanSelct gets state 2 if it is the dimension's current key,
            // otherwise state 1. A key that is absent gets state 3, which also makes changeTab
            // ignore the chip.
            String canSelectr = specMapCanSelct.get(k);
            String sc = "";
            if (index == 1) {
                sc = spec.getSpec1();
            }
            if (index == 2) {
                sc = spec.getSpec2();
            }
            if (index == 3) {
                sc = spec.getSpec3();
            }
            if (index == 4) {
                sc = spec.getSpec4();
            }
            if (index == 5) {
                sc = spec.getSpec5();
            }
            if (index == 6) {
                sc = spec.getSpec6();
            }
            if (!TextUtils.isEmpty(canSelectr)) {//存在
                if (k.equals(sc)) {
                    setTextViewState(textView, 2);
                } else {
                    setTextViewState(textView, 1);
                }
            } else {
                setTextViewState(textView, 3);
            }


        }

    }


    /**
     * Keeps the keys found in both maps, with values taken from map1, in a new map, and leaves
     * both arguments unchanged. An empty map2 gives an empty result.
     */
    Map<String, String> getIntersection(Map<String, String> map1, Map<String, String> map2) {
        Map<String, String> maps = new HashMap<>();
        for (String key1 : map1.keySet()) {
            for (String key2 : map2.keySet()) {
                if (key1.equals(key2)) {
                    maps.put(key1, map1.get(key1));
                }
            }
        }
        return maps;
    }


    /**
     * 设置规格相关信息
     *
     * @param specMap 规格信息
     */
    void setSpecInfo(Map<String, Object> specMap) {
        // Fills the fields read by the quantity and confirm buttons from the resolved row. It also
        // replaces the picture with the row's sp_pic, loaded by Glide with no_image1 as the
        // placeholder.
        p_id = MapUtil.getInt(specMap, "p_id");
        sp_id = MapUtil.getInt(specMap, "sp_id");
        String file = MapUtil.getString(specMap, "sp_pic");
        Glide.with(mContext).load("http://shop.example:8080/" + file)
                .apply(new RequestOptions()
                        .placeholder(ContextCompat.getDrawable(mContext, R.drawable.no_image1))
                )
                .into(imLogo);
        sp_price = MapUtil.getFloat(specMap, "sp_price");
        tvPrise.setText("" + MapUtil.getFloat(specMap, "sp_price"));
        // The stock both gates confirming and is shown in tvCount.
        as_stock = MapUtil.getInt(specMap, "sp_stock");
        tvCount.setText("" + as_stock);
    }

    /**
     * Runs once from init, before any spec is picked. It sets p_id from the product and shows the
     * product name and its p_pic1 picture, but leaves the price and stock labels unchanged.
     */
    void setGoodsInfo(Map<String, Object> specMap) {
        p_id = MapUtil.getInt(specMap, "p_id");
        String tName = MapUtil.getString(specMap, "p_name");
        String file = MapUtil.getString(specMap, "p_pic1");
        Glide.with(mContext).load("http://shop.example:8080/" + file)
                .apply(new RequestOptions()
                        .placeholder(ContextCompat.getDrawable(mContext, R.drawable.no_image1))
                )
                .into(imLogo);
        tvGoodsName.setText(tName);


    }

    /**
     * Tapping the close icon or the ll layout closes the screen with the slide-down animation and
     * sets no result.
     */
    @OnClick({R.id.im_close, R.id.tv_add, R.id.tv_ok, R.id.tv_sub, R.id.ll, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_close:
            case R.id.ll:
                finish();
                overridePendingTransition(R.anim.slide_from_bottom,
                        R.anim.slide_to_bottom);
                break;
            // Incrementing needs p_id above 0. setBtn runs either way, so the field is rewritten
            // with the current num.
            case R.id.tv_add:
                if (p_id > 0) {
                    num = num + 1;
                } else {
                    Mytoast.show(mContext, "请先选择规格");
                }
                setBtn(num);
                break;
            // Decrements only from 2 or more, so this button never takes num below 1.
            case R.id.tv_sub:
                if (num > 1) {
                    if (p_id > 0) {
                        num = num - 1;
                    } else {
                        Mytoast.show(mContext, "请先选择规格");
                    }
                }
                setBtn(num);
                break;
            // Confirming needs sp_id above 0 and stock of at least 1. The caller then receives
            // sp_id, num, item_price1 and the tvSpec text, including its label, in a RESULT_OK
            // intent.
            case R.id.tv_sure:
            case R.id.tv_ok:
                if (sp_id > 0) {
                    if (as_stock < 1) {
                        Mytoast.show(mContext, "库存不足");

                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("sp_id",sp_id);
                    data.putExtra("num",num);
                    data.putExtra("item_price1",sp_price);
                    data.putExtra("spec",tvSpec.getText());

                    setResult(Activity.RESULT_OK,data);
                    finish();

                } else {
                    Mytoast.show(mContext, "请先选择规格");
                }
                break;
        }
    }

    /**
     * The minus button looks disabled at 0 or 1 and active above 1. Writing the text fires the
     * TextWatcher, which parses it back into num and calls setBtn2. A value of 0 is never written,
     * so the field keeps its previous text.
     */
    void setBtn(int number) {
        if (number == 1 || number == 0) {
            tvSub.setBackgroundResource(R.drawable.sub_dark);

        } else {
            tvSub.setBackgroundResource(R.drawable.sub_red);

        }

        if (number > 0) {
            edNum.setText("" + number);
        }
    }

    /**
     * Applies the same minus-button styling as setBtn without touching the text, so the
     * TextWatcher can call it without firing itself again.
     */
    void setBtn2(int number) {
        if (number == 1 || number == 0) {
            tvSub.setBackgroundResource(R.drawable.sub_dark);

        } else {
            tvSub.setBackgroundResource(R.drawable.sub_red);

        }

    }

    /**
     * Back closes the screen with the same slide-down animation as the close button. The event is
     * still passed to the superclass afterwards, as all other keys are.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_from_bottom,
                        R.anim.slide_to_bottom);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加入购物车
     */
    void Add2Cart() {
        // Checks connectivity and a non-zero quantity before sending p_id, sp_id, the quantity as
        // p_acount and an empty p_note to the cart endpoint.
        if (!NetWorkStatus.isNetworkAvailable(mContext)) {
            Mytoast.show(mContext, "网络未连接");


            return;
        }
        if (num == 0) {
            Mytoast.show(mContext, "库存不足");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("p_id", "" + p_id);
        map.put("sp_id", "" + sp_id);
        map.put("p_acount", "" + num);
        map.put("p_note", "");
        // The member id is read from the shop_mid preference. If the stored value is not an
        // Integer, the cast throws and is caught, mid stays 0, and m_id is left out of the
        // request.
        int mid = 0;
        try {
            mid = (Integer) SPUtils.get(mContext, "shop_mid", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mid > 0) {
            map.put("m_id", "" + mid);
        }
        // The loading dialog is stopped in onComplete, onError and onSuccess, so whichever
        // callback ends the request closes it.
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack("http://shop.example:8080/", "api/addCart.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
            @Override
            public void onComplete() {
                LoadDialog.stop();

            }

            @Override
            public void onError(Throwable throwable) {

                LoadDialog.stop();
                Mytoast.show(mContext, "网络错误,请稍候重试");
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> mapHttpResult) {

                LoadDialog.stop();
                // Flag 1 means the item was added, and the screen closes with RESULT_OK and no
                // data. Flags 0, -1 and -2 show distinct error messages and keep the screen open,
                // and any other flag does nothing.
                switch (mapHttpResult.getFlag()) {
                    case 1:
                        Mytoast.show(mContext, "添加成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    case 0:
                        Mytoast.show(mContext, "网络错误0");

                        break;
                    case -1:
                        Mytoast.show(mContext, "网络错误-1");

                        break;
                    case -2:
                        Mytoast.show(mContext, "网络错误-2");

                        break;
                    default:
                }
            }
        });

    }

}
