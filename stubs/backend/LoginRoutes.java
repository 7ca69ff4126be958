/*
 * Part of the backend stand-in (the sign-in server can't be had): the passport paths beyond
 * sending and checking a code. A number that signs in becomes an account (StandInServer.ACCOUNTS);
 * a password set for it is kept (as the digest the app sends) and checked at password sign-in; an
 * account can change its number, set an email and be deleted. All state is in memory.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class LoginRoutes {
    static final Map<String, String> PASSWORDS = new LinkedHashMap<>();
    static final Map<String, String> PENDING_EMAILS = new LinkedHashMap<>();
    static final Map<String, String> EMAILS = new LinkedHashMap<>();
    /** When each email address was set on its account (seconds): the email page's activation date. */
    static final Map<String, Long> EMAIL_TIMES = new LinkedHashMap<>();
    /** The face session last given to a number for face sign-in. */
    static final Map<String, String> FACE_SESSIONS = new LinkedHashMap<>();
    /** A number another account holds, checked by its code and waiting for the change to be confirmed. */
    static final Map<String, String> PENDING_CELLS = new LinkedHashMap<>();
    /** A new number asked for in getting an account back, to the account's number. */
    static final Map<String, String> RETRIEVING = new LinkedHashMap<>();
    /** The third-party accounts bound to an account: number, then channel to its token. */
    static final Map<String, Map<String, String>> AUTHS = new LinkedHashMap<>();
    /** The third-party account (channel, token) last found bound to none (41011), and the number its
     * bind page then named (the gatekeeper in the third-party scene, 5; the carrier's number in the
     * one-key bind scene, 6): that number's sign-in binds it. */
    static String[] unbound;
    static String binding;
    /** Accounts whose real name the server asks to be checked after sign-in, and those checked. */
    static final java.util.Set<String> REAL_NAME_ASKED = new java.util.LinkedHashSet<>();
    static final Map<String, String> REAL_NAME_CHECKED = new LinkedHashMap<>();
    /** Numbers whose owner proved the account's identity for a new password: it stands in for the code once. */
    static final java.util.Set<String> IDENTITY_PROVED = new java.util.LinkedHashSet<>();
    /** Accounts the server asks to set a password after sign-in, while they have none. */
    static final java.util.Set<String> PASSWORD_ASKED = new java.util.LinkedHashSet<>();
    /** Wrong passwords per number since its last picture check, and the code of the picture last shown. */
    static final Map<String, Integer> WRONG_PASSWORDS = new LinkedHashMap<>();
    static final Map<String, String> CAPTCHAS = new LinkedHashMap<>();
    /**
     * The numbers each account signed in with, by the number it has now (kept by person: they move
     * with a change of number and go with a deletion). A number's identities are the accounts that
     * signed in with it: after its account moved to another number and someone signed up with it.
     */
    static final Map<String, java.util.Set<String>> SIGNED_IN_WITH = new LinkedHashMap<>();
    /** The number whose code sign-in was asked which of its accounts is the person's (41071), and the tries left. */
    static String verifying;
    static int triesLeft;

    private LoginRoutes() {
    }

    /** The last code sent to a number and not yet used: what its owner reads in the SMS. */
    public static String codeSentTo(String cell) {
        return StandInServer.CODES.get(cell);
    }

    /** The server asks this number's account for a real-name check after its next sign-ins. */
    public static void askRealName(String cell) {
        REAL_NAME_ASKED.add(cell);
    }

    /** The server asks this number's account to set a password after its next sign-ins, till it has one. */
    public static void askPassword(String cell) {
        PASSWORD_ASKED.add(cell);
    }

    /** The server ends the sessions of a number (they timed out): the tickets it was given are no longer valid. */
    public static void endSessions(String cell) {
        StandInServer.TICKETS.values().removeIf(cell::equals);
    }

    /** The code of the picture last shown for a number: what its owner reads in the picture. */
    public static String captchaShownTo(String cell) {
        return CAPTCHAS.get(cell);
    }

    /** The code's digits as seven-segment figures, dark on light: a PNG, in Base64. */
    static String picture(String code) {
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] segments = {{4, 2, 12, 3}, {15, 4, 3, 13}, {15, 19, 3, 13}, {4, 31, 12, 3}, {2, 19, 3, 13}, {2, 4, 3, 13}, {4, 17, 12, 3}};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(code.length() * 24 + 8, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            for (int s = 0; s < 7; s++) {
                if ((digits[code.charAt(i) - '0'] >> s & 1) != 0) {
                    g.fillRect(6 + i * 24 + segments[s][0], 2 + segments[s][1], segments[s][2], segments[s][3]);
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The account's number of a valid ticket, or null. */
    static String cellOf(StandInServer.Call c) {
        String ticket = c.param("ticket", "token");
        return ticket == null ? null : StandInServer.TICKETS.get(ticket);
    }

    /**
     * The account getting it back (scene 10, signed out) sets a new number for: the number confirmed
     * for it (cell), or, from the code page that sends the new number alone, the account that asked
     * for that number; null otherwise.
     */
    static String retrieved(StandInServer.Call c, String newCell) {
        if (!"10".equals(c.param("scene")) || newCell == null) return null;
        String cell = StandInServer.ACCOUNTS.contains(c.param("cell")) ? c.param("cell") : RETRIEVING.get(newCell);
        if (cell != null) RETRIEVING.put(newCell, cell);
        return cell;
    }

    static Map<String, Object> signedIn(String cell) {
        String ticket = Long.toHexString(new Random().nextLong()) + Long.toHexString(System.nanoTime());
        StandInServer.TICKETS.put(ticket, cell);
        StandInServer.ISSUED.add(ticket);
        StandInServer.ACCOUNTS.add(cell);
        if (unbound != null && cell.equals(binding)) {
            bind(cell, unbound[0], unbound[1]);
            unbound = null;
        }
        SIGNED_IN_WITH.computeIfAbsent(cell, k -> new java.util.LinkedHashSet<>()).add(cell);
        return StandInServer.ok("cell", cell, "ticket", ticket, "token", ticket, "uid", StandInServer.uid(cell), "usertype", 0);
    }

    /** A third-party account is bound to one account: binding it to this one unbinds it elsewhere. */
    static void bind(String cell, String channel, String token) {
        AUTHS.values().forEach(bound -> bound.remove(channel, token));
        AUTHS.computeIfAbsent(cell, k -> new LinkedHashMap<>()).put(channel, token);
    }

    /** The accounts that signed in with a number, by the number each has now. */
    static List<String> identities(String cell) {
        List<String> accounts = new ArrayList<>();
        SIGNED_IN_WITH.forEach((now, numbers) -> {
            if (numbers.contains(cell)) accounts.add(now);
        });
        return accounts;
    }

    static boolean codeOk(String cell, String code) {
        if (cell == null || code == null || !code.equals(StandInServer.CODES.get(cell))) {
            return false;
        }
        StandInServer.CODES.remove(cell);
        return true;
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        // one role: sign in by password (login type 2) once one is set, else by code (1)
        routes.put("/passport/login/v5/gatekeeper", c -> {
            String cell = StandInServer.phone(c);
            if (cell == null) return StandInServer.fail(41001, "缺少手机号");
            if ("5".equals(c.param("scene"))) binding = cell;
            Map<String, Object> role = StandInServer.map("id", 1, "text", "车主", "roleText", "车主",
                    "login_type", PASSWORDS.containsKey(cell) ? 2 : 1);
            List<Object> roles = new ArrayList<>(Arrays.asList(role));
            // an account with a password may also sign in by its face (offered on the password screen)
            return StandInServer.ok("usertype", StandInServer.ACCOUNTS.contains(cell) ? 0 : 1, "cell", cell,
                    "email", EMAILS.get(cell), "roles", roles,
                    "faceDes", PASSWORDS.containsKey(cell) ? StandInServer.map("text", "刷脸登录") : null);
        });
        // face sign-in: the number alone asks for a face check of a new session (41030, with its
        // session and access token); once the face of the number's session has passed, it signs in
        routes.put("/passport/login/v5/signInByFace", c -> {
            String cell = StandInServer.phone(c);
            if (cell == null) return StandInServer.fail(41001, "缺少手机号");
            String session = FACE_SESSIONS.get(cell);
            if (session != null && FaceRoutes.passed(session)) {
                FACE_SESSIONS.remove(cell);
                return signedIn(cell);
            }
            session = "face-" + Long.toHexString(new Random().nextLong());
            FACE_SESSIONS.put(cell, session);
            Map<String, Object> answer = StandInServer.fail(41030, "需要刷脸验证");
            answer.put("sessionId", session);
            answer.put("accessToken", Long.toHexString(new Random().nextLong()));
            return answer;
        });
        // the countries a number may belong to, by the sort key the picker's sections use
        routes.put("/passport/login/v5/getCountryList", c -> {
            List<Object> countries = Arrays.asList(
                    StandInServer.map("country_id", 156, "calling_code", "+86", "name", "中国", "sort_key", "C", "format", "XXX XXXX XXXX"),
                    StandInServer.map("country_id", 344, "calling_code", "+852", "name", "中国香港", "sort_key", "H", "format", "XXXX XXXX"),
                    StandInServer.map("country_id", 446, "calling_code", "+853", "name", "中国澳门", "sort_key", "M", "format", "XXXX XXXX"),
                    StandInServer.map("country_id", 702, "calling_code", "+65", "name", "新加坡", "sort_key", "S", "format", "XXXX XXXX"));
            return StandInServer.ok("countries", countries, "md5", Integer.toHexString(countries.hashCode()));
        });
        // the steps after sign-in: a password for an account asked to set one and still without,
        // a real-name check for an account asked for one and not yet checked
        routes.put("/passport/login/v5/getPostLoginAction", c -> {
            String cell = cellOf(c);
            List<Object> actions = new ArrayList<>();
            if (cell != null && PASSWORD_ASKED.contains(cell) && !PASSWORDS.containsKey(cell)) {
                actions.add(StandInServer.map("name", "set_password"));
            }
            if (cell != null && REAL_NAME_ASKED.contains(cell) && !REAL_NAME_CHECKED.containsKey(cell)) {
                actions.add(StandInServer.map("name", "certification", "config", StandInServer.map(
                        "url", StandInServer.base() + "/passport/realname", "title", "实名认证",
                        "content", Arrays.asList(StandInServer.map("tag", "1", "msg", "为保护账号安全，请完成实名认证")))));
            }
            return StandInServer.ok("actions", actions);
        });
        // the real-name page's form: a name and an 18-character ID number check the ticket's account
        routes.put("/passport/realname", c -> {
            String cell = cellOf(c);
            String name = c.param("name");
            String idNumber = c.param("idNumber");
            if (cell == null) return StandInServer.fail(40001, "登录已失效，请重新登录");
            if (name == null || idNumber == null || idNumber.length() != 18) {
                return StandInServer.fail(41005, "姓名或身份证号有误");
            }
            REAL_NAME_CHECKED.put(cell, idNumber);
            return StandInServer.ok();
        });
        routes.put("/passport/login/v5/getUserIdentityStatus", c -> {
            String cell = cellOf(c);
            if (cell == null) return StandInServer.fail(40001, "登录已失效，请重新登录");
            boolean checked = REAL_NAME_CHECKED.containsKey(cell);
            Map<String, Object> answer = StandInServer.ok("status", checked ? 1 : 0);
            if (!checked) answer.put("error", "未完成实名认证");
            return answer;
        });
        routes.put("/passport/login/v5/signInByPassword", c -> {
            String cell = StandInServer.phone(c);
            String password = c.param("password");
            boolean wrong = cell == null || password == null || !password.equals(PASSWORDS.get(cell));
            // from the third wrong password on, a picture check must pass before any sign-in
            int count = wrong ? WRONG_PASSWORDS.merge(cell, 1, Integer::sum) : WRONG_PASSWORDS.getOrDefault(cell, 0);
            if (count >= 3) return StandInServer.fail(41002, "请先完成图片验证");
            if (wrong) return StandInServer.fail(41003, "密码错误");
            return signedIn(cell);
        });
        // the picture check: a new picture of a new code for the number; the code typed must be
        // that of the last picture, which then lets the number's password sign-in through
        routes.put("/passport/login/v5/getCaptcha", c -> {
            String cell = StandInServer.phone(c);
            if (cell == null) return StandInServer.fail(41001, "缺少手机号");
            String code = String.format("%06d", new Random().nextInt(1000000));
            CAPTCHAS.put(cell, code);
            return StandInServer.ok("captcha", picture(code));
        });
        routes.put("/passport/login/v5/verifyCaptcha", c -> {
            String cell = StandInServer.phone(c);
            String code = c.param("captchaCode");
            if (cell == null || code == null || !code.equals(CAPTCHAS.get(cell))) {
                return StandInServer.fail(41008, "图片验证码错误");
            }
            CAPTCHAS.remove(cell);
            WRONG_PASSWORDS.remove(cell);
            return StandInServer.ok();
        });
        routes.put("/passport/login/v5/checkPassword", c -> {
            String cell = cellOf(c);
            return cell == null ? StandInServer.fail(40001, "登录已失效，请重新登录")
                    : StandInServer.ok("status", PASSWORDS.containsKey(cell) ? 1 : 0);
        });
        routes.put("/passport/login/v5/setPassword", c -> {
            String cell = cellOf(c);
            String password = c.param("password");
            if (cell == null) return StandInServer.fail(40001, "登录已失效，请重新登录");
            if (password == null) return StandInServer.fail(41004, "缺少密码");
            PASSWORDS.put(cell, password);
            return StandInServer.ok();
        });
        routes.put("/passport/login/v5/verifyPassword", c -> {
            String cell = cellOf(c);
            String password = c.param("password");
            return cell != null && password != null && password.equals(PASSWORDS.get(cell))
                    ? StandInServer.ok() : StandInServer.fail(41003, "密码错误");
        });
        // change the password: the old one (password) must match, the new one (confirmPassword) is kept
        routes.put("/passport/login/v5/resetPassword", c -> {
            String cell = cellOf(c);
            String old = c.param("password");
            String next = c.param("confirmPassword");
            if (cell == null) return StandInServer.fail(40001, "登录已失效，请重新登录");
            if (PASSWORDS.containsKey(cell) && !PASSWORDS.get(cell).equals(old)) {
                return StandInServer.fail(41003, "密码错误");
            }
            PASSWORDS.put(cell, next != null ? next : old);
            return StandInServer.ok();
        });
        // forgotten password: the code sent to the number, then the new password
        routes.put("/passport/login/v5/forgetPassword", c -> {
            String cell = StandInServer.phone(c);
            String password = c.param("password");
            if (cell == null) return StandInServer.fail(41001, "缺少手机号");
            // an ID number typed for the account must be the one its real-name check gave (41010)
            String idNumber = c.param("idNumber");
            if (idNumber != null && !idNumber.equals(REAL_NAME_CHECKED.get(cell))) {
                return StandInServer.fail(41010, "姓名或身份证号与账号不符");
            }
            if (idNumber != null) IDENTITY_PROVED.add(cell);
            // an account with an email on file is asked for it first (41012); the address typed
            // must be that one
            if (password == null && idNumber == null && EMAILS.containsKey(cell)) {
                String email = c.param("email");
                if (email == null) return StandInServer.fail(41012, "请验证该账号的邮箱");
                if (!email.equalsIgnoreCase(EMAILS.get(cell))) return StandInServer.fail(41013, "邮箱与账号不符");
            }
            // first the number alone: a new password is asked (41004); then the code with it
            if (password == null) return StandInServer.fail(41004, "请设置新密码");
            if (!IDENTITY_PROVED.remove(cell) && !codeOk(cell, c.param("verifyCode", "code"))) {
                return StandInServer.fail(41002, "验证码错误");
            }
            PASSWORDS.put(cell, password);
            return signedIn(cell);
        });
        // the account of a number (or email) to retrieve: none here is 41009
        routes.put("/passport/login/v5/getIdentity", c -> {
            String cell = StandInServer.phone(c);
            boolean known = StandInServer.ACCOUNTS.contains(cell) || EMAILS.containsValue(c.param("email"));
            return known ? StandInServer.ok() : StandInServer.fail(41009, "该手机号没有注册账号");
        });
        // a new number for the account: the code sent to the new number
        routes.put("/passport/login/v5/setCell", c -> {
            String newCell = c.param("newCell");
            String cell = cellOf(c) != null ? cellOf(c) : retrieved(c, newCell);
            if (cell == null) return StandInServer.fail(40001, "登录已失效，请重新登录");
            if (newCell == null) return StandInServer.fail(41001, "缺少手机号");
            String code = c.param("newCode", "code");
            boolean confirmed = "true".equals(c.param("confirmed"));
            // a number that is another account's: the checked code asks to confirm (41018); the
            // confirmation takes it, and that account loses it
            if (!(confirmed && newCell.equals(PENDING_CELLS.get(cell)))) {
                // the new number alone: its code is asked for (41019); then the number with its code
                if (code == null || code.isEmpty()) return StandInServer.fail(41019, "请输入新手机号收到的验证码");
                if (!codeOk(newCell, code)) return StandInServer.fail(41002, "验证码错误");
                // the account's own number can't be its new one (41023, a prompt page)
                if (newCell.equals(cell)) {
                    Map<String, Object> answer = StandInServer.fail(41023, "该手机号已是本账号的手机号");
                    answer.put("prompt", StandInServer.map("title", "无法更换手机号",
                            "warning", "请输入本账号以外的手机号", "buttonText", "返回", "contents",
                            Arrays.asList(StandInServer.map("tag", "1", "msg", "新手机号与本账号正在使用的手机号相同"))));
                    return answer;
                }
                boolean taken = !newCell.equals(cell) && StandInServer.ACCOUNTS.contains(newCell);
                if (taken) {
                    PENDING_CELLS.put(cell, newCell);
                    Map<String, Object> answer = StandInServer.fail(41018, "该手机号已绑定其他账号");
                    answer.put("prompt", StandInServer.map("title", "该手机号已绑定其他账号",
                            "warning", "请确认是否继续更换", "buttonText", "继续更换", "contents",
                            Arrays.asList(StandInServer.map("tag", "1", "msg", "继续更换后，原账号将无法再用此手机号登录"))));
                    return answer;
                }
            }
            PENDING_CELLS.remove(cell);
            RETRIEVING.remove(newCell);
            StandInServer.TICKETS.values().removeIf(newCell::equals);
            PASSWORDS.remove(newCell);
            EMAILS.remove(newCell);
            StandInServer.TICKETS.replaceAll((t, v) -> v.equals(cell) ? newCell : v);
            if (StandInServer.ACCOUNTS.remove(cell)) StandInServer.ACCOUNTS.add(newCell);
            if (PASSWORDS.containsKey(cell)) PASSWORDS.put(newCell, PASSWORDS.remove(cell));
            if (EMAILS.containsKey(cell)) EMAILS.put(newCell, EMAILS.remove(cell));
            FeedRoutes.moved(cell, newCell);
            return StandInServer.ok("cell", newCell);
        });
        StandInServer.Handler setEmail = c -> {
            String cell = cellOf(c);
            String email = c.param("newEmail", "email");
            if (cell == null) return StandInServer.fail(40001, "登录已失效，请重新登录");
            if (email == null || !email.contains("@")) return StandInServer.fail(41005, "邮箱格式有误");
            EMAILS.put(cell, email);
            EMAIL_TIMES.put(email, System.currentTimeMillis() / 1000);
            return StandInServer.ok("email", email);
        };
        routes.put("/passport/login/v5/setEmail", setEmail);
        // a new email: first the address (a code to the phone is asked, 41000), then that code
        routes.put("/passport/login/v5/resetEmail", c -> {
            String cell = cellOf(c);
            String code = c.param("emailCode", "verifyCode", "code");
            if (cell == null) return StandInServer.fail(40001, "登录已失效，请重新登录");
            if (code == null) {
                String email = c.param("newEmail", "email");
                if (email == null || !email.contains("@")) return StandInServer.fail(41005, "邮箱格式有误");
                PENDING_EMAILS.put(cell, email);
                return StandInServer.fail(41000, "请输入手机收到的验证码");
            }
            if (!PENDING_EMAILS.containsKey(cell) || !codeOk(cell, code)) return StandInServer.fail(41002, "验证码错误");
            EMAILS.put(cell, PENDING_EMAILS.remove(cell));
            EMAIL_TIMES.put(EMAILS.get(cell), System.currentTimeMillis() / 1000);
            return StandInServer.ok("email", EMAILS.get(cell));
        });
        routes.put("/passport/login/v5/getEmailInfo", c -> {
            String cell = cellOf(c);
            return cell == null ? StandInServer.fail(40001, "登录已失效，请重新登录")
                    : StandInServer.ok("email", EMAILS.get(cell), "emailStatus", EMAILS.containsKey(cell) ? 1 : 0,
                    "activationTime", EMAIL_TIMES.get(EMAILS.get(cell)));
        });
        // what deleting means (no contents of its own: the app shows its texts); the account goes
        // once the code sent to its number is typed back in the delete scene (14)
        routes.put("/passport/login/v5/deleteAccount", c -> cellOf(c) == null
                ? StandInServer.fail(40001, "登录已失效，请重新登录") : StandInServer.ok());
        // the third-party channels the server knows (one), each bound to the account or not
        routes.put("/passport/login/v5/getAuthList", c -> {
            String cell = cellOf(c);
            if (cell == null) return StandInServer.fail(40001, "登录已失效，请重新登录");
            Map<String, String> bound = AUTHS.getOrDefault(cell, new LinkedHashMap<>());
            return StandInServer.ok("data", Arrays.asList(StandInServer.map("channel", "wechat", "name", "微信",
                    "status", bound.containsKey("wechat") ? 1 : 0)));
        });
        // bind a channel's account with the token its app gave, or unbind it
        routes.put("/passport/login/v5/ctrolAuth", c -> {
            String cell = cellOf(c);
            String channel = c.param("channel");
            if (cell == null) return StandInServer.fail(40001, "登录已失效，请重新登录");
            if (channel == null) return StandInServer.fail(41001, "缺少授权渠道");
            if ("unbind".equals(c.param("action"))) {
                AUTHS.getOrDefault(cell, new LinkedHashMap<>()).remove(channel);
                return StandInServer.ok();
            }
            String token = c.param("authToken");
            if (token == null) return StandInServer.fail(41006, "缺少授权凭证");
            bind(cell, channel, token);
            return StandInServer.ok();
        });
        // sign in by a third-party token: the account it is bound to, else a number to bind (41011)
        routes.put("/passport/login/v5/signByAuth", c -> {
            String channel = c.param("channel");
            String token = c.param("authToken");
            if (channel == null || token == null) return StandInServer.fail(41006, "缺少授权凭证");
            // a carrier's one-key token names its number, as the carrier's gateway tells: that number's account
            // (in the one-key bind scene, 6, the account the third-party account waiting for a number binds to)
            if (channel.matches("oneKeyCL|oneKeyAli") && token.matches("carrier-\\d{11}")) {
                String cell = token.substring("carrier-".length());
                if ("6".equals(c.param("scene"))) binding = cell;
                return signedIn(cell);
            }
            for (Map.Entry<String, Map<String, String>> account : AUTHS.entrySet()) {
                if (token.equals(account.getValue().get(channel))) {
                    return signedIn(account.getKey());
                }
            }
            unbound = new String[] {channel, token};
            binding = null;
            // the server offers this channel's accounts the carrier's number to bind (mini_bind)
            Map<String, Object> answer = StandInServer.fail(41011, "请为该账号绑定手机号");
            answer.put("mini_bind", "wechat".equals(channel));
            return answer;
        });
        // the identity check of a number with more than one account (41071): the six digits typed (the
        // request's cell) end the number one of those accounts has now, which signs in; three tries
        routes.put("/passport/login/v5/verifyPersonInfo", c -> {
            String typed = StandInServer.phone(c);
            if (verifying == null) return StandInServer.fail(41072, "验证已过期，请重新登录");
            for (String account : identities(verifying)) {
                if (triesLeft > 0 && typed != null && typed.length() == 6 && account.endsWith(typed)) {
                    verifying = null;
                    return signedIn(account);
                }
            }
            triesLeft = Math.max(triesLeft - 1, 0);
            Map<String, Object> answer = triesLeft > 0 ? StandInServer.fail(41073, "验证失败")
                    : StandInServer.fail(53001, "验证次数已用完，请稍后再试");
            answer.put("remain", triesLeft);
            return answer;
        });
        StandInServer.Handler signInByCode = routes.get("/passport/login/v5/signInByCode");
        routes.put("/passport/login/v5/signInByCode", c -> {
            String cell = StandInServer.phone(c);
            boolean cancel = "14".equals(c.param("scene"));
            // a number more than one account signed in with: the code alone can't tell whose (41071)
            boolean several = !cancel && identities(cell).size() > 1;
            Object answer = signInByCode.answer(c);
            boolean ok = answer instanceof Map && Integer.valueOf(0).equals(((Map<?, ?>) answer).get("errno"));
            if (ok && several) {
                StandInServer.TICKETS.remove(((Map<?, ?>) answer).get("ticket"));
                verifying = cell;
                triesLeft = 3;
                Map<String, Object> ask = StandInServer.fail(41071, "该手机号关联了多个账号");
                ask.put("uid", StandInServer.uid(cell));
                return ask;
            }
            if (cancel && ok) {
                StandInServer.TICKETS.values().removeIf(cell::equals);
                StandInServer.ACCOUNTS.remove(cell);
                PASSWORDS.remove(cell);
                EMAILS.remove(cell);
                FeedRoutes.forget(cell);
            }
            return answer;
        });
    }
}
