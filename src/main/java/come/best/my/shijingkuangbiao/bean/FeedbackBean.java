/*
 * Data holder for one feedback option, with a selection flag that a list can flip.
 */
package come.best.my.shijingkuangbiao.bean;

/**
 * One selectable feedback type; name is the text sent as the question.
 */
public class FeedbackBean {

    /**
     * select is the only field that changes after construction; id has no getter here.
     */
    private boolean select;
    private String id;
    private String name;

    public FeedbackBean(boolean select, String id, String name) {
        this.select = select;
        this.id = id;
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }
}
