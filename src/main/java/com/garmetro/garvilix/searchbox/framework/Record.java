/*
 * Holds one search-history entry: the typed text, a spelling that falls back to the text, the
 * current user's uid and the creation time. It also builds the key used to match the entry.
 */
package com.garmetro.garvilix.searchbox.framework;

import android.text.TextUtils;

import app.router.ServiceRegistry;
import app.searchbox.Searchable;

import java.io.Serializable;

/**
 * 封装一条搜索历史
 *
 */
public class Record implements Searchable, Serializable {
    /** 某条搜索的历史记录*/
    public String theRecordString = "";
    /** 搜索记录的拼音*/
    public String theRecordStringSpell = "";
    public long uid;
    /** 记录搜索历史的时间*/
    public long recordTime;

    public Record(String s){
        theRecordString = s == null? "":s;
        theRecordStringSpell = theRecordString;
        recordTime = System.currentTimeMillis();
        uid = ServiceRegistry.getUserAccount().getUid();
    }

    public Record(String s, String spell) {
        // Unlike the one-argument constructor, an empty spelling here also falls back to the text.
        theRecordString = TextUtils.isEmpty(s)? "" : s;
        theRecordStringSpell  = TextUtils.isEmpty(spell)? theRecordString : spell;
        recordTime = System.currentTimeMillis();
        uid = ServiceRegistry.getUserAccount().getUid();
    }

    @Override
    public String getMatchKey(){
        // Example: text "abc" with no spelling and uid 7 gives "abc:abc : abc : 7", with the text
        // appearing twice behind different separators.
        return theRecordString + ":" + theRecordStringSpell + " : " + theRecordString  + " : " + uid;
    }
}
