package com.symelia.sonyten.tensports.activities;

import com.symelia.sonyten.tensports.model.servers.Headers;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Exists only so its generic argument, List<Headers>, survives erasure. onCreate reads its getType()
 * for JSON parsing.
 */
public final class HeadersListTypeToken extends TypeToken<List<Headers>> {
}
