/*
 * Shows a paged, searchable list of doctors that can be narrowed by province, city and district,
 * and opens a detail or sign-up screen from a row. onCreate binds the views and calls init, which
 * requests the province list and the first page and then wires up search, pull-to-refresh,
 * load-more and row clicks. Picking a province requests its cities, and picking a city requests
 * its districts; each pick also resets page to 1 and reloads the doctors. getDoctorList sends the
 * search text and the three selected names with their prompt texts stripped. Its reply either
 * replaces dataList and the adapter on page 1 or appends to them on later pages. The page field is
 * shared by all of these paths, and failed or empty loads past page 1 step it back by one.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityDoctorList extends Activity {


    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.ll_pro)
    LinearLayout llPro;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.et_condition)
    EditText etCondition;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Set in onCreate and used as the context for toasts, dialogs, requests and image loads.
     */
    Context mContext;
    /**
     * Filled by the 200 reply in getProList, with the province prompt at index 0 and the server's
     * names after it. It stays null until that reply arrives.
     */
    String[] proArray;
    /**
     * Same layout for the selected province. It is replaced by an empty array when a new province
     * is picked, and the city dialog refuses to open while it is null or empty.
     */
    String[] cityArray;
    /**
     * Same layout for the selected city. It is emptied when a new province or city is picked.
     */
    String[] areaArray;
    /**
     * One-based page number, sent as pageIndex page - 1, so page 1 asks for pageIndex 0.
     */
    int page = 1;
    /**
     * One map per doctor row, as parsed from the reply's "DataList". It is null until the first
     * page-1 reply with code 200 or 201. DoctorAdapter and the row click handler read it directly.
     */
    List<Map<String, Object>> dataList;
    /**
     * Created again on every page-1 reply, so that ListView rebinds to the new dataList.
     */
    DoctorAdapter doctorAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_doctor_list);
        // Must run before init, because init and everything after it use the bound views.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }


    /**
     * Requests the province names and the first page of doctors, then installs the listeners. The
     * two requests are independent, and their replies may arrive in either order.
     */
    void init() {
        page = 1;
        getProList();
        getDoctorList();
        etCondition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. Returning true consumes the event,
                // and other actions return false so the editor handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    getDoctorList();
                    return true;
                }
                return false;
            }
        });
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, unless no page has loaded yet. The 201 branch
                // rolls it back when the server has no more rows.
                if (dataList != null) {
                    page++;
                }
                getDoctorList();
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1, so the reply replaces the list instead of
                // appending to it.
                page = 1;
                getDoctorList();
            }
        });
        swipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used as an index into dataList, so the adapter must be
                // showing this same list.
                Map<String, Object> map = dataList.get(position);
                Intent intent = new Intent(mContext, ActivitySignDoctor.class);
                // The whole row map is passed on as JSON under "dataJson".
                intent.putExtra("dataJson", new Gson().toJson(map));
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the province names. On a 200 reply it rebuilds proArray; on 202 or 205 it only
     * shows a toast. Other codes are ignored.
     */
    void getProList() {
        try {
            // If the network check itself throws, the stack trace is printed and the request is
            // still sent.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String JsonString = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> mapCustom = new Gson().fromJson(JsonString, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_PROVINCE_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext, "请求错误");
            }

            @Override
            public void Success(String jsondata) {
                Map<String, Object> map = new Gson().fromJson(jsondata, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Gson returns null for an empty body, and in that case the reply is dropped
                // quietly.
                if (map == null) {
                    return;
                }
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        List<Object> dataList = (List<Object>) map.get("Data");
                        // One slot longer than the data so the prompt fits at index 0. For
                        // example, three provinces give an array of length 4 with the names at 1
                        // to 3.
                        proArray = new String[dataList.size() + 1];
                        proArray[0] = "请选择省";
                        for (int i = 0; i < dataList.size(); i++) {
                            proArray[i + 1] = (String) dataList.get(i);
                        }
                        break;
                    case 202:
                        Mytoast.show(mContext, "暂无数据");
                        break;
                    case 205:
                        Mytoast.show(mContext, "其他错误");
                        break;
                }
            }
        });
    }

    /**
     * Requests the cities of the province currently shown in tv1, so tv1 must already hold the
     * picked name when this is called. The 200 reply rebuilds cityArray with the city prompt
     * first.
     */
    void getCityList() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String province = tv1.getText().toString().trim();
        String JsonString = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> mapCustom = new Gson().fromJson(JsonString, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("province", province);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_CITY_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext, "请求错误");
                // Closes any loading dialog that getDoctorList may have left open.
                LoadDialog.stop();
            }

            @Override
            public void Success(String jsondata) {
                Map<String, Object> map = new Gson().fromJson(jsondata, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) {
                    return;
                }
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        List<Object> dataList = (List<Object>) map.get("Data");
                        cityArray = new String[dataList.size() + 1];
                        cityArray[0] = "请选择市";
                        for (int i = 0; i < dataList.size(); i++) {
                            cityArray[i + 1] = (String) dataList.get(i);
                        }
                        break;
                    case 202:
                        Mytoast.show(mContext, "暂无数据");
                        break;
                    case 205:
                        Mytoast.show(mContext, "其他错误");
                        break;
                }
            }
        });
    }

    /**
     * Requests the districts for the province and city shown in tv1 and tv2. The 200 reply
     * rebuilds areaArray with the district prompt at index 0.
     */
    void getAreaList() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String province = tv1.getText().toString().trim();
        String city = tv2.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("province", province);
        map.put("city", city);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_DISTRICT_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String jsondata) {
                Map<String, Object> map = new Gson().fromJson(jsondata, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) {
                    return;
                }
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        List<Object> dataList = (List<Object>) map.get("Data");
                        areaArray = new String[dataList.size() + 1];
                        areaArray[0] = "请选择区";
                        for (int i = 0; i < dataList.size(); i++) {
                            areaArray[i + 1] = (String) dataList.get(i);
                        }
                        break;
                    case 202:
                        Mytoast.show(mContext, "暂无数据");
                        break;
                    case 205:
                        Mytoast.show(mContext, "其他错误");
                        break;
                }
            }
        });
    }

    /**
     * Ends both swipe indicators and the loading dialog. getDoctorList calls it when it returns
     * for lack of network, on failure, and at the start of a reply.
     */
    void stop() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        LoadDialog.stop();

    }

    /**
     * Loads one page of doctors for the current page, search text and region filters. A code 200
     * reply replaces the list on page 1 and appends to it on later pages. A code 201 reply clears
     * the list on page 1 or steps page back after that. Code 202 also steps page back.
     */
    void getDoctorList() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                // Undoes the load-more increment, so the next attempt asks for the same page
                // again.
                if (page > 1) {
                    page--;
                }
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("condition", etCondition.getText().toString().trim());
        // The prompt texts are replaced by empty strings, so an unselected level sends "" and does
        // not filter.
        map.put("province", tv1.getText().toString().trim().replace("请选择省", ""));
        map.put("city", tv2.getText().toString().trim().replace("请选择市", ""));
        map.put("district", tv3.getText().toString().trim().replace("请选择区", ""));
        // For example, page 3 sends pageIndex 2 with a page size of 20.
        map.put("pageIndex", page - 1);
        map.put("pageSize", "20");
        // stop() closes this dialog on every reply path, and also on failure.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).QUERY_SH_DOCTOR, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext, "请求错误");
                if (page > 1) {
                    page--;
                }
                stop();
            }

            @Override
            public void Success(String jsondata) {
                // Runs before parsing, so the indicators clear even when the body is empty and the
                // method returns early.
                stop();
                Map<String, Object> map = new Gson().fromJson(jsondata, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) {
                    return;
                }
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        List<Map<String, Object>> tempList = (List<Map<String, Object>>) map.get("DataList");
                        // Page 1 means a new search, filter or refresh, so the old rows and
                        // adapter are dropped. Later pages extend the same list in place and
                        // notify the adapter.
                        if (page == 1) {
                            dataList = new ArrayList<>();
                            dataList = tempList;
                            doctorAdapter = new DoctorAdapter();
                            swipeTarget.setAdapter(doctorAdapter);
                        } else {
                            dataList.addAll(tempList);
                            doctorAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 201:
                        // On page 1 an empty list and adapter are installed, so the rows from an
                        // earlier filter disappear.
                        if (page == 1) {
                            Mytoast.show(mContext, "暂无医生列表");
                            dataList = new ArrayList<>();
                            doctorAdapter = new DoctorAdapter();
                            swipeTarget.setAdapter(doctorAdapter);
                        } else {
                            page--;
                            Mytoast.show(mContext, "已经到底了");
                        }
                        break;
                    case 202:
                        Mytoast.show(mContext, "网络错误202");
                        // Steps back the load-more increment, as the other failure paths do.
                        if (page > 1) {
                            page--;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Handles the back button and the three region pickers. The search entry is bound too, but it
     * has no case here.
     */
    @OnClick({R.id.im_back, R.id.ll_pro, R.id.ll_city, R.id.ll_area,R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_pro:
                // The province dialog uses proArray as it is when the dialog opens.
                final String[] proStr = proArray;
                AlertDialog.Builder builderPro = new AlertDialog.Builder(mContext);
                builderPro.setItems(proStr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stale city and district lists, so their dialogs refuse to
                        // open until the new city list arrives.
                        cityArray = new String[0];
                        areaArray = new String[0];
                        // tv1 must be set before getCityList, which reads it. Picking index 0 puts
                        // the prompt back, and getDoctorList strips it to an empty province.
                        tv1.setText(proStr[which]);
                        // Resetting the lower levels to their prompts makes the next doctor query
                        // filter by province alone.
                        tv2.setText("请选择市");
                        tv3.setText("请选择区");
                        getCityList();
                        page = 1;
                        getDoctorList();
                    }
                });
                builderPro.show();
                break;
            case R.id.ll_city:
                if (cityArray == null || cityArray.length == 0) {
                    Mytoast.show(mContext, "请选择市");
                    return;
                }
                final String[] cityStr = cityArray;
                AlertDialog.Builder builderCity = new AlertDialog.Builder(mContext);
                builderCity.setItems(cityStr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // tv2 is set before getAreaList, which reads both tv1 and tv2.
                        tv2.setText(cityArray[which]);
                        getAreaList();
                        tv3.setText("请选择区");
                        areaArray = new String[0];
                        page = 1;
                        getDoctorList();
                    }
                });
                builderCity.show();
                break;
            case R.id.ll_area:
                if (areaArray == null || areaArray.length == 0) {
                    // no districts yet: ask for the city first if none is loaded
                    if (cityArray == null || cityArray.length == 0) {
                        Mytoast.show(mContext, "请选择市");
                    } else {
                        Mytoast.show(mContext, "请选择区");
                    }
                    return;
                }
                // Choosing the prompt at index 0 clears the district filter, because getDoctorList
                // strips that text.
                final String[] areaStr = areaArray;
                AlertDialog.Builder builderArea = new AlertDialog.Builder(mContext);
                builderArea.setItems(areaStr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tv3.setText(areaStr[which]);
                        page = 1;
                        getDoctorList();
                    }
                });
                builderArea.show();
                break;
        }
    }

    /**
     * A list adapter over the activity's dataList. It has one row per map and builds each row from
     * the item_doctor layout.
     */
    class DoctorAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Only ever installed after dataList has been assigned, so at that point it is never
            // null.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row view gets a Holder stored as its tag. Recycled rows reuse that holder and
            // skip the view lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_doctor, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final Map<String, Object> map = dataList.get(position);
            holder.tvName.setText(map.get("Name") + "");
            // Gson parses JSON numbers in a Map<String, Object> into Double, which is why the
            // value is cast this way.
            Double star = (Double) map.get("Score");
            // One star per two points: stars 1 to 5 need scores of at least 1, 3, 5, 7 and 9. For
            // example, 6.5 shows stars 1 to 3 and hides 4 and 5. Both branches set visibility
            // because recycled rows keep their earlier state.
            if (star >= 1) {
                holder.imStar1.setVisibility(View.VISIBLE);
            } else {
                holder.imStar1.setVisibility(View.GONE);
            }
            if (star >= 3) {
                holder.imStar2.setVisibility(View.VISIBLE);
            } else {
                holder.imStar2.setVisibility(View.GONE);
            }
            if (star >= 5) {
                holder.imStar3.setVisibility(View.VISIBLE);
            } else {
                holder.imStar3.setVisibility(View.GONE);
            }
            if (star >= 7) {
                holder.imStar4.setVisibility(View.VISIBLE);
            } else {
                holder.imStar4.setVisibility(View.GONE);
            }
            if (star >= 9) {
                holder.imStar5.setVisibility(View.VISIBLE);
            } else {
                holder.imStar5.setVisibility(View.GONE);
            }
            // A Double is concatenated here, so a score of 8 shows as "8.0" followed by the
            // suffix.
            holder.tvScore.setText(star + "分");
            holder.tvJob.setText(map.get("Hospital") + "-" + map.get("Department") + "-" + map.get("Title"));
            // The address joins the province, city and district of the nested "Community" map with
            // no separator.
            Map<String, Object> community = (Map<String, Object>) map.get("Community");
            String province = MapUtil.getString(community, "Province");
            String city = MapUtil.getString(community, "City");
            String district = MapUtil.getString(community, "District");
            holder.tvAddress.setText(province + city + district);
            holder.tvGoodAt.setText("擅长:" + map.get("Adept"));
            String piccode = MapUtil.getString(map, "Photo");
            // The image URL is PICURL followed by the row's "Photo" code and ".bmp".
            String photo = URLManager.getInstance(mContext).PICURL + piccode + ".bmp";
            // The placeholder and error images are the same, so a missing photo looks like one
            // still loading. The corner radius is far larger than the image, so the head is drawn
            // fully rounded.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.family_doctor_portrait)
                    .error(R.drawable.family_doctor_portrait)
                    .priority(Priority.NORMAL)
                    .transform(new RoundedCorners(1000));
            Glide.with(mContext).load(photo).apply(requestOptions).into(holder.imHead);

            // The listener is set again on every bind, so a recycled row captures this row's map
            // and not the one it showed before. It opens ActivityDoctorInfo, while a click on the
            // row itself opens ActivitySignDoctor.
            holder.tvToSee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityDoctorInfo.class);
                    intent.putExtra("dataJson", new Gson().toJson(map));
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Keeps one row's views. ButterKnife fills its fields through the generated view binding.
         */
        class Holder {
            @BindView(R.id.im_head)
            ImageView imHead;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.im_star1)
            ImageView imStar1;
            @BindView(R.id.im_star2)
            ImageView imStar2;
            @BindView(R.id.im_star3)
            ImageView imStar3;
            @BindView(R.id.im_star4)
            ImageView imStar4;
            @BindView(R.id.im_star5)
            ImageView imStar5;
            @BindView(R.id.tv_score)
            TextView tvScore;
            @BindView(R.id.tv_job)
            TextView tvJob;
            @BindView(R.id.tv_address)
            TextView tvAddress;
            @BindView(R.id.tv_good_at)
            TextView tvGoodAt;
            @BindView(R.id.tv_to_see)
            TextView tvToSee;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
