/*
 * Data holder for one page of balance log rows, each nested as Data with its amount, note and time
 * as text.
 */
package come.best.my.shijingkuangbiao.bean;

import java.util.List;

/**
 * One page of balance log rows. A page shorter than the requested pageSize marks the end.
 */
public class MoneyListBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One balance change: signed amount ("-" for spending), its note and time.
     */
    public static class Data {

        /**
         * Kept as text with its sign, e.g. "-5.00"; check the leading "-" to tell spending from
         * income.
         */
        private String money;
        private String memo;
        private String createtime;

        public String getMoney() {
            return money;
        }

        public String getMemo() {
            return memo;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
