/*
 * Wraps the callback of one flow step so that its result either ends the flow or moves it on.
 * Adapters in one flow share one JSONObject and one outer callback, handed on through the
 * constructor. Each step's output is merged under its procedure's route, and the outer callback
 * receives the merged set. Codes 100 and 101 tear down the current Module and end the flow. A
 * Module that is an EndFlowProcedure hands the data out. Any other result reports completion and
 * asks Navigator for the next procedure, with this adapter as listener.
 */
package app.navigation;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import flow.EndFlowProcedure;
import lifecycle.Module;
import lifecycle.ResultCallback;
import logging.Logger;

public class ComponentListenerAdapter implements ResultCallback {
    public final Context context;
    public final ProcedureInfo procedureInfo;
    public final ResultCallback nextListener;
    public final JSONObject resultJson;
    public static Logger logger = Logger.create();

    public ComponentListenerAdapter(Context context, ResultCallback currentListener, ProcedureInfo procedureInfo) {
        super();
        this.context = context;
        this.procedureInfo = procedureInfo;
        // An adapter built around another adapter takes that one's JSON and outer callback instead
        // of nesting. If step A wraps callback X, step B built around A still holds A's JSON and
        // X.
        if (currentListener instanceof ComponentListenerAdapter) {
            resultJson = ((ComponentListenerAdapter) currentListener).getResultJson();
            nextListener = ((ComponentListenerAdapter) currentListener).getNextListener();
        } else {
            resultJson = new JSONObject();
            nextListener = currentListener;
        }

    }

    public static ComponentListenerAdapter create(Context context, ResultCallback listener, ProcedureInfo procedureInfo) {
        return new ComponentListenerAdapter(context, listener, procedureInfo);
    }

    public JSONObject getResultJson() {
        return resultJson;
    }

    public ResultCallback getNextListener() {
        return nextListener;
    }

    /**
     * A failed completion report, a null procedureInfo included, is printed and ignored, so the
     * flow still goes on.
     */
    private void notifyProcedure(int resultCode, JSONObject resultJson) {
        try {
            procedureInfo.getProcedure().sendCompletion(resultCode, resultJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int resultCode, JSONObject resultJson) {
        // codes 100 and 101 end the whole flow and are passed on as 2 and 4
        if (resultCode == 100 || resultCode == 101) {
            if (procedureInfo != null && procedureInfo.getComponent() != null) {
                Module currentlyComponent = procedureInfo.getComponent();
                ComponentLifecycle.pauseAndStop(currentlyComponent);
                ComponentLifecycle.destroy(currentlyComponent);
            }

            int result = 4;
            if (resultCode == 100) {
                result = 2;
            }

            // The step's own JSON goes only into the completion event. On these codes it is not
            // merged, and the outer callback gets the earlier merged data as it stands.
            notifyProcedure(result, resultJson);
            nextListener.onResult(result, this.resultJson);
            logger.debug("ComponentListenerAdapter finish resultCode: " + result + " json : " + (this.resultJson != null ? this.resultJson.toString() : ""));
        } else {
            // A null result leaves the merged data unchanged. A route already present is replaced,
            // so a second "face" step overwrites the first.
            if (resultJson != null) {
                try {
                    this.resultJson.put(procedureInfo.getProcedure().getRoute(), resultJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An EndFlowProcedure sends no completion and starts no next step. The outer listener
            // is called before destroy, so it runs while the component still exists.
            if (procedureInfo != null && procedureInfo.getComponent() instanceof EndFlowProcedure) {
                Module currentlyComponent = procedureInfo.getComponent();
                ComponentLifecycle.pauseAndStop(currentlyComponent);
                nextListener.onResult(resultCode, this.resultJson);
                ComponentLifecycle.destroy(currentlyComponent);
                logger.debug("ComponentListenerAdapter end resultCode: " + resultCode + " json : " + (this.resultJson != null ? this.resultJson.toString() : ""));
            } else {
                // Navigator.navigate reports its own failures back to this adapter as 101, which
                // the branch above turns into 4. The catch below covers failures before that call,
                // such as a null ProcedureResult or procedureParam.
                notifyProcedure(resultCode, resultJson);
                try {
                    Navigator.navigate(context, procedureInfo.getResult().procedureParam.nextProcedureId, procedureInfo, this);
                    // Logging has its own try, so a logging failure cannot trigger the outer
                    // failure path once navigation has started.
                    try {
                        logger.debug("ComponentListenerAdapter execute next component nextProcedureId: "
                                + procedureInfo.getResult().procedureParam.nextProcedureId
                                + " currentComponent : " + procedureInfo.getProcedure().getProcedureType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    logger.error("ComponentListenerAdapter onFinish => " + e.getMessage());
                    if (nextListener != null) {
                        nextListener.onResult(4, null);
                    }
                }
            }
        }
    }

    /**
     * Boxed Double, Integer, Boolean and Float values are turned into text and parsed back, so the
     * primitive put overloads store them; a Float is widened to double. Any other value goes in
     * unchanged. A JSONException, such as for a NaN double, is printed and the entry is not
     * written.
     */
    public static void putJsonValue(JSONObject json, String name, Object value) {
        try {
            if (value instanceof Double) {
                json.put(name, Double.parseDouble(value.toString()));
            } else if (value instanceof Integer) {
                json.put(name, Integer.parseInt(value.toString()));
            } else if (value instanceof Boolean) {
                json.put(name, Boolean.parseBoolean(value.toString()));
            } else if (value instanceof Float) {
                json.put(name, Float.parseFloat(value.toString()));
            } else {
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
