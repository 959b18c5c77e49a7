package come.best.my.shijingkuangbiao.bean;

import java.io.Serializable;

/**
 * Serializable category record. The constructor fills only name and image; the other strings stay
 * null and select starts false.
 */
public class CategorizeBean implements Serializable {

    public String id;
    public String name;
    public String image;
    public String subtitle;
    public boolean select = false;
    public String content;
    public String thumb_image_text;
    public String total_quantity;
    public String online_number;
    public String idle_number;

    public CategorizeBean(String name, String image) {
        this.name = name;
        this.image = image;
    }
}
