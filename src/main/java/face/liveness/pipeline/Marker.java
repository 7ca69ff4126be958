package face.liveness.pipeline;

/**
 * 仅用作 DetectConfig 构造器的标记参数
 */
public class Marker {
}
