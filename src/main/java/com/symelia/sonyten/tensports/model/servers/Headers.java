/*
 * A read-only model with no setters; its fields are filled by deserialization, and @Keep stops
 * code shrinking from renaming them.
 */
package com.symelia.sonyten.tensports.model.servers;

import androidx.annotation.Keep;

/**
 * One request header (name and value) that the player sends with a server's stream.
 */
@Keep
public class Headers {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
