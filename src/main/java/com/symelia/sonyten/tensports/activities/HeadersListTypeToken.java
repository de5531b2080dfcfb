package com.symelia.sonyten.tensports.activities;

import com.symelia.sonyten.tensports.model.servers.Headers;

import java.util.List;

import y5.a_2;

/**
 * Exists only so its generic argument, List<Headers>, survives erasure. onCreate reads its b field
 * for JSON parsing.
 */
public final class HeadersListTypeToken extends a_2<List<Headers>> {
}
