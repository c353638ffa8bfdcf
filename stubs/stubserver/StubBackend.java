// A small working replacement of the app's backend, which can't be had here: the rules and the
// state. Catalogue and settings come from stubs/stubserver/catalogue.json; users, tokens, orders and
// feedback live in memory for as long as the server runs. Orders stay unpaid: payment runs through
// the billing stand-ins, and only test code may move an order on (setOrderStatus).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubBackend {
    /** Envelope codes: OK is what BaseModel.isSuccess() accepts. */
    public static final int OK = 200;
    public static final int BAD_REQUEST = 400;
    public static final int TOKEN_INVALID = 401;
    public static final int NOT_FOUND = 404;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One file part of a multipart request. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final byte[] bytes;

        Upload(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    static class User {
        String user_id, type, openid, mobile, nickname, avatar, qq = "", wx = "", device_id;
    }

    static class Order {
        String order_id, user_id, trade_no, title, img, origin_price, show_price, discount_price, option_str,
                order_time, sign_name, contact, note, font_name, option_name, sign_type, series_id, pay_type;
        int order_status, is_urgency;
    }

    /** Feedback as stored: text, sender (may be empty) and the uploaded picture URLs. */
    public static class Feedback {
        public String user_id, content;
        public final List<String> pictures = new ArrayList<>();
    }

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    final String base;
    private final File files;
    private final JsonObject data;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();
    /** Advert impressions and clicks as "advert_id:show|click". */
    public final List<String> advertRecords = new ArrayList<>();
    private int nextUser = 10001, nextOrder = 1;

    StubBackend(File home, String base) {
        this.base = base;
        this.files = new File(home, "files");
        String text = new String(StubServer.read(new File(home, "catalogue.json")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\{md5:([^}]+)}").matcher(text.replace("{host}", base));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            byte[] f = StubServer.read(new File(files, m.group(1)));
            if (f == null) {
                throw new IllegalStateException("catalogue.json names a missing file: " + m.group(1));
            }
            m.appendReplacement(sb, md5(f));
        }
        m.appendTail(sb);
        data = JsonParser.parseString(sb.toString()).getAsJsonObject();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A static file ("files/...") or an uploaded one ("uploads/..."), or null. */
    synchronized byte[] file(String path) {
        if (path.startsWith("uploads/")) {
            return uploads.get(path);
        }
        File f = new File(files, path.substring("files/".length()));
        try {
            if (!f.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator) || !f.isFile()) {
                return null;
            }
        } catch (java.io.IOException e) {
            return null;
        }
        return StubServer.read(f);
    }

    /** Answers one call; returns the envelope's data or throws Fail. */
    synchronized Object call(String name, Map<String, String> p, List<Upload> files) {
        switch (name) {
            // catalogue and settings
            case "getConfig": return data.get("config");
            case "getFontConfig": return data.get("fontConfig");
            case "shareConfig": return data.get("share");
            case "getQuestionConfig": return data.get("question");
            case "getContact": return data.get("contact");
            case "getTabsList": return data.get("tabs");
            case "home": return data.get("home");
            case "getBanner": {
                JsonElement list = data.getAsJsonObject("banners").get(arg(p, "position"));
                return list != null ? list : new JsonArray();
            }
            case "getFont": {
                JsonElement list = data.getAsJsonObject("signs").get(arg(p, "type"));
                if (list == null) {
                    throw new Fail(NOT_FOUND, "没有该类型的签名");
                }
                return list;
            }
            case "signInfo": return detail(p);
            case "GetAppUpdate": {
                JsonObject v = data.getAsJsonObject("version");
                if (!v.get("package_name").getAsString().equals(arg(p, "package_name"))) {
                    throw new Fail(NOT_FOUND, "未知的应用");
                }
                return v;
            }
            case "GetAppAD": {
                try {
                    JsonParser.parseString(arg(p, "json")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(BAD_REQUEST, "广告请求参数错误");
                }
                return data.get("adControl");
            }
            // advert library
            case "updateAdvert_v2": return data.get("adverts");
            case "getFreeTimeConfig": return data.get("freeTime");
            case "advertRecord": {
                String action = arg(p, "action");
                if (!"show".equals(action) && !"click".equals(action)) {
                    throw new Fail(BAD_REQUEST, "未知的记录类型");
                }
                advertRecords.add(arg(p, "advert_id") + ":" + action);
                return new JsonObject();
            }
            // users
            case "userRegister": return register(p);
            case "logout": {
                user(p);
                tokens.remove(p.get("token"));
                return new JsonObject();
            }
            case "userCancel": {
                User u = user(p);
                users.remove(u.user_id);
                tokens.values().removeIf(u.user_id::equals);
                orders.values().removeIf(o -> o.user_id.equals(u.user_id));
                return new JsonObject();
            }
            case "baseInfo": return info(user(p));
            case "editBaseInfo": return editInfo(user(p), p, files);
            case "advice": return advice(p, files);
            // orders
            case "payOrder": return payOrder(user(p), p);
            case "repayOrder": {
                Order o = order(user(p), p);
                if (o.order_status != 1) {
                    throw new Fail(BAD_REQUEST, "订单不是待付款状态");
                }
                o.pay_type = payType(p);
                return toPay(o);
            }
            case "getOrderList": return orderList(user(p), p);
            case "orderDel": {
                Order o = order(user(p), p);
                if (o.order_status == 1) {
                    o.order_status = 4; // cancelling an unpaid order closes it
                } else if (o.order_status == 2) {
                    throw new Fail(BAD_REQUEST, "订单制作中，无法删除");
                } else {
                    orders.remove(o.order_id);
                }
                return new JsonObject();
            }
            case "repayOrderInfo": return repayInfo(order(user(p), p));
            case "getOrderInfo": {
                Order o = order(user(p), p);
                if (o.order_status != 3) {
                    throw new Fail(BAD_REQUEST, "订单尚未完成");
                }
                return data.get("orderMedia");
            }
            default:
                throw new Fail(NOT_FOUND, "接口不存在：" + name);
        }
    }

    /** Test hook: moves an order on (e.g. 3 = done), as the shop would after payment. */
    public synchronized void setOrderStatus(String orderId, int status) {
        orders.get(orderId).order_status = status;
    }

    private static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    private JsonObject register(Map<String, String> p) {
        String type = arg(p, "type"), openid = arg(p, "openid"), mobile = arg(p, "mobile");
        String key;
        if ("mobile".equals(type)) {
            if (!MOBILE.matcher(mobile).matches()) {
                throw new Fail(BAD_REQUEST, "手机号格式不正确");
            }
            key = "mobile:" + mobile;
        } else if ("wx".equals(type) || "qq".equals(type)) {
            if (openid.isEmpty()) {
                throw new Fail(BAD_REQUEST, "缺少第三方账号");
            }
            key = type + ":" + openid;
        } else {
            throw new Fail(BAD_REQUEST, "不支持的登录方式");
        }
        User u = null;
        for (User x : users.values()) {
            if (key.equals(x.type + ":" + ("mobile".equals(x.type) ? x.mobile : x.openid))) {
                u = x;
            }
        }
        if (u == null) {
            u = new User();
            u.user_id = String.valueOf(nextUser++);
            u.type = type;
            u.openid = openid;
            u.mobile = mobile;
            JsonObject d = data.getAsJsonObject("userDefaults");
            u.nickname = arg(p, "nickname").isEmpty() ? d.get("nickname").getAsString() + u.user_id : arg(p, "nickname");
            u.avatar = arg(p, "avatar").isEmpty() ? d.get("avatar").getAsString() : arg(p, "avatar");
            users.put(u.user_id, u);
        }
        u.device_id = arg(p, "device_id");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.user_id);
        JsonObject out = new JsonObject();
        out.addProperty("user_id", u.user_id);
        out.addProperty("token", token);
        out.addProperty("nickname", u.nickname);
        out.addProperty("avatar", u.avatar);
        return out;
    }

    /** The user whose token the call carries; the user_id, when sent, must be the same user. */
    private User user(Map<String, String> p) {
        String uid = tokens.get(arg(p, "token"));
        String sent = arg(p, "user_id");
        if (uid == null || !sent.isEmpty() && !sent.equals(uid)) {
            throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return users.get(uid);
    }

    private static JsonObject info(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.user_id);
        o.addProperty("mobile", u.mobile);
        o.addProperty("qq", u.qq);
        o.addProperty("wx", u.wx);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        return o;
    }

    private JsonObject editInfo(User u, Map<String, String> p, List<Upload> files) {
        if (p.containsKey("mobile") && !arg(p, "mobile").isEmpty() && !MOBILE.matcher(arg(p, "mobile")).matches()) {
            throw new Fail(BAD_REQUEST, "手机号格式不正确");
        }
        if (!arg(p, "mobile").isEmpty()) u.mobile = arg(p, "mobile");
        if (p.containsKey("qq")) u.qq = arg(p, "qq");
        if (p.containsKey("wx")) u.wx = arg(p, "wx");
        if (!arg(p, "nickname").isEmpty()) u.nickname = arg(p, "nickname");
        if (!arg(p, "headImg").isEmpty()) u.avatar = arg(p, "headImg");
        for (Upload f : files) {
            u.avatar = store(f);
        }
        return info(u);
    }

    private JsonObject advice(Map<String, String> p, List<Upload> files) {
        Feedback f = new Feedback();
        f.content = arg(p, "content");
        if (f.content.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请输入意见内容");
        }
        String uid = tokens.get(arg(p, "token"));
        f.user_id = uid != null ? uid : "";
        for (Upload u : files) {
            f.pictures.add(store(u));
        }
        feedback.add(f);
        return new JsonObject();
    }

    private String store(Upload u) {
        String path = "uploads/" + (uploads.size() + 1) + "_" + u.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, u.bytes);
        return base + path;
    }

    /** Sign detail by font_id, series_id or sign_type (the first one that is sent and known). */
    private JsonObject detail(Map<String, String> p) {
        for (String key : new String[]{"font_id", "series_id", "sign_type"}) {
            if (arg(p, key).isEmpty()) {
                continue;
            }
            for (JsonElement e : data.getAsJsonArray("details")) {
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray("key")) {
                    if (k.getAsString().equals(key + ":" + arg(p, key))) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        throw new Fail(NOT_FOUND, "商品不存在");
    }

    private static String payType(Map<String, String> p) {
        String t = arg(p, "pay_type");
        if (!"wx".equals(t) && !"ali".equals(t)) {
            throw new Fail(BAD_REQUEST, "不支持的支付方式");
        }
        return t;
    }

    private JsonObject payOrder(User u, Map<String, String> p) {
        String signType = arg(p, "sign_type"), seriesId = arg(p, "series_id");
        JsonObject d = null;
        for (JsonElement e : data.getAsJsonArray("details")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("sign_type").getAsString().equals(signType)
                    && x.getAsJsonObject("series").get("series_id").getAsString().equals(seriesId)) {
                d = x;
                break;
            }
        }
        if (d == null) {
            throw new Fail(NOT_FOUND, "商品不存在");
        }
        if (arg(p, "signPath").isEmpty()) {
            throw new Fail(BAD_REQUEST, "请填写签名姓名");
        }
        String payType = payType(p);
        List<String> fontNames = names(d.getAsJsonArray("font"), "font_id", arg(p, "font_ids"));
        if (fontNames.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请选择字体");
        }
        BigDecimal price = new BigDecimal(d.get("show_price").getAsString());
        List<String> optionNames = new ArrayList<>();
        Order o = new Order();
        for (String id : ids(arg(p, "option_ids") + "," + arg(p, "require_option_id"))) {
            JsonObject opt = find(d.getAsJsonArray("option"), "option_id", id);
            if (opt == null) {
                opt = find(d.getAsJsonArray("require_options"), "option_id", id);
            }
            if (opt == null) {
                throw new Fail(BAD_REQUEST, "选项不存在：" + id);
            }
            optionNames.add(opt.get("show_name").getAsString());
            if ("urgency".equals(opt.get("name").getAsString())) {
                o.is_urgency = 1;
            }
        }
        o.order_id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        o.user_id = u.user_id;
        o.trade_no = "T" + o.order_id;
        o.title = d.get("title").getAsString();
        o.img = d.getAsJsonArray("font").get(0).getAsJsonObject().get("img").getAsString();
        o.show_price = price.setScale(2).toPlainString();
        o.origin_price = new BigDecimal(d.get("show_origin_price").getAsString()).setScale(2).toPlainString();
        o.discount_price = new BigDecimal(o.origin_price).subtract(price).setScale(2).toPlainString();
        o.font_name = String.join("、", fontNames);
        o.option_name = String.join("、", optionNames);
        o.option_str = o.option_name.isEmpty() ? o.font_name : o.font_name + " / " + o.option_name;
        o.order_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        o.sign_name = arg(p, "signPath");
        o.note = arg(p, "signPath_red");
        o.contact = arg(p, "logoPath");
        o.sign_type = signType;
        o.series_id = seriesId;
        o.pay_type = payType;
        o.order_status = 1;
        orders.put(o.order_id, o);
        return toPay(o);
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray list, String key, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> names(JsonArray list, String key, String idList) {
        List<String> out = new ArrayList<>();
        for (String id : ids(idList)) {
            JsonObject x = find(list, key, id);
            if (x == null) {
                throw new Fail(BAD_REQUEST, "字体不存在：" + id);
            }
            out.add(x.get("show_name").getAsString());
        }
        return out;
    }

    /** The pay request for the client: an Alipay order string, or WeChat PayReq fields. */
    private JsonObject toPay(Order o) {
        JsonObject pay = data.getAsJsonObject("pay");
        JsonObject t = new JsonObject();
        t.addProperty("order_id", o.order_id);
        if ("ali".equals(o.pay_type)) {
            // This order string carries no sign, charset or biz_content; for alipay.trade.app.pay
            // Alipay expects out_trade_no, total_amount and subject inside a signed biz_content.
            t.addProperty("link", "app_id=" + pay.get("ali_appid").getAsString() + "&method=alipay.trade.app.pay"
                    + "&out_trade_no=" + o.order_id + "&total_amount=" + o.show_price + "&subject=" + o.title);
        } else {
            t.addProperty("appid", pay.get("wx_appid").getAsString());
            t.addProperty("partnerid", pay.get("wx_partnerid").getAsString());
            t.addProperty("prepayid", "wx" + o.trade_no);
            t.addProperty("packagestr", "Sign=WXPay");
            t.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            t.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is only the uppercase MD5 of order_id and show_price, while WeChat Pay
            // builds its sign from all the request fields, sorted, together with the merchant key.
            t.addProperty("sign", md5((o.order_id + o.show_price).getBytes(StandardCharsets.UTF_8)).toUpperCase());
        }
        return t;
    }

    private Order order(User u, Map<String, String> p) {
        Order o = orders.get(arg(p, "order_id"));
        if (o == null || !o.user_id.equals(u.user_id)) {
            throw new Fail(NOT_FOUND, "订单不存在");
        }
        return o;
    }

    /** 0 all, 1 awaiting payment, 2 in production, 3 done; newest first. */
    private JsonArray orderList(User u, Map<String, String> p) {
        int status;
        try {
            status = Integer.parseInt(arg(p, "status"));
        } catch (NumberFormatException e) {
            status = -1;
        }
        if (status < 0 || status > 3) {
            throw new Fail(BAD_REQUEST, "订单状态错误");
        }
        JsonArray out = new JsonArray();
        List<Order> list = new ArrayList<>(orders.values());
        for (int i = list.size() - 1; i >= 0; i--) {
            Order o = list.get(i);
            if (o.user_id.equals(u.user_id) && (status == 0 || o.order_status == status)) {
                JsonObject row = new JsonObject();
                row.addProperty("order_id", o.order_id);
                row.addProperty("order_status", o.order_status);
                row.addProperty("img", o.img);
                row.addProperty("trade_no", o.trade_no);
                row.addProperty("title", o.title);
                row.addProperty("origin_price", o.origin_price);
                row.addProperty("show_price", o.show_price);
                row.addProperty("option_str", o.option_str);
                row.addProperty("order_time", o.order_time);
                out.add(row);
            }
        }
        return out;
    }

    private static JsonObject repayInfo(Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("order_id", o.order_id);
        d.addProperty("sign_name", o.sign_name);
        d.addProperty("contact", o.contact);
        d.addProperty("font_name", o.font_name);
        d.addProperty("option_name", o.option_name);
        d.addProperty("price", o.show_price);
        d.addProperty("origin_price", o.origin_price);
        d.addProperty("discount_price", o.discount_price);
        d.addProperty("is_urgency", o.is_urgency);
        d.addProperty("show_img", o.img);
        d.addProperty("order_note", o.note);
        d.addProperty("order_status", o.order_status);
        return d;
    }
}
