/*
 * Abstract card that inflates its layout into a typed view holder and later binds itself to a list
 * position. Subclasses supply the layout id, the holder factory and the binding logic.
 * inflateViewHolder runs first; bindWithPosition then records the position and delegates to
 * onBindView. Source, page and paging fields and the data object are public and filled in by
 * callers, and the data also decides hashCode.
 */
package com.didichuxing.didiam.foundation.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * 卡片基类：负责创建视图持有者，并把数据和位置绑定到视图上
 */
public abstract class BaseCard<H extends CardViewHolder, D> implements CardLifecycle, Serializable {
    /*
        来自服务端，或者本地默认卡片
     */
    public String fromNet;

    /*
        卡片所在的页面名称
     */
    public String pageName;

    /*
        卡片所在分页的页码
     */
    public int pageNum;

    /*
        卡片所在分页的总页码
     */
    public int pageTotal;


    /*
        卡片所在数组中的位置
     */
    public int position;


    /*
        卡片是否带有分割线
     */
    public boolean hasDivider = true;


    /*
        卡片数据
     */
    public D mCardData;

    /**
     * 创建　视图持有者对象
     */
    public H inflateViewHolder(ViewGroup parent) {
        // Passing false keeps the inflated view out of parent; parent only supplies the layout
        // parameters.
        H viewHolder = createViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false));
        return viewHolder;
    }


    /*
        绑定数据和位置
     */
    public void bindWithPosition(H holder, int position) {
        // Stored before onBindView so that subclass binding code reading this.position already
        // sees the new value.
        this.position = position;
        onBindView(holder, position);
    }

    /**
     * 创建 相应的视图持有者
     */
    public abstract H createViewHolder(View view);

    /*
        绑定视图
     */
    public abstract void onBindView(H holder, int position);


    /*
        加载布局
     */
    abstract public int getLayoutId();

    @Override
    public int hashCode() {
        // A card with data hashes by its data, so cards holding equal data share a hash; without
        // data the identity hash is used.
        return null == mCardData ? super.hashCode() : mCardData.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public String toString() {
        return "BaseCard{" +
                "fromNet='" + fromNet + '\'' +
                ", pageName='" + pageName + '\'' +
                ", pageNum=" + pageNum +
                ", pageTotal=" + pageTotal +
                ", position=" + position +
                ", hasDivider=" + hasDivider +
                ", mCardData=" + mCardData +
                '}';
    }

    ///// 生命周期方法 /////

    /*
      卡片销毁回调
    */
    @Override
    public void onDestroy() {

    }

    /*
       卡片创建回调
     */
    @Override
    public void onCreate() {

    }

}
