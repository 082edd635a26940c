/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.OCR: the SDK is not served by any registry, and its
 * sign-in and recognition are online services. initAccessToken grants a generated token; recognizeIDCard
 * reads the picture file as UTF-8 text (a text file stands for the card) and finds the 18-character ID number
 * and the name after "姓名". Callbacks run at once on the caller's thread.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OCR {
    private static final Pattern ID_NUMBER = Pattern.compile("(?<![0-9])[0-9]{17}[0-9X](?![0-9X])");
    private static final Pattern NAME = Pattern.compile("姓名[\\s:：]*([\\u4e00-\\u9fa5]+)");

    private static OCR instance;
    private AccessToken accessToken;

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Null until initAccessToken has granted one. */
    public AccessToken getAccessToken() {
        return accessToken;
    }

    /** The token string, handed to the camera as its native token. */
    public String getLicense() {
        return accessToken == null ? null : accessToken.getAccessToken();
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        accessToken = new AccessToken(UUID.randomUUID().toString());
        listener.onResult(accessToken);
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        String text;
        try {
            text = readText(params.getImageFile().getPath());
        } catch (IOException e) {
            listener.onError(new OCRError("无法读取图片: " + e.getMessage()));
            return;
        }
        Matcher id = ID_NUMBER.matcher(text);
        Matcher name = NAME.matcher(text);
        Word idWord = id.find() ? new Word(id.group()) : null;
        Word nameWord = name.find() ? new Word(name.group(1)) : null;
        if (idWord == null && nameWord == null) {
            listener.onError(new OCRError("未识别到身份证号码和姓名"));
            return;
        }
        listener.onResult(new IDCardResult(idWord, nameWord));
    }

    private static String readText(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
