/*
 * Maps the collected-personal-information reply into three nested levels: a result group holds
 * entries, and each entry holds items with a name, purpose and scene. The outer CollectBean is not
 * Serializable, unlike its nested levels, so only a group, entry or item can be put into an Intent
 * extra, not the whole reply.
 */
package com.belmevel.personinfolibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The collected-information list: groups, their entries, and the items of each entry with why
 * and where they are collected. Entries travel between screens as Serializable extras.
 */
public class CollectBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<TowChildListBean> towChildList;

        public List<TowChildListBean> getTowChildList() {
            return towChildList;
        }

        /**
         * Serializing an entry also serializes its item list, which works because
         * ThreeChildListBean is Serializable too.
         */
        public static class TowChildListBean implements Serializable {
            private String name;
            private List<ThreeChildListBean> threeChildList;

            public String getName() {
                return name;
            }

            public List<ThreeChildListBean> getThreeChildList() {
                return threeChildList;
            }

            public static class ThreeChildListBean implements Serializable {
                private String name;
                private String purpose;
                private String scene;

                public String getName() {
                    return name;
                }

                public String getPurpose() {
                    return purpose;
                }

                public String getScene() {
                    return scene;
                }
            }
        }
    }
}
