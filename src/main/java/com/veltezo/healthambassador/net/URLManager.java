package com.veltezo.healthambassador.net;

import android.content.Context;

import com.pattonsoft.pattonutil1_0.util.SPUtils;

public class URLManager {
	/**
	 * Set from the stored "KEY" value by getKey, with "" passed as the default. The field is
	 * public and not final, so it can be reassigned after construction.
	 */
	public String APIKEY = "";
	public String URL = "";

	/**
	 * 返回地址
	 */
	public static final String MainURL =  "http://api.partner.example:8083/partner.asmx/GetPartnerAPIURL";
	/**
	 * Holds the object most recently made by getInstance. Each call replaces it, so older
	 * references keep the addresses they had when they were built.
	 */
	public static URLManager Instance;
	/**
	 * Kept so that getURL can be called again with the same context. The object holds this
	 * reference for as long as it lives.
	 */
	public Context mContext;

	/**
	 * Never returns a cached object: each call reads the stored host and key again and builds
	 * every field anew.
	 */
	public static URLManager getInstance(Context context) {
		Instance = new URLManager(context);
		return Instance;
	}

	/**
	 * URL must be assigned before the endpoint lines. Each endpoint concatenates the current value
	 * of URL, and a String field that has not been set yet would be joined as the text "null".
	 */
	public URLManager(Context context) {
		mContext = context;
		APIKEY = getKey(context);
		URL = "http://" + getURL(mContext);
		// PICURL and PICURL2 are directory prefixes that end with "/", so callers append only a
		// file name.
		PICURL = URL + "/doctorimages/";
		PICURL2 = URL + "/CustomerPhoto/";
		// The service path segments are used exactly as written. "iPreCareAPI" and "iprecareapi"
		// both appear, and the case is not normalized.
		LOGIN = URL + "/V3/iPreCareAPI.asmx/CustomerLogin";
		SEND_CODE = URL + "/V3/iPreCareAPI.asmx/SendAuthCode";
		CODE_LOGIN = URL + "/V3/iPreCareAPI.asmx/CustomerloginByCode";
		REGISTER = URL + "/V3/iPreCareAPI.asmx/CustomerRegisterForApp";
		FIND_PWD = URL + "/V3/iPreCareAPI.asmx/ResetCustomerPasswordByCode";
		UPDATE_PWD = URL + "/V3/iPreCareAPI.asmx/ResetCustomerPassword";
		GET_INFO = URL + "/V3/iPreCareAPI.asmx/GetCustomerInfoById";
		UPLOAD_PHOTO = URL + "/V3/iPreCareAPI.asmx/UploadPhoto";
		UPDATE_HEA = URL + "/V3/iPreCareAPI.asmx/UpdateCustomerHealthInfo";
		UPDATE_INFO = URL + "/V3/iPreCareAPI.asmx/UpdateCustomerBasicInfo";
		UPDATE_MED = URL + "/V3/iPreCareAPI.asmx/UpdateCustomerMedicalHistory";
		GET_PHONE = URL + "/V3/iPreCareAPI.asmx/GetEncryptedPhone";
		SET_PHONE = URL + "/V3/iPreCareAPI.asmx/SetEncryptedPhone";
		GET_URGENT_PEOPLE_LIST = URL + "/V3/iPreCareAPI.asmx/GetUrgentPeopleList";
		// From here on most paths use the lowercase service segment.
		GET_REMIND_LIST = URL + "/V3/iprecareapi.asmx/GetRemindList";
		GET_LAST_REMIND = URL + "/V3/iprecareapi.asmx/GetNextRemind";
		ADD_REMIND = URL + "/V3/iprecareapi.asmx/AddNewRemind";
		UPDATE_REMIND = URL + "/V3/iprecareapi.asmx/UpdateRemind";
		DELETE_REMIND = URL + "/V3/iprecareapi.asmx/DeleteRemindById";
		ADD_URGENT_PEOPLE = URL + "/V3/iprecareapi.asmx/AddUrgentPeople";
		UPDATE_URGENT_PEOPLE = URL + "/iprecareapi.asmx/UpdateUrgentPeople";
		GET_URGENT_PEOPLE = URL + "/V3/iprecareapi.asmx/GetUrgentPeopleById";
		DELETE_URGENT_PEOPLE = URL + "/V3/iprecareapi.asmx/DeleteUrgentPeopleById";
		GET_RELATIVE_LIST = URL + "/V3/iprecareapi.asmx/GetRelativeContactList";
		GET_CONTACT_LIST_BY_CUSTOMER_ID = URL + "/V3/iprecareapi.asmx/GetContactListByCustomerId";
		UPLOAD_CONTACT = URL + "/V3/iprecareapi.asmx/UploadContact";
		Add_CONTACT = URL + "/V3/iprecareapi.asmx/AddContact";
		UPDATE_CONTACT = URL + "/V3/iprecareapi.asmx/UpdateContact";
		DELETE_CONTACT = URL + "/V3/iprecareapi.asmx/DeleteContact";
		SET_RELATIVE = URL + "/V3/iprecareapi.asmx/SetRelativeContact";
		GET_RELATIVE = URL + "/V3/iprecareapi.asmx/GetRelativeContact";
		DELETE_RELATIVE = URL + "/V3/iprecareapi.asmx/DeleteRelativeContactByPosition";
		UNBINDING_JWOTCH = URL + "/V3/iprecareapi.asmx/CustomerUnbindingJWotch";
		BINDING_JWOTCH = URL + "/V3/iprecareapi.asmx/CustomerBindingJWotch";
		ADD_EF_SCOPE = URL + "/V3/iprecareapi.asmx/AddEFScope";
		UPDATE_EF_SCOPE = URL + "/V3/iprecareapi.asmx/UpdateEFScope";
		DELETE_EF_SCOPE_BYID = URL + "/V3/iprecareapi.asmx/DeleteEFScopeById";
		EF_SCOPE_IN_USE_BY_ID = URL + "/V3/iprecareapi.asmx/EFScopeInUseById";
		GET_EF_PLAN_LIST = URL + "/V3/iprecareapi.asmx/GetEFPlanList";
		GET_EF_SCOPE_LIST = URL + "/V3/iprecareapi.asmx/GetEFScopeList";
		ADD_EF_PLAN = URL + "/V3/iprecareapi.asmx/AddEFPlan";
		DELETE_EF_PLAN = URL + "/V3/iprecareapi.asmx/DeleteEFPlanById";
		UPDATE_EF_PLAN = URL + "/V3/iprecareapi.asmx/UpdateEFPlan";
		GET_PUBLIC_MODEL_LIST = URL + "/V3/iprecareapi.asmx/GetPublicTemplateClassList";
		GET_PRIVATE_MODEL_LIST = URL + "/V3/iprecareapi.asmx/GetPrivateTemplateClassList";
		ADD_MODEL_TYPE = URL + "/V3/iprecareapi.asmx/AddTemplateClass";
		UPDATE_MODEL_TYPE = URL + "/V3/iprecareapi.asmx/UpdateTemplateClass";
		Add_MODEL = URL + "/V3/iprecareapi.asmx/AddTemplate";
		UPDATE_MODEL = URL + "/V3/iprecareapi.asmx/UpdateTemplate";
		DELETE_MODEL_TYPE = URL + "/V3/iprecareapi.asmx/DeleteTemplateClass";
		DELETE_MODEL = URL + "/V3/iprecareapi.asmx/DeleteTemplate";
		QUERY_SH_DOCTOR = URL + "/V3/iprecareapi.asmx/QuerySHDoctor";
		SH_SIGN_LAUNCH = URL + "/V3/iprecareapi.asmx/SHSignLaunch";
		SH_SIGN_CANCEL = URL + "/V3/iprecareapi.asmx/SHSignCancel";
		GET_SIGN_DOCTOR = URL + "/V3/iprecareapi.asmx/GetSignDoctor";
		GET_HEALTH_INFO = URL + "/V3/iprecareapi.asmx/GetHDDataList";
		GET_SH_DOCTOR_PLAN = URL + "/V3/iprecareapi.asmx/GetSHDoctorPlan";
		APPOINTMENT = URL + "/V3/iprecareapi.asmx/SHDScheduleLaunch";
		FINISH_APPOINTMENT = URL + "/V3/iprecareapi.asmx/SHDScheduleConfirm";
		CANCEL_APPOINTMENT = URL + "/V3/iprecareapi.asmx/SHDScheduleCancel";
		GET_SH_SCHEDULE_BY_CUSTOMERID = URL + "/V3/iprecareapi.asmx/GetSHScheduleByCustomerId";
		DELETE_APPOINTMENT_RECORD = URL + "/V3/iprecareapi.asmx/SHDScheduleDelete";
		ADD_TIMING_PLAN = URL + "/V3/iprecareapi.asmx/AddTimingPlan";
		UPDATE_TIMING_PLAN =  URL + "/V3/iprecareapi.asmx/UpdateTimingPlan";
		DELETE_TIMING_PLAN =  URL + "/V3/iprecareapi.asmx/DeleteTimingPlan";
		GET_TIMING_PLAN_LIST =  URL + "/V3/iprecareapi.asmx/GetTimingPlanList";
		ADD_TM_RECORD = URL + "/V3/iprecareapi.asmx/AddTMRecord";
		UPDATE_TM_RECORD = URL + "/V3/iprecareapi.asmx/UpdateTMRecord";
		DELETE_TM_RECORD = URL + "/V3/iprecareapi.asmx/DeleteTMRecord";
		GET_TM_RECORD_LIST = URL + "/V3/iprecareapi.asmx/GetTMRecordList";
		GET_COMMUNITY_LIST = URL + "/V3/iPreCareAPI.asmx/GetCommunityList";
		GET_CHUNYU_LOGIN_URL = URL + "/V3/iprecareapi.asmx/GetChunyuLoginUrl";
		GET_PROVINCE_LIST = URL + "/V3/iprecareapi.asmx/GetProvinceList";
		GET_CITY_LIST = URL + "/V3/iprecareapi.asmx/GetCityList";
		GET_DISTRICT_LIST = URL + "/V3/iprecareapi.asmx/GetDistrictList";
		ADVICE_LIST = URL + "/V3/iprecareapi.asmx/GetSHSuggestionList";
		// The INPUT_WITH_HAND pair names a method that inserts data and one that lists it.
		INPUT_WITH_HAND =URL + "/V3/iprecareapi.asmx/InsertIntoSHInputData";
		INPUT_WITH_HAND_LIST =URL + "/V3/iprecareapi.asmx/GetSHInputDataList";
		GET_JWWOTCH_BY_CUSTOMERID = URL + "/V3/iprecareapi.asmx/GetJWotchByCustomerId";
		GET_POSITION_RECORD = URL + "/V3/iprecareapi.asmx/GetPositionRecord";
		// This is a page under /h5/, not a service method like its neighbours.
		BAIDU_URL = URL + "/h5/map.html";
		SEND_CMD = URL + "/V3/iprecareapi.asmx/SendCmd";
		GET_MSG_LIST = URL + "/V3/iprecareapi.asmx/GetSysMsgList";
		GET_MSG_NUM = URL + "/V3/iprecareapi.asmx/GetUnreadMsgCount";
		// This is a directory prefix ending in "/", used like PICURL, with the file name appended
		// by the caller.
		SMICON_URL = URL + "/SMIcon/";
		DELETE_MSG = URL + "/V3/iprecareapi.asmx/DeleteSysMsg";
		SET_MSG_READ = URL + "/V3/iprecareapi.asmx/SetSysMsgRead";
		GET_SETTING_INFO = URL + "/V3/iprecareapi.asmx/GetSysMsgSetting";
		SET_SETTING_INFO = URL + "/V3/iprecareapi.asmx/SetSysMsgSetting";
		// This is also a static page under /h5/ rather than a service method.
		GET_COMPANY = URL + "/h5/aboutUs.html";
		GET_ABNORMAL_LIST = URL + "/V3/iprecareapi.asmx/GetAbnormalRecords";
		GET_LAST_APP_VERSION = URL + "/V3/iprecareapi.asmx/CheckAppVersion";
		GET_EVA_LIST = URL + "/V3/iprecareapi.asmx/GetSHScheduleEvaluationList";
		GET_EVA_INFO = URL + "/V3/iprecareapi.asmx/GetEvaluationDetail";
		TO_EVA = URL + "/V3/iprecareapi.asmx/ToEvaluate";
		ADD_EVA = URL + "/V3/iprecareapi.asmx/AddEvaluate";
		MY_INFO_S = URL + "/V3/iprecareapi.asmx/GetMyInfo";
		TAO_LIST = URL + "/V3/iprecareapi.asmx/GetOrderedPackageByCustomerId";
		ADD_TAO_LIST = URL + "/V3/iprecareapi.asmx/GetCanBeOrderedPackageByCustomerId";
		GET_TARGET_INFO = URL + "/V3/iprecareapi.asmx/GetSportTarget";
		SET_TARGET = URL + "/V3/iprecareapi.asmx/SetSportTarget";
		GET_MESSAGE_INFO = URL + "/V3/iprecareapi.asmx/GetSysMsgInitInfo";
		CREATE_PAYMENT_ORDER = URL + "/V3/iprecareapi.asmx/CreatePaymentOrder";
		UPDATE_TEMP = URL + "/V3/iprecareapi.asmx/UploadBTTemperature";
		SELECT_TEMP = URL + "/V3/iprecareapi.asmx/GetBTTemperature";
		GET_TEMP_PERIOD = URL + "/V3/iprecareapi.asmx/GetBTTempPeriod";
		SET_TEMP_PERIOD = URL + "/V3/iprecareapi.asmx/SetBTTempPeriod";
		GET_TEMP_LIMIT = URL + "/V3/iprecareapi.asmx/GetBTTempLimit";
		// After this line every public endpoint field is non-null for the life of the object,
		// unless a caller reassigns it.
		SET_TEMP_LIMIT = URL + "/V3/iprecareapi.asmx/SetBTTempLimit";
	}

	/**
	 * 个人项目的URL
	 */
	//医域
	public String PICURL;
	public String PICURL2;

	/**
	 * These public fields are not final. They are set only by the constructor, and each one's
	 * value depends on the stored host at that moment.
	 */
	public String LOGIN;
	public String SEND_CODE;
	public String CODE_LOGIN;
	public String REGISTER;
	public String FIND_PWD;
	public String UPDATE_PWD;
	public String GET_INFO;
	public String UPLOAD_PHOTO;
	public String UPDATE_HEA;
	public String UPDATE_INFO;
	public String UPDATE_MED;
	public String GET_PHONE;
	public String SET_PHONE;
	public String GET_URGENT_PEOPLE_LIST;
	public String GET_REMIND_LIST;
	public String GET_LAST_REMIND;
	public String ADD_REMIND;
	public String UPDATE_REMIND;
	public String DELETE_REMIND;
	public String ADD_URGENT_PEOPLE;
	/**
	 * This field is built by the same concatenation as the others.
	 */
	public String UPDATE_URGENT_PEOPLE;
	public String GET_URGENT_PEOPLE;
	public String DELETE_URGENT_PEOPLE;
	public String GET_RELATIVE_LIST;
	public  String GET_CONTACT_LIST_BY_CUSTOMER_ID;
	public String UPLOAD_CONTACT;
	public String Add_CONTACT;
	public String UPDATE_CONTACT;
	public String DELETE_CONTACT;
	public String SET_RELATIVE;
	public String GET_RELATIVE;
	public  String DELETE_RELATIVE;
	public String UNBINDING_JWOTCH;
	public String BINDING_JWOTCH;
	public String ADD_EF_SCOPE;
	public String UPDATE_EF_SCOPE;
	public String DELETE_EF_SCOPE_BYID;
	public String EF_SCOPE_IN_USE_BY_ID;
	public String GET_EF_PLAN_LIST;
	public String GET_EF_SCOPE_LIST;
	public String ADD_EF_PLAN;
	public String DELETE_EF_PLAN;
	public String UPDATE_EF_PLAN;
	public String GET_PUBLIC_MODEL_LIST;
	public String GET_PRIVATE_MODEL_LIST;
	public String ADD_MODEL_TYPE;
	public String UPDATE_MODEL_TYPE;
	public String Add_MODEL;
	public String UPDATE_MODEL;
	public String DELETE_MODEL_TYPE;
	public String DELETE_MODEL;
	public String QUERY_SH_DOCTOR;
	public String SH_SIGN_LAUNCH;
	public String SH_SIGN_CANCEL;
	public String GET_SIGN_DOCTOR;
	public String GET_HEALTH_INFO;
	public String GET_SH_DOCTOR_PLAN;
	public String APPOINTMENT;
	public String FINISH_APPOINTMENT;
	public String CANCEL_APPOINTMENT;
	public String GET_SH_SCHEDULE_BY_CUSTOMERID;
	public String DELETE_APPOINTMENT_RECORD;
	public String ADD_TIMING_PLAN;
	public String UPDATE_TIMING_PLAN;
	public String DELETE_TIMING_PLAN;
	public String GET_TIMING_PLAN_LIST;
	public String ADD_TM_RECORD;
	public String UPDATE_TM_RECORD;
	public String DELETE_TM_RECORD;
	public String GET_TM_RECORD_LIST;
	public String GET_COMMUNITY_LIST;
	public String GET_CHUNYU_LOGIN_URL;
	public String GET_PROVINCE_LIST;
	public String GET_CITY_LIST;
	public String GET_DISTRICT_LIST;
	public String ADVICE_LIST;
	public String INPUT_WITH_HAND;
	public String INPUT_WITH_HAND_LIST;
	/**
	 * Filled from the GetJWotchByCustomerId path in the constructor.
	 */
	public String GET_JWWOTCH_BY_CUSTOMERID;
	public String GET_POSITION_RECORD;
	public String BAIDU_URL;
	// H5消息
	public String SEND_CMD;
	public String GET_MSG_LIST;
	public String GET_MSG_NUM;
	public String SMICON_URL;
	public String DELETE_MSG;
	public String SET_MSG_READ;
	public String GET_SETTING_INFO;
	public String SET_SETTING_INFO;
	public String GET_COMPANY;
	public String GET_ABNORMAL_LIST;
	public String GET_LAST_APP_VERSION;
	public String GET_EVA_LIST;
	public String GET_EVA_INFO;
	public String TO_EVA;
	public String ADD_EVA;
	/**
	 * MY_INFO_S maps to the GetMyInfo service method.
	 */
	public String MY_INFO_S;
	/**
	 * TAO_LIST lists packages already ordered. ADD_TAO_LIST, below, lists packages that can still
	 * be ordered for the same customer id.
	 */
	public String TAO_LIST;
	public String ADD_TAO_LIST;
	public String GET_TARGET_INFO;
	public String SET_TARGET;
	public String GET_MESSAGE_INFO;
	/**
	 * The payment order created here goes through this server, not through the shop paths further
	 * down.
	 */
	public String CREATE_PAYMENT_ORDER;
	/**
	 * The UPDATE_TEMP and SELECT_TEMP names do not follow the upload and get method names they map
	 * to. Match by the constructor assignment, not by the name.
	 */
	public String UPDATE_TEMP;
	public String SELECT_TEMP;
	public String GET_TEMP_PERIOD;
	public String SET_TEMP_PERIOD;
	public String GET_TEMP_LIMIT;
	public String SET_TEMP_LIMIT;


	/**
	 * The stored value is cast to String. A non-String value stored under "KEY" would make this
	 * throw ClassCastException during construction.
	 */
	private String getKey(Context context) {
		return (String) SPUtils.get(context, "KEY", "");
	}

	/**
	 * Public, so other code can read the stored host directly. It has no scheme, and the same
	 * String cast applies to "IPreCareAPI".
	 */
	public String getURL(Context context) {
		return (String) SPUtils.get(context, "IPreCareAPI", "");
	}

	/**
	 * 商城的URL
	 */
	public static final String SHOP_URL = "http://mall.shop.example:8080/";

	/**
	 * These paths are relative to SHOP_URL and have no leading "/". SHOP_URL ends with "/", so
	 * plain concatenation gives exactly one separator.
	 */
	public static final String TYPE_LIST = "api/typeList.shtml";
	public static final String PRODUCT_LIST = "api/productList.shtml";
	public static final String PRODUCT_INFO_PAGE = "api/productInfoPage.shtml";
	public static final String PRODUCT_INFO = "api/productInfo.shtml";
	/**
	 * The constants from here on use mixed-case names, but the pattern stays the same: relative
	 * paths under "api/".
	 */
	public static final String CartList = "api/cartList.shtml";
	public static final String SetDefoult = "api/addressSet.shtml";
	public static final String DeleteAddress = "api/addressDelete.shtml";
	public static final String AddressList = "api/addressList.shtml";
	public static final String UpdateAddress = "api/addressUpdate.shtml";
	public static final String CreateAddress = "api/addressCreate.shtml";
	public static final String Add2Cart = "api/addCart.shtml";
	public static final String DELETE_CART = "api/deleteCart.shtml";
	public static final String SURE_ORDER = "api/orderConfirm.shtml";
	public static final String CreateOrder = "api/orderCreate.shtml";
	/**
	 * ZFB_PAY and WX_PAY are the only shop paths under "pay/" instead of "api/".
	 */
	public static final String ZFB_PAY = "pay/createPayOrder.shtml";
	public static final String WX_PAY = "pay/mobileWeChatPay.shtml";
	public static final String ORDER_LIST = "api/orderList.shtml";
	/**
	 * PAY_ORDER stays under "api/", unlike the two "pay/" paths above.
	 */
	public static final String PAY_ORDER = "api/orderPay.shtml";
	public static final String CANCEL_ORDER = "api/orderCancel.shtml";
	public static final String EVA = "api/orderComment.shtml";
	public static final String ORDER_INFO = "api/orderInfo.shtml";
	/**
	 * This path is separate from CANCEL_ORDER and maps to orderApplyCancel.
	 */
	public static final String CANCEL_ORDER_BACK_MONEY = "api/orderApplyCancel.shtml";
	/**
	 * This one looks up a member by the mobile value that the caller sends.
	 */
	public static final String GET_MEMBER_ID = "api/memberInfoByMobile.shtml";

}
