/*
 * Response shape for a list of posts. Each Data entry carries the post text, its images both as a
 * raw string and as a list, the author, a favourite flag and its comments; each comment is a
 * CommentList with its own author.
 */
package come.best.my.shijingkuangbiao.bean;

import come.best.my.common.bean.UserBean;

import java.util.List;

public class PostListBean {

    public List<Data> data;



    public class Data {

        public String id;
        public String createtime;
        public String content;
        public String images;
        public String anchor_id;
        public List<String> images_text;
        public UserBean user;
        public String is_favourite;
        public List<CommentList> comment_list;

    }

    public static class CommentList {

        public String id;
        public String content;
        public String post_id;
        public String user_id;
        public String createtime;
        public UserBean user;

    }
}
