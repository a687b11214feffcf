/*
 * Keeps the five-level address selection (province, city, area, township, village) in one static
 * map, selectedValues, that every constant reads and writes. The order of the constants is the
 * order of the levels, and clearSaveData(type) depends on that order. For each level, isValid
 * checks that the level above has a saved value and shows a toast naming the missing level when it
 * does not. getApiRequestParams builds the request for a level's options from the saved parent id.
 * saveAddress stores a choice and clearSaveData removes choices, so callers must save each parent
 * before asking for its child's params.
 */
package cn.midetor.fupinban.models;

import cn.midetor.fupinban.utils.Helper;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址类型的枚举类
 * 可以获取对应的中文名称和加载选项列表所需要的网络请求参数
 */
public enum AddressType {

    /**
     * Top level: it has no parent, so isValid is always true and its request carries no
     * parameters.
     */
    PROVINCE {
        @Override
        public String getChineseName() {
            return "省份";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public AddressKeyValue getValue() {
            // Returns null until saveAddress(PROVINCE, ...) has run, and null again after the
            // value is cleared; the other levels' getValue behave the same way.
            return selectedValues.get(PROVINCE);
        }

        @Override
        public RequestParams getApiRequestParams() {
            return new RequestParams();
        }
    },
    CITY {
        @Override
        public String getChineseName() {
            return "城市";
        }

        @Override
        public boolean isValid() {
            // Only checks that a province is saved; it does not check whether this city itself is
            // saved.
            return this.checkValid(PROVINCE);
        }

        @Override
        public AddressKeyValue getValue() {
            return selectedValues.get(CITY);
        }

        @Override
        public RequestParams getApiRequestParams() {
            // Precondition: a PROVINCE value must be saved, because get returns null otherwise and
            // getId() then throws NullPointerException; call isValid() first. Appending "" turns
            // the id into its decimal string.
            String provinceCode = selectedValues.get(PROVINCE).getId() + "";
            RequestParams params = new RequestParams();
            params.add("ID", provinceCode);
            params.add("Type", "GetShi");
            params.add("SubStringCount", "2");
            return params;
        }
    },
    AREA {
        @Override
        public String getChineseName() {
            return "地区";
        }

        @Override
        public boolean isValid() {
            return this.checkValid(CITY);
        }

        @Override
        public AddressKeyValue getValue() {
            return selectedValues.get(AREA);
        }

        @Override
        public RequestParams getApiRequestParams() {
            // Needs a saved CITY for the same reason; the saved parent id always goes in the "ID"
            // parameter.
            String cityCode = selectedValues.get(CITY).getId() + "";
            RequestParams params = new RequestParams();
            params.add("ID", cityCode);
            params.add("Type", "GetQX");
            params.add("SubStringCount", "4");
            return params;
        }
    },
    XIANG {
        @Override
        public String getChineseName() {
            return "乡镇";
        }

        @Override
        public boolean isValid() {
            return this.checkValid(AREA);
        }

        @Override
        public AddressKeyValue getValue() {
            return selectedValues.get(XIANG);
        }

        @Override
        public RequestParams getApiRequestParams() {
            // Needs a saved AREA value, or getId() is called on null.
            String areaCode = selectedValues.get(AREA).getId() + "";
            RequestParams params = new RequestParams();
            params.add("ID", areaCode);
            params.add("Type", "GetXZ");
            params.add("SubStringCount", "6");
            return params;
        }
    },
    CUN {
        @Override
        public String getChineseName() {
            return "村";
        }

        @Override
        public boolean isValid() {
            return this.checkValid(XIANG);
        }

        @Override
        public AddressKeyValue getValue() {
            return selectedValues.get(CUN);
        }

        @Override
        public RequestParams getApiRequestParams() {
            // Needs a saved XIANG value; CUN is the last level, so no level reads its saved value
            // as a parent.
            String xiangCode = selectedValues.get(XIANG).getId() + "";
            RequestParams params = new RequestParams();
            params.add("ID", xiangCode);
            params.add("Type", "GetCQ");
            params.add("SubStringCount", "9");
            return params;
        }
    };

    /**
     * 对应的中文名称
     *
     * @return 中文名称
     */
    public abstract String getChineseName();

    /**
     * 判断当前地址是否有效，即要严格按照省份、城市、地区、乡镇、村来选择，否则后续选择项的地址无效
     *
     * @return true：当前地址有效，false：当前地址无效
     */
    public abstract boolean isValid();

    /**
     * 获取当前选择的值
     *
     * @return AddressKeyValue
     */
    public abstract AddressKeyValue getValue();

    /**
     * 获取当前选项对应的接口请求参数对象
     *
     * @return RequestParams
     */
    public abstract RequestParams getApiRequestParams();

    /**
     * 用于存储各选择项已选择的值
     */
    private static Map<AddressType, AddressKeyValue> selectedValues = new HashMap<>();

    /**
     * 校验该项的前面的选择项是否已经选择有效值
     *
     * @param type 上一级选择项类型
     * @return true：有效的，false：无效的
     */
    public boolean checkValid(AddressType type) {
        // Only the key's presence counts, so a saved entry whose value is null still passes.
        boolean isValid = selectedValues.containsKey(type);
        if (!isValid) {
            // Side effect: each failed check shows a toast, so calling isValid repeatedly shows
            // the message each time.
            Helper.toast("请首先选择您所在的" + type.getChineseName());
        }
        return isValid;
    }

    /**
     * 保存选择了的值
     *
     * @param type  当前对应的选择项类型
     * @param value 值
     */
    public static void saveAddress(AddressType type, AddressKeyValue value) {
        // Replaces any earlier value for the same level, but values saved for lower levels stay;
        // call clearSaveData(type) to drop them after a parent changes.
        selectedValues.put(type, value);
    }

    /**
     * 清空存储的值
     */
    public static void clearSaveData() {
        // Drops every level, so every getValue returns null and every level below PROVINCE fails
        // isValid.
        selectedValues.clear();
    }

    /**
     * 清空该级以下存储的值
     */
    public static void clearSaveData(AddressType type) {
        // compareTo compares declaration order, so clearSaveData(CITY) removes AREA, XIANG and CUN
        // and keeps PROVINCE and CITY; clearSaveData(CUN) removes nothing.
        for (AddressType lower : values())
            if (lower.compareTo(type) > 0) selectedValues.remove(lower);
    }
}
