package dcep.support;

/**
 * 作为 AppExecutors 单例持有者所用构造方法的参数类型
 */
public class PrivateConstructorTag {
}
