/*
 * Answers whether a device category string belongs to a fixed set of names. A single instance,
 * reached through getInstance, holds the set, which is filled once in the private constructor and
 * not changed afterwards.
 */
package com.huawei.hms.support.api.open.im.impl.innerentity;

import android.text.TextUtils;

import java.util.HashSet;

public class IMSpec {

    /**
     * Created during class initialization, so every caller shares the same set.
     */
    private static final IMSpec INSTANCE = new IMSpec();

    /**
     * Lookups are exact and case-sensitive: both "pad" and "AosPad" match, but "Pad" does not.
     */
    private final HashSet<String> subDeviceCategoryList;

    private IMSpec() {
        super();
        this.subDeviceCategoryList = new HashSet<>();
        this.subDeviceCategoryList.add("AosTV");
        this.subDeviceCategoryList.add("AosCar");
        this.subDeviceCategoryList.add("AosPad");
        this.subDeviceCategoryList.add("AosWear");
        this.subDeviceCategoryList.add("AosPhone");
        this.subDeviceCategoryList.add("HosTV");
        this.subDeviceCategoryList.add("HosCar");
        this.subDeviceCategoryList.add("HosPad");
        this.subDeviceCategoryList.add("HosWear");
        this.subDeviceCategoryList.add("HosPhone");
        this.subDeviceCategoryList.add("IosPad");
        this.subDeviceCategoryList.add("IosPhone");
        this.subDeviceCategoryList.add("LinuxCar");
        this.subDeviceCategoryList.add("Mac");
        this.subDeviceCategoryList.add("Linux");
        this.subDeviceCategoryList.add("Windows");
        this.subDeviceCategoryList.add("Web");
        this.subDeviceCategoryList.add("pad");
        this.subDeviceCategoryList.add("phone");
        this.subDeviceCategoryList.add("pc");
        this.subDeviceCategoryList.add("TV");
        this.subDeviceCategoryList.add("web");
        this.subDeviceCategoryList.add("wear");
    }

    public static IMSpec getInstance() {
        return IMSpec.INSTANCE;
    }

    public boolean isSupportSubDeviceCategory(String category) {
        // A null or empty category gives false without consulting the set.
        return TextUtils.isEmpty(category) ? false : this.subDeviceCategoryList.contains(category);
    }
}
