/*
 * Models the three-level domestic address tree, from province to city to district, read from a
 * bundled JSON file. Provinces and districts implement IPickerViewData so the picker can label
 * them, while a CityBean carries only a name and its district list.
 */
package com.d3.liwei.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 国内省市区，来自assets/province.json：
 * [{"name":"北京市","city":[{"name":"北京市","region":[{"name":"东城区"}]}]}]
 */
public class CityAreaBean implements IPickerViewData {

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

    // 选择器显示的文字
    @Override
    public String getPickerViewText() {
        // Unlike RegionBean, this returns name as it is, which may be null.
        return name;
    }

    public static class CityBean {

        private String name;
        private List<RegionBean> region;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<RegionBean> getRegion() {
            return region;
        }

        public void setRegion(List<RegionBean> region) {
            this.region = region;
        }

        /**
         * A region made with the no-arg constructor has no name; the picker then shows "".
         */
        public static class RegionBean implements IPickerViewData {

            private String name;

            public RegionBean() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String getPickerViewText() {
                return name == null ? "" : name;
            }
        }
    }
}
