/*
 * Callback that a caller receives with each UploadBean and a message.
 */
package come.best.my.common.interfaces;

import come.best.my.common.bean.UploadBean;

/**
 * Called once for every uploaded image.
 */
public interface OnUpdateImgListener {
    void onSuccess(UploadBean bean, String msg);
}
