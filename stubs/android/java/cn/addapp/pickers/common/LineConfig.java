/*
 * Stand-in for cn.addapp.pickers.common.LineConfig: the picker library is not served by any registry.
 * Only the members the app calls. The values are kept; the stand-in dialogs draw no divider lines.
 */
package cn.addapp.pickers.common;

public class LineConfig {
    private int color;
    private int alpha;

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
