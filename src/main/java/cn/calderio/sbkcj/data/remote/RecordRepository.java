/*
 * Fetches one page of certification records from the base server and passes the result to a
 * listener on the Android main thread.
 */
package cn.calderio.sbkcj.data.remote;

import cn.calderio.sbkcj.bean.certification.CertificationResult;
import cn.calderio.sbkcj.http.HttpClient;
import cn.calderio.sbkcj.viewmodel.movie.RecordLoadListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordRepository {
    /**
     * The request runs on the io scheduler and is observed on the main thread, so listener
     * callbacks may touch views. start and count pass straight through, after an empty first
     * argument. A null listener is allowed, and then results and errors are dropped.
     */
    public void loadRecords(int start, int count, final RecordLoadListener loadListener) {
        HttpClient.Builder.getBaseServer().verificationList("", start, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CertificationResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadListener != null) {
                            loadListener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(CertificationResult result) {
                        // A null result is skipped, so neither onSuccess nor onFailure fires for
                        // it; onCompleted does nothing either.
                        if (result != null) {
                            if (loadListener != null) {
                                loadListener.onSuccess(result);
                            }
                        }
                    }
                });
    }
}
