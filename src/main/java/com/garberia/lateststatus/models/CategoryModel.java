package com.garberia.lateststatus.models;

import java.util.ArrayList;

/**
 * The answer of select_status.php: the categories, each with its statuses. Field names follow the
 * server's JSON keys.
 */
public class CategoryModel {

    private ArrayList<CategoryBean> category;

    public ArrayList<CategoryBean> getCategory() {
        return category;
    }

    public static class CategoryBean {
        private int category_id;
        private String category_name;
        private ArrayList<StatusBean> status;

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public ArrayList<StatusBean> getStatus() {
            return status;
        }

        public static class StatusBean {
            private int status_id;
            private String status;
            /**
             * "show" marks a favourite; the adapters rewrite anything else to "hide".
             */
            private String show_hide;

            public StatusBean(int status_id, String status, String show_hide) {
                this.status_id = status_id;
                this.status = status;
                this.show_hide = show_hide;
            }

            public int getStatus_id() {
                return status_id;
            }

            public String getStatus() {
                return status;
            }

            public String getShow_hide() {
                return show_hide;
            }

            public void setShow_hide(String show_hide) {
                this.show_hide = show_hide;
            }
        }
    }
}
