/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.IDCardParams: the SDK is not served by any registry.
 * Side and direction detection are kept; the stand-in recognition reads only the image file.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }
}
