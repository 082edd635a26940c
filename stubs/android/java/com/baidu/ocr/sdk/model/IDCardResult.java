/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.IDCardResult: the SDK is not served by any registry.
 * A field that was not found is null.
 */
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final Word idNumber;
    private final Word name;

    public IDCardResult(Word idNumber, Word name) {
        this.idNumber = idNumber;
        this.name = name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }
}
