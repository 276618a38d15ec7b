/*
 * Holds one province entry: a name and a list of cities, each with its district names, in the
 * shape of the sample JSON. It implements PickerViewData, so a picker can show the province name
 * directly.
 */
package com.belmevel.baselib.entities;

import picker.PickerViewData;

import java.util.List;

public class CityJsonBean implements PickerViewData {

    /**
     * name : 省份
     * city : [{"name":"北京市","area":["东城区","西城区","崇文区","宣武区"]}, {"name":"广州市","area":[" 天河区","荔湾区","越秀区","海珠区"]}]
     */

    private String name;
    private List<CityBean> city;

    /**
     * Returns the stored list itself, so changes made through it change this object. The accessor
     * names use cityList while the field is named city.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the province name is shown; city and district names are not part of the picker text.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CityBean {
        /**
         * name : 北京市
         * area : ["东城区","西城区","崇文区","宣武区"]
         */

        private String name;
        private List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
