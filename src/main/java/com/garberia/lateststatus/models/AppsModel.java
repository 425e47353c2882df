package com.garberia.lateststatus.models;

import java.util.ArrayList;

/**
 * The answer of apps.php: the apps shown under "more apps". Field names follow the server's JSON
 * keys.
 */
public class AppsModel {

    private ArrayList<AppsBean> apps;

    public ArrayList<AppsBean> getApps() {
        return apps;
    }

    public static class AppsBean {
        private String name;
        private String desc;
        private String thumb;
        private String link;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getThumb() {
            return thumb;
        }

        public String getLink() {
            return link;
        }
    }
}
