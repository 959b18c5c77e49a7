/*
 * Data holder for one car as the product list answers it, with every value kept as text and its
 * category as a nested bean; it travels between screens as a serialized extra.
 */
package come.best.my.shijingkuangbiao.bean;

import java.io.Serializable;

/**
 * A car (product). Serializable because CarDetail receives it in its extras; category must stay
 * serializable too. work "1" means someone is driving it, power_status "0" means it is charging,
 * and time is the seconds of driving per unit of balance.
 */
public class ProductListBean implements Serializable {

    private String id;
    private String name;
    private String image_text;
    private String characteristic;
    /**
     * Flags are strings: compare work with "1" and power_status with "0" by equals, not as
     * numbers.
     */
    private String work;
    private String power_status;
    /**
     * For example time "30" with a balance of 5 gives 30 × 5 = 150 seconds of driving; parse it
     * first.
     */
    private String time;
    /**
     * speed, rotational, voltage and battery_level are text; parse speed to int before passing it
     * to DashboardView.udDataSpeed.
     */
    private String speed;
    private String rotational;
    private String voltage;
    private String battery_level;
    private String equipment_category_id;
    private String camera_number;
    private String camera_code;
    private CategorizeBean category;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_text() {
        return image_text;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public String getWork() {
        return work;
    }

    public String getPower_status() {
        return power_status;
    }

    public String getTime() {
        return time;
    }

    public String getSpeed() {
        return speed;
    }

    public String getRotational() {
        return rotational;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getBattery_level() {
        return battery_level;
    }

    public String getEquipment_category_id() {
        return equipment_category_id;
    }

    public String getCamera_number() {
        return camera_number;
    }

    public String getCamera_code() {
        return camera_code;
    }

    public CategorizeBean getCategory() {
        return category;
    }
}
