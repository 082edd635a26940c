package cn.calderio.sbkcj.bean.certification;

import cn.calderio.sbkcj.http.ParamNames;

import java.util.List;

/**
 * One page of collection records and the total count.
 */
public class CertificationResult {
    @ParamNames("rows")
    private List<CertificationModel> rows;
    @ParamNames("total")
    private int total;

    public List<CertificationModel> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
