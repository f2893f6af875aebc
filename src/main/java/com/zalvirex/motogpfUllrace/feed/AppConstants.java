package com.zalvirex.motogpfUllrace.feed;

/**
 * The chosen category and video, handed from one screen to the next.
 */
public class AppConstants {

    public static String TITLE = "";
    public static String QUERY = "";

    public static String videoId, title, description, category, length;
}
