/*
 * Part of the backend stand-in (the face server can't be had): the face comparison. The server
 * keeps each person's photo on record by token, set by a test's own call (setPhotoOnRecord), else
 * the picture file its setting garvilix.face.photo names (the start's -Dface.photo); a session's uploaded face picture (the form's file part "faceImage") passes
 * (code 100000, the session answered back) only when it is that photo: the same bytes, or the same
 * image decoded (the same size, each colour within a re-encoding's error). Another picture is "not
 * the same face" (100001); a person with no photo on record gets the appeal by photos; a request
 * without a picture or without its session fails. The mask check compares the same way: its
 * picture (decrypted as the app's crypto stand-in encrypts it) is the photo on record or is taken
 * again. The guide names the liveness plan and the
 * actions each business runs (setAlivePlan; blink and open the mouth otherwise). A failed liveness reported
 * for a session is kept and can be listed back; a face agreement is signed for a token. Also the QR
 * scanner's check of a scanned URL. The licence OCR (the recognition engine can't be had): the
 * licence fields are read from a QR code on the uploaded photo (decoded for real with zxing), one
 * "name=value" line a field (plateNo, vin, brandName, engineNo, regTime...); a photo without a
 * readable code is "not recognized".
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FaceRoutes {
    public static final int CODE_PASSED = 100000;
    public static final int CODE_NOT_PASSED = 100001;

    /** The sessions whose liveness failed, as reported, oldest first. */
    static final List<String> FAILED = new ArrayList<>();
    /** The sessions whose face passed the comparison. */
    static final java.util.Set<String> PASSED = new java.util.HashSet<>();
    /** The liveness plan each business runs (the server's setting), by bizCode; 1 (FPP) otherwise. */
    static final Map<Integer, Integer> PLANS = new java.util.HashMap<>();
    /** The steps of each scene (the gateway's setting, which nothing in this program sets), by greatId. */
    static final Map<String, Object[]> SCENES = new java.util.HashMap<>();
    /** The people (by token) the server has no photo of to compare a face with. */
    static final java.util.Set<String> NO_PHOTO = new java.util.HashSet<>();
    /** The photo on record of each person (by token) a face is compared with, set by a test's call. */
    static final Map<String, byte[]> PHOTOS = new java.util.HashMap<>();
    /** The appeals taken: the appealed face session and the photo's size. */
    static final List<Map<String, Object>> APPEALS = new ArrayList<>();

    private FaceRoutes() {
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/dd_face_guide2", FaceRoutes::guide);
        routes.put("/sec/risk-gateway/common/dd_velsaza_query_procedure", FaceRoutes::queryProcedure);
        routes.put("/sec/risk-gateway/common/dd_mask_verify", FaceRoutes::verifyMask);
        routes.put("/dd_mask_verify", FaceRoutes::verifyMask);
        routes.put("/sec/risk-gateway/common/dd_mask_guide", FaceRoutes::maskGuide);
        routes.put("/dd_face_compare2", FaceRoutes::compare);
        routes.put("/sec/risk-gateway/common/dd_face_appeal_material_submit", FaceRoutes::submitAppeal);
        routes.put("/dd_face_compare", FaceRoutes::compare);
        routes.put("/dd_face_report_living_fail", FaceRoutes::reportFailed);
        routes.put("/dd_face_auth_sign", FaceRoutes::signAgreement);
        routes.put("/chefu/qrcode/url", FaceRoutes::checkScannedUrl);
        routes.put("/sec/risk-gateway/common/risk_zues_ocr_recognize", FaceRoutes::recognizeDocument);
        routes.put("/sec/risk-gateway/common/risk_zues_ocr_confirmSubmit", FaceRoutes::confirmOcr);
    }

    /**
     * The scanner's check of a scanned URL: a web address (http or https with a host) may be
     * opened as it is; anything else is refused with a toast.
     */
    static Map<String, Object> checkScannedUrl(StandInServer.Call c) {
        String url = c.param("url");
        java.net.URI uri = null;
        try {
            uri = url == null ? null : new java.net.URI(url);
        } catch (java.net.URISyntaxException e) {
            // refused below
        }
        boolean web = uri != null && uri.getHost() != null
                && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
        return StandInServer.ok("result", web
                ? StandInServer.map("allow", true, "needLogin", false, "appendUrl", url)
                : StandInServer.map("allow", false, "needLogin", false, "toast", "无法识别的二维码链接"));
    }

    /**
     * The next step of a scene (the procedure gateway): an empty procedureId asks for the first
     * step, a step's nextProcedureId for the one after it; after the scene's steps comes the end
     * of the flow (END_FLOW_PROCEDURE, success). A face step checks the scene's session (its
     * greatId). A request without token, or of a scene the gateway doesn't know, is refused.
     */
    static synchronized Map<String, Object> queryProcedure(StandInServer.Call c) {
        String greatId = c.param("greatId");
        Object[] scene = greatId == null ? null : SCENES.get(greatId);
        if (c.param("token") == null || scene == null) {
            return StandInServer.ok("apiCode", 200, "apiMsg", "ok",
                    "data", StandInServer.map("code", CODE_NOT_PASSED, "message", "没有这个验证场景"));
        }
        String id = c.param("procedureId");
        int step = 0;
        if (id != null && id.startsWith(greatId + ":")) {
            step = Integer.parseInt(id.substring(greatId.length() + 1));
        }
        String[] types = (String[]) scene[1];
        boolean end = step >= types.length;
        Map<String, Object> param = StandInServer.map("bizCode", scene[0], "sessionId", greatId,
                "nextProcedureId", greatId + ":" + (step + 1), "success", end);
        return StandInServer.ok("apiCode", 200, "apiMsg", "ok", "data", StandInServer.map("code", CODE_PASSED,
                "message", "ok", "result", StandInServer.map("procedureType", end ? "END_FLOW_PROCEDURE" : types[step],
                        "procedureParam", param)));
    }

    /** Puts a person's photo (by token) on record: their face pictures are compared with it. */
    public static synchronized void setPhotoOnRecord(String token, byte[] photo) {
        PHOTOS.put(token, photo.clone());
    }

    /** Marks a person (by token) the server has no photo of: their faces can't be compared. */
    public static synchronized void setNoPhotoOnRecord(String token) {
        NO_PHOTO.add(token);
    }

    /** The appeals taken so far (appealId, photo size), oldest first. */
    public static synchronized List<Map<String, Object>> appeals() {
        return new ArrayList<>(APPEALS);
    }

    /**
     * An appeal by photos: one of a face session with a face photo is taken (100000) and kept; one
     * without the photo is refused (100001) naming the photo to add.
     */
    static synchronized Map<String, Object> submitAppeal(StandInServer.Call c) {
        String appealId = c.param("appealId");
        Object photo = c.params.get("faceImg");
        boolean hasPhoto = photo instanceof Map && ((Number) ((Map<?, ?>) photo).get("size")).intValue() > 0;
        if (appealId == null || !hasPhoto) {
            return StandInServer.ok("data", StandInServer.map("code", CODE_NOT_PASSED, "message", "请上传人脸照片",
                    "result", StandInServer.map("highlightKeys", java.util.Collections.singletonList("faceImg"))));
        }
        APPEALS.add(StandInServer.map("appealId", appealId, "appealPlan", c.param("appealPlan"),
                "photoSize", ((Map<?, ?>) photo).get("size")));
        return StandInServer.ok("data", StandInServer.map("code", CODE_PASSED, "message", "申诉已受理"));
    }

    /** The actions a liveness asks for where its business sets none: blink, then open the mouth. */
    static final List<Integer> FPP_ACTIONS = java.util.Arrays.asList(1, 2);
    /** The actions each business's liveness asks for (the server's setting), by bizCode. */
    static final Map<Integer, List<Integer>> ACTIONS = new java.util.HashMap<>();

    /**
     * Sets the liveness plan the guide names for a business (1 FPP, 2 self, 3 self-liveness, 4
     * colourful) and, when given, the actions it asks for (1 blink, 2 open the mouth, 3 shake the
     * head, 4 nod).
     */
    public static synchronized void setAlivePlan(int bizCode, int alivePlan, Integer... actions) {
        PLANS.put(bizCode, alivePlan);
        if (actions.length > 0) {
            ACTIONS.put(bizCode, java.util.Arrays.asList(actions));
        }
    }

    /**
     * The guide of a session: a request with its token and session goes on (code 100000) with the
     * liveness plan its business runs and the actions it asks for (the FPP plan's blink and open
     * the mouth where it sets none), tracking, security and comparison on; one without is
     * refused (100001).
     */
    static synchronized Map<String, Object> guide(StandInServer.Call c) {
        String session = c.param("session_id", "sessionId");
        if (c.param("token") == null || session == null) {
            return answer(CODE_NOT_PASSED, "验证会话不存在", session);
        }
        String biz = c.param("bizCode");
        Integer plan = biz == null ? null : PLANS.get(Integer.valueOf(biz));
        List<Integer> actions = biz == null ? null : ACTIONS.get(Integer.valueOf(biz));
        return StandInServer.ok("apiCode", 0, "data", StandInServer.map("code", CODE_PASSED, "subCode", 0,
                "message", "ok", "result", StandInServer.map("alivePlan", plan == null ? 1 : plan, "buried", 0,
                        "secure", 0, "mark", 0, "syncOpenCamera", false, "show_guide_page", false,
                        "plan_content", StandInServer.map("face_plus_action", actions == null ? FPP_ACTIONS : actions))));
    }

    /** The tokens that have seen the mask check's guide. */
    static final java.util.Set<String> MASK_GUIDED = new java.util.HashSet<>();

    /**
     * The mask check's guide: its page is shown the first time a token comes, then the check goes
     * straight to the detection; a request without session or token is refused.
     */
    static synchronized Map<String, Object> maskGuide(StandInServer.Call c) {
        String token = c.param("token");
        if (c.param("sessionId") == null || token == null) {
            return StandInServer.ok("apiCode", 200, "apiMsg", "ok",
                    "data", StandInServer.map("code", CODE_NOT_PASSED, "message", "验证会话不存在"));
        }
        return StandInServer.ok("apiCode", 200, "apiMsg", "ok", "data", StandInServer.map("code", CODE_PASSED,
                "message", "ok", "result", StandInServer.map("showGuidePage", MASK_GUIDED.add(token))));
    }

    /**
     * The mask check: a session's picture (the part "bestImg") is compared with the photo on record
     * of the request's token (sameFace). That photo is a done check (status 0); another picture, or
     * a person with no photo on record, is to be taken again (status 1, with the page saying so); a
     * request without session, token or picture is refused. The picture comes encrypted (AES, as the
     * app's CryptoUtil stand-in does it) with its key in the extra's "sc" (Base64: the gateway's own
     * key pair can't be had).
     */
    static Map<String, Object> verifyMask(StandInServer.Call c) {
        byte[] picture = filePart(c, "bestImg");
        String token = c.param("token");
        if (c.param("sessionId") == null || token == null || picture == null || picture.length == 0) {
            return StandInServer.ok("apiCode", 200, "apiMsg", "ok",
                    "data", StandInServer.map("code", CODE_NOT_PASSED, "message", "验证会话或照片缺失"));
        }
        byte[] onRecord = photoOnRecord(token);
        boolean same = false;
        try {
            String key = c.param("extra") == null ? null : new org.json.JSONObject(c.param("extra")).optString("sc", null);
            if (key != null) {
                picture = StandInServer.aesDecrypt(java.util.Base64.getDecoder().decode(key), picture);
            }
            same = onRecord != null && sameFace(picture, onRecord);
        } catch (org.json.JSONException | IllegalArgumentException | java.security.GeneralSecurityException unreadable) {
            same = false;
        }
        Map<String, Object> page = same ? StandInServer.map("title", "检测完成", "text", "")
                : StandInServer.map("title", "未通过检测", "text", "请本人重新拍摄");
        return StandInServer.ok("apiCode", 200, "apiMsg", "ok", "data", StandInServer.map("code", CODE_PASSED,
                "message", "ok", "result", StandInServer.map("status", same ? 0 : 1, "resultPage", page)));
    }

    static synchronized Map<String, Object> signAgreement(StandInServer.Call c) {
        String token = c.param("token");
        if (token == null) {
            return answer(CODE_NOT_PASSED, "缺少凭证", null);
        }
        return answer(CODE_PASSED, "已签署", null);
    }

    /** The sessions reported so far as failed. */
    public static synchronized List<String> failedSessions() {
        return new ArrayList<>(FAILED);
    }

    static synchronized Map<String, Object> reportFailed(StandInServer.Call c) {
        String session = c.param("session_id", "sessionId");
        if (session == null) {
            return answer(CODE_NOT_PASSED, "验证会话不存在", null);
        }
        FAILED.add(session);
        return answer(CODE_PASSED, "已上报", session);
    }

    static Map<String, Object> compare(StandInServer.Call c) {
        String session = c.param("session_id", "sessionId");
        byte[] picture = filePart(c, "faceImage");
        if (session == null) {
            return answer(CODE_NOT_PASSED, "验证会话不存在", null);
        }
        if (picture == null || picture.length == 0) {
            return answer(CODE_NOT_PASSED, "没有人脸照片", session);
        }
        byte[] onRecord = photoOnRecord(c.param("token"));
        if (onRecord == null) {
            // nothing to compare with: the identity can't be recognized, an appeal by photos is offered
            return StandInServer.ok("apiCode", 0, "data", StandInServer.map("code", CODE_NOT_PASSED, "subCode", 0,
                    "message", "没有留存的本人照片", "result", StandInServer.map("session_id", session,
                            "appealPlan", 1, "appealInfo", StandInServer.map("faceSessionId", session))));
        }
        if (!sameFace(picture, onRecord)) {
            return answer(CODE_NOT_PASSED, "不是同一个人", session);
        }
        synchronized (FaceRoutes.class) {
            PASSED.add(session);
        }
        return answer(CODE_PASSED, "验证通过", session);
    }

    /** The bytes of the call's file part of that name; null without one. */
    static byte[] filePart(StandInServer.Call c, String name) {
        Object part = c.params.get(name);
        return part instanceof Map ? (byte[]) ((Map<?, ?>) part).get("bytes") : null;
    }

    /** The photo on record of a token; null when none was set or the person has none. */
    static synchronized byte[] photoOnRecord(String token) {
        return NO_PHOTO.contains(token) ? null : PHOTOS.containsKey(token) ? PHOTOS.get(token) : settingPhoto();
    }

    /**
     * The photo on record of a person without one of their own: the picture file the setting
     * garvilix.face.photo names (the start's -Dface.photo); none without the setting or when the
     * file can't be read (said in the server's output).
     */
    static byte[] settingPhoto() {
        String file = System.getProperty("garvilix.face.photo", "");
        try {
            return file.isEmpty() ? null : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file));
        } catch (java.io.IOException e) {
            System.out.println("[backend] no face photo on record: " + e);
            return null;
        }
    }

    /**
     * Whether the picture is the photo: the same bytes, or both decode to images of one size whose
     * colours differ by no more than a re-encoding (such as the camera's JPEG) makes them.
     */
    static boolean sameFace(byte[] picture, byte[] photo) {
        if (java.util.Arrays.equals(picture, photo)) {
            return true;
        }
        try {
            java.awt.image.BufferedImage a = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
            java.awt.image.BufferedImage b = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo));
            if (a == null || b == null || a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) {
                return false;
            }
            long difference = 0;
            for (int y = 0; y < a.getHeight(); y++) {
                for (int x = 0; x < a.getWidth(); x++) {
                    int p = a.getRGB(x, y);
                    int q = b.getRGB(x, y);
                    for (int shift = 0; shift < 24; shift += 8) {
                        difference += Math.abs((p >> shift & 0xff) - (q >> shift & 0xff));
                    }
                }
            }
            return difference <= (long) a.getWidth() * a.getHeight() * 3 * MAX_COLOUR_ERROR;
        } catch (java.io.IOException notAnImage) {
            return false;
        }
    }

    /** The mean difference of a colour channel that a re-encoding of the same picture stays within. */
    static final int MAX_COLOUR_ERROR = 6;

    /** Whether the face of this session passed the comparison. */
    public static synchronized boolean passed(String session) {
        return PASSED.contains(session);
    }

    static Map<String, Object> answer(int code, String message, String session) {
        return StandInServer.ok("apiCode", 0, "data", StandInServer.map("code", code, "subCode", 0, "message", message,
                "result", StandInServer.map("session_id", session)));
    }

    /** The licence OCR: the fields of the QR code on the photo, else "not recognized". */
    static Map<String, Object> recognizeLicence(StandInServer.Call c) {
        Object photo = c.params.get("file");
        if (!(photo instanceof Map) || ((Number) ((Map<?, ?>) photo).get("size")).intValue() == 0) {
            return StandInServer.fail(1000, "没有行驶证照片");
        }
        Map<String, Object> fields = qrFields(photo);
        if (fields.isEmpty()) {
            return StandInServer.fail(2001, "无法识别照片" + ((Map<?, ?>) photo).get("fileName") + "上的行驶证");
        }
        return StandInServer.ok("result", fields);
    }

    /** The "name=value" lines of a QR code on an uploaded picture; empty when none can be read. */
    static Map<String, Object> qrFields(Object photo) {
        Map<String, Object> fields = new java.util.LinkedHashMap<>();
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(
                    new java.io.ByteArrayInputStream((byte[]) ((Map<?, ?>) photo).get("bytes")));
            if (image != null) {
                int w = image.getWidth();
                int h = image.getHeight();
                int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
                String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                        new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(w, h, pixels))))
                        .getText();
                for (String line : text.split("\n")) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
        } catch (Exception notReadable) {
            fields.clear();
        }
        return fields;
    }

    static final String[] ID_CARD_FIELDS = {"name", "id_no", "id_valid_date"};
    static final String[] DRIVER_FIELDS = {"name", "lic_no", "lic_issue_date", "lic_valid_date", "lic_class"};

    /**
     * The safety gateway's document recognition (the engine can't be had): the fields of the card
     * type the session asks for ("S" identity card, "J" driving licence), read from a QR code on the
     * picture as the licence OCR above; a picture without them is not recognized (100003), a request
     * without the session's keeperId and token is refused (100001).
     */
    static Map<String, Object> recognizeDocument(StandInServer.Call c) {
        Object photo = c.params.get("file");
        Map<String, Object> found = photo instanceof Map ? qrFields(photo) : new java.util.HashMap<>();
        Map<String, Object> result = new java.util.LinkedHashMap<>();
        for (String key : "J".equals(c.param("cardArray")) ? DRIVER_FIELDS : ID_CARD_FIELDS) {
            if (found.get(key) != null) {
                result.put(key, found.get(key));
            }
        }
        Map<String, Object> data = new java.util.LinkedHashMap<>();
        if (c.param("keeperId") == null || c.param("token") == null) {
            data.put("code", CODE_NOT_PASSED);
            data.put("message", "验证会话不存在");
        } else if (result.isEmpty()) {
            data.put("code", 100003);
            data.put("message", "无法识别证件");
        } else {
            data.put("code", CODE_PASSED);
            data.put("result", result);
        }
        return StandInServer.ok("apiCode", 200, "data", data);
    }

    /** The confirmed OCR fields: taken (100000) when each entry's values are filled, else 200010. */
    static synchronized Map<String, Object> confirmOcr(StandInServer.Call c) {
        Map<String, Object> data = new java.util.LinkedHashMap<>();
        try {
            org.json.JSONArray array = new org.json.JSONArray(String.valueOf(c.params.get("cardImgCodes")));
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject card = array.getJSONObject(i);
                for (java.util.Iterator<String> it = card.keys(); it.hasNext(); ) {
                    String key = it.next();
                    String value = card.optString(key).trim();
                    if (value.isEmpty()) {
                        data.put("code", 200010);
                        data.put("message", key + "为空");
                        return StandInServer.ok("apiCode", 200, "data", data);
                    }
                }
            }
        } catch (org.json.JSONException e) {
            return StandInServer.ok("apiCode", 400, "apiMsg", "没有证件信息");
        }
        data.put("code", CODE_PASSED);
        data.put("message", "ok");
        return StandInServer.ok("apiCode", 200, "data", data);
    }
}
