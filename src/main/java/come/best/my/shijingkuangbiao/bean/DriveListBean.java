/*
 * Data holder for one page of drive records, with each record nested as Data and its car as a
 * ProductListBean.
 */
package come.best.my.shijingkuangbiao.bean;

import java.util.List;

/**
 * One page of drive records. A page shorter than the requested pageSize marks the end.
 */
public class DriveListBean {

    /**
     * Null until filled, so check it before counting the page.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One drive: the car driven, seconds driven, balance spent and start time.
     */
    public static class Data {

        private ProductListBean product;
        /**
         * duration and money are kept as text; parse them before any arithmetic or comparison.
         */
        private String duration;
        private String money;
        private String starttime;

        public ProductListBean getProduct() {
            return product;
        }

        public String getDuration() {
            return duration;
        }

        public String getMoney() {
            return money;
        }

        public String getStarttime() {
            return starttime;
        }
    }
}
