/*
 * Loads four kinds of list for the "mine" section: all seals, the user's seals, all equipment, and
 * the user's equipment. Each request takes a map of query fields plus the token. Each method
 * builds the MineService API, composes the scheduler switch and subscribes with a
 * SealDataObserver. All four success paths end in the same view call, sealSuccess, with a
 * List<BaseEntry>. The view therefore cannot tell from the callback alone which request produced
 * the list; it has to track which method it last called.
 */
package com.zx.sealguard.mine.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.contract.SealContract;
import com.zx.sealguard.mine.entry.EqListEntry;
import com.zx.sealguard.mine.entry.SealListEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SealImp extends BasePresenter<SealContract.SealView> implements SealContract.SealPresenter{

    /**
     * The map is forwarded to sealListApi as is, so paging or filter keys are whatever the caller
     * put in it.
     */
    @Override
    public void allSealMethod(Map<String,Object> map, String token) {
        RxHttpUtils.createApi(MineService.class)
                .sealListApi(map,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<SealListEntry>>() {
                    @Override
                    protected void onError(String msg) {
                        mView.showFailed(msg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    // The result is copied into a new List<BaseEntry> because Java generics are
                    // invariant: a List<SealListEntry> cannot be passed where a List<BaseEntry> is
                    // expected, even though addAll proves each SealListEntry is a BaseEntry. An
                    // empty result yields an empty list, which is still reported as success.
                    @Override
                    protected void onSuccess(List<SealListEntry> list) {
                        List<BaseEntry> listEntry=new ArrayList<>();
                        listEntry.addAll(list);
                        mView.sealSuccess(listEntry);
                    }
                });
    }

    /**
     * Identical to allSealMethod except that it calls mySealListApi, giving the same item type and
     * the same sealSuccess callback.
     */
    @Override
    public void mySealMethod(Map<String,Object> map, String token) {
        RxHttpUtils.createApi(MineService.class)
                .mySealListApi(map, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<SealListEntry>>() {
                    @Override
                    protected void onError(String msg) {
                        mView.showFailed(msg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(List<SealListEntry> list) {
                        List<BaseEntry> listEntry=new ArrayList<>();
                        listEntry.addAll(list);
                        mView.sealSuccess(listEntry);
                    }
                });
    }

    /**
     * Equipment lists hold EqListEntry rather than SealListEntry. After the same widening copy
     * they still go to sealSuccess, so seal and equipment results share one view method.
     */
    @Override
    public void allEqMethod(Map<String,Object> map, String token) {
        RxHttpUtils.createApi(MineService.class)
                .eqListApi(map, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<EqListEntry>>() {
                    @Override
                    protected void onError(String msg) {
                        // Only this error path guards against an unbound view; the timeout and
                        // success paths call mView directly.
                        if (mView!=null){
                            mView.showFailed(msg);
                        }

                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(List<EqListEntry> list) {
                        List<BaseEntry> listEntry=new ArrayList<>();
                        listEntry.addAll(list);
                        mView.sealSuccess(listEntry);
                    }
                });
    }

    /**
     * Uses myEqListApi with the same handling as allEqMethod, including the null check on the
     * error path only.
     */
    @Override
    public void myEqMethod(Map<String,Object> map, String token) {
        RxHttpUtils.createApi(MineService.class)
                .myEqListApi(map, token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<EqListEntry>>() {
                    @Override
                    protected void onError(String msg) {
                        if (mView!=null){
                            mView.showFailed(msg);
                        }
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(List<EqListEntry> list) {
                        List<BaseEntry> listEntry=new ArrayList<>();
                        listEntry.addAll(list);
                        mView.sealSuccess(listEntry);
                    }
                });
    }
}
