/*
 * Stand-in for the RTC voice engine SDK (no registry serves it): a statistics type that the callers
 * only pass on.
 */

package com.huawei.rtc.models;

public class HRTCStatsInfo {
}
