package com.fennetix.bean;

/**
 * Credentials the app sends with every web service request, as the API_KEY and API_SECRET headers.
 */
public class Config {
    public static final String API_KEY = "rechargepati-android";
    public static final String API_SECRET = "rechargepati-quiz-secret";
}
