package bankcard.scan;

import sdk.vision.core.pipeline.stage.filter.Filter;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

/**
 * 识别过滤器，过滤识别到的数据
 */
public abstract class RecognitionFilter implements Filter<RecongnitionInfo> {

}
