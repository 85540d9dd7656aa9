package com.kr.daleelsaudi.customs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes one part of a URL path as UTF-8, with spaces as %20.
 */
public class URLUTF8Encoder {
    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
