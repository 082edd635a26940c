package cn.calderio.sbkcj.utils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImgLoadUtil {

    /**
     * Loads url into the view, drawn as a circle.
     */
    public static void displayCircle(SimpleDraweeView imageView, String url) {
        imageView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        imageView.setImageURI(url);
    }
}
