/*
 * Static entry points that move a flow from one procedure to the next. navigate reports the
 * procedure id and hands control to FlowHelper. navigateByResult turns a ProcedureResult into a
 * Procedure, a Module and a ProcedureBundler, each found by alias through ProviderLoader.
 * executeNextComponent then swaps components so the new one runs before the old one is destroyed.
 * Failures in navigate and navigateByResult reach the listener as code 101.
 */
package app.navigation;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import java.util.Collections;

import foundation.util.JsonUtils;
import app.factories.ProviderLoader;
import app.procedure.DefaultProcedureBundler;
import app.procedure.ProcedureBundler;
import app.procedure2.DynamicProcedure;
import app.procedure2.Procedure;
import flow.FlowHelper;
import velsaza.ui.ActivityExtras;
import lifecycle.Module;
import lifecycle.ResultCallback;
import logging.Logger;
import report.ReportManager;

public final class Navigator {
    public static Logger logger = Logger.create();

    /**
     * Reports event "2" with the procedure id before setup. If either call throws, the listener
     * gets 101, which a ComponentListenerAdapter turns into an end-of-flow 4.
     */
    public static void navigate(Context context, String procedureId, ProcedureInfo procedureInfo, ResultCallback listener) {
        try {
            logger.debug("Protocol.navigation procedureId " + procedureId);

            ReportManager.getInstance().report("2", Collections.singletonMap("procedureId", procedureId));
            FlowHelper.setup(context, procedureId, procedureInfo, listener);
        } catch (Exception e) {
            logger.error("Protocol.navigation  " + e.getMessage());
            if (listener != null) {
                listener.onResult(101, null);
            }
        }
    }

    /**
     * A registered Procedure comes first; otherwise a DynamicProcedure uses the type for every
     * name. "FACE_SDK_PROCEDURE" resolves to FaceSdkProcedure with real type "FACE", while an
     * unregistered "XYZ" gives a DynamicProcedure whose type, real type and route are all "XYZ".
     */
    public static Procedure getProcedure(String procedureType) {
        Procedure procedure = lookupService(Procedure.class, procedureType);
        return null == procedure ? new DynamicProcedure(procedureType) : procedure;
    }

    public static void navigateByResult(Context context, ProcedureInfo procedureInfo, ProcedureResult result, ResultCallback listener) {
        try {
            reportProcedureResult(result);
            final Procedure procedure = getProcedure(result.procedureType);
            // The Module is found by real type but the bundler by procedure type. A face step
            // looks for a Module under "FACE" and a bundler under "FACE_SDK_PROCEDURE".
            Module component = lookupService(Module.class, procedure.getRealType());
            if (component != null) {
                ProcedureBundler procedureBundler = findComponentProvider(result.procedureType);
                executeNextComponent(context, procedureBundler, procedureInfo, ProcedureInfo.create(procedure, result, component), listener);
            } else {
                if (listener != null) {
                    listener.onResult(101, null);
                }
                logger.debug("Protocol.navigation 2 component == null, ProcedureType: " + procedure.getProcedureType() + " RealType: " + procedure.getRealType());
            }
        } catch (Exception e) {
            logger.error("Protocol.navigation 2 " + e.getMessage());
            if (listener != null) {
                listener.onResult(101, null);
            }
        }
    }

    public static void sendResult(ProcedureInfo procedureInfo) {
        try {
            procedureInfo.getProcedure().sendProcedureResult(procedureInfo.getResult());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportProcedureResult(ProcedureResult result) {
        try {
            ReportManager.getInstance().report("4", Collections.singletonMap("ProcedureResult", JsonUtils.toJson(result)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ProcedureBundler findComponentProvider(String procedureType) {
        ProcedureBundler procedureBundler = lookupService(ProcedureBundler.class, procedureType);
        return procedureBundler != null ? procedureBundler : new DefaultProcedureBundler();
    }

    /**
     * Returns the first provider registered for the class under that alias. Callers treat null as
     * none registered.
     */
    public static <T> T lookupService(Class<T> clazz, String alia) {
        return ProviderLoader.loadWithAlias(clazz, alia).getFirst();
    }

    /**
     * The order is: pause the previous Module, init, start and resume the next, report its result,
     * then stop and destroy the previous one. The old step is torn down only once the new one
     * runs. A null previousProcedureInfo, as on a first step, skips both ends. A next step without
     * a Module still tears the previous one down.
     */
    public static void executeNextComponent(Context context, ProcedureBundler procedureBundler, ProcedureInfo previousProcedureInfo, ProcedureInfo nextProcedureInfo, ResultCallback listener) {
        if (previousProcedureInfo != null) {
            ComponentLifecycle.pause(previousProcedureInfo.getComponent());
            try {
                logger.debug("Protocol executeNextComponent pause " + previousProcedureInfo.getProcedure().getProcedureType());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (nextProcedureInfo.getComponent() != null) {
            Module currentlyComponent = nextProcedureInfo.getComponent();
            // Arguments come from the step's ProcedureResult plus the launch params, extras and
            // options held by ActivityExtras.LaunchArgs.
            Bundle bundle = procedureBundler.buildBundle(nextProcedureInfo.getResult(), ActivityExtras.LaunchArgs.getParams(), ActivityExtras.LaunchArgs.getExtras(), ActivityExtras.LaunchArgs.getOptions());
            ComponentLifecycle.init(currentlyComponent, context, bundle, createListener(context, nextProcedureInfo, listener));
            ComponentLifecycle.startAndResume(currentlyComponent);
            sendResult(nextProcedureInfo);
            try {
                logger.debug("Protocol executeNextComponent create " + nextProcedureInfo.getProcedure().getProcedureType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (previousProcedureInfo != null) {
            ComponentLifecycle.stopAndDestroy(previousProcedureInfo.getComponent());
            try {
                logger.debug("Protocol executeNextComponent stopAndDestroy " + previousProcedureInfo.getProcedure().getProcedureType());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public static ComponentListenerAdapter createListener(Context context, ProcedureInfo procedureInfo, ResultCallback listener) {
        return procedureInfo != null ? ComponentListenerAdapter.create(context, listener, procedureInfo) : ComponentListenerAdapter.create(context, listener, null);
    }
}
