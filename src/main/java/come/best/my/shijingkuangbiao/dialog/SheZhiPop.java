/*
 * Centered settings dialog with three switches whose states are stored in SpUtil under the keys
 * yuanvideo, beijingmusic and caozoumusic. onCreate reads each saved value into its switch before
 * attaching that switch's change listener, so the initial setChecked neither saves nor fires a
 * callback. Each toggle writes the new value back at once. yuanvideo and beijingmusic also report
 * the value to the listener through setVideo and setMusic, while caozoumusic is only stored.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lxj.xpopup.core.CenterPopupView;

import come.best.my.common.utils.SpUtil;
import come.best.my.shijingkuangbiao.R;

public class SheZhiPop extends CenterPopupView {
    SelectListener listener;
    Switch beijingmusic;
    Switch caozoumusic;
    Switch yuanvideo;
    private Context context;


    public SheZhiPop(Context context, SelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_shezhi;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        beijingmusic = findViewById(R.id.beijingmusic);
        caozoumusic = findViewById(R.id.caozoumusic);
        yuanvideo = findViewById(R.id.yuanvideo);

        // Cancel only closes the dialog; each change was already saved when its switch moved.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // yuanvideo is read with getBooleanValueNo, unlike the getBooleanValue used for the two
        // music switches.
        yuanvideo.setChecked(SpUtil.getInstance().getBooleanValueNo("yuanvideo"));
        yuanvideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SpUtil.getInstance().setBooleanValue("yuanvideo", b);
                // listener is called without a null check, so this popup must be built with a
                // non-null SelectListener.
                listener.setVideo(b);
            }
        });

        beijingmusic.setChecked(SpUtil.getInstance().getBooleanValue("beijingmusic"));
        beijingmusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SpUtil.getInstance().setBooleanValue("beijingmusic", b);
                listener.setMusic(b);
            }
        });

        caozoumusic.setChecked(SpUtil.getInstance().getBooleanValue("caozoumusic"));
        caozoumusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SpUtil.getInstance().setBooleanValue("caozoumusic", b);
            }
        });
    }

    public interface SelectListener {
        void setMusic(boolean on);

        void setVideo(boolean on);
    }
}
