/*
 * A full-screen picker with three linked wheels lets the user choose a province, then a city in
 * it, then a district in that city, and returns the chosen names to the caller as result extras.
 * Three JSON asset files are parsed once into lists of maps. The lookup helpers filter cities by
 * the province's "ProID" and districts by the city's "CityID". Moving the province wheel rebuilds
 * the city and district adapters, and moving the city wheel rebuilds only the district adapter, so
 * the wheels stay consistent with each other.
 */
package com.veltezo.healthambassador.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.view.wheel.AddressAdapter;
import com.veltezo.healthambassador.view.wheel.OnWheelChangedListener;
import com.veltezo.healthambassador.view.wheel.WheelView;
import com.pattonsoft.pattonutil1_0.util.MapUtil;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles taps on the background layout and on the cancel and confirm labels through one onClick
 * switch.
 */
public class AddressSelect extends Activity implements View.OnClickListener{
    LinearLayout ll;
    TextView no,ok;
    /**
     * Despite their names, date shows provinces, hour shows cities and min shows districts, as
     * wired in initDate.
     */
    WheelView date,hour,min;
    AddressAdapter provinceAdapter, cityAdapter,regionAdapter;
    /**
     * province is set at start and on province change, city only when the city wheel moves, and
     * region only when the district wheel moves; onClick does not read these fields.
     */
    String province, city, region;

    /**
     * Raw rows from the asset files, or null if reading or parsing that file failed.
     */
    List<Map<String, Object>> allProvinceList;
    List<Map<String, Object>> allCityList;
    List<Map<String, Object>> allAreaList;

    /**
     * Name lists that back the current adapters; listeners replace them rather than mutate them,
     * so an index from a wheel always matches the list it was built from.
     */
    List<String> provinceList;
    List<String> cityList;
    List<String> regionList;

    @Override
    public void onCreate(Bundle icicle) {
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(icicle);
        setContentView(R.layout.address_select);
        ll=(LinearLayout)findViewById(R.id.ll);
        no=(TextView)findViewById(R.id.no);
        ok=(TextView)findViewById(R.id.ok);
        date=(WheelView)findViewById(R.id.date);
        hour=(WheelView)findViewById(R.id.hour);
        min=(WheelView)findViewById(R.id.mins);
        ll.setOnClickListener(this);
        no.setOnClickListener(this);
        ok.setOnClickListener(this);
        // Runs after the views are bound because it attaches adapters and listeners to the wheels.
        initDate();
    }

    /**
     * Loads all three assets, then seeds the city and district wheels from the first province and
     * that province's first city; this needs at least one province and one city for it, or get(0)
     * throws.
     */
    public void initDate(){
        allProvinceList=getAllProvinceList();
        allCityList=getAllCityList();
        allAreaList=getAllAreaList();

        provinceList=getProvince();
        // For example, if the first province row has ProID 1, the city rows with ProID 1 are
        // gathered, and the first of those gives the CityID that selects the districts.
        cityList=this.getCityListByProID(getProvinceProIDByName(provinceList.get(0)));
        regionList=this.getRegionListByCityID(this.getCityIDByName(cityList.get(0)));

        provinceAdapter=new AddressAdapter(provinceList);
        cityAdapter=new AddressAdapter(cityList);
        regionAdapter=new AddressAdapter(regionList);

        province=provinceList.get(0);

        date.setVisibleItems(5);
        date.setAdapter(provinceAdapter);
        date.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                province=provinceList.get(newValue);
                cityList=AddressSelect.this.getCityListByProID(getProvinceProIDByName(province));
                // Uses the first city because the city wheel is reset to item 0 just below; a
                // province with no cities would throw here.
                regionList=AddressSelect.this.getRegionListByCityID(AddressSelect.this.getCityIDByName(cityList.get(0)));
                cityAdapter = new AddressAdapter(cityList);
                hour.setAdapter(cityAdapter);
                hour.setCurrentItem(0);
                regionAdapter=new AddressAdapter(regionList);
                min.setAdapter(regionAdapter);
                // A city can have no districts, so the wheel is only positioned when the new list
                // has entries.
                if (regionList.size() > 0) {
                    min.setCurrentItem(0);
                }
            }
        });

        hour.setVisibleItems(5);//设置显示行数
        hour.setAdapter(cityAdapter);
        hour.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The city ID is found by name, so if two provinces share a city name, the first
                // matching row in allCityList decides the districts.
                city=cityList.get(newValue);
                regionList=AddressSelect.this.getRegionListByCityID(AddressSelect.this.getCityIDByName(city));
                regionAdapter = new AddressAdapter(regionList);
                min.setAdapter(regionAdapter);
                if (regionList.size() > 0) {
                    min.setCurrentItem(0);
                }
            }
        });

        min.setVisibleItems(5);//设置显示行数
        min.setAdapter(regionAdapter);
        min.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                region=regionList.get(newValue);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tapping the background or cancel finishes without setResult, so the caller gets the
        // default cancelled result.
        switch (view.getId()){
            case R.id.ll:
                this.finish();
                break;
            case R.id.no:
                this.finish();
                break;
            case R.id.ok:
                // Names are read from the adapters at their current positions, so the result
                // matches what is shown even if no wheel was ever moved.
                String provinceS = date.getAdapter().getItem(date.getCurrentItem());
                String cityS = hour.getAdapter().getItem(hour.getCurrentItem());
                String regionS = min.getAdapter().getItem(min.getCurrentItem());
                Intent intent=new Intent();
                intent.putExtra("province",provinceS);
                intent.putExtra("city",cityS);
                // The district name is returned under the key "area".
                intent.putExtra("area",regionS);
                setResult(RESULT_OK,intent);
                this.finish();
                break;
        }
    }

    /**
     * Reads pro.json into a string using a buffer sized by available(), decodes each chunk as
     * UTF-8, and parses it with Gson; any exception is printed and null is returned.
     */
    private List<Map<String, Object>> getAllProvinceList() {
        try {
            StringBuffer b = new StringBuffer();
            InputStream myInput;
            AssetManager assetManager = this.getAssets();
            myInput = assetManager.open("pro.json");
            byte[] buffer = new byte[myInput.available()];
            int length = -1;
            while ((length = myInput.read(buffer)) != -1) {
                b.append(new String(buffer, 0, length, "utf-8"));
            }
            myInput.close();
            // 使用GSON，转成Map列表
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type at runtime so Gson builds a
            // list of maps; JSON numbers in Object-typed values come back as Double.
            Type listType = new TypeToken<List<Map<String, Object>>>(){}.getType();
            List<Map<String, Object>> result = gson.fromJson(b.toString(), listType);
            return result;

        } catch ( Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as getAllProvinceList, applied to cit.json.
     */
    private List<Map<String, Object>> getAllCityList() {
        try {
            StringBuffer b = new StringBuffer();
            InputStream myInput;
            AssetManager assetManager = this.getAssets();
            myInput = assetManager.open("cit.json");
            byte[] buffer = new byte[myInput.available()];
            int length = -1;
            while ((length = myInput.read(buffer)) != -1) {
                b.append(new String(buffer, 0, length, "utf-8"));
            }
            myInput.close();
            // 使用GSON，转成Map列表
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Map<String, Object>>>(){}.getType();
            List<Map<String, Object>> result = gson.fromJson(b.toString(), listType);
            return result;

        } catch ( Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as getAllProvinceList, applied to are.json.
     */
    private List<Map<String, Object>> getAllAreaList() {
        try {
            StringBuffer b = new StringBuffer();
            InputStream myInput;
            AssetManager assetManager = this.getAssets();
            myInput = assetManager.open("are.json");
            byte[] buffer = new byte[myInput.available()];
            int length = -1;
            while ((length = myInput.read(buffer)) != -1) {
                b.append(new String(buffer, 0, length, "utf-8"));
            }
            myInput.close();
            // 使用GSON，转成Map列表
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Map<String, Object>>>(){}.getType();
            List<Map<String, Object>> result = gson.fromJson(b.toString(), listType);
            return result;

        } catch ( Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Province names in asset order; the cast assumes each row's "name" is a string.
     */
    List<String> getProvince() {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < allProvinceList.size(); i++) {
            result.add((String) allProvinceList.get(i).get("name"));
        }
        return result;
    }

    /**
     * Linear scan that returns the first match; when no name matches it returns 0, which then
     * selects the cities whose ProID is 0.
     */
    int getProvinceProIDByName(String proName) {
        for (int i = 0; i < allProvinceList.size(); i++) {
            if (proName.equals((String) allProvinceList.get(i).get("name"))){
                return MapUtil.getInt(allProvinceList.get(i), "ProID");
            }
        }
        return 0;
    }

    /**
     * Reverse of getProvinceProIDByName; returns null when no row has the given ID.
     */
    String getProvinceNameByProID(int proID){
        for (int i=0;i<allProvinceList.size();i++){
            if (proID==MapUtil.getInt(allProvinceList.get(i), "ProID")){
                return MapUtil.getString(allProvinceList.get(i), "name");
            }
        }
        return null;
    }

    /**
     * Two passes: keep the rows whose ProID matches, then take their names in asset order; with no
     * match the result is an empty list.
     */
    List<String> getCityListByProID(int proID) {
        List<Map<String, Object>> cityListForPro= new ArrayList<Map<String,Object>>();
        for (int i=0;i<allCityList.size();i++){
            if (proID==MapUtil.getInt(allCityList.get(i),"ProID")) {
                cityListForPro.add(allCityList.get(i));
            }
        }
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < cityListForPro.size(); i++) {
            result.add((String) cityListForPro.get(i).get("name"));
        }
        return result;
    }

    /**
     * Returns the CityID of the first row whose name matches, or 0 if there is none.
     */
    int getCityIDByName(String cityName) {
        for (int i = 0; i < allCityList.size(); i++) {
            if (MapUtil.getString(allCityList.get(i), "name").equals(cityName)) {
                return MapUtil.getInt(allCityList.get(i), "CityID");
            }
        }
        return 0;
    }

    /**
     * Reverse lookup by CityID; returns null when nothing matches.
     */
    String getCityNameByCityID(int cityID){
        for (int i=0;i<allCityList.size();i++){
            int cID=MapUtil.getInt(allCityList.get(i), "CityID");
            if (cID==cityID){
                return MapUtil.getString(allCityList.get(i), "name");
            }
        }
        return null;
    }

    /**
     * District rows carry their name under "DisName" and are linked to cities through "CityID";
     * the result is empty when the city has no districts.
     */
    List<String> getRegionListByCityID(int cityID) {
        List<Map<String, Object>> regionListForCity= new ArrayList<Map<String,Object>>();
        for (int i=0;i<allAreaList.size();i++){
            if (cityID==MapUtil.getInt(allAreaList.get(i), "CityID")){
                regionListForCity.add(allAreaList.get(i));
            }
        }
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < regionListForCity.size(); i++) {
            result.add(MapUtil.getString(regionListForCity.get(i), "DisName"));
        }
        return result;
    }

    /**
     * Returns the "Id" of the first district with this name, or 0 if there is none.
     */
    int getDisIDByName(String disName) {
        for (int i = 0; i < allAreaList.size(); i++) {
            if (MapUtil.getString(allAreaList.get(i), "DisName").equals(disName)) {
                return MapUtil.getInt(allAreaList.get(i), "Id");
            }
        }
        return 0;
    }

    /**
     * Reverse lookup from a district "Id" to its "DisName"; returns null when nothing matches.
     */
    String getDisNameByDisID(int disID){
        for (int i=0;i<allAreaList.size();i++){
            int dID=MapUtil.getInt(allAreaList.get(i), "Id");
            if (dID==disID){
                return MapUtil.getString(allAreaList.get(i), "DisName");
            }
        }
        return null;
    }
}
