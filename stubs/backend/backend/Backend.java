// Stands in for the app's backend (the server behind Urls.BaseUrl) and for the update server that
// com.garmevik AutoUpdate asks: serves every /api path of Urls.java from in-memory state seeded by
// seed.json, plus the app-update check, placeholder images, uploaded files and the update APK.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {
    /** Path of the app-update check (GET, parameter v = the app's versionName). */
    public static final String UPDATE_PATH = "/api/AppUpdate/Check";
    /** How many of an account's newest questions GetUserNewQuestion returns. */
    public static final int NEW_QUESTIONS = 3;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private interface Api {
        Object call(Map<String, String> p) throws Exception;
    }

    private static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    private final HttpServer server;
    private final String base;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, String> regCodes = new HashMap<>();
    private final Map<String, String> forgotCodes = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private JSONObject db;
    private long nextId;
    private byte[] png;
    /** Requests whose name parameter is this word are answered half a second late, as over a slow network; null for none. */
    public volatile String slowName;

    public static void main(String[] args) throws IOException {
        Backend backend = start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in at " + backend.baseUrl());
    }

    /** Starts a stand-in on 127.0.0.1 (port 0 = any free port). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        routes();
        reset();
        server.createContext("/", ex -> {
            Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            form(ex.getRequestURI().getRawQuery(), query);
            if (slowName == null || !slowName.equals(query.get("name"))) {
                handle(ex);
                return;
            }
            new Thread(() -> {
                try {
                    Thread.sleep(500);
                    handle(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        });
        server.start();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Restores the seed state: accounts, sales, questions..., empties the SMS outbox and uploads, and answers every request at once. */
    public synchronized void reset() {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            db = new JSONObject(new String(readAll(in), UTF8).replace("{base}", base));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json", e);
        }
        regCodes.clear();
        forgotCodes.clear();
        outbox.clear();
        files.clear();
        nextId = 10000;
        slowName = null;
    }

    /** The last SMS code sent to a number (registration or forgotten password), or null. */
    public synchronized String lastCode(String mob) {
        return outbox.get(mob);
    }

    /** The live state (the seed's tables); change it inside synchronized (backend). */
    public JSONObject state() {
        return db;
    }

    /** The live account record of a mobile number (keys as in seed.json), or null. */
    public synchronized JSONObject account(String mob) {
        return find("accounts", "mob", mob);
    }

    /** The bytes of an uploaded file, by its URL or path, or null. */
    public synchronized byte[] file(String url) {
        return files.get(url.replace(base, ""));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String type = "application/json; charset=utf-8";
            int code = 200;
            byte[] body;
            Api api = path.startsWith("/api/") ? apis.get(path.substring(5)) : null;
            if (api != null) {
                body = answer(api, params(ex)).toString().getBytes(UTF8);
            } else if (path.startsWith("/img/")) {
                body = png();
                type = "image/png";
            } else if (files.containsKey(path)) {
                body = files.get(path);
                type = String.valueOf(URLConnection.guessContentTypeFromName(path));
            } else if (path.equals(apkPath())) {
                body = apk();
                type = "application/vnd.android.package-archive";
            } else {
                code = 404;
                body = ("Not Found: " + path).getBytes(UTF8);
                type = "text/plain; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(Api api, Map<String, String> p) throws JSONException {
        JSONObject r = new JSONObject();
        try {
            Object data = api.call(p);
            return r.put("ret", true).put("msg", "操作成功").put("data", data == null ? new JSONObject() : data);
        } catch (Fail f) {
            return r.put("ret", false).put("msg", f.getMessage()).put("data", new JSONObject());
        } catch (Exception e) {
            return r.put("ret", false).put("msg", "参数错误：" + e).put("data", new JSONObject());
        }
    }

    // ---- request parsing

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && boundary.find()) {
            multipart(new String(body, LATIN1), "--" + boundary.group(1), p);
        } else {
            form(new String(body, UTF8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty())
            return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts become parameters; a file part is kept and its parameter holds the path it is served at. */
    private void multipart(String body, String delimiter, Map<String, String> p) {
        for (String part : body.split(Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            String name = attr(part, "name"), fileName = attr(part, "filename");
            if (head < 0 || name == null || !part.endsWith("\r\n"))
                continue;
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(LATIN1);
            if (fileName == null) {
                p.put(name, new String(content, UTF8));
            } else {
                String path = "/files/" + (nextId++) + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
                files.put(path, content);
                p.put(name, path);
            }
        }
    }

    private static String attr(String part, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(part.substring(0, Math.max(0, part.indexOf("\r\n\r\n"))));
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- state helpers

    private JSONArray table(String name) {
        return db.optJSONArray(name);
    }

    private List<JSONObject> list(String table) {
        List<JSONObject> r = new ArrayList<>();
        for (int i = 0; i < table(table).length(); i++)
            r.add(table(table).optJSONObject(i));
        return r;
    }

    private List<JSONObject> select(String table, String key, Object value) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : list(table))
            if (String.valueOf(o.opt(key)).equals(String.valueOf(value)))
                r.add(o);
        return r;
    }

    private JSONObject find(String table, String key, Object value) {
        List<JSONObject> r = select(table, key, value);
        return r.isEmpty() ? null : r.get(0);
    }

    private void remove(String table, JSONObject item) {
        List<JSONObject> all = list(table);
        table(table).remove(all.indexOf(item));
    }

    private static JSONObject pick(JSONObject src, String... keys) throws JSONException {
        JSONObject r = new JSONObject();
        for (String k : keys)
            r.put(k, src.opt(k));
        return r;
    }

    private static String param(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static long longParam(Map<String, String> p, String key) {
        return Long.parseLong(param(p, key).trim());
    }

    private static String required(Map<String, String> p, String key, String msg) throws Fail {
        if (param(p, key).trim().isEmpty())
            throw new Fail(msg);
        return param(p, key);
    }

    private static int positive(Map<String, String> p, String key) throws Fail {
        int n = Integer.parseInt(param(p, key).trim());
        if (n <= 0)
            throw new Fail("数量必须大于0");
        return n;
    }

    private static JSONArray nonEmpty(JSONArray a, String msg) throws Fail {
        if (a.length() == 0)
            throw new Fail(msg);
        return a;
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(String date) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(f.parse(date));
    }

    private JSONObject account(Map<String, String> p, String key) throws Fail {
        JSONObject a = find("accounts", "mob", param(p, key));
        if (a == null)
            throw new Fail("用户不存在，请重新登录");
        return a;
    }

    private JSONObject product(long id) throws Fail {
        JSONObject pr = find("products", "id", id);
        if (pr == null)
            throw new Fail("产品不存在");
        return pr;
    }

    private long parentSort(JSONObject product) {
        JSONObject sort = find("categories", "id", product.opt("sortId"));
        return sort == null ? -1 : sort.optLong("pid");
    }

    private JSONObject sale(Map<String, String> p) throws Exception {
        JSONObject a = account(p, "account");
        JSONObject sale = find("sales", "id", longParam(p, "recordId"));
        if (sale == null || !sale.getString("account").equals(a.getString("mob")))
            throw new Fail("销售记录不存在");
        return sale;
    }

    private String areaName(long areaid) {
        String id = String.valueOf(areaid), name = "";
        for (int len : new int[]{2, 4, 6, 9, 12}) {
            JSONObject a = id.length() >= len ? find("areas", "id", id.substring(0, len)) : null;
            name += a == null ? "" : a.optString("name");
        }
        return name;
    }

    // ---- answers

    private void routes() {
        apis.put("ApiUser/Login", p -> {
            JSONObject a = find("accounts", "mob", param(p, "mob"));
            if (a == null)
                throw new Fail("账号不存在");
            if (!a.getString("pass").equals(param(p, "pass")))
                throw new Fail("密码错误");
            return pick(a, "name", "userType").put("telphone", a.getString("mob"));
        });
        apis.put("ApiUser/GetUserInfo", p -> pick(account(p, "account"),
                "name", "realName", "address", "products", "scope", "phone", "isPoor", "avatar"));
        apis.put("ApiUser/UpdateUserInfo", p -> {
            account(p, "account").put("phone", param(p, "phone")).put("isPoor", Boolean.parseBoolean(param(p, "isPoor")));
            return null;
        });
        apis.put("ApiUser/UpdateCooperativeUserInfo", p -> {
            JSONObject a = account(p, "account");
            for (String[] k : new String[][]{{"linkMan", "realName"}, {"productRange", "products"}, {"scope", "scope"}})
                if (!param(p, k[0]).isEmpty())
                    a.put(k[1], param(p, k[0]));
            return null;
        });
        apis.put("ApiUser/ChangePassword", p -> {
            JSONObject a = account(p, "account");
            if (!a.getString("pass").equals(param(p, "oldpass")))
                throw new Fail("原密码错误");
            a.put("pass", required(p, "pass", "新密码不能为空"));
            return null;
        });
        apis.put("ApiUser/UpdateAvatar", p -> {
            JSONObject a = account(p, "account");
            if (!files.containsKey(param(p, "file")))
                throw new Fail("请选择头像图片");
            a.put("avatar", base + param(p, "file"));
            return pick(a, "avatar");
        });
        apis.put("ApiUser/FarmerRegister", p -> register(p, "FARMER"));
        apis.put("ApiUser/CooperativeRegister", p -> register(p, "COOPERATIVE"));

        apis.put("Verify/GetCode", p -> sendCode(regCodes, p, false));
        apis.put("Verify/GetForgetpasswordCode", p -> sendCode(forgotCodes, p, true));
        apis.put("Verify/Validate", p -> checkCode(regCodes, p));
        apis.put("Verify/ValidateForgotCode", p -> checkCode(forgotCodes, p));
        apis.put("Verify/ValidateForgetPasswordCode", p -> {
            checkCode(forgotCodes, p);
            account(p, "mob").put("pass", required(p, "pass", "新密码不能为空"));
            forgotCodes.remove(param(p, "mob"));
            return null;
        });

        apis.put("ApiArea/AllProvince", p -> areas("", 2));
        apis.put("ApiArea/InnerAreas", p -> {
            int level = Arrays.asList("GetShi", "GetQX", "GetXZ", "GetCQ").indexOf(param(p, "Type"));
            if (level < 0)
                throw new Fail("地址类型错误");
            return areas(param(p, "ID"), new int[]{4, 6, 9, 12}[level]);
        });

        apis.put("HomePage/Index", p -> new JSONObject().put("slides", table("slides")));
        apis.put("ApiContact/Contact", p -> db.getJSONObject("contact"));

        apis.put("ApiArticle/ArticlebyIsTop", p -> {
            for (JSONObject a : list("articles"))
                if (a.optBoolean("isTop"))
                    return pick(a, "id", "name", "appendtime", "source", "imagesurl", "description");
            throw new Fail("暂无头条资讯");
        });
        apis.put("ApiArticle/ArticleList", p -> titles(list("articles")));
        apis.put("ApiArticle/MessageList", p -> {
            account(p, "Account");
            return titles(list("messages"));
        });
        apis.put("ApiArticle/Article", p -> {
            JSONObject a = find("articles", "id", param(p, "id"));
            if (a == null)
                a = find("messages", "id", param(p, "id"));
            if (a == null)
                throw new Fail("文章不存在或已删除");
            return pick(a, "id", "name", "appendtime", "source", "imagesurl", "description", "content");
        });

        apis.put("ApiQuestions/GetUserQuestion", p -> questions(account(p, "Account"), Integer.MAX_VALUE));
        apis.put("ApiQuestions/GetUserNewQuestion", p -> questions(account(p, "Account"), NEW_QUESTIONS));
        apis.put("ApiQuestions/Append", p -> {
            JSONObject a = account(p, "Account");
            table("questions").put(new JSONObject().put("id", nextId++).put("account", a.getString("mob"))
                    .put("Question", param(p, "Question")).put("Describe", required(p, "Describe", "请输入问题内容！"))
                    .put("Answer", "").put("adminname", "").put("AnswerTime", "").put("appendtime", now()));
            return null;
        });

        apis.put("ApiProductSort/GetBigProductSort", p -> sorts(0));
        apis.put("ApiProductSort/GetProductSortByid", p -> nonEmpty(sorts(longParam(p, "ID")), "暂无子分类"));
        apis.put("ApiProductSort/GetProductSortByName", p -> {
            String name = param(p, "Name");
            if (name.isEmpty()) {
                JSONArray parents = sorts(0);
                return new JSONObject().put("list", parents)
                        .put("ret", parents.length() == 0 ? new JSONArray() : sorts(parents.getJSONObject(0).getLong("id")));
            }
            JSONArray r = new JSONArray();
            for (JSONObject c : list("categories"))
                if (c.getLong("pid") != 0 && c.getString("name").contains(name))
                    r.put(pick(c, "id", "name", "imageurl"));
            return nonEmpty(r, "暂无名称为“" + name + "”的分类");
        });
        apis.put("ApiProductName/GetProductNameBySortId", p -> {
            JSONArray r = new JSONArray();
            for (JSONObject pr : select("products", "sortId", longParam(p, "sortId")))
                r.put(pick(pr, "id", "name"));
            return nonEmpty(r, "该分类暂无产品");
        });
        apis.put("ApiProductPrice/GetProductPriceByProductID", p ->
                pick(product(longParam(p, "ProductID")), "priceId", "price", "imagesurl", "unitname"));
        apis.put("ApiProductPrice/GetProductPurchasebyPID", p -> {
            long pid = longParam(p, "pid");
            JSONArray r = new JSONArray();
            for (JSONObject pr : list("products"))
                if (pr.getLong("sortId") == pid || parentSort(pr) == pid)
                    r.put(new JSONObject().put("productname", pr.get("name")).put("unitname", pr.get("unitname")).put("price", pr.get("price")));
            return r;
        });

        apis.put("ApiProductPurchase/GetProductPurchase", p -> demands(""));
        apis.put("ApiProductPurchase/GetProductPurchasebyname", p -> demands(param(p, "name")));

        apis.put("ApiProductSales/AppendProductSales", p -> {
            JSONObject a = account(p, "Account"), pr = product(longParam(p, "ProductID"));
            if (pr.getLong("priceId") != longParam(p, "PriceID"))
                throw new Fail("产品价格已变动，请重新选择产品");
            int amount = positive(p, "Amount");
            long id = nextId++;
            table("sales").put(new JSONObject().put("id", id).put("account", a.getString("mob")).put("productId", pr.getLong("id"))
                    .put("priceId", pr.getLong("priceId")).put("price", pr.getDouble("price")).put("amount", amount));
            return new JSONObject().put("id", id);
        });
        apis.put("ApiProductSales/GetProductSales", p -> {
            JSONArray r = new JSONArray();
            for (JSONObject sale : select("sales", "account", account(p, "Account").getString("mob"))) {
                JSONObject pr = product(sale.getLong("productId"));
                String[] unit = pr.getString("unitname").split("/");
                r.put(new JSONObject().put("id", sale.getLong("id")).put("imageUrl", pr.get("imagesurl"))
                        .put("productName", pr.get("name")).put("unitName", pr.get("unitname"))
                        .put("productUnit", unit[unit.length - 1]).put("moneyUnit", unit[0])
                        .put("amount", sale.getInt("amount")).put("price", sale.getDouble("price"))
                        .put("sumPrice", money(sale.getInt("amount") * sale.getDouble("price"))));
            }
            return r;
        });
        apis.put("ApiProductSales/SaleProducts", p -> {
            JSONObject sale = sale(p);
            int n = positive(p, "saleNum"), left = sale.getInt("amount") - n;
            if (left < 0)
                throw new Fail("卖出数量不能超过库存数量");
            if (left == 0)
                remove("sales", sale);
            else
                sale.put("amount", left);
            table("sold").put(new JSONObject().put("id", nextId++).put("account", sale.getString("account"))
                    .put("productId", sale.getLong("productId")).put("amount", n)
                    .put("money", money(n * sale.getDouble("price"))).put("date", now()));
            return null;
        });
        apis.put("ApiProductSales/ChangeProductAmount", p -> {
            sale(p).put("amount", positive(p, "amount"));
            return null;
        });
        apis.put("ApiProductSales/GetProductPurchasSoldfalse", p -> {
            List<JSONObject> sold = select("sold", "account", account(p, "account").getString("mob"));
            Collections.reverse(sold);
            JSONArray r = new JSONArray();
            for (JSONObject item : sold) {
                JSONObject pr = product(item.getLong("productId"));
                if (pr.getString("name").contains(param(p, "name")))
                    r.put(new JSONObject().put("id", item.getLong("id")).put("unitName", pr.get("unitname"))
                            .put("imageUrl", pr.get("imagesurl")).put("productName", pr.get("name"))
                            .put("amount", item.getInt("amount")).put("sumPrice", item.getDouble("money"))
                            .put("appendTime", item.getString("date")));
            }
            return r;
        });
        apis.put("ApiUserAchievement/QuerySalesAchievement", p -> performance(p));

        apis.put(UPDATE_PATH.substring(5), p -> {
            JSONObject v = db.getJSONObject("appVersion");
            if (compareVersions(param(p, "v"), v.getString("newVersion")) >= 0)
                throw new Fail("已是最新版本");
            return pick(v, "newVersion", "newVersionLog").put("newVersionApkUrl", base + apkPath());
        });
    }

    private Object register(Map<String, String> p, String userType) throws Exception {
        String mob = required(p, "mob", "手机号不能为空");
        if (find("accounts", "mob", mob) != null)
            throw new Fail("该手机号已注册");
        boolean farmer = "FARMER".equals(userType);
        long areaid = param(p, "areaid").isEmpty() ? 0 : longParam(p, "areaid");
        table("accounts").put(new JSONObject().put("mob", mob).put("pass", required(p, "pass", "密码不能为空"))
                .put("userType", userType).put("name", farmer ? param(p, "realname") : param(p, "userName"))
                .put("realName", param(p, "realname")).put("idcard", param(p, "idcard")).put("areaid", areaid)
                .put("address", areaName(areaid) + param(p, "address")).put("products", param(p, "productrange"))
                .put("scope", param(p, "scope")).put("phone", mob).put("isPoor", Boolean.parseBoolean(param(p, "isPoor")))
                .put("avatar", ""));
        return null;
    }

    private Object sendCode(Map<String, String> codes, Map<String, String> p, boolean registered) throws Fail {
        String mob = required(p, "mob", "手机号不能为空");
        if ((find("accounts", "mob", mob) != null) != registered)
            throw new Fail(registered ? "该手机号尚未注册" : "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mob, code);
        outbox.put(mob, code);
        return null;
    }

    private Object checkCode(Map<String, String> codes, Map<String, String> p) throws Fail {
        if (param(p, "code").isEmpty() || !param(p, "code").equals(codes.get(param(p, "mob"))))
            throw new Fail("验证码错误");
        return null;
    }

    private JSONArray areas(String parent, int len) throws JSONException {
        JSONArray r = new JSONArray();
        for (JSONObject a : list("areas")) {
            String id = a.getString("id");
            if (id.length() == len && id.startsWith(parent))
                r.put(pick(a, "id", "name"));
        }
        return r;
    }

    private JSONArray titles(List<JSONObject> items) throws JSONException {
        JSONArray r = new JSONArray();
        for (JSONObject a : items)
            r.put(new JSONObject().put("id", a.get("id")).put("title", a.get("name"))
                    .put("appendTime", a.get("appendtime")).put("source", a.get("source")));
        return r;
    }

    private JSONArray questions(JSONObject account, int max) throws JSONException {
        List<JSONObject> items = select("questions", "account", account.getString("mob"));
        Collections.reverse(items);
        JSONArray r = new JSONArray();
        for (JSONObject q : items.subList(0, Math.min(max, items.size())))
            r.put(pick(q, "id", "appendtime", "Question", "Describe", "Answer", "adminname", "AnswerTime")
                    .put("username", account.getString("name")));
        return r;
    }

    private JSONArray sorts(long pid) throws JSONException {
        JSONArray r = new JSONArray();
        for (JSONObject c : select("categories", "pid", pid))
            r.put(pick(c, "id", "name", "imageurl"));
        return r;
    }

    private JSONArray demands(String name) throws JSONException {
        JSONArray r = new JSONArray();
        for (JSONObject d : list("demands"))
            if (d.getString("productname").contains(name))
                r.put(pick(d, "img", "productname", "unitname", "appendtime", "adderss", "phone", "price", "amount"));
        return r;
    }

    /** Sold records of the account summed per day (newest first) and per product name. */
    private JSONArray performance(Map<String, String> p) throws Exception {
        String mob = account(p, "account").getString("mob"), sort = param(p, "sortId");
        String from = param(p, "startTime").isEmpty() ? "" : day(param(p, "startTime"));
        String to = param(p, "endTime").isEmpty() ? "" : day(param(p, "endTime"));
        Map<String, Map<String, double[]>> days = new TreeMap<>(Collections.reverseOrder());
        for (JSONObject sold : select("sold", "account", mob)) {
            String date = day(sold.getString("date"));
            JSONObject pr = product(sold.getLong("productId"));
            if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0)
                continue;
            if (!sort.isEmpty() && !sort.equals(pr.getString("sortId")) && !sort.equals(String.valueOf(parentSort(pr))))
                continue;
            double[] sum = days.computeIfAbsent(date, k -> new LinkedHashMap<>()).computeIfAbsent(pr.getString("name"), k -> new double[2]);
            sum[0] += sold.getDouble("amount");
            sum[1] += sold.getDouble("money");
        }
        JSONArray r = new JSONArray();
        for (Map.Entry<String, Map<String, double[]>> d : days.entrySet()) {
            JSONArray products = new JSONArray();
            double count = 0, total = 0;
            for (Map.Entry<String, double[]> e : d.getValue().entrySet()) {
                products.put(new JSONObject().put("name", e.getKey()).put("count", e.getValue()[0]).put("money", money(e.getValue()[1])));
                count += e.getValue()[0];
                total += e.getValue()[1];
            }
            r.put(new JSONObject().put("date", d.getKey()).put("products", products)
                    .put("total", new JSONObject().put("totalProducts", count).put("totalMoney", money(total))));
        }
        return r;
    }

    // ---- files

    private String apkPath() {
        return "/apk/fupinban-" + db.optJSONObject("appVersion").optString("newVersion") + ".apk";
    }

    private byte[] apk() {
        byte[] tag = apkPath().getBytes(UTF8), apk = new byte[4096];
        for (int i = 0; i < apk.length; i++)
            apk[i] = tag[i % tag.length];
        return apk;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0)
                return d;
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[48 * 48];
            Arrays.fill(pixels, 0x8BC34A);
            img.setRGB(0, 0, 48, 48, pixels, 0, 48);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }
}
