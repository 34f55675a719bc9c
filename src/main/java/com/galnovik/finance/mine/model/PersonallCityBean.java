/*
 * Three-level region tree for a picker. Each instance is a top level holding a CityBean list, and
 * each city holds plain area name strings. getPickerViewText supplies the top-level label.
 */
package com.galnovik.finance.mine.model;

import java.util.List;

/**
 * 省 > 市 > 区，来自 assets/province.json
 */
public class PersonallCityBean {
    private String name;
    private List<CityBean> city;

    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
