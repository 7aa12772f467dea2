/*
 * Serializable description of one box type, set through public fields: size, weight, count, tray,
 * load and stack priorities, display name and colour.
 */
package com.d3.liwei.bean;

import java.io.Serializable;

/**
 * 功能:货箱属性
 */
public class BoxFactoryNew implements Serializable {
    public int  mID               ;
    public int  mLength           ;//长
    public int  mWidth            ;//宽
    public int  mHeight           ;//高
    public double mWeight           ;//货箱重量
    public int  dirFlags          ;//货箱零度方向
    public int  mQuantity         ;//货箱总数
    public int  mTrayID          ;//托盘ID
    public int isSelect;//是否选中

    public int  mLoadPriority ;//上车优先级
    public int  mStackPriority;//堆叠优先级
    public int  mStackMaxHeight;//堆叠最大高度

    //保留字段
    public int v1 ;
    public int v2 ;
    public int v3 ;
    public int v4 ;
    public int v5 ;
    public int v6 ;
    public String name;//货箱名称
    /**
     * Hex colour string, red unless changed.
     */
    public String color = "#FF0000";//颜色

    //构造函数：初始化参数
    public BoxFactoryNew() {
        // Defaults set here are quantity and tray 0, both priorities 1 and maximum stack height
        // 99999; sizes, weight and isSelect stay 0.
        dirFlags = 63 ;
        mQuantity = 0           ;
        mTrayID = 0          ;

        mLoadPriority = 1 ;//上车优先级
        mStackPriority = 1;//堆叠优先级
        mStackMaxHeight = 99999;//堆叠最大高度


    }
}
