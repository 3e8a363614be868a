package com.velveza.dianbo.config;

/**
 * Server addresses and build switches. The host and ports come from system properties that point
 * at the backend on this machine.
 */
public class AppConfig {

    private static final String HOST = System.getProperty("dianbo.host", "localhost");

    public static final String CURRENT_URL = "http://" + HOST + ":" + Integer.getInteger("dianbo.http.port", 18080);
    public static final String CURRENT_MATCH_URL = CURRENT_URL + "/match";
    public static final String CURRENT_URL_SHARE = CURRENT_URL + "/share";
    public static final String CURRENT_IMG_URL = CURRENT_URL + "/img/";
    public static final String IMG_URL_END = "";
    public static final String CURRENT_URL_JS = CURRENT_URL + "/js/parser.js";
    public static final String CURRENT_URL_SOCKET = HOST;
    public static final int CURRENT_PORT_SOCKET = Integer.getInteger("dianbo.socket.port", 18081);

    public static final boolean LOG_ENABLE = true;
    public static final String DATABASE_NAME = "dianbo.db";
}
