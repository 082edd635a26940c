/*
 * Callback pair for a record load: a result or a bare failure.
 */
package cn.calderio.sbkcj.viewmodel.movie;

import cn.calderio.sbkcj.bean.certification.CertificationResult;

public interface RecordLoadListener {

    void onSuccess(CertificationResult result);

    void onFailure();
}
