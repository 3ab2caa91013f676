package unnamed;

import android.graphics.drawable.Drawable;

/**
 *分享参数item
 *
 * A grid entry: icon and label for display, plus the ShareContent used when tapped. shareInfo
 * stays null until bindShareInfo sets it.
 */
public class ShareItem {
    private Drawable icon;
    private String label;
    private ShareContent shareInfo;


    public ShareContent getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareContent shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
