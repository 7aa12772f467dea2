/*
 * Holds a list of labels, each with a name, a system flag and a selection flag. The name and
 * system flag go through accessors or the two-argument constructor. isSelect is a public field
 * that is read and written directly and starts false.
 */
package com.d3.liwei.bean;

import java.util.List;

/**
 * 分组标签列表
 */
public class LabelBean {

    private List<ColorfulLabelsBean> colorfulLabels;

    public List<ColorfulLabelsBean> getColorfulLabels() {
        return colorfulLabels;
    }

    public void setColorfulLabels(List<ColorfulLabelsBean> colorfulLabels) {
        this.colorfulLabels = colorfulLabels;
    }

    public static class ColorfulLabelsBean {
        /**
         * system : 系统标签(全部、活动师、好友…)为true，自建分组为false
         */
        private String name;
        private boolean system;
        /**
         * 是否选中，only kept on this side.
         */
        public boolean isSelect;

        /**
         * The empty constructor leaves name null and system false, for code that fills the bean
         * through setters afterwards.
         */
        public ColorfulLabelsBean() {
        }

        public ColorfulLabelsBean(String name, boolean system) {
            this.name = name;
            this.system = system;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSystem() {
            return system;
        }

        public void setSystem(boolean system) {
            this.system = system;
        }
    }
}
