package com.dorronor.common.utils;

import com.dorronor.common.model.CityBean;

/**
 * The backend's address and the signed-in session.
 */
public class Api {
    /** The backend's base URL; the system property api.base points it elsewhere. */
    public static String BASE_URL = System.getProperty("api.base", "http://127.0.0.1:8080/");
    /** Empty while signed out. */
    public static String TOKEN = "";
    /** Null until a city is chosen. */
    public static CityBean defaultCity;
}
