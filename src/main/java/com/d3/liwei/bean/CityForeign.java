/*
 * Models the overseas address tree, from country to state to city, in the same shape as the
 * domestic tree; countries and cities are picker items, while states only group cities.
 */
package com.d3.liwei.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 海外国家/州/城市，来自assets/cityforegin.json：
 * [{"name":"美国","state":[{"name":"加利福尼亚","city":[{"name":"洛杉矶"}]}]}]
 * A country or state without a lower level leaves that list out.
 */
public class CityForeign implements IPickerViewData {

    private String name;
    /**
     * Because a lower level may be left out, this list and a state's city list can be null, so
     * callers need to check before indexing.
     */
    private List<StateBean> state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StateBean> getState() {
        return state;
    }

    public void setState(List<StateBean> state) {
        this.state = state;
    }

    // 选择器显示的文字
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class StateBean {

        private String name;
        private List<CityBean> city;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        /**
         * This is a different class from CityAreaBean.CityBean despite the shared simple name, so
         * references have to name the outer class.
         */
        public static class CityBean implements IPickerViewData {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
