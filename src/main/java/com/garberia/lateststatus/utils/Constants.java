/*
 * Holds two shared string keys, one for apps and one for categories.
 */
package com.garberia.lateststatus.utils;

public class Constants {

    public static final String FILE_APPS = "APPS_LATEST_STATUS";
    public static final String FILE_CATEGORY = "CATEGORY_LATEST_STATUS";

}
