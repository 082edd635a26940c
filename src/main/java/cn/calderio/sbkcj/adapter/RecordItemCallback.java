package cn.calderio.sbkcj.adapter;

import cn.calderio.sbkcj.bean.certification.CertificationModel;

/**
 * The "callback" variable of item_one: a tap on a record's photo.
 */
public interface RecordItemCallback {
    void onClick(CertificationModel subjectsBean);
}
