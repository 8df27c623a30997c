/*
 * Builds and reads error codes whose leading two decimal digits name their source: 10 inner, 20
 * IM, 30 SNS, 40 HTTP. The static block fills the prefix map when the class loads, and all three
 * methods read it. getErrorCode strips the prefix that getExceptionCode adds.
 */
package com.huawei.hms.open.sns.exception;

import android.os.Build;

import java.util.EnumMap;
import java.util.Objects;

public class ExceptionCodeUtil
{

    public static final int OK = 0;
    private static final String INNER_ERROR_CODE_START = "10";
    private static final String IM_ERROR_CODE_START = "20";
    private static final String SNS_ERROR_CODE_START = "30";
    private static final String HTTP_ERROR_CODE_START = "40";
    private static final EnumMap<ExceptionCodeUtil.ExceptionType, String> EXCEPTION_TYPE_STRING_ENUM_MAP = new EnumMap<>(ExceptionCodeUtil.ExceptionType.class);

    public static int getErrorCode(int exceptionCode)
    {
        // Drops the first two digits, so 30123 gives 123 and 10045 gives 45; a value with fewer
        // than three characters throws instead.
        String errorCode = String.valueOf(exceptionCode).substring(2);
        return Integer.parseInt(errorCode);
    }

    public static int getExceptionCode(int errorCode, ExceptionCodeUtil.ExceptionType type)
    {
        String prefix = EXCEPTION_TYPE_STRING_ENUM_MAP.get(type);
        // Joins prefix and code as text, so 45 with HTTP gives 4045; a result beyond int range
        // throws NumberFormatException.
        return Integer.parseInt(prefix + errorCode);
    }

    public static boolean isMatchTypeErrorCode(int exceptionCode, ExceptionCodeUtil.ExceptionType type)
    {
        // java.util.Objects exists only from API 19 (KITKAT), so older releases always return
        // false; a null type throws NullPointerException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            String code = String.valueOf(exceptionCode);
            return code.startsWith(Objects.requireNonNull(EXCEPTION_TYPE_STRING_ENUM_MAP.get(type)));
        }
        return false;
    }

    public enum ExceptionType
    {
        INNER,
        IM,
        SNS,
        HTTP
    }

    static
    {
        EXCEPTION_TYPE_STRING_ENUM_MAP.put(ExceptionType.INNER, INNER_ERROR_CODE_START);
        EXCEPTION_TYPE_STRING_ENUM_MAP.put(ExceptionType.IM, IM_ERROR_CODE_START);
        EXCEPTION_TYPE_STRING_ENUM_MAP.put(ExceptionType.SNS, SNS_ERROR_CODE_START);
        EXCEPTION_TYPE_STRING_ENUM_MAP.put(ExceptionType.HTTP, HTTP_ERROR_CODE_START);

    }
}
