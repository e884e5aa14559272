/*
 * Holds only compile-time constants, with no methods and no state that changes. The groups are int
 * codes, two exception label strings, a long run of mixed-case request name strings, keys for
 * saved user values and flags, JDOCTOR_ prefixed action strings, device model strings, and an
 * alias and base address string. Every field is public static final and set from a literal, so
 * Java copies each value into the classes that use it when they are compiled. Editing a value here
 * therefore takes effect only after every class that uses it is rebuilt.
 */
package com.veltezo.healthambassador.bluetooth;

/**
 * 常量
 *
 */
public class jHAppConstant {

    // 是否处于开发模式
    public static final boolean isDedug = false;

    // 数据更新
    public static final int DATA_UPDATE = 33;
    // 手环未连接
    public static final int SENSORS_UNCONNECT = 32;
    /**
     * The four int codes in this group (33, 32, 17 and 307) all differ, so a switch over them has
     * no clashing cases. The map and chart groups further down reuse 1 and 2 (MAP_BAIDU and
     * CHART_CAL are both 1, MAP_GOOGLE and CHART_HR are both 2), so an int alone doesn't tell
     * which group it came from.
     */
    public static final int HEALTHMEASUREITEM_FINISH = 17;
    public static final int MSG_03 = 307;
    /**
     * These two are Strings, so a received label must be compared with equals; the constant names
     * are shorter than the values they hold.
     */
    public static final String NE = "NETWORK_EXCEPTION";
    public static final String OE = "OTHER_EXCEPTION";

    /**
     * From here on, the value is a mixed-case name, and string matching is case sensitive, so
     * "checkappversion" would not equal CHECKAPPVERSION. Most constant names are just the
     * upper-cased value, but several below are not.
     */
    public static final String CHECKAPPVERSION = "CheckAppVersion";

    public static final String CUSTOMERREGISTERFORAPP = "CustomerRegisterForApp";
    public static final String SENDAUTHCODE = "SendAuthCode";
    public static final String VERIFYAUTHCODE = "VerifyAuthCode";
    public static final String BINDWEIXININFO = "BindWeixinInfo";
    public static final String GETWEIXININFO = "GetWeixinInfo";
    public static final String CUSTOMERBINDINGJWOTCH = "CustomerBindingJWotch";
    /**
     * The value has an underscore the constant name lacks: "Customer_Register", not
     * "CustomerRegister".
     */
    public static final String CUSTOMEREGISTER = "Customer_Register";
    public static final String HEALTHSTATE = "HealthState";
    //*注册登录
    public static final String CUSTOMERLOGIN = "CustomerLogin";
    public static final String SENDAUTHCODEFORRESETPASSWORD = "SendAuthCodeForResetPassword";
    public static final String RESETCUSTOMERPASSWORD = "ResetCustomerPassword";
    public static final String RESETCUSTOMERPASSWORDBYCODE = "ResetCustomerPasswordByCode";

    //*手机
    public static final String UPLOADCONTACT = "UploadContact";				
    /**
     * The constant name drops letters that the value keeps: the value reads "GetUrgentPeople". The
     * same holds for the delete, update and add names on the next lines.
     */
    public static final String GETURGENPEOPLE = "GetUrgentPeople";			
    public static final String DELETEURGENPEOPLE = "DeleteUrgentPeople";	
    public static final String UPDATEURGENPEOPLE = "UpdateUrgentPeople";	
    public static final String ADDURGENPEOPLE = "AddUrgentPeople";			
    /**
     * Differs from GETCUSTOMERBASICINFOBYID further down only by the "NEW" segment inside the
     * value, so the two are separate names and not interchangeable.
     */
    public static final String GETCUSTOMERBASICINFONEWBYID = "GetCustomerBasicInfoNEWById";	
    public static final String UPDATECUSTOMERBASICINFO = "UpdateCustomerBasicInfo";
	public static final String UPDATECUSTOMERHEALTHINFO = "UpdateCustomerHealthInfo";
    public static final String SETRELATIVECONTACT = "SetRelativeContact";
    public static final String GETRELATIVECONTACTLIST = "GetRelativeContactList";
    public static final String GETSPORTPLANLIST = "GetSportPlanList";
    public static final String GETSPORTPLANBYID = "GetSportPlanById";
    public static final String GETTIMINGPLANLIST = "GetTimingPlanList";
    public static final String INSERTSPORTPLAN = "InsertSportPlan";
    public static final String ADDTIMINGPLAN = "AddTimingPlan";
    public static final String UPDATESPORTPLAN = "UpdateSportPlan";
    public static final String UPDATETIMINGPLAN = "UpdateTimingPlan";

    /**
     * Whether a delete name ends in "ById" follows the value: DELETESPORTPLAN and DELETEREMIND
     * have no suffix, while DELETERELATIVECONTACTBYID does.
     */
    public static final String DELETESPORTPLAN = "DeleteSportPlan";
    public static final String DELETETIMINGPLAN = "DeleteTimingPlan";
    public static final String DELETERELATIVECONTACTBYID = "DeleteRelativeContactById";
	
	public static final String GETEFSCOPEBYID = "GetEFScopeById";
    /**
     * Here, and at GEFPLANLIST and DELETEEFSCOPE, the value is what counts. "GetEFScopeList" has
     * no "Plan", and "DeleteEFScopeById" carries a "ById" the constant name lacks.
     */
    public static final String GEFSCOPEPLANLIST = "GetEFScopeList";
    public static final String ADDEFSCOPE = "AddEFScope";
    public static final String UPDATEEFSCOPE = "UpdateEFScope";
    public static final String DELETEEFSCOPE = "DeleteEFScopeById";
    public static final String GEFPLANLIST = "GetEFPlanList";
    public static final String ADDEFPLAN = "AddEFPlan";
    public static final String UPDATEEFPLAN = "UpdateEFPlan";
    public static final String DELETEEFPLAN = "DeleteEFPlanById";
    public static final String GETCUSTOMERHEALTHINFOBYID = "GetCustomerHealthInfoById";
    public static final String GETCUSTOMERBASICINFOBYID = "GetCustomerBasicInfoById";
    /**
     * The "_day" and "_weekOrMonth" suffixes keep lower-case letters in the value, unlike the
     * all-upper-case constant names.
     */
    public static final String GETCUSTOMERDATA_DAY = "GetCustomerData_day";
    public static final String GETCUSTOMERDATA_WEEKORMONTH = "GetCustomerData_weekOrMonth";
    public static final String GETREMINDLIST = "GetRemindList";
    public static final String GETREMINDBYID = "GetRemindById";
    public static final String ADDNEWREMIND = "AddNewRemind";
    public static final String UPDATEREMIND = "UpdateRemind";
    public static final String DELETEREMIND = "DeleteRemind";
    public static final String GETSPORTUNITLIST = "GetSportUnitList";
    public static final String SETENCRYPTEDPHONE = "SetEncryptedPhone";
    public static final String GETENCRYPTEDPHONE = "GetEncryptedPhone";
    public static final String CREATECHARGEOBJECT = "CreateChargeObject";
    public static final String FINALMONEY = "FinalMoney";

    public static final String GETCONTACTLISTBYCUSTOMERID = "GetContactListByCustomerId";
    public static final String DELETECONTACT = "DeleteContact";
    public static final String UPDATECONTACT = "UpdateContact";
    public static final String ADDCONTACT = "AddContact";
    public static final String UPLOADPHOTO = "UploadPhoto";
    public static final String GETPRIVATETEMPLATECLASSLIST = "GetPrivateTemplateClassList";
    public static final String GETPUBLICTEMPLATECLASSLIST = "GetPublicTemplateClassList";
    public static final String GETTEMPLATELIST = "GetTemplateList";
    public static final String ADDTEMPLATECLASS = "AddTemplateClass";
    public static final String UPDATETEMPLATECLASS = "UpdateTemplateClass";
    public static final String DELETETEMPLATECLASS = "DeleteTemplateClass";
    public static final String ADDTEMPLATE = "AddTemplate";
    public static final String UPDATETEMPLATE = "UpdateTemplate";
    public static final String DELETETEMPLATE = "DeleteTemplate";
    public static final String GETTMRECORDLIST = "GetTMRecordList";
    public static final String ADDTMRECORD = "AddTMRecord";
    public static final String UPDATETMRECORD = "UpdateTMRecord";
    public static final String DELETETMRECORD = "DeleteTMRecord";
    public static final String GETSPORTRECORDLIST = "GetSportRecordList";
    public static final String GETPRIMITIVEDATA = "GetPrimitiveData";
    public static final String GETCUSTOMERPHOTO = "GetCustomerPhoto";
    public static final String SETCUSTOMERPHOTO = "SetCustomerPhoto";
    public static final String DOWNLOADPHOTO = "DownloadPhoto";

    // 体温测量
    public static final String UPLOADBTTEMPERATURE = "UploadBTTemperature";
    public static final String GETBTTEMPERATURE = "GetBTTemperature";

    public static final String ADDPAYMENTRECORD = "AddPaymentRecord";
    public static final String GETTODAYSCORERANKLIST = "GetTodayScoreRanklist";
    public static final String GETTODAYSCORE = "GetTodayScore";
    public static final String GETSCOREDETAIL = "GetScoreDetail";
    public static final String GETIMAGECALIDATE = "GetImageCalidate";
    public static final String GETTHIRDPARTYDATA = "GetThirdPartyData";

    // 健康评分
    public static final String GETDAILYSCOREDETAIL = "GetDailyScoreDetail";


    // 血压
    public static final String GETBLOODPRESSUREPERIOD = "GetBloodPressurePeriod";
    /**
     * Uses the same "_weekOrMonth" suffix form as the heart rate and calorie names further down.
     */
    public static final String GETBLOODPRESSURE_WEEKORMONTH = "GetBloodPressure_weekOrMonth";
    public static final String SETBLOODPRESSUREPERIOD = "SetBloodPressurePeriod";
    /**
     * Contains the same "HM041" token as JWOTCHMODEL_041. Nothing in this class links the two, so
     * any pairing is left to the code that reads them.
     */
    public static final String GETHM041BLOODPRESSUREBYDATE = "GetHM041BloodPressureByDate";

    // 运动
    public static final String GETSPORTUNITGAP = "GetSportUnitGap";
    public static final String SETSPORTUNITGAP = "SetSportUnitGap";

    // 心率
    public static final String GETSAMPLINGPERIOD = "GetSamplingPeriod";
    public static final String SETSAMPLINGPERIOD = "SetSamplingPeriod";
    public static final String GETHEARTRATE_WEEKORMONTH = "GetHeartRate_weekOrMonth";
    /**
     * These two heart rate names differ only in their model token, HM032 versus HM041. This class
     * holds both and does not choose between them.
     */
    public static final String GETHEARTRATEHM032 = "GetHeartRateHM032";
    public static final String GETHEARTRATEHM041 = "GetHeartRateHM041";

    // 步数
    public static final String GETCALORIE_WEEKORMONTH = "GetCalorie_weekOrMonth";

    // 轨迹
    public static final String GETTOPGPSLOCATION = "GetTopGpsLocation";
    public static final String GETDAILYGPSLOCATION = "GetDailyGpsLocation";

    public static final String GETCUSTOMERCONTACTINFOBYID = "GetCustomerContactInfoById";
    public static final String UPDATECUSTOMERCONTACTINFO = "UpdateCustomerContactInfo";

    // 健康报告
    public static final String GETHEALTHREPORT = "GetHealthReport";

    // 建议
    public static final String GETLIFESUGGESTIONS = "GetLifeSuggestions";

    // 其他
    public static final String CUSTOMER_UPDATEBASICINFO = "Customer_UpdateBasicInfo";




    //保存信息的key
    public static final String EASY_USER_INFO = "easy_user_info";
    /**
     * Keys for saved user values. A key must match the string a value was stored under exactly, so
     * changing one of these strings leaves entries saved under the old key unreachable. All
     * twenty-one values from USER_url to Is_Test_Mode are distinct, so no two fields overwrite
     * each other's entry.
     */
    public static final String USER_url = "url";
    public static final String USER_api = "api";
    public static final String USER_key = "key";
    public static final String USER_customerId = "customer_id";
    public static final String USER_code = "code";
    public static final String USER_jwotchNumber = "jwotch_number";
    /**
     * The key spellings mix styles: snake case such as "customer_id" and camel case such as
     * "userId" and "isFirstLogin". Copy the exact value rather than deriving it from the field
     * name.
     */
    public static final String USER_userId = "userId";
    public static final String USER_password = "password";
    public static final String USER_isSavePwd = "is_save_pwd";
    /**
     * The value is "is_activite", spelled differently from the field name; use the value as
     * written.
     */
    public static final String USER_isActivited = "is_activite";
    public static final String USER_jwotchModel = "jwotch_model";
    public static final String USER_isFirstLogin = "isFirstLogin";
    public static final String USER_username = "username";
    public static final String USER_height = "height";
    public static final String USER_sex = "sex";
    public static final String USER_weight = "weight";
    public static final String USER_age = "age";
    public static final String USER_cname = "cname";
    /**
     * Written as "desCalorie" with no underscore, although the field name has one.
     */
    public static final String USER_des_calorie="desCalorie";
    public static final String USER_map = "map_type";
    public static final String Is_Test_Mode = "is_test";


    // -------------------------------
    // boolean变量保存的key
    /**
     * 是否开启心率数据自动上传
     */
    public static final String heartratemonitor = "JDOCTOR_OPEN_HEARTRATE";
    /**
     * 是否开启血压数据自动上传
     */
    public static final String bloodpressuremonitor = "JDOCTOR_OPEN_BLOODPRESSURE";
    /**
     * 是否开启血氧数据自动上传
     */
    public static final String bloodoxygenmonitor = "JDOCTOR_OPEN_BLOODOXYGEN";
    /**
     * 是否开启自动获取心率数据
     */
    public static final String openheartrate = "JDOCTOR_SYNCH_HEARTRATE_PERIOD";
    /**
     * 是否开启自动获取血压数据
     */
    public static final String openbloodpressure = "JDOCTOR_SYNCH_BLOODPRESSURE_PERIOD";
    /**
     * 是否开启自动获取血氧数据
     */
    public static final String openbloodoxygen = "JDOCTOR_SYNCH_BLOODOXYGEN_PERIOD";
    // -------------------------------


    // -------------------------------
    // String变量保存的key
    /**
     * 医生id
     */
    public static final String DOCTOR_id = "doctor_id";
    /**
     * 医生信息
     */
    public static final String DOCTOR_info = "doctor_info";
	
    /**
     * 用户状态change
     */
	public static final String refreshremindlist = "JDOCTOR_DOWNLOAD_REMIND_LIST";
	/**
	 * The names and values here do not line up one to one. refreshrelativecontactlist holds the
	 * EMERGENCY value, while refreshemergencecontactlist holds the RELATIVES value, so choose the
	 * constant by the value needed.
	 */
	public static final String refreshrelativecontactlist = "JDOCTOR_SYNCH_EMERGENCY_LIST";
	public static final String refreshsportplanlist = "JDOCTOR_SYNCH_SPORT_PLAN";
	public static final String refreshemergencecontactlist = "JDOCTOR_SYNCH_RELATIVES_CONTACT";
    public static final String synch_base_info = "JDOCTOR_SYNCH_BASE_INFO";
   /**
    * This value has no underscore between DOWNLOAD and CONTACT, unlike the JDOCTOR_SYNCH_ values
    * around it.
    */
   public static final String refreshcontactlist="JDOCTOR_DOWNLOADCONTACT";
	public static final String onekeylocation = "JDOCTOR_OPENGPS";
    // -------------------------------


    public static final String USER_sp_name = "jwotch_sp_info";

	
    /**
     * Google 地图
     */
    public static final int MAP_GOOGLE = 2;
    /**
     * 百度 地图
     */
    public static final int MAP_BAIDU = 1;
    /**
     * 心率
     */
    public static final int CHART_HR = 2;
    /**
     * 卡路里
     */
    public static final int CHART_CAL = 1;
    /**
     * 血压
     */
    public static final int CHART_BP = 3;
	
    /**
     * 手环模式
     */
	public static final String JWOTCHMODEL_031 = "JXJ-HM031";
	/**
	 * All five model strings begin with "JXJ-HM0", and the 041 bad value starts with the full
	 * JWOTCHMODEL_041 value. For example, "JXJ-HM041-BAD".startsWith(JWOTCHMODEL_041) returns
	 * true, so only equals tells the two apart.
	 */
	public static final String JWOTCHMODEL_032 = "JXJ-HM032";
	public static final String JWOTCHMODEL_041 = "JXJ-HM041";
	public static final String JWOTCHMODEL_041BAD = "JXJ-HM041-BAD";
	public static final String JWOTCHMODEL_045 = "JXJ-HM045";
	//*s健康大使
	public static final String JPUSHALIAS = "jkds";
	/**
	 * Like every field here, a compile-time constant copied into the classes that use it. A new
	 * value takes effect only after those classes are recompiled.
	 */
	public static final String url = "http://www.healthvendor.example";
}
