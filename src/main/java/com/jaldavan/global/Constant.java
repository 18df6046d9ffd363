/*
 * Holds process-wide static state shared between screens: user and role codes, company service
 * switches, the last flight and train search, the login token and many fields used by older pages.
 * Most fields are plain mutable statics that any class may read or overwrite, so values last until
 * the process ends. It also lazily builds its own greenDAO DaoMaster and DaoSession on the
 * "flight_ticket" database, separate from the session in DaoSessionHolder, and keeps a start/end
 * point with a fallback.
 */
package com.jaldavan.global;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.daldavel.commonlib.global.AppConfig;
import com.jaldavan.dao.DatabaseOpenHelper;
import com.jaldavan.domain.DynamicItem;
import com.jaldavan.entity.DatePoint;
import com.jaldavan.entity.AlrivikMore;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.entity.OrderExtValDis;
import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.entity.OutLineBean;
import com.jaldavan.entity.ProjectBean;
import com.jaldavan.entity.TrainParam;
import com.util.activities.DaoMaster;
import com.util.activities.DaoSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {
    public static final int FALSE = 0;
    public static final int C_B_USER = 4;//商户后台
    public static final int COMPANY_MANAGER = 1;//公司管理员
    public static final int COMPANY_EMPLOYEE = 2;//公司普通员工
    public static final int COMPANY_BOOK = 4;//公司出差负责人
    public static final String Key_OutLine_Type = "outLine_type";
    public static boolean isSelf = false;
    /**
     * Left at the int default 0, which sets company trips apart from self-service trips (1).
     */
    public static int TRIP_TYPE_COMPANY;//公司类型出差
    public static int TRIP_TYPE_SELF = 1;//自助类型出差

    public static int SELECT_TIME;//时间选择器是否已经选择过


    //基础地图缩放等级
    public static int MAPZOOM = 25;

    //APP模块信息
    public static List<AlrivikMore> AppModuleInfoes;
    public static int serverRequest;
    // 公司服务配置
    public static int companyFlightService;
    public static int companyHotelService;
    public static int companyTrainService;

    public static int flightService;
    public static int hotelService;
    public static int trainService;
    public static int carService;

    public static int companyserviceDining;//公司用餐服务
    public static int personnelserviceDining;//个人用餐服务


    //滴滴城市ID
    public static int didiAreaId = 5;

    /**
     * These lists, like AppModuleInfoes and the out-line lists, stay null until assigned, unlike
     * the lists further down that start empty, so readers must check for null.
     */
    public static List<OrderExtValDis> orderExtValDises;
    public static List<OrderExtValDisNew> orderExtValDiseNews;

    public static final int F_USER = 8;
    public static final int B_USER = 1;
    public static final int C_USER = 2;

    public static final String DB_NAME = "flight_ticket";

    /**
     * Same values as BusinessType.FLIGHT, TRAIN and HOTEL (1, 2, 4), so these codes can be tested
     * against that mask.
     */
    public static final int FLY_CODE = 1;
    public static final int TRAIN_CODE = 2;
    public static final int HOTEL_CODE = 4;
    /**
     * Copied from AppConfig.channel when Constant is first initialized; ITEM_CODE below reuses the
     * same value.
     */
    public static final int APIFROM = AppConfig.channel;
    public final static String SIGN = "+appkey=YOUR_APP_KEY";
    // 服务大厅类型传code
    public static final int ITEM_CODE = APIFROM;
    // 服务电话
    public static final String TEL = "400-000-0000";

    public static int AccountType;
    // 三种类型
    public static final int Type_Hotel = 1;
    /**
     * Type_Hotel, Type_train and Type_flight are sequential 1 to 3, not bits. They also order
     * hotel, train and flight differently from FLY_CODE, TRAIN_CODE and HOTEL_CODE above, so the
     * two sets can't be swapped.
     */
    public static final int Type_train = 2;
    public static final int Type_flight = 3;

    public static float flightServicePrice = 0f;//选择的机票服务费
    // 上次搜索机票条件
    public static FlightParam flight_depart_param = new FlightParam();
    /**
     * Search parameters start as empty objects rather than null, so a search screen can read them
     * before any search has run.
     */
    public static FlightParam flight_return_param = new FlightParam();

    // 是否往返
    public static boolean has_return = false;
    public static String start_city = "";
    public static String return_city = "";
    public static String start_date = "";
    public static String return_date = "";
    public static boolean is_return = false;

    public static List<InsureBean> insureBeanList = new ArrayList<>();


    public static List<ProjectBean> projectBeanList = new ArrayList<>();
    // 上次搜索火车票条件
    public static TrainParam train_depart_param = new TrainParam();
    public static TrainParam train_return_param = new TrainParam();
    public static int BeSendScore;
    public static String companyGuid = "";
    //是否高德地图，区分是高德还是百度
    public static boolean isGD = true;
    public static List<OutLineBean> start_out_line;
    public static List<OutLineBean> return_out_line;
    // 保存登陆之后的Token
    public static String userToken = "";
    public static String userID = "";


    // 版本号和APICODE
    public static String APICODE = AppConfig.version;

    //********************火车票改签*************
    public static String Train_Order_GUID = "";
    public static int userRole;

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Builds the DaoMaster on the first call, which opens the writable database and runs create or
     * upgrade; later calls return the same instance and ignore context.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            SQLiteOpenHelper helper =
                    new DatabaseOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // getDaoMaster already does this null check, so it just returns the existing master
            // when one is set; the session is created once and then shared.
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }

        return daoSession;
    }

    //记录起始点，终点经度，纬度
    private static DatePoint dataPoString = new DatePoint();

    /**
     * Returns the stored point unless setPoint(null) was called. The fallback is a new object on
     * each call and is never stored, so changes made to it are lost.
     */
    public static DatePoint getPoint() {
        if (dataPoString != null) {
            return dataPoString;
        }
        return new DatePoint(1.0, 1.0, "杭州");
    }

    public static void setPoint(DatePoint point) {
        dataPoString = point;
    }

    //******************改签******************
    // 火车票改签订单ID
    public static String TRAIN_ORDER_ID_FOR_CHANGE = "";

    //******************旧版页面共享的状态******************
    public static boolean is_login = false;
    public static boolean is_home = false;
    public static boolean is_message = false;
    public static boolean can_destroy = true;
    // 定位："纬度,经度" 与其地址
    public static String lat_lon = "";
    public static String convert_address = "";
    // 差旅列表与申请
    public static int type_order_more;
    public static int chaichai_list_type;
    public static int chaichai_list_type2;
    public static String chaichai_apply_type = "0";
    public static String chaichai_apply_type_parameter = "0";
    public static String Bust_ID = "";
    public static Map<String, Object> chuchai_list_details = new HashMap<>();
    public static Map<String, Object> chuchai_list_details_childmap = new HashMap<>();
    public static int companyCarService;
    // 审批人
    public static String shenpi_man = "";
    public static String shenpi_man_ID = "";
    // 报销单
    public static Map<Integer, String> billMap = new HashMap<>();
    public static List<Map<String, Object>> billListMap = new ArrayList<>();
    /**
     * banks and cities start as empty arrays, so length checks read 0 before any data is loaded.
     */
    public static String[] banks = new String[0];
    // 旧版机票查询与下单
    public static String depart_city = "";
    public static String arrive_city = "";
    public static String depart_time = "";
    public static String chailv_type = "0";
    public static String cabin = "";
    /**
     * This FlightParam is the domain class, named in full because the entity class of the same
     * name is imported for the fields above.
     */
    public static com.jaldavan.domain.FlightParam depart_param = new com.jaldavan.domain.FlightParam();
    public static com.jaldavan.domain.FlightParam return_param = new com.jaldavan.domain.FlightParam();
    public static Map<Integer, Double> payMap = new HashMap<>();
    public static double total_prices;
    public static String[] cities = new String[0];
    public static List<String> train_list_city = new ArrayList<>();
    public static List<DynamicItem> items = new ArrayList<>();
    /**
     * Index 0 is Sunday, so a weekday counted from Sunday as 0 picks its name directly, e.g. 3
     * gives 周三.
     */
    public static final String[] week_names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

}
