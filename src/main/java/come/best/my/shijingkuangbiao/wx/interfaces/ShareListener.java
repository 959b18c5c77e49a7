/*
 * Abstract callback with one method each for share success, failure and cancellation.
 */
package come.best.my.shijingkuangbiao.wx.interfaces;

public abstract class ShareListener{
	public abstract void shareSuccess();
	public abstract void shareFailure();
	public abstract void shareCancel();
}
