/*
 * Holds one carousel image URL, built from JSON by the static Parse.
 */
package cn.midetor.fupinban.models;

import org.json.JSONObject;

/**
 * 首页轮播图
 */
public class Slider {
    private String image;

    public String getImage() {
        return image;
    }

    /**
     * A null input gives null; any other object gives a new Slider.
     */
    public static Slider Parse(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        Slider slider = new Slider();
        // optString never returns null, so getImage is non-null after Parse.
        slider.image = jsonObject.optString("image");
        return slider;
    }
}
