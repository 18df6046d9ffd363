/*
 * Maps short request keys to backend endpoint addresses. Most public static String fields hold a
 * key. The lookup method, getUrl, compares the given key against those fields and a few inline
 * literals in one fixed if-else order. On a match it appends a path to a base: one of
 * ApiUrls.apiBaseUrl, ApiUrls.hotelApiUrl or ApiUrls.currentBaseUrl, or this class's own
 * OFFCICAL_DINING_URL. A key with no branch gets an empty string, and several other fields are
 * complete web addresses read for their own value rather than through the lookup.
 */
package com.jaldavan.global;

import app.http.ApiUrls;

import com.daldavel.commonlib.global.AppConfig;

/**
 * All members are static, so the class is used by name and holds no state beyond these fields.
 * getUrl caches nothing: each call walks the comparison chain again and builds a fresh String from
 * the current field values and bases.
 */
public class GetLoadUrl {
    /**
     * Keys marked final (this one, VIOLATION_CHECK, VALIDATION_APPROVAL, CLEAR_ALL_CC and others
     * below) hold fixed text, so their getUrl branches always match the same string. A final
     * String initialised with a literal is a compile-time constant, so its text is copied into any
     * class that refers to it.
     */
    public static final String DELETED_TIMEOUT_APPROVAL = "DeletedTimeoutApproval";
    public static final String VIOLATION_CHECK = "ViolationCheck";
    public final static String VALIDATION_APPROVAL = "VALIDATION_APPROVAL";
    public final static String CLEAR_ALL_CC = "CLEAR_ALL_CC";
    /**
     * Non-final key: any code may assign a new value, and getUrl compares against whatever the
     * field holds at call time. After reassignment the old text no longer matches and the new text
     * does. If two fields ever hold the same text, only the branch tested first can return.
     */
    public static String WORKFLOW_REMIND = "WORKFLOW_REMIND";
    public static String TRAIN_ORDER_PAY_CHECK = "TRAIN_ORDER_PAY_CHECK";
    public static String OPERATION_MY_APPROVAL = "OPERATION_MY_APPROVAL";
    public static String GET_MY_APPROVAL_COUNT = "GET_MY_APPROVAL_COUNT";
    public static String GET_BOOKING_APPROVAL_DETAIL = "GET_BOOKING_APPROVAL_DETAIL";
    public static String GET_BOOKING_APPROVAL_LIST = "GET_BOOKING_APPROVAL_LIST";
    public static String GET_FLIGHT_INTER_CONFIG = "GET_FLIGHT_INTER_CONFIG";
    public static String GET_RECORD_AUTHOR = "GET_RECORD_AUTHOR";
    public static String GET_DIDI_SAFETY = "GET_DIDI_SAFETY";
    public static String GET_CERTIFICATE_RULE = "GET_CERTIFICATE_RULE";
    public static String GET_FLIGHT_REFUND_DETAIL = "GET_FLIGHT_REFUND_DETAIL";
    public static String GET_TRAIN_REFUND_DETAIL = "GET_TRAIN_REFUND_DETAI";
    public static String GET_HOTEL_REFUND_DETAIL = "GET_HOTEL_REFUND_DETAIL";
    public static String GET_ACCOUNT_AUTHORIZE = "GET_ACCOUNT_AUTHORIZE";
    public static String GET_FLIGHT_ORDER_CONFIG = "GET_FLIGHT_ORDER_CONFIG";
    /**
     * String.equals is case-sensitive, so this field matches only its lower-case text. For
     * example, getUrl("HOTEL_COLLECTION_OPERATE") finds no branch and returns an empty string,
     * while getUrl(HOTEL_COLLECTION_OPERATE) reaches the AppHotelCollection path on hotelApiUrl.
     */
    public static String HOTEL_COLLECTION_OPERATE = "hotel_collection_operate";
    public static String HOTEL_COLLECTIONS = "hotel_collections";
    public static String GET_REGEXCONFIG = "GET_REGEXCONFIG";
    public static String GET_PROJECT_NAME = "GET_PROJECT_NAME";
    public static String CAR_AUTHOR = "CAR_AUTHOR";
    public static String GET_HOME_PIC = "GET_HOME_PIC";
    /**
     * A complete web address, not a lookup key. getUrl has no branch for this text, so passing it
     * in yields an empty string; the address is the field's own value.
     */
    public static String CAR_AUTHOR_URL = "http://api.v2.travelco.example/Static/duty/didiRecord.html";
    /**
     * getUrl compares the stored text, not the field name, and here the two differ. Passing the
     * field reaches the ApprovalApi RemoveTempOrder path, while passing the spelled-out name
     * DELETE_TEMP_ORDER falls through to the empty-string result.
     */
    public static String DELETE_TEMP_ORDER = "delte_temp_order";
    public static String GET_DEFAULT_APPROVER = "get_defaulr_aprover";
    public static String GET_HOTEL_ORDERING_POLICY = "getHotel_orderingpolicy";
    public static String GET_HOTEL_ORDERING_POLICY_DETAIL = "getHotel_orderingpolicydetail";
    public static String GET_FLIGHT_ORDERING_POLICY_DETAIL = "getFLIGHT_orderingpolicydetail";
    public static String GET_FLIGHT_ORDERING_POLICY_COMMIT = "getFLIGHT_orderingpolicydetailcommit";
    public static String OPERATION_APPROVEER_ORDERING = "oprationApptover_oprdering";


    public static String APPROVER_CONFIG = "approver_config";
    public static String CANCEL_CAR_ORDER = "cancelcarorder";
    public static String CHECK_FLY_SHIP = "check_fly_ship";
    public static String GET_DIDI_DISCOUNT = "get_didi_discount";
    /**
     * GET_QR_IMG, PARSE_QR_IMG and JOIN_COMPANY all resolve under the QRCodeApi controller on
     * apiBaseUrl, to the GetEncodeString, GetDecodeString and JoinInCompany paths respectively.
     */
    public static String GET_QR_IMG = "get_qr_img";
    public static String PARSE_QR_IMG = "parse_qr_img";
    public static String JOIN_COMPANY = "join_company";
    public static String COOPERAION_ME = "cooperation";
    public static String GET_CAR_REASON = "carUseReasons";
    public static String GET_CAR_COMPLAIN = "carComplain";
    public static String GET_ENUM = "getEnum";
    public static String GET_BUSINESS_APPLY = "get_apply";
    public static String GET_CARD_DETAIL = "get_card_detail";
    public static String GET_SCORE = "getscoreinfo";
    /**
     * Mixed-case text must be passed exactly: getscoreSHop matches and getscoreshop does not. The
     * four score keys (GET_SCORE, GET_SCORE_SHOP, GET_SCORE_BUY, GET_DISTANT_INFO) all resolve to
     * Score controller paths under apiBaseUrl.
     */
    public static String GET_SCORE_SHOP = "getscoreSHop";
    public static String GET_COPON_DETAIL = "get_conpon_detail";
    public static String GET_USE_COPON = "get_conpon_use";
    public static String GET_COOP = "get_coop";
    public static String GET_USED_COPON = "get_conpon_used";
    public static String GET_FLIGHT_PRICE = "get_flight_price";
    /**
     * Flight keys are split by controller rather than by any flag. GET_FLIGHT_PRICE and
     * GET_FLIGHT_APPLY_LIST resolve to FlightApi paths, while this key and GET_FLIGHT_PRODUCT
     * resolve to InterFlight paths, so choosing the key chooses the controller.
     */
    public static String GET_FLIGHT_INTER_INFO = "get_flight_inter_intro";
    public static String GET_FLIGHT_PRODUCT = "get_flight_produce";
    public static String GET_FLIGHT_APPLY_LIST = "get_flight_apply_info_list";
    public static String COMMIT_ENDORSE = "commit_endorse";
    public static String FLIGHT_CHECK_DATA = "flight_check_data";
    /**
     * Worked example: getUrl(GET_SERVER_TIME) compares "get_server_time" against every earlier
     * branch, misses each one, and then returns apiBaseUrl followed by api/Basic/GetServerTime.
     */
    public static String GET_SERVER_TIME = "get_server_time";
    public static String GET_HOTEL_BUSINESS = "get_hotel_business";
    public static String GET_APP_ICON = "get_app_icon";
    /**
     * Mixed-case field names like this one still hold lower-case keys. This key, Check_Refund,
     * Hong_Kong_Tip and Show_All_Passenger all map onto TrainApi paths under apiBaseUrl whose last
     * segment echoes the field name.
     */
    public static String Check_Reschedule = "check_reschedule";
    public static String Check_Refund = "check_refund";
    public static String Hong_Kong_Tip = "hong_kong_tip";
    public static String Show_All_Passenger = "show_all_passenger";

    /**
     * Lookup cost grows with a branch's position in the chain. FIELDS_INFO is tested after most
     * other keys, so resolving it runs through nearly every equals comparison first; moving a
     * branch earlier changes only speed, unless two keys share text.
     */
    public static final String FIELDS_INFO = "fields_info";
    public static String Flight_CHECK_PAY = "flight_check_pay";
    public static String Flight_EXIT_APPLY_DETAIL = "flight_exit_apply_detail_info";
    public static String Flight_CHANGE_APPLY_DETAIL = "flight_change_apply_detail_info";
    public static String Flight_CHANGE_APPLY_OPER = "flight_change_apply_detail_oper";
    /**
     * Two insurance keys with distinct texts. This one resolves to FlightApi/GetInsurance, and
     * FLIGHT_ENDIRSE_INSURE_H5 resolves to FlightApi/GetBackApplyInsurance.
     */
    public static String Flight_ENDIRSE_INSURE = "flight_endirse_insure";
    public static String FLIGHT_ENDIRSE_INSURE_H5 = "flight_endirse_insure_h5";
    public static String Flight_GET_INTER_SERVICE = "flight_getinter_service";
    /**
     * 国际航班改签信息
     */
    public static String Flight_GET_INTER_CHANGE_INFO = "flight_get_inter_change_info";
    public static String FLIGHT_ENDORSE_INFO = "flight_endorse_info";
    public static String HOTEL_SEARCH_INFO_ITEM = "hotel_search_info_item";
    /**
     * Full page address rather than a key: getUrl does not map it. Because it is a literal, it
     * does not follow any change to the ApiUrls bases.
     */
    public static String TRAIN_12306_ACCOUNT_VERIFICATION_URL = "http://partnerwebapp.travelco.example/#/trainSeat";
    public static String HOTEL_SEARCH_DETAIL_ROOMS = "hotel_search_detail_rooms";
    public static String HOTEL_SEARCH_DETAIL = "hotel_search_detail";
    /**
     * The four FLIGHT_INTER_*_PERSON keys all resolve against apiBaseUrl but under two
     * controllers. Add and change go to Customer paths (PassengerCreate, PassengerUpdate), while
     * check and merge go to BaseApi paths (PassengerRepeatCheck, MergerPassengerUpdate).
     */
    public static String FLIGHT_INTER_ADD_PERSON = "flight_inter_add_person";
    public static String FLIGHT_INTER_CHANGE_PERSON = "flight_inter_change_person";
    public static String FLIGHT_INTERNATIONAL_SEARCH = "flight_inter_seartck_order_ticket";
    public static String FLIGHT_CHECK_PRODUCT_PRICE = "flight_check_product_price";
    public static String FLIGHT_INTER_CHECK_PERSON = "flight_inter_check_person";
    public static String FLIGHT_INTER_MERGEs_PERSON = "flight_inter_merge_person";
    public static String FLIGHT_INTER_SUBMIT = "flight_inter_submit";
    public static String FLIGHT_GETCOUNTRY_CODE = "flight_get_country_code";
    public static String GET_MERGER_ORDER = "getmergerorder";
    public static String FLIGHT_ENDORSE_REASON = "flight_endorse_reason";
    public static String GET_DISTANT_INFO = "getdistanceinfo";
    public static String GET_SCORE_BUY = "getscorebuy";
    public static String GET_Passenger_Hotel = "GET_Passenger_Hotel";
    /**
     * ADD_TRIP, DELETE_TRIP and GET_MY_TRIP all resolve to HomeApi paths (AddGoingTrip,
     * RemoveGoingTrip, GoingTrip). They share a controller even though their keys are declared
     * apart.
     */
    public static String ADD_TRIP = "add_new_trip";
    public static String MAIN_CHANGE_DATA = "main_change_data";
    public static String GET_HOTEL_ORDER_CODE = "get_hotel_order_code";
    public static String HOTEL_MON_PAY = "hotel_money_pay";
    public static String DELETE_TRIP = "deletetrip";
    public static String TL_PAY_MD5 = "TL_PAY_MD5";
    public static String GET_CAR_TYPE = "getCarType";
    public static String CAR_TYPE_CHECK = "carTypeCheck";
    /**
     * CAR_CREATE_ORDER resolves to CarApiV2/OrderCarV2, while the final key CALL_CAR resolves to
     * CarApiV2/OrderCarV3. Which of the two a caller passes decides which endpoint version
     * receives the order.
     */
    public static String CAR_CREATE_ORDER = "CreateOrder";
    public static String CAR_GET_DETAIL_SIMPLE = "carGetDetailSimple";
    public static String TRAIN_CHANGE = "train_change";
    /**
     * The keys from GET_DIDI_TOKEN through DIDI_LINE_WAY all resolve to CarApi paths. Later car
     * keys such as CAR_TYPE_CHECK, CANCEL_CAR_ORDER and GET_CAR_TYPE resolve to CarApiV2 instead,
     * so the two groups reach different controllers.
     */
    public static String GET_DIDI_TOKEN = "get_didi_token";
    public static String DIDI_ORDER_LIST = "didi_order_list";
    public static String DIDI_COMMUT_ORDER = "commit_order_didi";
    public static String DIDI_COMPLAIN_COMMIT = "commit_didi_complian";
    public static String DIDI_DETAIL_ORDER = "commit_detail_didi";
    public static String DIDI_HAS_IN_ORDER = "has_in_didi";
    public static String DIDI_LINE_WAY = "didi_line_way";
    public static String GET_MY_TRIP = "get_my_trip";
    public static String GET_HIS_LOCATION = "get_his_location";
    public static String GET_BEHAVIOR = "get_behavior";
    public static String BUSINESS_FINISH = "business_finish";
    public static String ADD_HIS_LOCATION = "add_his_location";
    public static String SEND_BUSINESS_VOICE = "sendbusiness_voice";
    /**
     * Every BUSINESS_* key resolves to an ApprovalApi path. The branches for add, list, detail,
     * oper and submit sit near the head of getUrl and match after only a few comparisons;
     * BUSINESS_FINISH is tested much later.
     */
    public static String BUSINESS_SUBMIT = "business_submit";
    public static String BUSINESS_OPER = "business_oper";
    public static String BUSINESS_ADD = "business_add";
    public static String GET_CONFIG = "get_config";
    public static final String JOIN_ALRIVIK = "JOIN_ALRIVIK";
    public static String BUSINESS_LIST = "business_list";
    public static String BUSINESS_DETAIL = "business_detail";
    /**
     * Resolves to OrderPay/RSAEncryptV2 under apiBaseUrl. ALIX_PAY also uses an OrderPay path but
     * is built on currentBaseUrl, so the two can point at different hosts.
     */
    public static String APLIPAY_SIGN = "aplipay_sign";
    /**
     * This key and ALIX_PAY are the only two whose branches build on ApiUrls.currentBaseUrl rather
     * than apiBaseUrl or hotelApiUrl. Changing apiBaseUrl therefore does not move either address.
     */
    public static String WX_PAY_NOTIFY_URL = "wx_pay_notify_url";
    public static final String CALL_CAR = "call_car";
    public static final String GET_CAR_DETAIL_URL = "getCarDetailUrl";
    public static final String RESERVATION_CAR = "reservation_car";
    public static final String CHARTERED_CAR = "chartered_car";
    public static final String POST_CAR_ORDER = "post_car_order";
    public static final String ORDER_CALL_CAR = "order_call_car";
    public static final String CAR_APPLY_LIST = "car_apply_list";
    public static final String AGAIN_POST = "again_post";
    public static final String GET_TICKET = "get_ticket";
    public static final String PICK_UP_PRICE_INFO = "pick_up_price_info";
    public static final String PICK_UP_GET_CAR_INFO = "pick_up_get_car_info";
    public static final String FLIGHT_DETAIL_WORK_COIN = "flight_work_coin_detail";
    public static final String HOTELWORKCOIN_DESCRIPTION = "hotelWorkCoin_description";
    public static final String HOTEL_WORKCOIN_REWARD_DETAIL = "hotel_workcoin_reward_detail";
    /**
     * Holds pick_up_car_info, which differs from PICK_UP_GET_CAR_INFO's pick_up_get_car_info. Both
     * keys still resolve to the same FjPickUpCar/Get path, so either text reaches one endpoint.
     */
    public static final String OPERATOR_CAR_INFO = "pick_up_car_info";
    /**
     * Full address ending in an empty id query parameter, so whatever text a caller appends
     * becomes the id value. It is not a getUrl key.
     */
    public static final String WELFARE_SELECT_BASE = "http://malladmin.travelco.example/app/index.php?i=7&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=";
    /**
     * Shares host and query prefix with WELFARE_SELECT_BASE but ends at the order route with no
     * open parameter. Unlike that field it is not final, so it can be reassigned.
     */
    public static String FU_SHOP_ORDER_URL = "http://malladmin.travelco.example/app/index.php?i=7&c=entry&m=ewei_shopv2&do=mobile&r=order";


    public static final String WORKCOIN_APPINDEX = "workcoin_appindex";
    public static final String WORK_COIN_DETAIL = "work_coin_detail";
    public static final String MY_WORK_COIN_NEW = "my_work_coin_new";
    public static final String MYOFFICIALDININGORDERPOLICY = "myofficialdiningorderpolicy";
    public static final String FLIGHT_WORKCOIN_DESCRIPTION = "flight_workcoin_description";
    public static final String FLIGHT_WORKCOIN_AMOUNT = "flight_workcoin_amount";
    public static final String IS_WEE_HOUR_ROOM = "is_wee_hour_room";
    public static final String HOTEL_COUPON = "hotel_coupon";
    public static final String TRAVEL_STANDARD = "travel_standard";

    //关于相关协议相关地址
    public final static String SERVICE_AGREEMENT = "http://api.v2.travelco.example/static/duty/";
    /**
     * Complete address that already carries a fixed query parameter. Any further parameter
     * appended to it must start with an ampersand, not a question mark.
     */
    public static final String PRIVACY_AGREEMENT = "http://www.travelco.example/Home/PrivacyH5?visit=1";
    /**
     * Final address with no trailing slash, so anything appended must supply its own separator;
     * getUrl never returns it.
     */
    public static final String SHARE_URL = "https://carwebapp.travelco.example/shareTrip";

    /**
     * Non-final full address: reassigning it changes what every later read sees. getUrl has no
     * branch for it.
     */
    public static String FLIGHT_REFUND_AND_CHANGE_BILL_URL = "http://flightwebapp.travelco.example/FlightRules/FlightRulesView";
    //富卡h5页面地址
    public static String FU_CARD_H5_URL = AppConfig.debug ? "http://partnerwebapp.test.travelco.example/#/cardList" : "http://partnerwebapp.travelco.example/#/cardList";
    /**
     * MY_COUPON and H5_PAY_SUCCESS_URL share a host and differ only in the last path segment. Both
     * are plain addresses, not keys.
     */
    public static String MY_COUPON = "http://mallcenterh5.travelco.example/my-coupon";
    public static String H5_PAY_SUCCESS_URL = "http://mallcenterh5.travelco.example/coupon-complete";

    /**
     * The three *_FU_CARD_PAY keys reach three different services. The flight and train keys
     * resolve under apiBaseUrl (FlightPayApi and TrainApi), the hotel key under hotelApiUrl, so no
     * one address can be derived from another.
     */
    public static final String FLIGHT_FU_CARD_PAY = "FLIGHT_FU_CARD_PAY";
    public static final String HOTEL_FU_CARD_PAY = "HOTEL_FU_CARD_PAY";
    public static final String TRAIN_FU_CARD_PAY = "TRAIN_FU_CARD_PAY";
    public static final String PAY_MENT_CONFIG = "PAY_MENT_CONFIG";
    public static final String VERIFICATION_CODE = "VERIFICATION_CODE";
    public static String ADVERSING_SHOW = "adversing_show";
    /**
     * 获取广告信息
     */
    public static String ADVERSING_BANNER = "adversing_banner";
    /**
     * 上传头像
     */
    public static String UPLOAD_HEAD = "upload_head";
    //支付
    public static String ALIX_PAY = "pay";
    public static String FLY_STOP_CITY = "fly_stop_city";
    public static String FLIGHT_BACK_TICKET = "flight_back_ticket";
    public static String FLIGHT_GET_CITY = "get_flight_city_list";
    /**
     * FLIGHT_CITY resolves to GetFlightCityListV2, while FLIGHT_GET_CITY resolves to
     * GetFlightCityList. Both are FlightApi paths under apiBaseUrl, and the key picks the version.
     */
    public static final String FLIGHT_CITY = "FLIGHT_CITY";
    /**
     * Despite the similar names, FLIGHT_GET_COUNTRY resolves to Basic/Countries, while
     * FLIGHT_GETCOUNTRY_CODE resolves to InterFlight/GetFlightCertificateType.
     */
    public static String FLIGHT_GET_COUNTRY = "get_flight_country_list";
    public static String HOTEL_SEARCH_INFO = "hotel_search_info";

    /**
     * HOTEL_SEARCH_HIS_SET and HOTEL_SEARCH_HIS_CLEAR both resolve under AppHotelSearch on
     * hotelApiUrl, to AddSearchHistory and DeleteHistory.
     */
    public static String HOTEL_SEARCH_HIS_SET = "hotel_search_his_set";
    public static String HOTEL_SEARCH_HIS_CLEAR = "hotel_search_his_clear";
    /**
     * HOTEL_CANCEL_ROOM and HOTEL_ORDER_CANCEL are different keys for different AppHotelOrder
     * paths, CancelReservation and CancelPayment, so they cannot be swapped.
     */
    public static String HOTEL_CANCEL_ROOM = "hotel_cancel_room";
    public static String HOTEL_GET_MAX_PRICE = "hotel_get_max_price";
    public static String CARD_SEARCH_ALL = "card_search_all";

    public static final String ADD_ADJUST_LOCATION = "add_adjust_location";
    public static final String GET_MAKE_PAGE_DETAIL = "get_make_page_detail";
    public static final String CAR_APPLY_PAGE = "CAR_APPLY_PAGE";
    public static final String GET_CHARTERED_PAGE_DETAIL = "get_chartered_page_detail";
    public static final String PICK_UP_MAKE_FREE = "pick_up_make_free";
    public static final String PICK_UP_POST_ORDER = "pick_up_post_order";
    public static final String PICK_UP_GET_ORDER_LIST = "pick_up_get_order_list";
    public static final String PICK_UP_GET_ORDER_DETAIL = "pick_up_get_order_detail";
    public static final String PICK_UP_GET_ORDER_CANCEL = "pick_up_get_order_cancel";
    public static final String PICK_UP_GET_ORDER_COMPLETE = "pick_up_get_order_complete";
    public static final String PICK_UP_GET_ORDER_PATCH = "pick_up_get_order_patch";
    public static final String PICK_UP_NOT_TAKE_NUMBE = "pick_up_not_take_numbe";
    public static final String OPERATOR_DISTRIBUTE = "operator_distribute";
    public static final String GET_BANNER_LIST = "get_banner_list";

    public static final String CAR_CITY = "car_city";
    public static final String GET_PASS_LIST = "get_pass_list";
    public static final String CAR_ORDER_CANCEL = "car_order_cancel";
    public static final String CAR_PRICE = "car_price";
    public static final String CAR_AMAP_HOME_URL = "car_amap_home_url";
    public static final String GET_APPROVAL_PROCESS = "GET_APPROVAL_PROCESS";
    public static final String APPLICATION_CONFIG = "APPLICATION_CONFIG";
    public static final String GET_CAR_CONFIG = "get_car_config";
    public static final String CAR_HOME_INFO = "car_home_info";
    public static final String GET_DEPARTMENT_DATA = "get_department_data";
    public static final String HOME_DATA_NEW = "HOME_DATA_NEW";

    public static final String UN_REGISTER = "UN_REGISTER";
    public static final String RESET_PASSWORD = "RESET_PASSWORD";
    public static final String FIND_ACCOUNT = "FIND_ACCOUNT";
    public static final String INFORMATION_EDIT = "INFORMATION_EDIT";
    public static final String FLIGHT_CHANGE_BACK_APPLY_CONFIGURATION = "FLIGHT_CHANGE_BACK_APPLY_CONFIGURATION";
    public static final String FLIGHT_EPIDEMIC_TIPS = "FLIGHT_EPIDEMIC_TIPS";
    public static final String VALIDATE_12306_ACCOUNT = "Validate12306Account";
    public static final String LOGIN_12306_ACCOUNT = "Login12306Account";
    /**
     * Account12306 holds upper-case ACCOUNT12306, while PASSWORD12306, REMOVE12306 and LOGOUT12306
     * hold lower-case text. getUrl matches each exactly as stored, and all four resolve to
     * TrainApi paths.
     */
    public static final String Account12306 = "ACCOUNT12306";
    public static final String PASSWORD12306 = "password12306";
    public static final String REMOVE12306 = "remove12306";
    public static final String LOGOUT12306 = "logout12306";

    /**
     * TRAIN_GET_CITY resolves to TrainApi/City, while TRAIN_GET_NEW_CITY, declared after getUrl,
     * resolves to TrainApi/TrainCityNew. They are separate keys with separate endpoints.
     */
    public static String TRAIN_GET_CITY = "get_train_city";
    public static String HOTEL_PAY_PRICE = "HotelOrderPrice";

    public static String COMMODITY_CILCK = "commodity_cilck";
    public static String HOME_ADV = "home_adv";

    public static String QUERY_FILLORDER_INFO = "query_fillorder_info";
    /**
     * ORDER_RESCHEDULE_SUBMITV2 resolves to OrderRescheduleSubmitV2, while TRAIN_CHANGE resolves
     * to the unversioned OrderRescheduleSubmit. Both keys coexist, and each selects its own
     * TrainApi endpoint.
     */
    public static String ORDER_RESCHEDULE_SUBMITV2 = "ORDER_RESCHEDULE_SUBMITV2";
    public static String CANCEL_RESCHEDULE_ORDER_SUBMIT = "CANCEL_RESCHEDULE_ORDER_SUBMIT";
    public static String RESCHEDULE_DETAIL = "RESCHEDULE_DETAIL";
    public static String RESCHEDULE_PAY_AGREEMENT = "RESCHEDULE_PAY_AGREEMENT";
    public static String RESCHEDULE_CONFIRM = "RESCHEDULE_CONFIRM";
    public static String GET_PAY_TYPE_AND_REMAIN = "GET_PAY_TYPE_AND_REMAIN";
    //查询酒店
    public static String HOTEL_GET_CITY = "get_hotel_city_list";
    public static String HOTEL_SEARCH_BY_TEXT = "hotel_search_bt_text";
    public static String HOTEL_GET_VISITOR = "get_hotel_visitor_num";
    public static String HOTEL_ORDER_LIST = "hotel_order_list";
    public static String HOTEL_ORDER_CANCEL = "hotel_order_cancel";
    /**
     * Invoice title and mailing address keys form two add, update, delete and list sets, all under
     * AppHotelOrder on hotelApiUrl. Title keys map to paths ending InvoiceInfo, and address keys
     * to paths ending MailingAddress.
     */
    public static String HOTEL_ORDER_INVOICE_TITLE_ADD = "hotel_invoice_title_add";
    public static String HOTEL_ORDER_INVOICE_TITLE_DEL = "hotel_invoice_title_del";
    public static String HOTEL_ORDER_INVOICE_TITLE_UPDATE = "hotel_invoice_title_updated";
    public static String HOTEL_ORDER_INVOICE_TITLE_LIST = "hotel_invoice_title_list";
    public static String HOTEL_ORDER_INVOICE_Address_ADD = "hotel_invoice_address_add";
    public static String HOTEL_ORDER_INVOICE_Address_DEL = "hotel_invoice_address_del";
    public static String HOTEL_ORDER_INVOICE_Address_UPDATE = "hotel_invoice_address_update";
    public static String HOTEL_ORDER_INVOICE_Address_LIST = "hotel_invoice_address_list";
    public static String GET_COMPANY_PRICE = "getConpany_price";
    public static String WX_PAY = "wx_pay";
    public static String HOTEL_ORDER_SUBMIT = "hotel_order_submit";
    public static String HOTEL_ORDER_CHECK = "hotel_order_check";
    public static String CREAT_CAR_FROM_ORDER = "create_car_from_order";
    /**
     * Every OWN_CAR_* key resolves to a PrivateCar path under apiBaseUrl. So do CAR_SUBMIT_APPLY
     * and ADD_ADJUST_LOCATION.
     */
    public static String OWN_CAR_CANCEL = "own_car_cancel";
    public static String OWN_CAR_START = "own_car_start";
    public static String HOTEL_ORDER_DETAIL = "hotel_order_detail";
    public static String OWN_CAR_CHECK = "own_car_check";
    public static String OWN_CAR_SEND = "own_car_send";
    public static String OWN_CAR_END = "own_car_end";
    public static String OWN_CAR_LOCATION = "own_car_location";
    public static String OWN_CAR_ORDER_LIST = "own_car_order_list";
    public static String OWN_CAR_UPLOAD = "own_car_upload";
    public static String OWN_CAR_DETAIL = "own_car_detail";
    public static String CAR_SUBMIT_APPLY = "car_submit_apply";
    /**
     * Resolves to CarApiV2/QueryPay under apiBaseUrl; the key text and the path name differ, so
     * the path is the guide to the endpoint.
     */
    public static String GET_OUTSTANDING_ORDERS = "get_outstanding_orders";

    //根据接口标识返回对应的请求地址，未匹配时返回空串
    public static String getUrl(String key) {
        // Lookup is a chain of equals calls, and the first branch that matches returns. A key that
        // matches two branches therefore only ever gets the earlier address. This first test calls
        // equals on key itself, so a null key throws NullPointerException here before any other
        // branch is tried. Branches written as CONSTANT.equals(key) would instead throw if that
        // constant had been reassigned to null.
        if (key.equals(Flight_GET_INTER_CHANGE_INFO)) {
            // Each return concatenates a base and a path with no separator added. Paths under
            // apiBaseUrl start with api/ and no leading slash, so the base must end with a slash
            // for the two to join.
            return ApiUrls.apiBaseUrl+"api/InterFlight/InterFlightTicketService";
        }  else if (key.equals(DIDI_LINE_WAY)) {
            return ApiUrls.apiBaseUrl+"api/CarApi/CarDrivingTrack";
        } else if (key.equals(WX_PAY)) {
            return ApiUrls.apiBaseUrl+"api/wxpay/app";
        } else if (key.equals(WX_PAY_NOTIFY_URL)) {
            // Built on currentBaseUrl, while WX_PAY just above resolves under apiBaseUrl to
            // wxpay/app. Changes to either base affect only the keys that use it.
            return ApiUrls.currentBaseUrl + "wechatapppay/callbackorderNo";
        } else if (key.equals(GET_ENUM)){
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/GetEnumInfo";
        }else if (key.equals(GET_BUSINESS_APPLY)) {
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/GetApproverInfo";
        } else if (key.equals(BUSINESS_ADD)) {
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/ApprovalOrderSave";
        } else if (key.equals(BUSINESS_LIST)) {
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/GetApprovalOrderList";
        } else if (key.equals(BUSINESS_DETAIL)) {
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/GetApprovalOrderInfo";
        } else if (key.equals(BUSINESS_OPER)) {
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/ApprovalOperation";
        } else if (key.equals(BUSINESS_SUBMIT)) {
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/PathRecordSubmit";
        }else if (key.equals(GET_CONFIG)){
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/GetConfigInfo";
        } else if (key.equals(APLIPAY_SIGN)) {
            return ApiUrls.apiBaseUrl + "OrderPay/RSAEncryptV2";
        } else if (key.equals("login_url")) {
            return ApiUrls.apiBaseUrl + "api/BaseApi/LoginIn";
        } else if (key.equals("login_verify")) {
            return ApiUrls.apiBaseUrl + "api/BaseApi/FirstLoginIn";
        } else if (key.equals("login_find_password")) {
            return ApiUrls.apiBaseUrl + "api/BaseApi/FindPassWord";
        } else if (key.equals("login_get_note")) {
            return ApiUrls.apiBaseUrl + "api/sms/sendsms";
        } else if (key.equals("flight_ticket_search")) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/FlightAirlineSearch";
        } else if (key.equals("flight_cabin_search")) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/FlightAirlineCabinSearch";
        } else if (key.equals("train_ticket_search")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/TravelcoTrainSearch";
        } else if (key.equals("train_ticket_detail_search")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/TravelcoTrainSearchByTrainNumber";
        } else if (key.equals("flight_out_line")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/GetViolation";
        } else if (key.equals("get_passengers")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/GetPassengers";
        } else if (key.equals("get_insurances")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/CanBuyInsurance";
        }
        else if (key.equals("flight_get_servicefee")){
            return ApiUrls.apiBaseUrl+"api/BaseApi/ServiceFeeList";
        }
        else if (key.equals("get_servicefee")){
            return ApiUrls.apiBaseUrl+"api/BaseApi/ServiceFee";
        }
        else if (key.equals("get_customerproject")){
            return ApiUrls.apiBaseUrl+"api/BaseApi/GetCustomerProject";
        }
        else if (key.equals("flight_order_list")) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/FlightOrderList";
        } else if (key.equals(FLIGHT_GET_COUNTRY)) {
            return ApiUrls.apiBaseUrl+"api/Basic/Countries";
        } else if (key.equals(FLIGHT_INTERNATIONAL_SEARCH)) {
            return ApiUrls.apiBaseUrl+"api/InterFlight/InterFlightAirlineSearch";
        } else if (key.equals(FLIGHT_CHECK_PRODUCT_PRICE)) {
            return ApiUrls.apiBaseUrl+"api/InterFlight/FlightBookingCheck";
        } else if (key.equals("flight_order_listDetail")) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/FlightOrderDetails";
        }
        else if (key.equals("flight_feeChange_update")) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/GetFlightStipulate";
        }
        else if (key.equals("flight_submit_order")) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/FlightOrderSubmit";
        } else if (key.equals("flight_cancel_order")) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/FlightOrderCancel";
        } else if (key.equals(Flight_CHANGE_APPLY_DETAIL)) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/GetFlightChangeApplyOrderDetail";
        }
        else if (key.equals(Flight_EXIT_APPLY_DETAIL)) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/GetFlightBackApplyOrderDetail";
        }
        else if (key.equals(Flight_CHANGE_APPLY_OPER)) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/FlightApplyOrderApproval";
        }
       else if(key.equals(FLIGHT_GETCOUNTRY_CODE))
       {
            return ApiUrls.apiBaseUrl+"api/InterFlight/GetFlightCertificateType";
       }else
        if (key.equals("flight_delete_order")) {
            // Still part of the same else-if chain: the else on the previous closing-brace line
            // binds to this if despite the line break, so the chain stays one statement up to its
            // final else.
            return ApiUrls.apiBaseUrl+"api/FlightApi/FlightOrderDelete";
        } else if (key.equals(FLIGHT_GET_CITY)) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/GetFlightCityList";
        } else if (key.equals(TRAIN_GET_CITY)) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/City";
        } else if (key.equals(FLY_STOP_CITY)) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/QueryFlightStop";
        } else if (key.equals(GET_DIDI_TOKEN)) {
            return ApiUrls.apiBaseUrl+"api/CarApi/GetAccessToken";
        } else if (key.equals(DIDI_COMMUT_ORDER)) {
            return ApiUrls.apiBaseUrl+"api/CarApi/OrderSubmit";
        } else if (key.equals(DIDI_COMPLAIN_COMMIT)) {
            return ApiUrls.apiBaseUrl+"api/CarApi/SubmitComplaint";
        } else if (key.equals(DIDI_ORDER_LIST)) {
            return ApiUrls.apiBaseUrl+"api/CarApi/GetOrderList";
        } else if (key.equals(DIDI_DETAIL_ORDER)) {
            return ApiUrls.apiBaseUrl+"api/CarApi/GetOrderDetail";
        } else if (key.equals(DIDI_HAS_IN_ORDER)) {
            return ApiUrls.apiBaseUrl+"api/CarApi/HasInOrder";
        } else if (key.equals(CHECK_FLY_SHIP)) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/BuyPolicyCheck";
        } else if (key.equals(GET_DIDI_DISCOUNT)) {
            return ApiUrls.apiBaseUrl+"api/CarApi/GetDiscountPrice";
        } else if (key.equals(CAR_TYPE_CHECK)) {
            return ApiUrls.apiBaseUrl+"api/CarApiV2/GetOutLineTypeV2";
        } else if (key.equals(GET_FLIGHT_PRICE)) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/FlightOrderPrice";
        } else if (key.equals(GET_FLIGHT_PRODUCT)) {
            return ApiUrls.apiBaseUrl+"api/InterFlight/InterFlightAirlineSearchPruducts";
        } else if (key.equals(GET_FLIGHT_APPLY_LIST)) {
            return ApiUrls.apiBaseUrl+"api/FlightApi/GetFlightApplyOrders";
        } else if (key.equals(GET_FLIGHT_INTER_INFO)) {
            return ApiUrls.apiBaseUrl+"api/InterFlight/BookingTips";
        } else if (key.equals(OWN_CAR_START)) {
            return ApiUrls.apiBaseUrl+"api/PrivateCar/AddTripApprova";
        } else if (key.equals(OWN_CAR_CHECK)) {
            return ApiUrls.apiBaseUrl+"api/PrivateCar/GetOrderByUserId";
        } else if (key.equals(OWN_CAR_SEND)) {
            return ApiUrls.apiBaseUrl+"api/PrivateCar/AddDrivingTrack";
        } else if (key.equals(OWN_CAR_END)) {
            return ApiUrls.apiBaseUrl+"api/PrivateCar/BreakUpTripApproval";
        } else if (key.equals(OWN_CAR_UPLOAD)) {
            return ApiUrls.apiBaseUrl+"api/PrivateCar/UploadImg";
        } else if (key.equals(OWN_CAR_ORDER_LIST)) {
            return ApiUrls.apiBaseUrl+"api/PrivateCar/GetTripOrderList";
        } else if (key.equals(OWN_CAR_DETAIL)) {
            return ApiUrls.apiBaseUrl+"api/PrivateCar/TripOrderDetail";
        } else if (key.equals(CAR_SUBMIT_APPLY)) {
            return ApiUrls.apiBaseUrl+"api/PrivateCar/SubmitApply";
        } else if (key.equals(OWN_CAR_CANCEL)) {
            return ApiUrls.apiBaseUrl+"api/PrivateCar/CancelTripApproval";
        } else if (key.equals(OWN_CAR_LOCATION)) {
            return ApiUrls.apiBaseUrl+"api/PrivateCar/GetDrivingTrack";
        } else if (key.equals(HOTEL_SEARCH_INFO_ITEM)) {
            // Hotel branches join hotelApiUrl with paths that have no api/ prefix, such as
            // AppHotelSearch/GetIndexFilter. Moving a key from one base to the other means
            // rewriting its path as well.
            return ApiUrls.hotelApiUrl+"AppHotelSearch/GetIndexFilter";
        } else if (key.equals(HOTEL_SEARCH_INFO)) {
            return ApiUrls.hotelApiUrl+"AppHotel/GetHotelListNew";
        } else if (key.equals(ALIX_PAY)) {
            return ApiUrls.currentBaseUrl+"OrderPay/AlipayNotifyUrlWapV2";
        } else if (key.equals(HOTEL_ORDER_SUBMIT)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/AppInsertBookingHotel";
        } else if (key.equals(HOTEL_ORDER_CANCEL)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/CancelPayment";
        } else if (key.equals(HOTEL_ORDER_INVOICE_TITLE_ADD)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/CreateInvoiceInfo";
        } else if (key.equals(HOTEL_ORDER_INVOICE_TITLE_UPDATE)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/UpdateInvoiceInfo";
        } else if (key.equals(HOTEL_ORDER_INVOICE_TITLE_DEL)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/DeleteInvoiceInfo";
        } else if (key.equals(HOTEL_ORDER_INVOICE_Address_DEL)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/DeleteMailingAddress";
        } else if (key.equals(HOTEL_ORDER_INVOICE_Address_UPDATE)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/UpdadteMailingAddress";
        } else if (key.equals(HOTEL_ORDER_INVOICE_TITLE_LIST)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/GetInvoiceInfo";
        } else if (key.equals(HOTEL_ORDER_INVOICE_Address_ADD)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/CreateMailingAddress";
        } else if (key.equals(HOTEL_ORDER_INVOICE_Address_LIST)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/GetMailingAddress";
        } else if (key.equals(HOTEL_SEARCH_DETAIL)) {
            return ApiUrls.hotelApiUrl+"AppHotel/GetHotelDetailInfoById";
        } else if (key.equals(HOTEL_SEARCH_DETAIL_ROOMS)) {
            return ApiUrls.hotelApiUrl+"AppHotel/GetHotelRoomPriceById";
        } else if (key.equals(HOTEL_ORDER_LIST)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/OrderList";
        } else if (key.equals(HOTEL_ORDER_DETAIL)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/OrderDetail";
        } else if (key.equals(HOTEL_ORDER_CHECK)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/BookingCheck";
        } else if (key.equals(HOTEL_SEARCH_BY_TEXT)) {
            return ApiUrls.hotelApiUrl+"AppHotelSearch/GetSearchTopTip";
        } else if (key.equals(HOTEL_GET_MAX_PRICE)) {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/GetHotelOrderUserPolicy";
        } else if (key.equals(HOTEL_GET_CITY)) {
            return ApiUrls.hotelApiUrl+"AppHotelCity/GetHotelCityWithoutDistrict";
        } else if (key.equals(HOTEL_GET_VISITOR)) {
            return ApiUrls.hotelApiUrl+"AppHotel/GetBookPercentVisterNum";
        } else if (key.equals(Flight_GET_INTER_SERVICE)) {
            return ApiUrls.apiBaseUrl+"api/InterFlight/GetServiceFee";
        } else if (key.equals(FLIGHT_INTER_ADD_PERSON)) {
            return ApiUrls.apiBaseUrl+"api/Customer/PassengerCreate";
        } else if (key.equals(FLIGHT_INTER_CHANGE_PERSON)) {
            return ApiUrls.apiBaseUrl+"api/Customer/PassengerUpdate";
        } else if (key.equals(FLIGHT_INTER_CHECK_PERSON)) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/PassengerRepeatCheck";
        } else if (key.equals(FLIGHT_INTER_MERGEs_PERSON)) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/MergerPassengerUpdate";
        } else if (key.equals(FLIGHT_INTER_SUBMIT)) {
            return ApiUrls.apiBaseUrl+"api/InterFlight/FlightOrderSubmit";
        } else if (key.equals("train_order_list")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/OrderList";
        } else if (key.equals("train_order_listDetail")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/OrderDetailV2";
        } else if (key.equals("train_order_listCancel")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/OrderCancleSubmit";
        } else if (key.equals("train_order_listDelete")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/TravelcoTrainOrderDelete";
        } else if (key.equals("train_station_search")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/TravelcoTrainTrackSelect";
        } else if (key.equals("edit_passengers")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/UpdatePassengers";
        } else if (key.equals(QUERY_FILLORDER_INFO)) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/QueryFillOrderInfo";
        } else if (key.equals("add_passengers")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/InsertPassengers";
        } else if (key.equals("hotle_addpassengers")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/HotelInsertCustomer";
        } else if (key.equals("hotel_updatepassengers")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/UpdateUsualPassengers";
        } else if (key.equals("get_pay_type")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/GetModelPayType";
        } else if (key.equals("month_pay")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/GetModelPay";
        } else if (key.equals(GET_PAY_TYPE_AND_REMAIN))
        {
            // GET_PAY_TYPE_AND_REMAIN goes to a TrainApi path, while the literal get_pay_type and
            // month_pay keys just above go to BaseApi/GetModelPayType and BaseApi/GetModelPay.
            return ApiUrls.apiBaseUrl+"api/TrainApi/GetPayTypeAndRemain";
        }else if (key.equals("train_submit_order")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/TravelcoTrainOrderSubmit";
        } else if (key.equals("train_exit_order")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/OrderRefundSubmit";
        } else if (key.equals("train_exit_orderFee")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/TravelcoGetTrainOrderReturnTicketFee";
        } else if (key.equals("poster_search")) {
            return ApiUrls.apiBaseUrl+"api/Advert/Index";
        } else if (key.equals("login_experience")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/CRegister";
        } else if (key.equals(COOPERAION_ME)) {
            // JOIN_ALRIVIK further down resolves to this same endpoint under a different key.
            return ApiUrls.apiBaseUrl+"api/BaseApi/JoinTravelco";
        } else if (key.equals("train_ticket_validate_seat_Bookable")) {
            return ApiUrls.apiBaseUrl+"api/TrainApi/TravelcoValidateTrainSeatBookable";
        } else if (key.equals("train_tgq_url")) {
            // Unlike its neighbours, this path starts with Static/ rather than api/. The result
            // points into that part of apiBaseUrl instead of an api route.
            return ApiUrls.apiBaseUrl+"Static/AboutTrainTicketChangeAndBack";
        } else if (key.equals("edit_user")) {
            return ApiUrls.apiBaseUrl+"api/Personnel/PerFileUpdate";
        } else if (key.equals("check_update")) {
            return ApiUrls.apiBaseUrl+"api/AppServer/GetAppVersion";
        } else if (key.equals("edit_pwd")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/EditPwd";
        } else if (key.equals("get_service")) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/ServiceSettings";
        } else if (CARD_SEARCH_ALL.equals(key)) {
            // Five keys from here resolve to RailcardAndCoupon paths: CARD_SEARCH_ALL,
            // GET_CARD_DETAIL, GET_COPON_DETAIL, GET_USE_COPON and GET_USED_COPON, the last
            // reaching the ByExpired variant.
            return ApiUrls.apiBaseUrl+"api/RailcardAndCoupon/GetAllCouponAndRailcard";
        } else if (GET_CARD_DETAIL.equals(key)) {
            return ApiUrls.apiBaseUrl+"api/RailcardAndCoupon/GetRailcardDetails";
        } else if (GET_COPON_DETAIL.equals(key)) {
            return ApiUrls.apiBaseUrl+"api/RailcardAndCoupon/GetCouponDetails";
        } else if (GET_USE_COPON.equals(key)) {
            return ApiUrls.apiBaseUrl+"api/RailcardAndCoupon/GetCouponByBuBusinessType";
        } else if (GET_USED_COPON.equals(key)) {
            return ApiUrls.apiBaseUrl+"api/RailcardAndCoupon/GetAllCouponAndRailcardByExpired";
        } else if (GET_COOP.equals(key)) {
            return ApiUrls.apiBaseUrl+"api/BaseApi/MyJoinTravelco";
        } else if (GET_CAR_REASON.equals(key)) {
            return ApiUrls.apiBaseUrl+"api/CarApi/UseReasons";
        } else if (GET_CAR_COMPLAIN.equals(key)) {
            return ApiUrls.apiBaseUrl+"api/CarApi/CarGetComplaintReasons";
        } else if (ADVERSING_SHOW.equals(key)) {
            // The resolved address ends in a slash after AdvPic. Text a caller appends becomes a
            // further path segment with no extra separator needed.
            return ApiUrls.apiBaseUrl+"api/PicParam/AdvPic/";
        } else if (ADVERSING_BANNER.equals(key)) {
            return ApiUrls.apiBaseUrl+"api/PicParam/BannerPic";
        } else if (UPLOAD_HEAD.equals(key)) {
            return ApiUrls.apiBaseUrl+"api/Upload/UploadImg";
        } else if (GET_SERVER_TIME.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/Basic/GetServerTime";
        } else if (HOTEL_PAY_PRICE.equals(key)) {
            // Although a hotel key, HOTEL_PAY_PRICE resolves under apiBaseUrl to
            // api/HotelOrder/HotelOrderPrice, not under hotelApiUrl like the AppHotelOrder keys
            // around it.
            return ApiUrls.apiBaseUrl + "api/HotelOrder/HotelOrderPrice";
        } else if (HOTEL_SEARCH_HIS_SET.equals(key)) {
            return ApiUrls.hotelApiUrl + "AppHotelSearch/AddSearchHistory";
        } else if (HOTEL_SEARCH_HIS_CLEAR.equals(key)) {
            return ApiUrls.hotelApiUrl + "AppHotelSearch/DeleteHistory";
        } else if (HOTEL_CANCEL_ROOM.equals(key)) {
            return ApiUrls.hotelApiUrl + "AppHotelOrder/CancelReservation";
        } else if (GET_HOTEL_BUSINESS.equals(key)) {
            return ApiUrls.hotelApiUrl + "AppHotelSearch/GetFilter";
        } else if (HOTEL_MON_PAY.equals(key)) {
            return ApiUrls.hotelApiUrl + "AppHotelOrder/AppHotelOrderConfirmPay";
        } else if (GET_HOTEL_ORDER_CODE.equals(key)) {
            return ApiUrls.hotelApiUrl + "AppHotelOrder/AppFillOrder";
        } else if (GET_APP_ICON.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/PicParam/AppIcon";
        } else if (Check_Reschedule.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/TrainApi/CheckReschedule";
        } else if (Check_Refund.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/TrainApi/CheckRefund";
        } else if (Hong_Kong_Tip.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/TrainApi/HongKongTip";
        } else if (Show_All_Passenger.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/TrainApi/ShowAllPassenger";
        } else if (GET_QR_IMG.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/QRCodeApi/GetEncodeString";
        } else if (PARSE_QR_IMG.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/QRCodeApi/GetDecodeString";
        } else if (JOIN_COMPANY.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/QRCodeApi/JoinInCompany";
        } else if (GET_SCORE.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/Score/GetUserScoreTripCount";
        } else if (GET_SCORE_SHOP.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/Score/GetScoreMallProductList";
        } else if (GET_SCORE_BUY.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/Score/ExChange";
        } else if (GET_DISTANT_INFO.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/Score/GetUserTripCountDetail";
        } else if (CANCEL_CAR_ORDER.equals(key)) {
            // CANCEL_CAR_ORDER, GET_CAR_TYPE and CAR_CREATE_ORDER all resolve to CarApiV2 paths
            // with a V2 suffix: CancelOrderV2, PriceCouponV2 and OrderCarV2.
            return ApiUrls.apiBaseUrl + "api/CarApiV2/CancelOrderV2";
        } else if (GET_CAR_TYPE.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/CarApiV2/PriceCouponV2";
        } else if (CAR_CREATE_ORDER.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/CarApiV2/OrderCarV2";
        }else if (TRAIN_CHANGE.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/TrainApi/OrderRescheduleSubmit";
        }else if (GET_HIS_LOCATION.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/ApprovalApi/GetHistoryDestination";
        }else if (ADD_HIS_LOCATION.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/ApprovalApi/SetCompanyAddress";
        }else if (SEND_BUSINESS_VOICE.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/ApprovalApi/TelRemind";
        }else if (BUSINESS_FINISH.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/ApprovalApi/CompleteApproval";
        }else if (MAIN_CHANGE_DATA.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FlightApi/GetFlightLastestPendingApplyOrder";
        }
        else if (CAR_GET_DETAIL_SIMPLE.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/CarApiV2/PollingKOrderInfoV2";
        } else if (GET_MY_TRIP.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/HomeApi/GoingTrip";
        } else if (GET_BEHAVIOR.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/HomeApi/BehaviorRecord";
        } else if (GET_Passenger_Hotel.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/BaseApi/GetPassengersHotel";
        } else if (ADD_TRIP.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/HomeApi/AddGoingTrip";
        } else if (DELETE_TRIP.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/HomeApi/RemoveGoingTrip";
        } else if (Flight_CHECK_PAY.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightApi/FlightOrderConfirmPayCheck";
        } else if (Flight_ENDIRSE_INSURE.equals(key)) {
        return ApiUrls.apiBaseUrl + "api/FlightApi/GetInsurance";
    }
        else if (FLIGHT_ENDIRSE_INSURE_H5.equals(key)) {
        return ApiUrls.apiBaseUrl + "api/FlightApi/GetBackApplyInsurance";
    }else if (FLIGHT_ENDORSE_REASON.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightApi/GetBackChangeReasonList";
        }else if (COMMIT_ENDORSE.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightApi/FlightOrderChangeApplySubmit";
        } else if (FLIGHT_CHECK_DATA.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightApi/FlightOrderSaveCheck";
        }else  if (FLIGHT_BACK_TICKET.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightApi/FlightOrderBackApplySubmit";
        }else if (GET_MERGER_ORDER.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightApi/GetMergerPayOrders";
        }else if (APPROVER_CONFIG.equals(key)){
            return ApiUrls.apiBaseUrl + "api/ApprovalApi/ApprovalConfig";
        }else if (key.equals(FLIGHT_ENDORSE_INFO))
        {
            return ApiUrls.apiBaseUrl + "api/FlightApi/GetLegsAndOrderPersonList";
        } else if (TL_PAY_MD5.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/Allinpay/GeneratePostInfo";
        }else if (GET_DEFAULT_APPROVER.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/GetDefaultApprovers";
        }
        else if (CREAT_CAR_FROM_ORDER.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/CarApiV2/OrderToSuplierV2";
        }else if(GET_HOTEL_ORDERING_POLICY.equals(key)){
            // The ordering-policy keys resolve to OrderApprovalApi paths.
            // GET_HOTEL_ORDERING_POLICY reaches GetOrderListPaging, and the detail keys reach the
            // hotel and flight detail paths.
            return ApiUrls.apiBaseUrl+"api/OrderApprovalApi/GetOrderListPaging";
        }else if(GET_HOTEL_ORDERING_POLICY_DETAIL.equals(key)){
            return ApiUrls.apiBaseUrl+"api/OrderApprovalApi/HotelApprovalOrderDetail";
        }else if(GET_FLIGHT_ORDERING_POLICY_DETAIL.equals(key)){
            return ApiUrls.apiBaseUrl+"api/OrderApprovalApi/ApprovalFlightOrderDetail";
        }else if(GET_FLIGHT_ORDERING_POLICY_COMMIT.equals(key)){
            return ApiUrls.apiBaseUrl+"api/OrderApprovalApi/ApprovalHotelOrder";
        }else if(OPERATION_APPROVEER_ORDERING.equals(key)){
            return ApiUrls.apiBaseUrl+"api/OrderApprovalApi/ApprovalHotelOrder";
        }else if(GET_COMPANY_PRICE.equals(key)){
            return ApiUrls.apiBaseUrl+"api/BaseApi/GetRemainAmount";
        }else if (GET_OUTSTANDING_ORDERS.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/CarApiV2/QueryPay";
        }else if (CAR_AUTHOR.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/CarApiV2/InsertAppAuthorization";
        }else if (GET_HOME_PIC.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/PicParam/PicLibrary";
        }else if (DELETE_TEMP_ORDER.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/RemoveTempOrder";
        }else if (GET_CURRENT_LOGIN_USER_INFO.equals(key))
        {
            // GET_CURRENT_LOGIN_USER_INFO is declared below this method. Java allows a method body
            // to use a static field declared later, and since that field is a final compile-time
            // constant, its text is used here directly.
            return ApiUrls.apiBaseUrl+"api/Customer/CurrentLoginUserInfo";
        }else if (GET_PROJECT_NAME.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/Basic/ProjectList";
        }else  if (GET_REGEXCONFIG.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/Basic/RegexConfig";
        }else if (key.equals(HOTEL_COLLECTIONS))
        {
            return ApiUrls.hotelApiUrl+"AppHotelCollection/HotelCollectionInfoes";
        }else if (HOTEL_COLLECTION_OPERATE.equals(key))
        {
            return ApiUrls.hotelApiUrl+"AppHotelCollection/HotelCollectionOperate";
        }else if (GET_FLIGHT_ORDER_CONFIG.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/FlightApi/GetFlightConfiguration";
        }else if (GET_ACCOUNT_AUTHORIZE.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/Account/Authorize";
        }else if (GET_HOTEL_REFUND_DETAIL.equals(key))
        {
            return ApiUrls.hotelApiUrl+"AppHotelOrderBack/GetOrderBackInfo";
        }else if (GET_FLIGHT_REFUND_DETAIL.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/FlightApi/GetPassengerRefundDetail";
        }else if (GET_TRAIN_REFUND_DETAIL.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/TrainApi/QueryOrderRefundMoney";
        }else if (key.equals(GET_CERTIFICATE_RULE))
        {
            return ApiUrls.apiBaseUrl+"api/Basic/CredentParams";
        }else if (key.equals(GET_DIDI_SAFETY))
        {
            return ApiUrls.apiBaseUrl+"api/CarApiV2/GetDiDiSafety";
        }else if (key.equals(GET_RECORD_AUTHOR))
        {
            return ApiUrls.apiBaseUrl+"api/CarApiV2/GetDiDiRecordAuthStatus";
        }else if (key.equals(GET_FLIGHT_INTER_CONFIG)){
            return ApiUrls.apiBaseUrl+"api/InterFlight/GetFlightConfiguration";
    }else if (key.equals(GET_BOOKING_APPROVAL_LIST)){
            // Workflow keys resolve to api/Workflow paths under apiBaseUrl, spread over several
            // parts of the chain. GET_BOOKING_APPROVAL_LIST and GET_MY_APPROVAL_COUNT reach the
            // New variants, GetMyApprovalListNew and GetMyApprovalCountNew.
            return ApiUrls.apiBaseUrl+"api/Workflow/GetMyApprovalListNew";
        }else if (key.equals(GET_BOOKING_APPROVAL_DETAIL)){
            return ApiUrls.apiBaseUrl+"api/Workflow/GetApprovalInformations";
        }else if (key.equals(GET_MY_APPROVAL_COUNT)){
            return ApiUrls.apiBaseUrl+"api/Workflow/GetMyApprovalCountNew";
        }else if (key.equals(OPERATION_MY_APPROVAL))
        {
            return ApiUrls.apiBaseUrl+"api/Workflow/OperationMyApproval";
        }else if (key.equals(TRAIN_ORDER_PAY_CHECK))
        {
            return ApiUrls.apiBaseUrl+"api/TrainApi/OrderPayCheck";
        }else if (key.equals(WORKFLOW_REMIND))
        {
            return ApiUrls.apiBaseUrl+"api/Workflow/Remind";
        }else if (key.equals(VALIDATION_APPROVAL))
        {
            return ApiUrls.apiBaseUrl+"api/ApprovalApi/ValidationApproval";
        }
        else if (key.equals(ORDER_RESCHEDULE_SUBMITV2)) {
            return ApiUrls.apiBaseUrl + "api/TrainApi/OrderRescheduleSubmitV2";
        }else if (key.equals(CANCEL_RESCHEDULE_ORDER_SUBMIT)){
            return ApiUrls.apiBaseUrl + "api/TrainApi/CancelRescheduleOrderSubmit";
        }else if (key.equals(RESCHEDULE_DETAIL))
        {
            return ApiUrls.apiBaseUrl + "api/TrainApi/RescheduleDetail";
        }else if (key.equals(RESCHEDULE_CONFIRM))
        {
            return ApiUrls.apiBaseUrl + "api/TrainApi/RescheduleConfirmSubmit";
        }else if (key.equals(RESCHEDULE_PAY_AGREEMENT))
        {
            return ApiUrls.apiBaseUrl + "api/TrainApi/ReschedulePayAgreement";
        }else if (key.equals(CLEAR_ALL_CC))
        {
            return ApiUrls.apiBaseUrl+"api/Workflow/ClearCc";
        }
        else if (key.equals(GET_OFFICIAL_DINING_ORDER_LIST)) {
            // GET_OFFICIAL_DINING_ORDER_LIST and DINING_OPERATION resolve to OfficialDiningApi
            // under apiBaseUrl, as does MYOFFICIALDININGORDERPOLICY near the end of the chain. The
            // UserOrder keys that follow go to a different controller.
            return ApiUrls.apiBaseUrl + "api/OfficialDiningApi/OfficialDiningOrderList";
        } else if (key.equals(DINING_OPERATION)) {
            return ApiUrls.apiBaseUrl+"api/OfficialDiningApi/DiningOperation";
        }
        else if (key.equals(USER_ORDER_INFORMATION_DINING_URL))
        {
            return ApiUrls.apiBaseUrl+"api/UserOrder/UserOrderInformationDiningUrl";
        }else if (key.equals(USER_ORDER_DINING_URL)){
            return ApiUrls.apiBaseUrl+"api/UserOrder/UserOrderDiningUrl";
        }
        else if (key.equals(DINING_ENTERPRISEPAY)) {
            return OFFCICAL_DINING_URL + "api/ElmLocal/EnterprisePay";
        }else if (key.equals(JUDGE_ELEME_AUTHORIZATION)){
            return ApiUrls.apiBaseUrl+"api/UserOrder/JudgeElemeAuthorizationNew";
        }else if (key.equals(USERORDERDININGURL)){
            // USERORDERDININGURL and USER_ORDER_DINING_URL hold different texts but resolve to the
            // same UserOrder/UserOrderDiningUrl path, so either key reaches one endpoint.
            return ApiUrls.apiBaseUrl+"api/UserOrder/UserOrderDiningUrl";
        }else if (key.equals(ELEMEHOMECONFIG)){
            return ApiUrls.apiBaseUrl+"api/UserOrder/ElemeHomeConfig";
        }else if (key.equals(SAVE_PERSONNEL_OFFICIALS)){
            return ApiUrls.apiBaseUrl+"api/Basic/SavePersonnelOfficials";
        }else if (key.equals(TRAIN_GET_NEW_CITY))
        {
            return ApiUrls.apiBaseUrl + "api/TrainApi/TrainCityNew";
        }else if (key.equals(ADD_TRAIN_HISTORY_CITY))
        {
            return ApiUrls.apiBaseUrl+"api/TrainApi/AddTrainHistoryCity";
        }else  if (key.equals(DINING_WX_PAY_NOTIFY_URL)){
            return  OFFCICAL_DINING_URL  + "api/Receive/WechatPayments";
        }else if (MORE_FUN.equals(key)) {
            // MORE_FUN, PHONE_SETTING and APPLICATION_HOME, along with HOME_DATA_NEW and
            // APPLICATION_CONFIG further on, all resolve to Application controller paths under
            // apiBaseUrl.
            return ApiUrls.apiBaseUrl + "api/Application/MoreFun";
        } else if (PHONE_SETTING.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/Application/PhoneSetting";
        }else if (APPLICATION_HOME.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/Application/Home";
        }else if(FIND_ACCOUNT.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/BaseApi/FindAccount";
        }else if (RESET_PASSWORD.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/BaseApi/ResetPassword";
        }else if (VERIFICATION_CODE.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/BaseApi/VerificationCode";
        }else if (PAY_MENT_CONFIG.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/BaseApi/PaymentConfig";
        }else if (TRAIN_FU_CARD_PAY.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/TrainApi/PayWithoutCash";
        } else if (FLIGHT_FU_CARD_PAY.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/FlightPayApi/FuCardPay";
        } else if (HOTEL_FU_CARD_PAY.equals(key))
        {
            return ApiUrls.hotelApiUrl+"AppHotelOrder/AppHotelOrderFuCardPay";
        }else if (HOME_DATA_NEW.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/Application/HomeNew";
        }else if (JOIN_ALRIVIK.equals(key)){
            return ApiUrls.apiBaseUrl + "api/BaseApi/JoinTravelco";
        }else if (DELETED_TIMEOUT_APPROVAL.equals(key)){
            return ApiUrls.apiBaseUrl + "api/Workflow/DeletedTimeoutApproval";
        }else if (INFORMATION_EDIT.equals(key)){
            return ApiUrls.apiBaseUrl + "api/Basic/InformationEdit";
        }
        else if (APPLICATION_CONFIG.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/Application/Config";
        }
        else if (UN_REGISTER.equals(key)) {
            // UN_REGISTER resolves to Basic/LogOutAccount. LOGOUT12306 is a separate key that
            // reaches a TrainApi path.
            return ApiUrls.apiBaseUrl + "api/Basic/LogOutAccount";
        }
        else if (FLIGHT_CHANGE_BACK_APPLY_CONFIGURATION.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightApi/FlightChangeBackApplyConfiguration";
        }
        else if (FLIGHT_EPIDEMIC_TIPS.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightApi/FlightEpidemicTipsV2";
        }
        else if (FLIGHT_CITY.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightApi/GetFlightCityListV2";
        }
        else if (VALIDATE_12306_ACCOUNT.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/TrainApi/Validate12306Account";
        }
        else if (LOGIN_12306_ACCOUNT.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/TrainApi/Login12306Account";
        }
        else if (CAR_HOME_INFO.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/CarHomePage/Get";
        }
        else if (CALL_CAR.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/CarApiV2/OrderCarV3";
        }
        else if (GET_CAR_DETAIL_URL.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/CarApi/GetOrderDetailAmap";
        }
        else if (VIOLATION_CHECK.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/TrainApi/ViolationCheck";
        }
        else if (HOTELWORKCOIN_DESCRIPTION.equals(key)) {
            return ApiUrls.hotelApiUrl + "hotelWorkCoin/description";
        }
        else if (HOTEL_WORKCOIN_REWARD_DETAIL.equals(key)) {
            return ApiUrls.hotelApiUrl + "hotelWorkCoin/orderReward";
        }
        else if (WORKCOIN_APPINDEX.equals(key)) {
            // Path segments are copied verbatim with their own casing, such as workcoin here and
            // WorkCoin for MY_WORK_COIN_NEW. The code does no case normalising, so the server
            // alone decides whether such paths match.
            return ApiUrls.apiBaseUrl + "api/workcoin/appindex";
        }
        else if (WORK_COIN_DETAIL.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/workcoinfinance/appdetails";
        }
        else if (FLIGHT_WORKCOIN_DESCRIPTION.equals(key)) {
        return ApiUrls.apiBaseUrl + "api/FlightWorkCoinApi/GetWorkCoinDescription";
    }
        else if (FLIGHT_WORKCOIN_AMOUNT.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightWorkCoinApi/GetWorkCoinAmount";
        }
        else if (FLIGHT_DETAIL_WORK_COIN.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/FlightWorkCoinApi/GetWorkCoinDetail";
        }
        else if (MY_WORK_COIN_NEW.equals(key)) {
        return ApiUrls.apiBaseUrl + "api/WorkCoin/MyWorkCoinNew";
    }
        else if (HOTEL_COUPON.equals(key))
        {
            return ApiUrls.hotelApiUrl + "appHotel/getCoupon";
        }
        else if (GET_DEPARTMENT_DATA.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/Personnel/ClientDepartmentListFind";
        }
        else if (ADD_ADJUST_LOCATION.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/PrivateCar/AdjustLocation";
        }
        else if (GET_MAKE_PAGE_DETAIL.equals(key))
        {
            // The pick-up keys from here through GET_TICKET all resolve under apiBaseUrl to paths
            // starting with FjPickUp. They are spread over FjPickUp, FjPickUpCarMakeFree,
            // FjPickUpOrder, FjPickUpCar and FjPickUpTicketPrice.
            return ApiUrls.apiBaseUrl + "api/FjPickUp/GetMakePageDetail";
        }
        else if (GET_CHARTERED_PAGE_DETAIL.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUp/GetCharteredPageDetail";
        }
        else if (PICK_UP_MAKE_FREE.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpCarMakeFree/GetDetail";
        }
        else if (PICK_UP_POST_ORDER.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpOrder/Post";
        }
        else if (PICK_UP_GET_ORDER_LIST.equals(key))
        {
            // The order list, detail, cancel, complete and patch keys all sit under FjPickUpOrder
            // and differ only in the last segment, so the key alone selects the action.
            return ApiUrls.apiBaseUrl + "api/FjPickUpOrder/Get";
        }
        else if (PICK_UP_GET_ORDER_DETAIL.equals(key))
        {
        return ApiUrls.apiBaseUrl + "api/FjPickUpOrder/GetDetail";
    }
        else if (PICK_UP_GET_ORDER_CANCEL.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpOrder/Cancel";
        }
        else if (PICK_UP_GET_ORDER_COMPLETE.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpOrder/Complete";
        }
        else if (PICK_UP_GET_ORDER_PATCH.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpOrder/Patch";
        }
        else if (PICK_UP_NOT_TAKE_NUMBE.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpOrder/GetNotTakeNumber";
        }
        else if (PICK_UP_GET_CAR_INFO.equals(key))
        {
        return ApiUrls.apiBaseUrl + "api/FjPickUpCar/Get";
    }
        else if (PICK_UP_PRICE_INFO.equals(key))
        {
        return ApiUrls.apiBaseUrl + "api/FjPickUpOrder/GetPriceLog";
    }
        else if (OPERATOR_CAR_INFO.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpCar/Get";
        }
        else if (OPERATOR_DISTRIBUTE.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpOrder/Distribute";
        }
        else if (GET_BANNER_LIST.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUp/GetBanner";
        }
        else if (RESERVATION_CAR.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpCar/GetMake";
        }
        else if (CHARTERED_CAR.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpCar/GetChartered";
        }
        else if (GET_TICKET.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpTicketPrice/Get";
        }
        else if (IS_WEE_HOUR_ROOM.equals(key))
        {
            // Branch order does not group keys by base: this hotel key sits among car branches and
            // still resolves against hotelApiUrl.
            return ApiUrls.hotelApiUrl + "AppHotelSearch/IsWeeHourRoom";
        }
        else if (RESERVATION_CAR.equals(key))
        {
            return ApiUrls.apiBaseUrl +"api/FjPickUpCar/GetMake";
        }
        else if (CHARTERED_CAR.equals(key))
        {
            return ApiUrls.apiBaseUrl +"api/FjPickUpCar/GetChartered";
        }
        else if (GET_TICKET.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/FjPickUpTicketPrice/Get";
        }
        else if (CAR_CITY.equals(key))
        {
            return ApiUrls.apiBaseUrl + "api/CarCity/GetList";
        }
        else if (GET_PASS_LIST.equals(key))
        {
            // GET_PASS_LIST, CAR_ORDER_CANCEL, POST_CAR_ORDER, ORDER_CALL_CAR, CAR_APPLY_LIST and
            // AGAIN_POST all resolve under the CarApply controller. CAR_APPLY_PAGE goes to the
            // separate CarApplyPage controller.
            return ApiUrls.apiBaseUrl + "api/CarApply/GetPassList";
        }
        else if (CAR_ORDER_CANCEL.equals(key)) {
        // car_order_cancel (CarApply/Cancel) and cancelcarorder (CarApiV2/CancelOrderV2) are
        // separate keys for separate endpoints. Swapping them sends the cancel request to the
        // other controller.
        return ApiUrls.apiBaseUrl +"api/CarApply/Cancel";
    }
        else if (CAR_PRICE.equals(key)) {
        // Resolves to CarOrderEstimatedPrice/Get under apiBaseUrl; the key text car_price must be
        // matched exactly.
        return ApiUrls.apiBaseUrl + "api/CarOrderEstimatedPrice/Get";
    }
        else if (CAR_AMAP_HOME_URL.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/CarAmapHomeUrl/Get";
        }
        else if (GET_APPROVAL_PROCESS.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/Workflow/GetApprovalProcess";
        }
        else if (GET_CAR_CONFIG.equals(key)) {
            return ApiUrls.apiBaseUrl + "api/CarConfig/Get";
        }
        else if (CAR_APPLY_PAGE.equals(key)) {
            return ApiUrls.apiBaseUrl +"api/CarApplyPage/Get";
        }
        else if (POST_CAR_ORDER.equals(key)) {
            return ApiUrls.apiBaseUrl +"api/CarApply/Post";
        }

        else if (ORDER_CALL_CAR.equals(key))
        {
            return ApiUrls.apiBaseUrl +"api/CarApply/Use";
        }
        else if (CAR_APPLY_LIST.equals(key))
        {
            return ApiUrls.apiBaseUrl +"api/CarApply/GetList";
        }
        else if (AGAIN_POST.equals(key))
        {
            return ApiUrls.apiBaseUrl +"api/CarApply/AgainPost";
        }
        else if (TRAVEL_STANDARD.equals(key))
        {
            // TRAVEL_STANDARD resolves to BaseApi/GetUserPolicyDescList, a path unrelated to the
            // key text, so the key is the only link to it.
            return ApiUrls.apiBaseUrl+"api/BaseApi/GetUserPolicyDescList";
        }
        else if (IS_WEE_HOUR_ROOM.equals(key))
        {
            return ApiUrls.hotelApiUrl + "AppHotelSearch/IsWeeHourRoom";
        }
        else if (FIELDS_INFO.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/BaseApi/GetCustomBackupFields";
        }
        else if (HOME_ADV.equals(key))
        {
            // HOME_ADV and COMMODITY_CILCK both resolve under the Basic controller, to
            // GetHomePageGoods and CommodityManage.
            return ApiUrls.apiBaseUrl+"api/Basic/GetHomePageGoods";
        }
        else if (COMMODITY_CILCK.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/Basic/CommodityManage";
        }
        else if (MYOFFICIALDININGORDERPOLICY.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/OfficialDiningApi/MyOfficialDiningOrderPolicy";
        }
        else if (Account12306.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/TrainApi/Account12306";
        }
        else if (PASSWORD12306.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/TrainApi/Password12306";
        }
        else if (REMOVE12306.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/TrainApi/Remove12306";
        }
        else if (LOGOUT12306.equals(key))
        {
            return ApiUrls.apiBaseUrl+"api/TrainApi/Logout12306";
        }
        else {
            // Fallback for any key that no branch matches. Callers get an empty string rather than
            // null or an exception, so they must test for it before making a request; for example,
            // getUrl("unknown") walks every comparison and returns "".
            return "";
        }
    }

    /**
     * Declared after getUrl but set during the same class initialization as the fields above. They
     * already hold these values when an outside call to getUrl compares against them. All are
     * non-final.
     */
    public static String MORE_FUN = "MORE_FUN";
    public static String PHONE_SETTING = "PHONE_SETTING";
    public static String APPLICATION_HOME = "APPLICATION_HOME";
    public static String TRAIN_GET_NEW_CITY = "get_new_train_city";
    public static String ADD_TRAIN_HISTORY_CITY = "ADD_TRAIN_HISTORY_CITY";
    /**
     * A base address, not a key. getUrl appends paths directly, and the text ends with a slash, so
     * they join cleanly. Only DINING_ENTERPRISEPAY and DINING_WX_PAY_NOTIFY_URL build on it, so
     * reassigning it redirects just those two.
     */
    public static String OFFCICAL_DINING_URL = "https://pay.travelco.example/";
    /**
     * A key, not an address. It resolves to a Receive path on OFFCICAL_DINING_URL rather than on
     * any ApiUrls base.
     */
    public static String DINING_WX_PAY_NOTIFY_URL = "DINING_WX_PAY_NOTIFY_URL";
    public static String GET_OFFICIAL_DINING_ORDER_LIST = "GET_OFFICIAL_DINING_ORDER_LIST";
    public static String DINING_OPERATION = "DINING_OPERATION";
    public static String USER_ORDER_INFORMATION_DINING_URL = "USER_ORDER_INFORMATION_DINING_URL";
    public static String USER_ORDER_DINING_URL = "USER_ORDER_DINING_URL";
    public static String DINING_ENTERPRISEPAY = "DINING_ENTERPRISEPAY";
    public static String JUDGE_ELEME_AUTHORIZATION = "JUDGE_ELEME_AUTHORIZATION";
    public static String USERORDERDININGURL = "USERORDERDININGURL";
    public static String ELEMEHOMECONFIG = "ELEMEHOMECONFIG";

    /**
     * Resolves to Basic/SavePersonnelOfficials under apiBaseUrl.
     */
    public static String SAVE_PERSONNEL_OFFICIALS = "SAVE_PERSONNEL_OFFICIALS";
    /**
     * 获取当前用户的个人信息
     */
    public static final String GET_CURRENT_LOGIN_USER_INFO ="GET_CURRENT_LOGIN_USER_INFO";

    /**
     * Host-only address with no trailing slash or path. Anything appended must start with its own
     * slash or fragment marker.
     */
    public static String TRAIN_CHANGE_AND_INSURANCE_URL = "http://trainwebapp.travelco.example";
    //滴滴里程保险
    public static String DIDI_SAFE_INSURANCE_URL = "https://carwebapp.travelco.example/DiDiInsurance";

    /**
     * 选择火车城市的地址
     */
    public static String TRAIN_CITY_LIST_URL = "http://trainwebapp.travelco.example#/chooseCityForapp";

    /**
     * 火车票12306授权url
     */
    public static String BUY_TRAIN_USER_AGREEMENT = "http://trainwebapp.travelco.example/#/empowerLicense";
}
