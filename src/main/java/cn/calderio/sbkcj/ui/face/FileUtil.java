package cn.calderio.sbkcj.ui.face;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * A Chinese name: CJK characters only, parts may be joined by a middle dot '·'.
     */
    public static boolean isLegalName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    /**
     * The picture the OCR camera writes and the recognition reads.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
