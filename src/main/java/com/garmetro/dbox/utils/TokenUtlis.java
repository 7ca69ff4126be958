/*
 * Keeps a first-in-first-out token list in preferences as one comma-joined string, plus a key
 * built from the current phone and device name. validate clears the tokens whenever that key
 * changes. Each read splits the stored string into a fresh list, and each change writes the whole
 * list back, so no list is held in memory. getToken reads the head, removeTopToken pops it, and
 * addTokenList appends at the tail.
 */
package com.garmetro.dbox.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * token操作管理类
 */
public class TokenUtlis {
    public static String USER_AND_SN = "usr_and_sn";
    public static String DIVIDER_TOKEN = ",";
    public static String KEY_TOKEN_LIST = "key_token_list";

    /**
     * 校验当前用户和设备与缓存是否一致，不一致则清空token
     */
    public static void validate() {
        // 拿到当前登陆的用户和设备名称 ,跟缓存的对比，如果对不上 清空本地存储的token即可
        if (!compareCurrentAndCache(StaticUtils.getPhone(), StaticUtils.getDeviceName())) {
            // On first run the stored key is empty, so compareCurrentAndCache saves it and returns
            // false, and the tokens are cleared here as well.
            clearAllTokens();
            saveUsrAndSn(StaticUtils.getPhone(), StaticUtils.getDeviceName());
        }
    }

    /**
     * 追加token
     */
    public static void addTokenList(List<String> data) {
        List<String> currentList = getTokenList();

        // Null or empty input still rewrites the stored list unchanged.
        if (data != null && data.size() != 0) {
            currentList.addAll(data);
        }

        setTokenList(currentList);
    }

    /**
     * 清空全部token
     */
    public static void clearAllTokens() {
        List<String> list = new ArrayList<>();
        setTokenList(list);
    }

    /**
     * 检查当前的用户绑定关系和缓存的是否一致，缓存为空时保存当前绑定关系
     */
    public static boolean compareCurrentAndCache(String usr, String sn) {
        boolean current = false;
        String target = getUsrAndSn();
        if (TextUtils.isEmpty(target)) {
            // 缓存为空 缓存当前数据并且返回false
            saveUsrAndSn(usr, sn);
            return current;
        }

        // Example: phone 123 and device D give the key "123,D"; a change to either one makes this
        // false.
        if (generateUsrAndSn(usr, sn).equals(target)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存usr和sn
     */
    public static void saveUsrAndSn(String usr, String sn) {
        SharedPreferenceUtils.put(USER_AND_SN, generateUsrAndSn(usr, sn));
    }

    /**
     * 根据用户手机号和设备唯一标识生成唯一标识
     */
    public static String generateUsrAndSn(String usr, String sn) {
        return usr + DIVIDER_TOKEN + sn;
    }

    /**
     * 获取当前缓存的用户和设备唯一标识
     */
    public static String getUsrAndSn() {
        return SharedPreferenceUtils.get(USER_AND_SN, "");
    }

    /**
     * 转换字符串token为list
     */
    public static List<String> getTokenList() {
        // 逗号划分的token 转换为list
        List<String> tokens = new ArrayList<>();
        String list = SharedPreferenceUtils.get(KEY_TOKEN_LIST, "");
        if (TextUtils.isEmpty(list)) {
            return tokens;
        }

        // split drops trailing empty strings; for example "a,b" yields [a, b].
        String[] array = list.split(DIVIDER_TOKEN);
        for (int i = 0; i < array.length; i++) {
            tokens.add(array[i]);
        }
        return tokens;
    }

    /**
     * 拿队列头部的token做透传使用
     */
    public static String getToken() {
        List<String> lists = getTokenList();
        if (lists.size() > 0) {
            return lists.get(0);
        }

        // Returns an empty string, not null, when no token is stored.
        return "";
    }

    /**
     * 获取当前本地token集合的个数
     */
    public static int getTokenSize() {
        return getTokenList().size();
    }

    /**
     * 获取队列头部的token并且移除
     */
    public static String removeTopToken() {
        String top = "";

        List<String> lists = getTokenList();
        if (lists.size() > 0) {
            // The head is removed and the shorter list written back; for example [a, b, c] returns
            // a and stores "b,c".
            top = lists.remove(0);
            setTokenList(lists);
        }

        return top;

    }

    /**
     * 新的token集合 保存
     */
    public static void setTokenList(List<String> lists) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lists.size(); i++) {
            // The divider goes only between items, so [a, b] is stored as "a,b". An empty list is
            // stored as an empty string, which getTokenList reads back as no tokens.
            if (i != 0) {
                builder.append(DIVIDER_TOKEN);
            }

            builder.append(lists.get(i));

        }

        SharedPreferenceUtils.put(KEY_TOKEN_LIST, builder.toString());
    }


}
