/*
 * Runs as the finish action of the batch counter. It writes a summary of the total, the error
 * counts and the per-field success counts and rates into the activity's result view, then queues a
 * SaveReportTask on the background executor.
 */
package app.telrerex;

import app.executor.BackgroundExecutor;

import java.util.ArrayList;

public class ReportUpdateTask implements Runnable {

    public final LoadImagesTask owner;
    public final ArrayList carInfos;

    public ReportUpdateTask(LoadImagesTask telrerex, ArrayList carInfos) {
        this.owner = telrerex;
        this.carInfos = carInfos;
    }

    @Override
    public void run() {
        // Each rate is a success count times 1.0f divided by the list size; for example, 45 plate
        // successes over 60 items gives 0.75. An empty list with zero counts gives NaN.
        owner.activity.resultView.setText(
                "数据总数" + carInfos.size() + "\n" + "\n" + "网络请求错误数 " + owner.activity.getNetErrorCount()
                        .get() + "\n" + "\n" + "整张图片未识别数 " + owner.activity.getUndiscernCount()
                        .get() + " 即返回errNo=705001,errMsg=image undiscern" + "\n" + "\n" + "车辆识别码  成功数"
                        + owner.activity.getCodeSuccessCount().get() + " 成功率" + owner.activity.getCodeSuccessCount()
                        .get() * 1.0f / carInfos.size() + "\n" + "发动机号  成功数" + owner.activity.getEngineSuccessCount()
                        .get() + " 成功率" + owner.activity.getEngineSuccessCount().get() * 1.0f / carInfos.size() + "\n"
                        + "车牌  成功数" + owner.activity.getPlateSuccessCount().get() + " 成功率" + owner.activity
                        .getPlateSuccessCount().get() * 1.0f / carInfos.size() + "\n" + "注册时间  成功数" + owner.activity
                        .getRegisterSuccessCount().get() + " 成功率" + owner.activity.getRegisterSuccessCount().get()
                        * 1.0f / carInfos.size() + "\n");
        // Saving is queued only after the text is set, because SaveReportTask reads the result
        // view's text.
        BackgroundExecutor.getInstance().execute(new SaveReportTask(this));
    }
}
