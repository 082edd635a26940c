package cn.calderio.sbkcj.bean.certification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of collection records and the total count.
 */
public class CertificationResult {
    @SerializedName("rows")
    private List<CertificationModel> rows;
    @SerializedName("total")
    private int total;

    public List<CertificationModel> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
