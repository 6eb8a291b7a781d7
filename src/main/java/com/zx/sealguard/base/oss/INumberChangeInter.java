/*
 * Callback that receives a running upload count as an int.
 */
package com.zx.sealguard.base.oss;

/**
 * 通知上传数量的接口(每上传成功一个回调一次此接口)
 */
public interface INumberChangeInter {
    void onNumberChange(int num);
}
