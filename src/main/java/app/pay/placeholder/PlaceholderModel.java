package app.pay.placeholder;

/**
 * 空占位类
 */
public class PlaceholderModel {
}
