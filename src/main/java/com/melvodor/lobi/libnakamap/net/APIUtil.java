package com.melvodor.lobi.libnakamap.net;

import java.net.URI;

public class APIUtil {

    /** The server's base URL: the system property lobi.api.url, or the real service. */
    public static String getBaseUrl() {
        return System.getProperty("lobi.api.url", "https://api.lobi.co");
    }

    /** The host of the play-video pages. */
    public static class Thanks {
        public String getAuthority() {
            return URI.create(getBaseUrl()).getAuthority();
        }
    }
}
