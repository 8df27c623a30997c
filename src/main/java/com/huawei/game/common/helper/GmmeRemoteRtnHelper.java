/*
 * Translates numeric return codes from remote services into Rtn objects that carry the SDK's own
 * error code and a message. A static initializer fills the shared RTN_MAP once, when the class is
 * first used, by running the two init methods, and each of them registers entries through put.
 * Lookups go through the two getRtn overloads, which read the map and fall back to a freshly built
 * inner-error Rtn for anything not registered. Many remote codes map to the same SDK code, so the
 * original code survives only inside the message text.
 */
package com.huawei.game.common.helper;

import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.https.HttpsException;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Rtn;

import java.util.HashMap;
import java.util.Map;

/**
 * <p> GmmeRtn helper class.</p>
 */
public final class GmmeRemoteRtnHelper {
    /**
     * Keyed by the remote origin code; each value's code is the SDK code, and its message ends
     * with the origin code. This class only adds entries through put and never removes them, and a
     * later put with an existing key replaces that entry.
     */
    public static final Map<Integer, Rtn> RTN_MAP = new HashMap<>();

    static {
        // Both init methods run once at class load, GMME service codes first and RTC codes second;
        // a key registered by both would keep the RTC entry because HashMap.put overwrites. The
        // keys shown in the two methods do not overlap.
        initGmmeServiceRtn();
        initRTCRtn();
    }

    /**
     * Builds the message stored in each Rtn by appending the origin code; for example
     * appendMsg(3001, "Invalid parameter.") gives "Invalid parameter. Reason:3001", and a message
     * without a trailing period reads like "Player is not in this room Reason:600004".
     */
    public static String appendMsg(int originCode, String msg) {
        return msg + " Reason:" + originCode;
    }

    /**
     * rtn get rtn
     *
     * @param code code
     * @return Rtn rtn
     */
    public static Rtn getRtn(int code) {
        // An unknown code, including 0 or a negative one, is not an error here: each miss builds a
        // new INNER_ERROR Rtn with the common code and message and no Reason suffix, so the caller
        // loses the original code.
        if (!RTN_MAP.containsKey(code)) {
            return new Rtn(CommonErrorCode.INNER_ERROR.getCode(), CommonErrorCode.INNER_ERROR.getMsg());
        }
        // A hit returns the instance stored in the map itself, so every caller shares one Rtn
        // object for that code; for example getRtn(600005) yields the ROOM_NOT_EXIST code with the
        // message "This room does not exist Reason:600005".
        return RTN_MAP.get(code);
    }

    /**
     * <p>get Rtn</p>
     *
     * @param ex Exception
     * @return Rtn
     */
    public static Rtn getRtn(Exception ex) {
        // Only an HttpsException carries a remote code to look up; a null ex fails instanceof and,
        // like any other exception type, ends at the INNER_ERROR fallback below.
        if (ex instanceof HttpsException) {
            HttpsException httpsException = (HttpsException) ex;
            // The retCode is looked up exactly as in getRtn(int), so an HttpsException built from
            // a login response with rtnCode 500009 maps to INVALID_SIGNATURE, while an
            // unregistered retCode falls back to INNER_ERROR.
            if (!RTN_MAP.containsKey(httpsException.getRetCode())) {
                return new Rtn(CommonErrorCode.INNER_ERROR.getCode(), CommonErrorCode.INNER_ERROR.getMsg());
            }
            return RTN_MAP.get(httpsException.getRetCode());
        }
        return new Rtn(CommonErrorCode.INNER_ERROR.getCode(), CommonErrorCode.INNER_ERROR.getMsg());
    }

    /**
     * Registers codes returned by the game media service. Several remote codes collapse into one
     * SDK code (500000, 500005, 500006 and others all become MMPS_INNER_ERR), and only the Reason
     * suffix in the message tells them apart. Calling this again replaces each entry with an equal
     * new Rtn.
     */
    public static void initGmmeServiceRtn() {
        put(2, GmmeErrCode.GXE_AUTH_FAIL.getCode(), "Authentication failed.");
        put(3001, GmmeErrCode.GXE_INVALID_PARAM.getCode(), "Invalid parameter.");

        /********* GMME service ***************/
        put(1001, CommonErrorCode.PARAM_INVALID.getCode(), CommonErrorCode.PARAM_INVALID.getMsg());

        // mmps-rtn
        put(500000, GmmeErrCode.MMPS_INNER_ERR.getCode(), "Internal system error.");
        put(500001, GmmeErrCode.MMPS_AUTH_FAIL.getCode(), "Authentication failed.");
        put(500002, GmmeErrCode.MMPS_INVALID_PARAM.getCode(), "Invalid parameter.");
        // 500002, 500003 and 500004 share the MMPS_INVALID_PARAM code and message and differ only
        // in the appended Reason.
        put(500003, GmmeErrCode.MMPS_INVALID_PARAM.getCode(), "Invalid parameter.");
        put(500004, GmmeErrCode.MMPS_INVALID_PARAM.getCode(), "Invalid parameter.");
        put(500005, GmmeErrCode.MMPS_INNER_ERR.getCode(), "Internal system error.");
        put(500006, GmmeErrCode.MMPS_INNER_ERR.getCode(), "Internal system error.");
        put(500007, GmmeErrCode.SERVICE_NOT_ENABLE.getCode(), "The multimedia voice service is not enabled.");
        put(500008, GmmeErrCode.MMPS_INNER_ERR.getCode(), "Internal system error.");
        put(500009, GmmeErrCode.INVALID_SIGNATURE.getCode(), "Invalid signature.");
        put(500010, GmmeErrCode.MMPS_INNER_ERR.getCode(), "Internal system error.");
        put(500011, GmmeErrCode.MMPS_INNER_ERR.getCode(), "Internal system error.");

        // mmrms-rtn
        put(600000, GmmeErrCode.MMRMS_INNER_ERR.getCode(), "Internal system error.");
        put(600001, GmmeErrCode.MMRMS_INVALID_PARAM.getCode(), "Invalid parameter.");
        put(600002, GmmeErrCode.MMRMS_INNER_ERR.getCode(), "Internal system error.");
        put(600003, GmmeErrCode.PLAYER_ALREADY_OFFLINE.getCode(), "The player is offline.");
        put(600004, GmmeErrCode.PLAYER_IS_NOT_IN_THE_ROOM.getCode(), "Player is not in this room");
        put(600005, GmmeErrCode.ROOM_NOT_EXIST.getCode(), "This room does not exist");
        // The 6000xx block skips 600006 and 600007, so those codes, if returned, fall back to
        // INNER_ERROR in getRtn.
        put(600008, GmmeErrCode.MMRMS_INNER_ERR.getCode(), "Internal system error.");
        put(600009, GmmeErrCode.NOT_MULTI_ROOM_MODE_ONLY_IN_ONE_ROOM.getCode(),
                "In non-multi-room mode, only one room can be created or added.");
        put(600010, GmmeErrCode.PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT.getCode(),
                "The number of players entering the room exceeds the upper limit.");
        put(600011, GmmeErrCode.JOINER_COUNT_EXCEED_LIMIT.getCode(),
                "The number of joiner roles exceeds the upper limit.");
        put(600012, GmmeErrCode.MMRMS_INNER_ERR.getCode(), "Internal system error.");
        put(600013, GmmeErrCode.MMRMS_INNER_ERR.getCode(), "Internal system error.");
        put(600014, GmmeErrCode.PLAYER_ALREADY_IN_THE_ROOM.getCode(), "The player is already in this room.");
        put(600015, GmmeErrCode.PLAYER_NOT_EXIST.getCode(), "The player does not exist.");
        put(600016, GmmeErrCode.JOINER_COUNT_IN_NATION_ROOM_ALREADY_MAXIMUM.getCode(),
                "The number of commanders in the national room exceeds the maximum.");
        put(600017, GmmeErrCode.PLAYER_COUNT_IN_NATION_ROOM_ALREADY_MAXIMUM.getCode(),
                "The number of audience in the national room exceeds the maximum.");
        put(600018, GmmeErrCode.NATION_ROOM_COUNT_ALREADY_MAXIMUM.getCode(),
                "The number of national rooms exceeds the maximum.");
        put(600019, GmmeErrCode.ROOM_TYPE_NOT_MATCH.getCode(), "The transferred roomType does not match the room.");

        // Codes 600020 to 600046 are not registered, so these two file-transfer entries are the
        // only ones past 600019.
        put(600047, GmmeErrCode.APPLY_FILE_UPLOAD_FAILED.getCode(), "Apply file upload failed.");
        put(600048, GmmeErrCode.APPLY_FILE_DOWNLOAD_FAILED.getCode(), "Apply file download failed");
    }

    /**
     * Registers codes from the RTC layer; every entry maps to RTC_INNER_ERR with the same message,
     * so callers can tell them apart only by the Reason suffix, for example "Internal system
     * error. Reason:90000042".
     */
    public static void initRTCRtn() {
        // The 900000xx block covers 90000001 through 90000070 with no gaps.
        put(90000001, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000002, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000003, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000004, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000005, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000006, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000007, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000008, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000009, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000010, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000011, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000012, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000013, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000014, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000015, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000016, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000017, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000018, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000019, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000020, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000021, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000022, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000023, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000024, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000025, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000026, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000027, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000028, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000029, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000030, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000031, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000032, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000033, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000034, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000035, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000036, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000037, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000038, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000039, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000040, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000041, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000042, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000043, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000044, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000045, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000046, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000047, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000048, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000049, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000050, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000051, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000052, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000053, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000054, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000055, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000056, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000057, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000058, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000059, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000060, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000061, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000062, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000063, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000064, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000065, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000066, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000067, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000068, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000069, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(90000070, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        // The 1000xx and 2000xx entries have gaps (100005 to 100007 and several 2000xx values are
        // absent), and any absent code maps to INNER_ERROR rather than RTC_INNER_ERR.
        put(100001, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(100002, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(100003, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(100004, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(100008, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(100009, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(100010, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(100999, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        // 200999 is put before 200001; the order has no effect because each key appears once and a
        // HashMap keeps no order.
        put(200999, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200001, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200002, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200003, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200004, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200007, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200008, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200009, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200010, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200011, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200012, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200013, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200014, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200017, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200018, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200019, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200022, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200023, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200024, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200025, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200026, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200027, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200029, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200031, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200032, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200033, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200034, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200035, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200036, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200037, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200038, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200039, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200040, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200041, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200043, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200044, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200045, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200046, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200047, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200048, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200050, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200058, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200059, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200060, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200061, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200062, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200063, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200064, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200065, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
        put(200066, GmmeErrCode.RTC_INNER_ERR.getCode(), "Internal system error.");
    }

    /**
     * The single entry point for registering a mapping: it builds the message with appendMsg and
     * stores a new Rtn under originCode, overwriting any existing entry for that code. For
     * example, put(600003, PLAYER_ALREADY_OFFLINE's code, "The player is offline.") stores an Rtn
     * with that code and the message "The player is offline. Reason:600003".
     */
    public static void put(int originCode, int finalCode, String msg) {
        String msgStr = appendMsg(originCode, msg);
        Rtn rtn = new Rtn(finalCode, msgStr);
        RTN_MAP.put(originCode, rtn);
    }
}
