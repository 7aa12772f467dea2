/*
 * Vehicle size, ceiling clearance and per-axis gaps between boxes as public ints; clearance and
 * gaps start at 0.
 */
package com.d3.liwei.bean;

/**
 * 功能:车辆属性
 */
public class VehicleNew {
    public int  mID               ;
    public int  mLength           ;
    public int  mWidth            ;
    public int  mHeight           ;
    public int  mCeilingClearance=0;
    public int  mXGap=0           ;//货箱X轴的间隔
    public int  mYGap=0           ;//货箱Y轴的间隔
    public int  mZGap=0           ;//货箱Z轴的间隔

    public String  name;
    public int isSelect;//是否选中
}
