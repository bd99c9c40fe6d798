/*
 * Central set of server address constants: base hosts for image upload, the API and the push
 * server, plus API endpoints. Each endpoint is DOMAIN with a path appended, and DOMAIN currently
 * equals TEST_DOMAIN, so changing that one assignment moves every endpoint to another server. All
 * values are compile-time constant strings, so classes compiled against them inline the text and
 * must be rebuilt after a change. The path prefixes sort the endpoints into user-account, diagram
 * (station data and update checks) and dynamic (train status and following) groups.
 */
package com.syretra.inception.common;

/**
 * 配置网络地址
 */
public class Url {

    /**
     * 图片服务器
     */
    public static final String IMG_DOMAIN = "http://upload-api.railapp.example";

    /**
     * 服务器
     */
    public static final String TEST_DOMAIN="http://mobile-api.railapp.example";

    /**
     * 推送服务器
     */
    public static final String ZPUSH_URL="tcp://push.railapp.example:1883";

    /**
     * 服务器
     */
    public static final String DOMAIN = TEST_DOMAIN;

    /**
     * 用户-登录
     */
    public static final String LOGIN_BY_NORMAL = DOMAIN + "/user/loginByNormal";

    /**
     * 用户-注册
     */
    public static final String REGISTER_BY_MOBILE = DOMAIN + "/user/registerByMobile";

    /**
     * 用户-发送验证码
     */
    public static final String SEND_MOBILE_CAPTCHA = DOMAIN + "/user/sendMobileCaptcha";

    /**
     * 用户-更新昵称
     */
    public static final String UPDATE_NICK_NAME = DOMAIN + "/user/updateNicknameByUserId";

    /**
     * 用户-修改密码
     */
    public static final String UPDATE_PWD = DOMAIN + "/user/updatePasswordByUserId";

    /**
     * 用户驾驶信息
     */
    public static final String GET_USER_DRIVE_MSG = DOMAIN + "/user/getUserDriveMsg";


    /**
     * 车站-获取车站列表
     */
    public static final String GET_STATION_LIST = DOMAIN + "/diagram/getStationList";

    /**
     * 车次-更新车站档案
     */
    public static final String IS_UPDATE_4_STATION_MSG = DOMAIN + "/diagram/isUpdate4StationMsg";

    /**
     * 车次-APP版本更新
     */
    public static final String IS_UPDATE_4_APP_VERSION = DOMAIN + "/diagram/isUpdate4AppVersion";

    /**
     * 车站-基于车站编号查询导航列表
     */
    public static final String GET_NAVIGATION_LIST = DOMAIN + "/diagram/getNavigationListByStationId";

    /**
     * 车站-基于车站编号查询服务设施
     */
    public static final String GET_SERVICE_IN_STATION = DOMAIN + "/diagram/getServiceFacilitiesByStationId";

    /**
     * 动态-通过关键字查询车次信息
     */
    public static final String SEARCH_TRAIN_BY_NUMBER = DOMAIN + "/dynamic/searchTrainMsg4TrainNumber";

    /**
     * 动态-通过关键城市信息进行查询
     */
    public static final String SEARCH_TRAIN_BY_CITY = DOMAIN + "/dynamic/searchTrainMsg4city";

    /**
     * 动态-获取所有车次信息
     */
    public static final String GET_ALL_TRAIN_MESSAGE = DOMAIN + "/dynamic/getAllTrainMessage";

    /**
     * 动态-获取当前车次信息
     */
    public static final String GET_CURRENT_TRAIN_MESSAGE = DOMAIN + "/dynamic/getCurrentTrainMessage";

    /**
     * 关注获取配置
     */
    public static final String GET_ATTENTION_CONFIG = DOMAIN + "/dynamic/getAttentionConfiguration";

    /**
     * 提交关注配置
     */
    public static final String COMMIT_CONFIGURE_4_DEPART = DOMAIN + "/dynamic/commitConfigure4Depart";

    /**
     * 动态-列车信息添加关注
     */
    public static final String ADD_ATTENTION = DOMAIN + "/dynamic/addAttention";

    /**
     * 动态-获得最近到站车站
     */
    public static final String GET_LATEST_BEEN_STATION_LIST = DOMAIN + "/dynamic/getLatestBeenStationList";

    /**
     * 获取途经列车详情
     */
    public static final String GET_ROUTE_DETAIL = DOMAIN + "/dynamic/getRouteDetailMessage";

    /**
     * 获取车次详情
     */
    public static final String GET_TRIAN_DETAIL_MESSAGE = DOMAIN + "/dynamic/getTrainDetailMessage";

    /**
     * 获取出发地目的地列表
     */
    public static final String GET_DEPART_AND_ARRIVE_STATION_LIST = DOMAIN + "/dynamic/getDepartAndArriveStationList";

    /**
     * This page address is written out in full on its own host rather than built from DOMAIN, so
     * changing DOMAIN leaves it as it is.
     */
    public static final String INFORMATION_INDEX = "http://railapp.example/information/index.html";


}
