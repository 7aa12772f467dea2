/*
 * Builds every endpoint address the app calls as a static string, by joining a base address onto a
 * path. The base comes from the liwei.api system property, falling back to a built-in default, and
 * is read once when the class is first loaded, so changing the property later does not change
 * these fields. Static fields initialise in the order they are written, so each base must stay
 * above the fields that use it; moved below them, the concatenation would see null and produce
 * addresses starting with the text null.
 */
package com.d3.liwei.base;

/**
 * 网络url
 */
public class AppUrl {
    public static String BURL = System.getProperty("liwei.api", "https://api.app-backend.example");
    /**
     * BURL1 reads the same property with the same default, so it holds the same value as BURL at
     * load time; only CHAT_LIST, CHAT_MSG and CHAT_SEND_MSG build on BURL1, so changing this line
     * alone moves just those three.
     */
    public static String BURL1 = System.getProperty("liwei.api", "https://api.app-backend.example");
    public static String ALI_ID_CARD = "https://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json";

    public static String URL_User_agreement = "https://docs.app-backend.example/index.html#/user-agreement";
    public static String URL_Privacy_agreement = "https://docs.app-backend.example/index.html#/privacy-term";
    /**
     * Base for the downloadable agreement documents, read from the liwei.files system property
     * with its own default; it is private, so other classes only see the finished document
     * addresses below.
     */
    private static final String FILES = System.getProperty("liwei.files", "https://files.app-backend.example");
    public static String URL_LIVATOR_agreement = FILES + "/actor-entry-agreement-v2.pdf";
    public static String URL_LIVATOR_contract = " " + FILES + "/actor-entry-agreement-v1.pdf";
    public static String URL_LIVATOR_Commit = " " + FILES + "/actor-commitment-letter.pdf";
    public static String URL_LIVATOR_contract1 = " " + FILES + "/actor-commitment-letter-sample.pdf";

    //user
    public static String ACCOUNT_SEND_SMS = BURL + "/accounts/sendSms";//验证码
    public static String ACCOUNT_SIGN_IN = BURL + "/accounts/signIn";//用户登录
    public static String ACCOUNT_SIGN_OUT = BURL + "/accounts/signOut";//用户登出
    public static String ACCOUNT_SIGN_IN_TEL = BURL + "/accounts/signInWithMobileCaptcha";//电话号码登录
    public static String ACCOUNT_RESET_PASSWORD = BURL + "/accounts/resetPassword";//设置密码
    public static String ACCOUNT_BIND_MOBILE = BURL + "/accounts/bindMobile";//绑定手机号
    /**
     * Paths with placeholders in braces, such as {userId} or {senderId}, keep them as literal
     * text; they have to be replaced with real values before a request is sent.
     */
    public static String ACCOUNT_BIND_CARD = BURL + "/accounts/{userId}/bind-id-card";//绑定身份证
    public static String ACCOUNT_VERIFY_MOBILE = BURL + "/accounts/verifyMobile";//校验电话号码
    public static String ACCOUNT_SEARCH = BURL + "/users/{userId}/search";//搜索用户
    public static String ACCOUNT_CHECK_NAME = BURL + "/accounts/checkUsername";//检验用户名
    public static String STORAGE_S3_TOKEN = BURL + "/storage/s3credentials";//获取s3的token


    /**
     * Some paths use {id} and others {userId} for the same position, so code that fills in
     * placeholders must match the exact name in each string.
     */
    public static String USER_PROFILE = BURL + "/users/{id}/profile";//用户个人信息
    public static String USER_HOBBIES = BURL + "/users/{userId}/hobbies";//用户爱好
    public static String USER_PERSONAL_DATA = BURL + "/users/{id}/personalData";//用户详细信息
    public static String USER_PERSONAL_USERNAME = BURL + "/users/{userId}/username";//修改用户名
    public static String USER_STRANGER = BURL + "/relationships/stranger";//陌生人
    public static String USER_CONTACTS = BURL + "/users/{id}/contacts";//用户联系人
    public static String USER_CONTACTS_LI = BURL + "/relationships/livactor_contacts";//用户掌上活动师
    public static String USER_FOCUS = BURL + "/relationships";//关注
    /**
     * USER_FOCUS_CANCEL is USER_FOCUS with a trailing slash, so appending an id yields the path
     * for one relationship; USER_UN_LIKES, USER_EVENT_DETAIL and CHAT_WEBSOCKET end in a slash the
     * same way.
     */
    public static String USER_FOCUS_CANCEL = BURL + "/relationships/";//取关
    /**
     * Both ids sit in the path, so their order matters: the initiator comes first and the receiver
     * second.
     */
    public static String USER_CHAT_START = BURL + "/relationships/{chatInitiatorId}/{chatReceiverId}";//开始聊天
    public static String USER_CHAT_SET_DETAIL = BURL + "/relationships/{senderId}/{receiverId}/private-chat-details";//聊天资料
    public static String USER_CHAT_SET_TOP = BURL + "/relationships/{senderId}/{receiverId}/top-chat";//顶置
    public static String USER_CHAT_SET_VANISH = BURL + "/relationships/{senderId}/{receiverId}/vanish-chat";//阅后即焚
    public static String USER_CHAT_SET_RECEIVING = BURL + "/relationships/{senderId}/{receiverId}/message-receiving";//消息接收
    public static String USER_CHAT_SET_BACKGROUND = BURL + "/relationships/{senderId}/{receiverId}/chat-background";//聊天壁纸
    public static String USER_CHAT_SET_BLACK = BURL + "/relationships/{senderId}/{receiverId}/blacklist";//黑名单
    public static String USER_CHAT_DELETE_RECORD = BURL + "/users/{userId}/messages";//删除聊天记录
    public static String USER_SET_GROUP_BATCH = BURL + "/relationships/labelInBatch";//分组中
    public static String USER_CONTACTS_REC = BURL + "/users/{id}/recommendedFriends";//推荐好友
    public static String USER_LIKES = BURL + "/users/{userId}/likes";//点赞
    public static String USER_UN_LIKES = BURL + "/users/{userId}/likes/";//取消点赞
    public static String USER_FILMS = BURL + "/users/{userId}/films";//get和添加影片
    public static String USER_FOLLOWER_LIST = BURL + "/users/{id}/followers";//粉丝列表
    public static String USER_FOLLOWING_LIST = BURL + "/users/{id}/followings";//关注列表
    public static String USER_CHECK_UPDATE = BURL + "/users/{userId}/app-version";//检查更新
    public static String USER_LABELS_LIST = BURL + "/users/{id}/labels";//标签联系人
    public static String USER_MOBILE_CONTACTS_LIST = BURL + "/users/{id}/mobileContacts";//手机通讯录
    public static String USER_EVENT_DETAIL = BURL + "/users/{userId}/event-states/";//活动详情
    public static String USER_ORDER_LIST = BURL + "/users/{userId}/orders";//订单列表
    public static String USER_ORDER_STATUS = BURL + "/users/{userId}/orders/statuses";//订单状态
    public static String USER_ORDER_DETAIL = BURL + "/users/{userId}/orders/{orderId}";//订单详情
    public static String APP_PAT_WX_PREPAY = BURL + "/app-pay/wx-prepay";//微信支付
    public static String APP_PAT_WX_REFUND = BURL + "/app-pay/wx-refund";//退款
    /**
     * USER_EVENT_THEME extends the event-states list path with /theme, while USER_EVENT_DETAIL
     * differs from that list path only by its trailing slash.
     */
    public static String USER_EVENT_THEME = BURL + "/users/{userId}/event-states/theme";//活动主题
    public static String USER_EVENT_STATES_LIST = BURL + "/users/{userId}/event-states";//活动列表

    /**
     * Entry application endpoints share the /entry-applications prefix, and ENTRY_ACTOR_UPLOAD
     * nests under ENTRY_ACTOR.
     */
    public static String ENTRY_ADD = BURL + "/entry-applications";//入驻申请
    public static String ENTRY_ACTOR = BURL + "/entry-applications/actor";//提交成为资料
    public static String ENTRY_ENUMS = BURL + "/entry-applications/enums";//获取可选类型
    public static String ENTRY_JUDGE = BURL + "/entry-applications/judge";//判断当前用户申请状态
    public static String ENTRY_ACTOR_UPLOAD = BURL + "/entry-applications/actor/upload-steps";//用户入驻申请上传资料进度接口

    public static String COMPLAINTS_TYPES = BURL + "/complaints/types";//投诉类型
    public static String COMPLAINTS_CREATE = BURL + "/complaints";//提交投诉
    //chat
    public static String CHAT_LIST = BURL1 + "/conversation-users/{userId}";//聊天列表
    public static String CHAT_DETAIL = BURL + "/fetch-conversation";//会话详情
    public static String CHAT_ALL_DETAIL = BURL + "/fetch-conversations";//多会话详情
    public static String CHAT_MSG = BURL1 + "/fetch-msg";//聊天记录
    public static String CHAT_SEND_MSG = BURL1 + "/send-msg";//发送消息
    public static String CHAT_MSG_READ = BURL + "/update-msg-status-by-types";//按类型标记已读
    public static String CHAT_MSG_READ_ALL = BURL + "/update-msg-status";//标记已读
    public static String CHAT_WEBSOCKET = BURL + "/websocket-url/";//长连接获取
    public static String CHAT_GATEWAY_CRE = BURL + "/apigateway-credentials";//网关凭证
    public static String TICKET_VERIFY = BURL + "/users/{userId}/tickets/{ticketId}/verify";//验票
}
