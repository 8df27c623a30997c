/*
 * Fixed set of result codes, each pairing a numeric code with a message; getCode and getMessage
 * only return the values the constructor stores.
 */
package com.huawei.hms.open.sns;

public enum ErrorCode
{
    /**
     * SUCCESS alone is 0; every other entry starts with 907134 and differs only in its last three
     * digits, listed here out of numeric order.
     */
    SUCCESS(0, "success. "),
    INTERNAL_ERROR(907134000, "The module is not initialized properly. the init interface is not invoked"),
    INVALID_PARAM(907134002, "Invalid parameter."),
    OTHER_ERROR(907134300, "Other Error. "),
    FILE_TYPE_UNSUPPORTED(907134012, "IM does not support the file type!"),
    JSON_RUNTIME_ERROR(907134102, "Json runtime error. "),
    FILE_URI_UN_VALID(907134010, "file uri invalid"),
    INNER_RESPONSE_DATA_SERIALIZATION_FAILED(907134105, "inner response data serialization failed.");

    private final int code;
    private final String message;

    private ErrorCode(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public int getCode()
    {
        return this.code;
    }

    public String getMessage()
    {
        return this.message;
    }
}
