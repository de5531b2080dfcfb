package com.symelia.sonyten.tensports.model.apiresultcodemessage;

import com.google.gson.annotations.SerializedName;

/**
 * This class acts as API response model.
 *
 * @param <T> type of the data payload.
 */
public class APIResultCodeMessage<T> {

    /**
     * Gson fills fields by these keys. A key missing from the JSON leaves the Java default: 0 or
     * null.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public T data;
}
