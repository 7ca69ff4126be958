package d.e.e.c.floatingnew.strategy;

/**
 * 【消失】策略
 */
public interface DisappearStrategy {

    /**
     * 是否可见
     */
    boolean isVisible();

    /**
     * 能否被隐藏
     */
    boolean canDismiss();
}
