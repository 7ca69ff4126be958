/*
 * Defines how a procedure result, token, data string and params become a launch Bundle, along with
 * the key names shared by the implementations and FaceBundleHandler.
 */
package app.procedure;

import android.os.Bundle;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;

/**
 * 为接口的结果打包参数  在spi实现类上增加@AutoRegister(alias = "请填写实际入参的BUNDLE_KEY", value = ProcedureBundler.class)
 */
public interface ProcedureBundler {
    String RESULT_PARAMS = "result_params";
    String TOKEN = "token";
    String DATA = "data";
    String KEEPER_ID = "keeperId";
    String BIZ_CODE = "bizCode";
    String CARD_LIST = "cardList";
    String DEBUG = "debug";
    String DEBUG_ENV = "debugEnv";
    String CARDS = "cards";
    String INIT_PAGE = "initPage";
    String USER_INFO = "userInfo";
    String NOTE_1 = "note1";
    String NOTE_2 = "note2";
    String DDFP = "ddfp";
    String APP_VERSION = "appVersion";
    String MODEL = "model";

    /**
     * The implementations shown accept a null result or null params by skipping those keys, and
     * they skip data when it is empty.
     */
    Bundle buildBundle(ProcedureResult procedureResult, String token, String data, JSONObject params);

}
