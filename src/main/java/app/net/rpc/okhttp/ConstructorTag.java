package app.net.rpc.okhttp;

// 空标记类型，用于区分构造器重载
public class ConstructorTag {
}
