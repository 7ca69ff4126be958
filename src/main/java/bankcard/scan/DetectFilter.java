package bankcard.scan;

import sdk.vision.core.pipeline.stage.filter.Filter;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

/**
 * 检测过滤器，过滤检测到的数据
 */
public abstract class DetectFilter implements Filter<DetectInfo> {
}
