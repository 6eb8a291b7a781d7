/*
 * Shared constants for the app: server and object-storage addresses, string keys, integer request
 * and result codes, page sizes, review-status values and filter-tag indices. Everything is static.
 * The address strings at the top are not final, so they can be reassigned at runtime. The rest are
 * compile-time constants, inlined into the code that uses them.
 */
package com.zx.sealguard.base;

public final class SealConstant {
    public static   String BASE_URL = "https://api-server.example";
    /**
     * OSS_TOKEN is built by concatenation only once, when the class initialises, so assigning a
     * new BASE_URL afterwards leaves it unchanged.
     */
    public static   String OSS_TOKEN = BASE_URL+"getFileToken";
    public static   String OSS_URL = "https://oss-cn-beijing.aliyuncs.com";
    public static   String PING_URL = "http://private-bucket.oss.example/";
    public static   String PING_URL_PUBLIC = "http://public-bucket.oss.example/";
    public static   String OSS_BUCK = "private-bucket";
    public static   String OSS_BUCK_PUBLIC = "public-bucket";
    /**
     * OSSUploadHelper starts every object key with this prefix. Its type string follows directly
     * with no separator, then a slash and a year/month/day path, e.g. OSS_IMG + type + "/" +
     * year/month/day/name.
     */
    public static   String OSS_IMG = "data/img/mobile/android";
    //文件预览拼接的oss信息
    public static String PREVIEW_URL = "http://203.0.113.10:8012/onlinePreview2Oss?url=";

    public  final static  String LOGIN_OUT = "exit";
    /**
     * 是否触发语音播报
     */
    public  final static  String IS_VOICE = "voice";

    public final static int SELECT_PIC = 1001;
    public final static int READ_QR = 1002;
    public final static int WAIT_RESPONSE = 1003;
    public final static int APPLY_AGAIN = 1004;
    public final static int  CHOOSE_CHECK_RESULT=1005;
    public final static int  SEAL_AGAIN=1006;
    public final static int  BACK_LIST=1007;
    public final static int MY_CHECK = 1008;
    public final static int REFUSE_REASON_CALL = 1009;//拒绝理由回拨
    public final static int  WATER_MANAGE_CALL=1010;
    public final static int  WATER_MANAGE_CANCEL=1011;
    public final static int  CHANGE_NAME_RESULT=1012;  //更改姓名返回
    public final static int  CHANGE_PHONE_RESULT=1013;  //更改电话号码返回
    public final static int  SET_ALIAS=1014;  //设置别名
    public final static int  SELECT_FILE=1015;  //选择文件
    public final static int  USER_INFO_CHANGED=1016;  //用户信息变更
    public final static int  CHECK_OR_COPY=1017;  //待审核已分享
    public final static int  BLUE_CONNECT_STATUS=1018;  //蓝牙连接状态

    public final static int  PERMISSION_REQUEST=1019;  //权限请求
    public final static int  CONTINUE_SEAL=1020;  //继续盖章
    public final static int  SEAL_QR=1020;
    public final static int  JUMP_SEAL=1021;  //跳转用印
    public final static int  CALLBACK_APPLY=1022;
    public final static int  SEAL_ERROR=1023;  //用印出错
    public final static int  BLUE_DISCONNECT=1024;  //蓝牙断开


    public final static int  EQ_ERROR=1025;  //登记出错
    public final static int  EQ_ERROR_CONTINUE=1026;  //登记出错之后的流程
    public final static int  TAKE_PHOTO=1026;  //调起拍照
    public final static int  SEAL_PAGE_CONNECT=1027;  //响应页面
    public final static int  GO_SEAL=1028;  //跳转用印

    /**
     * 审核
     */
    public final static int CHECK_PAGE_SIZE = 4;
    /**
     * 电子登记
     */
    public final static int SEAL_EQ_PAGE_SIZE = 6;
    /**
     *审核状态
     */
    public final static int CHECK_STATUS_WAIT = 0;
    public final static int CHECK_STATUS_CHECKING = 1;
    public final static int CHECK_STATUS_PASS = 2;
    public final static int CHECK_STATUS_REFUSE = 3;
    public final static int CHECK_STATUS_COPY = 4;
    public final static int CHECK_STATUS_HAS= 5;
    public final static int CHECK_STATUS_ALL = 6;
    /**
     * EQ_ALL to SEAL_MINE continue the status numbering, so each value from 0 to 10 is used once
     * across this block.
     */
    public final static int EQ_ALL = 7;
    public final static int EQ_MINE = 8;
    public final static int SEAL_ALL = 9;
    public final static int SEAL_MINE = 10;

    public final static int  CHOOSE_TAG_IS_OUT=1;
    public final static int  CHOOSE_TAG_FILE_TYPE=2;
    /**
     * The tag indices run from 0 to 6, each value used once; PROCESS holds 0 although it is
     * declared third.
     */
    public final static int  CHOOSE_TAG_PROCESS=0;
    public final static int  CHOOSE_TAG_USE_WAY=3;
    public final static int  CHOOSE_TAG_COMPANY=4;
    public final static int  CHOOSE_TAG_SEAL=5;
    public final static int  CHOOSE_TAG_PERMISSION=6;

    /**
     * ADD_AUTHOR sits at 1101, outside the 1001 to 1028 block of codes above.
     */
    public final static int ADD_AUTHOR = 1101;


}
